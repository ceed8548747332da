package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.Var;

import java.time.Instant;

/**
 * (number-entries!): numbers the committed entries without a position, in batches of batch-size. The first of a batch
 * gets the clock in microseconds, or the next free position if that is higher; the rest rise with their ids, set
 * statement-size ids per UPDATE.
 */
public final class numbering$number_entries_BANG_ extends AFunction {
    public static final Var batchSize = RT.var("metabase.change-log.numbering", "batch-size");
    public static final Var statementSize = RT.var("metabase.change-log.numbering", "statement-size");
    public static final Var unnumberedIds = RT.var("metabase.change-log.db", "unnumbered-ids");
    public static final Var highestPosition = RT.var("metabase.change-log.db", "highest-position");
    public static final Var setPositions = RT.var("metabase.change-log.db", "set-positions!");
    public static final Var partitionAll = RT.var("clojure.core", "partition-all");

    public Object invoke() {
        long size = ((Number) statementSize.invoke()).longValue();
        while (true) {
            Object limit = batchSize.getRawRoot();
            Object ids = unnumberedIds.invoke(limit);
            if (RT.seq(ids) == null) {
                return null;
            }
            Instant now = Instant.now();
            long clock = now.getEpochSecond() * 1_000_000L + now.getNano() / 1_000;
            Object highest = highestPosition.invoke();
            long start = highest == null ? clock : Math.max(clock, ((Number) highest).longValue() + 1);
            Object lowestId = RT.first(ids);
            for (ISeq s = RT.seq(partitionAll.invoke(size, ids)); s != null; s = s.next()) {
                setPositions.invoke(s.first(), start, lowestId);
            }
            if (RT.count(ids) < ((Number) limit).longValue()) {
                return null;
            }
        }
    }
}
