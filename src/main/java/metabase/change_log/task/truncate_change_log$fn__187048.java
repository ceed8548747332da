/*
 * Serves as the task's init! method. It builds a durable Quartz job that runs TruncateChangeLog
 * under job-key, and a trigger under trigger-key that fires now and then every 12 hours with no
 * end. It hands both to schedule-task!.
 */
package metabase.change_log.task;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

import metabase.change_log.task.truncate_change_log.TruncateChangeLog;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

/** The init! method of the task: schedules TruncateChangeLog every 12 hours under job-key and trigger-key. */
public final class truncate_change_log$fn__187048 extends AFunction {
    public static final Var jobKey = RT.var("metabase.change-log.task.truncate-change-log", "job-key");
    public static final Var triggerKey = RT.var("metabase.change-log.task.truncate-change-log", "trigger-key");
    public static final Var scheduleTask = RT.var("metabase.task.core", "schedule-task!");

    public Object invoke(Object task) {
        JobDetail job = JobBuilder.newJob(TruncateChangeLog.class)
                .withIdentity((JobKey) jobKey.getRawRoot())
                .withDescription("Deletes the entries of change_log older than 30 days.")
                .storeDurably()
                .build();
        Trigger trigger = TriggerBuilder.newTrigger()
                .withIdentity((TriggerKey) triggerKey.getRawRoot())
                .startNow()
                .withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(12).repeatForever())
                .build();
        return scheduleTask.invoke(job, trigger);
    }
}
