package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/** (table model): the name of model's table, as a string. */
public final class hooks$table extends AFunction {
    public static final Var tableName = RT.var("toucan2.core", "table-name");
    public static final Var name = RT.var("clojure.core", "name");

    public Object invoke(Object model) {
        return name.invoke(tableName.invoke(model));
    }
}
