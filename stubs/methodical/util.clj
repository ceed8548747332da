;; Stand-in for Methodical's `methodical.util` (not served by Maven Central or Debian): the members this project
;; calls, on the multimethods of `methodical.core` in stubs/.
(ns methodical.util
  (:require [methodical.core]))

(defn- state [multifn]
  (.state ^methodical.core.StandardMultiFn (if (var? multifn) @multifn multifn)))

(defn add-primary-method!
  "Adds `f` as the primary method of `multifn` (a multimethod or its var) for `dispatch-value`."
  [multifn dispatch-value f]
  (swap! (state multifn) assoc-in [:primary dispatch-value] f)
  multifn)

(defn add-aux-method-with-unique-key!
  "Adds `f` as a `qualifier` (`:around`) method of `multifn` for `dispatch-value`, replacing one added before with the
  same `unique-key`."
  [multifn qualifier dispatch-value f unique-key]
  (assert (= qualifier :around) "only :around methods are supported")
  (swap! (state multifn) update :around
         (fn [methods]
           (conj (filterv #(not (and (= (:dispatch-value %) dispatch-value) (= (:key %) unique-key))) methods)
                 {:dispatch-value dispatch-value :fn f :key unique-key})))
  multifn)

(defn fn-vary-meta
  "`f` with its metadata replaced by `(apply g (meta f) args)`."
  [f g & args]
  (with-meta f (apply g (meta f) args)))
