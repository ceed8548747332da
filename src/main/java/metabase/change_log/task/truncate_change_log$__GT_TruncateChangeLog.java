package metabase.change_log.task;

import clojure.lang.AFunction;

import metabase.change_log.task.truncate_change_log.TruncateChangeLog;

/** (->TruncateChangeLog): a new instance of the job. */
public final class truncate_change_log$__GT_TruncateChangeLog extends AFunction {
    public Object invoke() {
        return new TruncateChangeLog();
    }
}
