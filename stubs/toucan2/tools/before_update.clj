;; Stand-in for Toucan 2's `toucan2.tools.before-update`: a model deriving `::before-update` has each row an update
;; would change passed through `before-update` (see `toucan2.core/update!`).
(ns toucan2.tools.before-update
  (:require [methodical.core :as m]))

(def before-update
  "Called with `[next-method model row]` for each row an update changes; returns the row to write."
  (m/default-multifn (fn [model _row] model)))
