package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/** (matching-pks model conditions): the primary keys of model's rows matching t2/select-style conditions. */
public final class db$matching_pks extends AFunction {
    public static final Var selectFnVec = RT.var("toucan2.core", "select-fn-vec");
    public static final Var primaryKeys = RT.var("toucan2.core", "primary-keys");

    public Object invoke(Object model, Object conditions) {
        Object pk = RT.first(primaryKeys.invoke(model));
        return selectFnVec.applyTo(RT.listStar(pk, model, RT.seq(conditions)));
    }
}
