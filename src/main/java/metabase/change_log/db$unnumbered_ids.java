package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (unnumbered-ids limit): ids of up to limit committed entries without a position, lowest first. */
public final class db$unnumbered_ids extends AFunction {
    public static final Var selectFnVec = RT.var("toucan2.core", "select-fn-vec");

    public Object invoke(Object limit) {
        Keyword id = Keyword.intern("id");
        return selectFnVec.invoke(id, Keyword.intern("change_log"), Keyword.intern("position"), null,
                RT.map(Keyword.intern("order-by"), Tuple.create(Tuple.create(id, Keyword.intern("asc"))),
                        Keyword.intern("limit"), limit));
    }
}
