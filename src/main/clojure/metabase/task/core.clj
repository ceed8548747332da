(ns metabase.task.core
  "The Quartz scheduler that runs the background tasks. A task namespace adds an [[init!]] method, which schedules its
  jobs when the scheduler starts."
  (:import (org.quartz JobDetail Scheduler Trigger)
           (org.quartz.impl StdSchedulerFactory)))

(defmulti init!
  "Schedules the jobs of the task named by the dispatch value."
  identity)

(defonce ^{:doc "The running `org.quartz.Scheduler`, or nil."} scheduler (atom nil))

(defn schedule-task!
  "Schedules `job` with `trigger`, replacing a job of the same key."
  [^JobDetail job ^Trigger trigger]
  (let [^Scheduler s @scheduler]
    (.deleteJob s (.getKey job))
    (.scheduleJob s job trigger)))

(defn start-scheduler!
  "Starts the scheduler once, then calls [[init!]] for each registered task."
  []
  (when-not @scheduler
    (reset! scheduler (doto (.getScheduler (StdSchedulerFactory.)) (.start)))
    (doseq [task (keys (methods init!))]
      (init! task)))
  @scheduler)

(defn stop-scheduler!
  "Shuts the scheduler down."
  []
  (when-let [^Scheduler s @scheduler]
    (.shutdown s)
    (reset! scheduler nil)))
