package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/** (pk-of model): the column of model's primary key. */
public final class hooks$pk_of extends AFunction {
    public static final Var primaryKeys = RT.var("toucan2.core", "primary-keys");

    public Object invoke(Object model) {
        return RT.first(primaryKeys.invoke(model));
    }
}
