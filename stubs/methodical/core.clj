;; Stand-in for the Methodical library (not served by Maven Central or Debian): a small multimethod with primary
;; methods and `:around` aux methods, written from this project's callers.
(ns methodical.core)

(defn- matches?
  "Whether dispatch value `v` matches a method's dispatch value `dv`: `:default`, `isa?`, or a vector matched part by
  part."
  [v dv]
  (cond
    (= dv :default)                 true
    (and (vector? dv) (vector? v)) (and (= (count v) (count dv)) (every? true? (map matches? v dv)))
    :else                           (isa? v dv)))

(defn- specificity
  "Higher for a more specific dispatch value: fewer `:default` parts, then more ancestors."
  [dv]
  (let [parts (if (vector? dv) dv [dv])]
    (reduce + (for [p parts] (if (= p :default) 0 (+ 1000 (count (ancestors p))))))))

(defn- effective-method [{:keys [primary around]} v]
  (let [primaries (->> primary (filter #(matches? v (key %))) (sort-by #(- (specificity (key %)))) (map val))
        chain     (reduce (fn [next-method f] (fn [& args] (apply f next-method args)))
                          nil
                          (reverse primaries))
        arounds   (filter #(matches? v (:dispatch-value %)) around)]
    (when chain
      (reduce (fn [next-method {f :fn}] (fn [& args] (apply f next-method args)))
              chain
              arounds))))

(deftype StandardMultiFn [dispatch-fn state]
  clojure.lang.IFn
  (invoke [this a] (.applyTo this (list a)))
  (invoke [this a b] (.applyTo this (list a b)))
  (invoke [this a b c] (.applyTo this (list a b c)))
  (invoke [this a b c d] (.applyTo this (list a b c d)))
  (invoke [this a b c d e] (.applyTo this (list a b c d e)))
  (invoke [this a b c d e f] (.applyTo this (list a b c d e f)))
  (applyTo [_ args]
    (let [v (apply dispatch-fn args)]
      (if-let [method (effective-method @state v)]
        (apply method args)
        (throw (IllegalArgumentException. (str "No primary method for dispatch value " (pr-str v))))))))

(defn default-multifn
  "A multimethod that dispatches on `(apply dispatch-fn args)`. Each method takes `next-method` first."
  [dispatch-fn]
  (StandardMultiFn. dispatch-fn (atom {:primary {} :around []})))
