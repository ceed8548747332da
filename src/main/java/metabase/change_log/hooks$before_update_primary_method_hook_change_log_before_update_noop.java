package metabase.change_log;

import clojure.lang.AFunction;

/** The before-update of a model that has none of its own: returns the row unchanged. */
public final class hooks$before_update_primary_method_hook_change_log_before_update_noop extends AFunction {
    public Object invoke(Object nextMethod, Object model, Object row) {
        return row;
    }
}
