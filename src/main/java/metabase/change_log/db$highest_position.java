/*
 * Runs SELECT MAX(position) AS highest FROM change_log and returns that single value.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (highest-position): the highest position of an entry, or nil. */
public final class db$highest_position extends AFunction {
    public static final Var query = RT.var("toucan2.core", "query");

    public Object invoke() {
        Keyword highest = Keyword.intern("highest");
        // The nested tuples form [[:max :position] :highest], an aliased aggregate; with no rows,
        // or no row with a position, MAX is NULL and the result is nil.
        Object rows = query.invoke(RT.map(
                Keyword.intern("select"), Tuple.create(Tuple.create(Tuple.create(Keyword.intern("max"), Keyword.intern("position")), highest)),
                Keyword.intern("from"), Tuple.create(Keyword.intern("change_log"))));
        // The aggregate gives one row; get reads the value under the alias.
        return RT.get(RT.first(rows), highest);
    }
}
