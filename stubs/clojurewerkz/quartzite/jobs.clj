;; Stand-in for Quartzite's `clojurewerkz.quartzite.jobs` (not served by Maven Central or Debian), handing on to
;; org.quartz.
(ns clojurewerkz.quartzite.jobs
  (:refer-clojure :exclude [key])
  (:import (org.quartz JobKey)))

(defn key ^JobKey [^String name] (JobKey. name))
