/*
 * Selects Collections flagged archived_directly whose location begins with the given prefix.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (directly-archived-descendant-collections location-prefix): directly archived Collections under the prefix. */
public final class db$directly_archived_descendant_collections extends AFunction {
    public static final Var select = RT.var("toucan2.core", "select");

    public Object invoke(Object locationPrefix) {
        // Appending % turns the prefix into a LIKE pattern. Example: "/1/2/" becomes "/1/2/%",
        // which matches "/1/2/" itself and every deeper location.
        return select.invoke(Keyword.intern("model", "Collection"),
                Keyword.intern("archived_directly"), Boolean.TRUE,
                Keyword.intern("location"), Tuple.create(Keyword.intern("like"), locationPrefix + "%"));
    }
}
