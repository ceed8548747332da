package metabase.change_log.task;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * (truncate-change-log! batch-size): deletes the entries older than retention-days, batch-size at a time, until a
 * batch deletes fewer; with DELETE ... LIMIT on MySQL and MariaDB, which take no LIMIT in an IN subquery, by an id
 * subquery elsewhere. Returns how many it deleted.
 */
public final class truncate_change_log$truncate_change_log_BANG_ extends AFunction {
    public static final Var retentionDays = RT.var("metabase.change-log.task.truncate-change-log", "retention-days");
    public static final Var dbType = RT.var("metabase.app-db.core", "db-type");
    public static final Var deleteWithLimit = RT.var("metabase.change-log.db", "delete-before-with-limit!");
    public static final Var deleteByIdSubquery = RT.var("metabase.change-log.db", "delete-before-by-id-subquery!");

    public Object invoke(Object batchSize) {
        OffsetDateTime cutoff = OffsetDateTime.now(ZoneOffset.UTC).minusDays(((Number) retentionDays.getRawRoot()).longValue());
        Var delete = Keyword.intern("mysql").equals(dbType.invoke()) ? deleteWithLimit : deleteByIdSubquery;
        long total = 0;
        while (true) {
            long deleted = ((Number) delete.invoke(cutoff, batchSize)).longValue();
            total += deleted;
            if (deleted < ((Number) batchSize).longValue()) {
                return total;
            }
        }
    }
}
