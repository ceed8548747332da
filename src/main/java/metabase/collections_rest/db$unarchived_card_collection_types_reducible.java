/*
 * Builds a toucan2 reducible over a raw SELECT DISTINCT of collection_id and type from report_card
 * where archived is false.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (unarchived-card-collection-types-reducible): a reducible of the distinct collection id and type of unarchived Cards. */
public final class db$unarchived_card_collection_types_reducible extends AFunction {
    public static final Var reducibleQuery = RT.var("toucan2.core", "reducible-query");

    public Object invoke() {
        // DISTINCT applies to the pair of columns, so a collection holding Cards of two types
        // yields two rows. The query runs only when the reducible is reduced.
        return reducibleQuery.invoke(RT.map(
                Keyword.intern("select-distinct"), Tuple.create(Keyword.intern("collection_id"), Keyword.intern("type")),
                Keyword.intern("from"), Tuple.create(Keyword.intern("report_card")),
                Keyword.intern("where"), Tuple.create(Keyword.intern("="), Keyword.intern("archived"), Boolean.FALSE)));
    }
}
