(ns metabase.change-log.hooks-test
  (:require [clojure.test :refer :all]
            [metabase.change-log.core :as change-log]
            [metabase.config]
            [metabase.models]
            [methodical.util :as mu]
            [toucan2.tools.before-update]
            [toucan2.core :as t2]
            [toucan2.pipeline :as pipeline])
  (:import (metabase.change_log hooks$log_rows_BANG_
                                hooks$transduce_query_around_method_toucan_query_type_insert__STAR__hook_change_log_default
                                hooks$transduce_query_around_method_toucan_query_type_update__STAR__hook_change_log_default
                                hooks$transduce_query_around_method_toucan_query_type_delete__STAR__metabase_model_default)))

(defn- clean [f]
  (doseq [t [:change_log :action :report_card :metabase_table :collection]] (t2/query {:delete-from t}))
  (f))
(use-fixtures :each clean)

(deftest feature-off-test
  (let [c (first (t2/insert-returning-pks! :model/Collection {:name "c"}))]
    (t2/update! :model/Collection c {:name "d"})
    (t2/delete! :model/Collection c)
    (change-log/log-rows! :model/Collection :delete :id c)
    (is (empty? (t2/select :change_log)))))

(deftest throw-or-log-test
  (is (thrown? clojure.lang.ExceptionInfo (#'metabase.change-log.hooks/log! [["t" ["x"] "insert"]])))
  (with-redefs [metabase.config/run-mode :prod]
    (#'metabase.change-log.hooks/log! [["t" ["x" 5] "insert"]]))
  (is (= [5] (t2/select-fn-vec :row_id :change_log))))

(deftest no-op-before-update-test
  (is (= {:a 1} (toucan2.tools.before-update/before-update :model/Card {:a 1}))))

(defn- entries [] (t2/select-fn-vec (juxt :table_name :row_id :action) :change_log {:order-by [:id]}))

(def ^:private next-method (fn [& args] (apply pipeline/transduce-query args)))

(defn- insert [rf query-type model rows]
  (hooks$transduce_query_around_method_toucan_query_type_insert__STAR__hook_change_log_default/logInsert
   next-method rf query-type model {:rows rows} nil))

(defn- update-row [model id changes]
  (hooks$transduce_query_around_method_toucan_query_type_update__STAR__hook_change_log_default/logUpdate
   next-method + :toucan.query-type/update.update-count model {:changes changes} {:where [:= :id id]}))

(deftest logging-behind-the-check-test
  (let [[c o] (insert conj :toucan.query-type/insert.pks :model/Collection [{:name "c"} {:name "o"}])]
    (is (= 1 (insert + :toucan.query-type/insert.update-count :model/Card [{:name "q" :collection_id c}])))
    (let [card  (first (t2/select-fn-vec :id :model/Card :name "q"))
          other (first (t2/insert-returning-pks! :model/Card {:name "r" :collection_id o}))
          a1    (first (t2/insert-returning-pks! :model/Action {:model_id card}))
          a2    (first (t2/insert-returning-pks! :model/Action {:model_id other :collection_id c}))
          table (first (t2/insert-returning-pks! :model/Table {:name "t" :collection_id c}))]
      (is (= 1 (update-row :model/Collection c {:name "d"})))
      (mu/add-primary-method! #'change-log/ignored-columns :model/Table (fn [_ _] #{:archived_at}))
      (update-row :model/Table table {:archived_at (java.sql.Timestamp. (System/currentTimeMillis))})
      (is (= 1 (hooks$transduce_query_around_method_toucan_query_type_delete__STAR__metabase_model_default/logDelete
                next-method + :toucan.query-type/delete.update-count :model/Collection {} {:where [:= :id c]})))
      (is (= #{["collection" c "insert"] ["collection" o "insert"] ["report_card" card "insert"]
               ["collection" c "update"] ["collection" c "delete"] ["report_card" card "delete"]
               ["action" a1 "delete"] ["action" a2 "update"] ["metabase_table" table "update"]}
             (set (entries)))))))

(deftest log-rows-test
  (let [[c] (t2/insert-returning-pks! :model/Collection [{:name "c"} {:name "o"}])]
    (hooks$log_rows_BANG_/logRows :model/Collection :archive [:name "c"])
    (is (= [["collection" c "archive"]] (entries)))
    (is (thrown? clojure.lang.ExceptionInfo (hooks$log_rows_BANG_/logRows :model/Other :delete nil)))))

(deftest around-method-wraps-writes-test
  (let [seen (atom [])]
    (dotimes [_ 2]
      (mu/add-aux-method-with-unique-key! #'pipeline/transduce-query :around [:toucan.query-type/insert.* :hook/change-log :default]
                                          (fn [next-method rf query-type model parsed-args resolved-query]
                                            (swap! seen conj [query-type model])
                                            (next-method rf query-type model parsed-args resolved-query))
                                          ::probe))
    (t2/insert! :model/Card {:name "q"})
    (is (= [[:toucan.query-type/insert.update-count :model/Card]] @seen))))
