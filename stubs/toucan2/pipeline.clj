;; Stand-in for Toucan 2's `toucan2.pipeline`: every read and write of the toucan2 stubs goes through
;; `transduce-query`, a multimethod on `[query-type model resolved-query-type]` whose primary method builds the
;; HoneySQL statement and runs it through clojure.java.jdbc, every value a parameter.
(ns toucan2.pipeline
  (:require [clojure.java.jdbc :as jdbc]
            [honey.sql :as sql]
            [methodical.core :as m]
            [methodical.util :as mu]
            [toucan2.connection :as conn]
            [toucan2.model :as model]))

(doseq [[parent children] {:toucan.query-type/select.* [:toucan.query-type/select.instances]
                           :toucan.query-type/insert.* [:toucan.query-type/insert.update-count
                                                        :toucan.query-type/insert.pks
                                                        :toucan.query-type/insert.instances]
                           :toucan.query-type/update.* [:toucan.query-type/update.update-count]
                           :toucan.query-type/delete.* [:toucan.query-type/delete.update-count]}
        child children]
  (derive parent :toucan.query-type/*)
  (derive child parent))

(def transduce-query
  "`[rf query-type model parsed-args resolved-query]`: runs the query and reduces its results with `rf`."
  (m/default-multifn (fn [_rf query-type model _parsed-args resolved-query]
                       [query-type model (type resolved-query)])))

(defn- insert-rows! [db query-type model rows]
  (let [pk  (first (model/primary-keys model))
        pks (mapv (fn [row]
                    (let [generated (first (jdbc/insert! db (model/table-name model) row))]
                      (or (get row pk) (get generated pk) (first (vals generated)))))
                  rows)]
    (condp #(isa? %2 %1) query-type
      :toucan.query-type/insert.pks       pks
      :toucan.query-type/insert.instances (jdbc/query db (sql/format {:select [:*]
                                                                      :from   [(model/table-name model)]
                                                                      :where  [:in pk pks]}))
      [(count pks)])))

(mu/add-primary-method!
 #'transduce-query :default
 (fn [_next-method rf query-type model parsed-args resolved-query]
   (let [db    (conn/connectable)
         table (model/table-name model)
         run!  #(vector (first (jdbc/execute! db (sql/format (merge % resolved-query)))))
         results (condp #(isa? %2 %1) query-type
                   :toucan.query-type/select.* (jdbc/query db (sql/format (merge {:select (or (:columns parsed-args) [:*])
                                                                                  :from   [table]}
                                                                                 resolved-query)))
                   :toucan.query-type/insert.* (insert-rows! db query-type model (:rows parsed-args))
                   :toucan.query-type/update.* (run! {:update table :set (:changes parsed-args)})
                   :toucan.query-type/delete.* (run! {:delete-from table}))]
     (rf (reduce rf (rf) results)))))
