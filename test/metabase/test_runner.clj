(ns metabase.test-runner
  "Runs every test namespace, prints `N passed, N failed` and exits non-zero on a failure or error."
  (:require [clojure.test :as t]))

(def test-namespaces '[metabase.change-log.db-test metabase.change-log.hooks-test
                      metabase.change-log.numbering-test metabase.collections-rest.db-test])

(defn -main [& _]
  (apply require test-namespaces)
  (let [{:keys [pass fail error]} (apply t/run-tests test-namespaces)
        failed (+ fail error)]
    (println (str pass " passed, " failed " failed"))
    (shutdown-agents)
    (System/exit (if (zero? failed) 0 1))))
