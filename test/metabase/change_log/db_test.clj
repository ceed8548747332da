(ns metabase.change-log.db-test
  (:require [clojure.test :refer :all]
            [metabase.change-log.db :as db]
            [clojure.string :as str]
            [metabase.change-log.numbering]
            [metabase.models]
            [metabase.change-log.task.truncate-change-log :as truncate]
            [toucan2.core :as t2])
  (:import (java.time OffsetDateTime ZoneOffset)))

(defn- clean [f] (t2/query {:delete-from :change_log}) (f))
(use-fixtures :each clean)

(deftest numbering-test
  (is (nil? (db/highest-position)))
  (is (empty? (db/unnumbered-ids 10)))
  (db/insert-entries! [{:table_name "t" :row_id 1 :action "insert"} {:table_name "t" :row_id 2 :action "insert"}])
  (let [ids (db/unnumbered-ids 10)]
    (is (= 2 (count ids)))
    (is (= [(first ids)] (db/unnumbered-ids 1)))
    (#'metabase.change-log.numbering/number-entries!)
    (is (empty? (db/unnumbered-ids 10)))
    (let [positions (t2/select-fn-vec :position :change_log {:order-by [:id]})]
      (is (= 1 (- (second positions) (first positions))))
      (is (= (second positions) (db/highest-position))))))

(deftest truncate-test
  (let [old (.minusDays (OffsetDateTime/now ZoneOffset/UTC) 31)]
    (doseq [i (range 3)] (t2/insert! :change_log {:table_name "t" :row_id i :action "insert" :created_at old}))
    (db/insert-entries! [{:table_name "t" :row_id 9 :action "insert"}])
    (is (= 3 (#'truncate/truncate-change-log! 2)))
    (is (= [9] (t2/select-fn-vec :row_id :change_log)))))

(deftest uncommitted-entries-test
  (t2/with-transaction [_]
    (db/insert-entries! [{:table_name "t" :row_id 1 :action "insert"}])
    (let [seen (promise)]
      (doto (Thread. #(deliver seen (db/unnumbered-ids 10))) .start .join)
      (is (empty? @seen))))
  (is (= 1 (count (db/unnumbered-ids 10)))))

(deftest queries-test
  (doseq [t [:action :report_card :metabase_table :collection]] (t2/query {:delete-from t}))
  (let [[c o] (t2/insert-returning-pks! :model/Collection [{:name "c"} {:name "o"}])
        card  (first (t2/insert-returning-pks! :model/Card {:name "q" :collection_id c}))
        rule  (fn [fk pk] (some #(when (= [fk pk] (map (comp str/lower-case %) [:fktable_name :pktable_name]))
                                   (:delete_rule %))
                                (db/foreign-keys)))]
    (is (= [0 2] [(rule "report_card" "collection") (rule "metabase_table" "collection")]))
    (is (= [o] (db/matching-pks :model/Collection [:name "o"])))
    (is (= [{:name "q"}] (db/rows-where "report_card" :collection_id [c o] [:name])))
    (is (= [{:id card}] (db/rows-to-change :model/Card :toucan.query-type/select.instances {} {:where [:= :collection_id c]} [:id])))
    (is (= (str/includes? (str (System/getenv "MB_DB_CONNECTION_URI")) "mariadb") (db/mariadb?)))))
