/*
 * Deletes the Collection rows whose id column equals the argument through toucan2 delete!, and
 * returns whatever delete! returns.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (delete-collection! id): deletes the Collection with id. */
public final class db$delete_collection_BANG_ extends AFunction {
    public static final Var delete = RT.var("toucan2.core", "delete!");

    public Object invoke(Object id) {
        return delete.invoke(Keyword.intern("model", "Collection"), Keyword.intern("id"), id);
    }
}
