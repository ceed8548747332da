/*
 * Runs the namespace's ns form. It binds Compiler.LOADER to this class's loader, refers
 * clojure.core, and requires the Quartzite jobs and triggers namespaces, change-log.db and
 * task.core.
 */
package metabase.change_log.task;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The namespace's (ns ...) form: refers clojure.core and requires the namespaces the functions call, under this
 * class's loader.
 */
public final class truncate_change_log$loading__6812__auto____187025 extends AFunction {
    public static final Var refer = RT.var("clojure.core", "refer");
    public static final Var require = RT.var("clojure.core", "require");

    public Object invoke() {
        // While the binding lasts, require loads the namespaces through this class's loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            refer.invoke(Symbol.intern("clojure.core"));
            return require.applyTo(RT.seq(new Object[]{Symbol.intern("clojurewerkz.quartzite.jobs"), Symbol.intern("clojurewerkz.quartzite.triggers"), Symbol.intern("metabase.change-log.db"), Symbol.intern("metabase.task.core")}));
        } finally {
            // Popping in finally pairs with the push above on this thread, even when require
            // throws.
            Var.popThreadBindings();
        }
    }
}
