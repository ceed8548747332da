/*
 * Collects the collection_id of each published Table whose archived_at is null into a set.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (published-table-collection-ids): the distinct collection ids of published, unarchived Tables. */
public final class db$published_table_collection_ids extends AFunction {
    public static final Var selectFnSet = RT.var("toucan2.core", "select-fn-set");

    public Object invoke() {
        // Because select-fn-set builds a set, repeated ids collapse into one, and a Table with no
        // collection adds nil.
        return selectFnSet.invoke(Keyword.intern("collection_id"), Keyword.intern("model", "Table"),
                Keyword.intern("is_published"), Boolean.TRUE, Keyword.intern("archived_at"), null);
    }
}
