/*
 * Gathers the collection_id values of Actions whose archived flag is false into a set, so each id
 * appears at most once.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (unarchived-action-collection-ids): the distinct collection ids of unarchived Actions. */
public final class db$unarchived_action_collection_ids extends AFunction {
    public static final Var selectFnSet = RT.var("toucan2.core", "select-fn-set");

    public Object invoke() {
        return selectFnSet.invoke(Keyword.intern("collection_id"), Keyword.intern("model", "Action"),
                Keyword.intern("archived"), Boolean.FALSE);
    }
}
