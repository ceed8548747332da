/*
 * Runs a single DELETE on change_log bounded by created_at < cutoff and a row limit; with no ORDER
 * BY, which old entries go first is left to the database.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (delete-before-with-limit! cutoff batch-size): DELETE ... LIMIT of up to batch-size entries before cutoff. */
public final class db$delete_before_with_limit_BANG_ extends AFunction {
    public static final Var query = RT.var("toucan2.core", "query");

    public Object invoke(Object cutoff, Object batchSize) {
        // Here :limit is a key of the DELETE map itself rather than of a subquery, unlike
        // delete-before-by-id-subquery!.
        return query.invoke(RT.map(
                Keyword.intern("delete-from"), Keyword.intern("change_log"),
                Keyword.intern("where"), Tuple.create(Keyword.intern("<"), Keyword.intern("created_at"), cutoff),
                Keyword.intern("limit"), batchSize));
    }
}
