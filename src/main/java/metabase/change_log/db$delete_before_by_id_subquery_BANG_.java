/*
 * Builds one query map, DELETE FROM change_log WHERE id IN (a nested select of old ids), and runs
 * it through toucan2 query, so a purge works in bounded batches.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (delete-before-by-id-subquery! cutoff batch-size): deletes up to batch-size entries before cutoff, lowest ids first. */
public final class db$delete_before_by_id_subquery_BANG_ extends AFunction {
    public static final Var query = RT.var("toucan2.core", "query");

    public Object invoke(Object cutoff, Object batchSize) {
        Keyword id = Keyword.intern("id");
        Keyword changeLog = Keyword.intern("change_log");
        // The limit sits in the subquery, not on the DELETE, and ordering by id makes each batch
        // take the oldest ids; e.g. batch-size 1000 removes at most 1000 rows per call.
        Object oldest = RT.map(
                Keyword.intern("select"), Tuple.create(id),
                Keyword.intern("from"), Tuple.create(changeLog),
                Keyword.intern("where"), Tuple.create(Keyword.intern("<"), Keyword.intern("created_at"), cutoff),
                Keyword.intern("order-by"), Tuple.create(id),
                Keyword.intern("limit"), batchSize);
        // Passing the select map itself as the IN operand makes it a nested SELECT rather than a
        // list of values.
        return query.invoke(RT.map(
                Keyword.intern("delete-from"), changeLog,
                Keyword.intern("where"), Tuple.create(Keyword.intern("in"), id, oldest)));
    }
}
