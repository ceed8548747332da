(ns metabase.change-log.numbering-test
  (:require [clojure.test :refer :all]
            [metabase.change-log.db :as db]
            [metabase.change-log.init]
            [metabase.change-log.numbering :as numbering]
            [metabase.task.core :as task]
            [toucan2.core :as t2]))

(deftest stay-awake-test
  (t2/query {:delete-from :change_log})
  (is (= (if (db/mariadb?) 1 1000) (#'numbering/statement-size)))
  (db/insert-entries! [{:table_name "t" :row_id 1 :action "insert"}])
  (reset! @#'numbering/awake-until 0)
  (let [runs (atom 0)]
    (with-redefs [numbering/number-entries! #(swap! runs inc)]
      (#'numbering/number-while-awake! (atom 0)))
    (is (zero? @runs)))
  (numbering/stay-awake!)
  (is (some? (loop [i 0]
               (or (first (t2/select-fn-vec :position :change_log))
                   (when (< i 100) (Thread/sleep 100) (recur (inc i))))))))

(deftest start-scheduler-test
  (try
    (let [s       (task/start-scheduler!)
          trigger (first (.getTriggersOfJob s (org.quartz.JobKey. "metabase.change-log.task.truncate-change-log.job")))]
      (is (= (* 12 60 60 1000) (.getRepeatInterval trigger))))
    (finally (task/stop-scheduler!))))
