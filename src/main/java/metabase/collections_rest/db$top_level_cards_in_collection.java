/*
 * Selects the Cards in one Collection whose dashboard_id is null, ordered by created_at descending
 * so the newest comes first.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (top-level-cards-in-collection collection-id): the Cards of the Collection on no Dashboard, newest first. */
public final class db$top_level_cards_in_collection extends AFunction {
    public static final Var select = RT.var("toucan2.core", "select");

    public Object invoke(Object collectionId) {
        // The options map goes last, after the column and value pairs. It adds an ORDER BY on
        // created_at desc.
        return select.invoke(Keyword.intern("model", "Card"),
                Keyword.intern("collection_id"), collectionId,
                Keyword.intern("dashboard_id"), null,
                RT.map(Keyword.intern("order-by"), Tuple.create(Tuple.create(Keyword.intern("created_at"), Keyword.intern("desc")))));
    }
}
