;; Stand-in for Quartzite's `clojurewerkz.quartzite.triggers` (not served by Maven Central or Debian), handing on to
;; org.quartz.
(ns clojurewerkz.quartzite.triggers
  (:refer-clojure :exclude [key])
  (:import (org.quartz TriggerKey)))

(defn key ^TriggerKey [^String name] (TriggerKey. name))
