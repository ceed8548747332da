(ns metabase.change-log.hooks-test
  (:require [clojure.test :refer :all]
            [metabase.change-log.core :as change-log]
            [metabase.config]
            [metabase.models]
            [toucan2.tools.before-update]
            [toucan2.core :as t2]))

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
