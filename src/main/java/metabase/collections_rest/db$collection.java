/*
 * Fetches the single Collection whose id equals the argument through toucan2 select-one, or nil
 * when no row matches.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (collection id): the Collection with id, or nil. */
public final class db$collection extends AFunction {
    public static final Var selectOne = RT.var("toucan2.core", "select-one");

    public Object invoke(Object id) {
        return selectOne.invoke(Keyword.intern("model", "Collection"), Keyword.intern("id"), id);
    }
}
