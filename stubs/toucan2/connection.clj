;; Stand-in for Toucan 2's `toucan2.connection` (Toucan 2 is not served by Maven Central or Debian): the connectable
;; that every read and write of the stubs in toucan2/ uses, a clojure.java.jdbc db-spec.
(ns toucan2.connection)

(def ^:dynamic *current-connectable*
  "The db-spec in use, or a delay of it. The app DB (`metabase.app-db.core`) sets the root; a transaction binds it."
  nil)

(defn connectable []
  (or (force *current-connectable*)
      (throw (IllegalStateException. "No app DB connection: load metabase.app-db.core"))))
