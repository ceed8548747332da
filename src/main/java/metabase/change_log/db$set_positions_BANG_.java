/*
 * Numbers a batch of change_log entries in one UPDATE, shifting every id by the same offset so
 * gaps between ids carry over into positions.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.LazilyPersistentVector;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (set-positions! ids start lowest-id): position = start + (id - lowest-id), in one UPDATE. */
public final class db$set_positions_BANG_ extends AFunction {
    public static final Var query = RT.var("toucan2.core", "query");

    public Object invoke(Object ids, Object start, Object lowestId) {
        Keyword id = Keyword.intern("id");
        // The offset start - lowest-id is computed here and the database adds id to it; e.g. ids
        // 7, 8 and 10 with start 100 and lowest-id 7 get offset 93 and positions 100, 101 and 103.
        return query.invoke(RT.map(
                Keyword.intern("update"), Keyword.intern("change_log"),
                Keyword.intern("set"), RT.map(Keyword.intern("position"),
                        Tuple.create(Keyword.intern("+"), id, Numbers.minus(start, lowestId))),
                Keyword.intern("where"), Tuple.create(Keyword.intern("in"), id, LazilyPersistentVector.create(ids))));
    }
}
