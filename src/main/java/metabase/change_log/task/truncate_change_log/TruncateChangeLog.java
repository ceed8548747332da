package metabase.change_log.task.truncate_change_log;

import clojure.lang.RT;
import clojure.lang.Var;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/** The Quartz job that deletes the entries of change_log older than 30 days, batch-size at a time. */
@DisallowConcurrentExecution
public final class TruncateChangeLog implements Job {
    public static final Var truncateChangeLog = RT.var("metabase.change-log.task.truncate-change-log", "truncate-change-log!");
    public static final Var batchSize = RT.var("metabase.change-log.task.truncate-change-log", "batch-size");

    public void execute(JobExecutionContext context) {
        truncateChangeLog.invoke(batchSize.getRawRoot());
    }
}
