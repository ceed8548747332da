package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.PersistentHashSet;

/** The default primary method of ignored-columns: no columns. */
public final class hooks$ignored_columns_primary_method_default extends AFunction {
    public Object invoke(Object nextMethod, Object model) {
        return PersistentHashSet.EMPTY;
    }
}
