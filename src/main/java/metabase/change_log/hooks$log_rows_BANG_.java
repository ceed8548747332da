package metabase.change_log;

import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RestFn;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/**
 * (log-rows! model action & conditions): logs action on the rows of model matching conditions. Nothing while the
 * feature is off; a model that is not tracked goes to throw-or-log.
 */
public final class hooks$log_rows_BANG_ extends RestFn {
    public static final Var hasFeature = RT.var("metabase.premium-features.core", "has-feature?");
    public static final Var throwOrLog = RT.var("metabase.change-log.hooks", "throw-or-log");
    public static final Var log = RT.var("metabase.change-log.hooks", "log!");
    public static final Var table = RT.var("metabase.change-log.hooks", "table");
    public static final Var matchingPks = RT.var("metabase.change-log.db", "matching-pks");
    public static final Var isa = RT.var("clojure.core", "isa?");
    public static final Var name = RT.var("clojure.core", "name");

    public int getRequiredArity() {
        return 2;
    }

    protected Object doInvoke(Object model, Object action, Object conditions) {
        if (!RT.booleanCast(hasFeature.invoke(Keyword.intern("change-log")))) {
            return null;
        }
        return logRows(model, action, conditions);
    }

    /** What log-rows! does once the feature check has passed. */
    public static Object logRows(Object model, Object action, Object conditions) {
        if (!RT.booleanCast(isa.invoke(model, Keyword.intern("hook", "change-log")))) {
            return throwOrLog.invoke("change log: " + model + " is not a tracked model");
        }
        Object pks = matchingPks.invoke(model, conditions == null ? PersistentVector.EMPTY : conditions);
        return log.invoke(Tuple.create(Tuple.create(table.invoke(model), pks, name.invoke(action))));
    }
}
