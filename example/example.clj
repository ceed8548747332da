;; Loads every namespace on the app DB (MB_DB_CONNECTION_URI, H2 by default), starts the task scheduler and runs each
;; job once.
(require 'metabase.change-log.core 'metabase.change-log.init 'metabase.collections-rest.db 'metabase.models
         '[metabase.task.core :as task] '[toucan2.core :as t2])
(alias 'cdb 'metabase.collections-rest.db)

(let [[c a] (t2/insert-returning-pks! :model/Collection [{:name "Sales"} {:name "Old" :location "/1/" :archived_directly true}])
      card  (first (t2/insert-returning-pks! :model/Card {:name "Revenue" :collection_id c}))]
  (t2/insert! :model/Action {:model_id card :collection_id c})
  (t2/insert! :model/Table {:name "orders" :collection_id c :is_published true})
  (println "collection:" (cdb/collection c))
  (println "directly-archived-descendant-collections:" (cdb/directly-archived-descendant-collections "/"))
  (println "unarchived-card-collection-types-reducible:" (into [] (cdb/unarchived-card-collection-types-reducible)))
  (println "unarchived-action-collection-ids:" (cdb/unarchived-action-collection-ids))
  (println "published-table-collection-ids:" (cdb/published-table-collection-ids))
  (println "top-level-cards-in-collection:" (map :name (cdb/top-level-cards-in-collection c)))
  (t2/update! :model/Card card {:name "Revenue 2026"})
  (println "change_log entries with the :change-log feature off:" (count (t2/select :change_log)))
  (cdb/delete-collection! a))

(let [s (task/start-scheduler!)
      k (org.quartz.JobKey. "metabase.change-log.task.truncate-change-log.job")]
  (println "scheduled:" (str k) "next fire time:" (.getNextFireTime (first (.getTriggersOfJob s k))))
  (task/stop-scheduler!))
(shutdown-agents)
