(ns metabase.change-log.db-test
  (:require [clojure.test :refer :all]
            [metabase.change-log.db :as db]
            [metabase.change-log.numbering]
            [metabase.change-log.task.truncate-change-log :as truncate]
            [toucan2.core :as t2])
  (:import (java.time OffsetDateTime ZoneOffset)))

(defn- clean [f] (t2/query {:delete-from :change_log}) (f))
(use-fixtures :each clean)

(deftest numbering-test
  (is (nil? (db/highest-position)))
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
