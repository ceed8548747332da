;; Stand-in for Toucan 2's `toucan2.core` (Toucan 2 is not served by Maven Central or Debian): the reads and writes
;; this project calls. Conditions are what Toucan takes after the model: an optional primary key, then key-value
;; pairs (a vector value is `[op & args]`, nil is IS NULL), then an optional HoneySQL map.
(ns toucan2.core
  (:require [clojure.java.jdbc :as jdbc]
            [honey.sql :as sql]
            [toucan2.connection :as conn]
            [toucan2.model :as model]
            [toucan2.pipeline :as pipeline]
            [toucan2.tools.before-update :as before-update]))

(def table-name model/table-name)
(def primary-keys model/primary-keys)

(defmacro with-transaction
  "Runs `body` in a transaction on the current connectable, or in the one already open."
  [[conn-binding] & body]
  `(jdbc/with-db-transaction [t# (conn/connectable)]
     (binding [conn/*current-connectable* t#]
       (let [~(or conn-binding '_) t#] ~@body))))

(defn- parse-args [model args]
  (let [[args query] (if (map? (last args)) [(butlast args) (last args)] [args nil])
        args         (if (odd? (count args)) (cons (first (primary-keys model)) args) args)
        kv-args      (map vec (partition 2 args))
        where        (into [:and]
                           (concat (for [[k v] kv-args]
                                     (if (vector? v) (into [(first v) k] (rest v)) [:= k v]))
                                   (some-> (:where query) vector)))]
    {:parsed-args    {:kv-args (into {} kv-args)}
     :resolved-query (cond-> (dissoc query :where)
                       (next where) (assoc :where where))}))

(defn- transduce-with [rf query-type model {:keys [parsed-args resolved-query]}]
  (pipeline/transduce-query rf query-type model parsed-args resolved-query))

(defn select [model & conditions]
  (transduce-with conj :toucan.query-type/select.instances model (parse-args model conditions)))

(defn select-one [model & conditions]
  (let [[args query] (if (map? (last conditions)) [(butlast conditions) (last conditions)] [conditions {}])]
    (first (apply select model (concat args [(assoc query :limit 1)])))))

(defn select-fn-set [f model & conditions]
  (set (map f (apply select model conditions))))

(defn select-fn-vec [f model & conditions]
  (mapv f (apply select model conditions)))

(defn query
  "Runs a HoneySQL map: the rows of a SELECT, else the update count."
  [honeysql-map]
  (if (some honeysql-map [:select :select-distinct])
    (jdbc/query (conn/connectable) (sql/format honeysql-map))
    (first (jdbc/execute! (conn/connectable) (sql/format honeysql-map)))))

(defn reducible-query [honeysql-map]
  (reify clojure.lang.IReduceInit
    (reduce [_ rf init] (reduce rf init (query honeysql-map)))))

(defn- insert-as [rf query-type model rows]
  (with-transaction [_]
    (pipeline/transduce-query rf query-type model {:rows (if (map? rows) [rows] rows)} nil)))

(defn insert! [model rows]
  (insert-as + :toucan.query-type/insert.update-count model rows))

(defn insert-returning-pks! [model rows]
  (insert-as conj :toucan.query-type/insert.pks model rows))

(defn update!
  "Sets `changes` on the rows matching `conditions`. A model deriving `::before-update/before-update` has each row
  passed through `before-update`, and only the rows that change are updated, one UPDATE each."
  [model & conditions+changes]
  (let [changes (last conditions+changes)
        parsed  (update (parse-args model (butlast conditions+changes)) :parsed-args assoc :changes changes)
        pk      (first (primary-keys model))]
    (with-transaction [_]
      (if-not (isa? model ::before-update/before-update)
        (transduce-with + :toucan.query-type/update.update-count model parsed)
        (transduce (keep (fn [row]
                           (let [new-row (before-update/before-update model (merge row changes))
                                 diff    (into {} (remove (fn [[k v]] (= v (get row k)))) new-row)]
                             (when (seq diff)
                               (transduce-with + :toucan.query-type/update.update-count model
                                               {:parsed-args    (assoc (:parsed-args parsed) :changes diff)
                                                :resolved-query {:where [:= pk (get row pk)]}})))))
                   + 0
                   (transduce-with conj :toucan.query-type/select.instances model parsed))))))

(defn delete! [model & conditions]
  (with-transaction [_]
    (transduce-with + :toucan.query-type/delete.update-count model (parse-args model conditions))))
