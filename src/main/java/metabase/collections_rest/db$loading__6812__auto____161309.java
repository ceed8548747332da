/*
 * Runs the namespace's ns form. With Compiler.LOADER bound to this class's loader, it refers
 * clojure.core and requires app-db.core, models and toucan2.core.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The namespace's (ns ...) form: refers clojure.core and requires the namespaces the functions call, under this
 * class's loader.
 */
public final class db$loading__6812__auto____161309 extends AFunction {
    public static final Var refer = RT.var("clojure.core", "refer");
    public static final Var require = RT.var("clojure.core", "require");

    public Object invoke() {
        // Binding LOADER makes require resolve these namespaces through this class's loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            refer.invoke(Symbol.intern("clojure.core"));
            return require.applyTo(RT.seq(new Object[]{Symbol.intern("metabase.app-db.core"), Symbol.intern("metabase.models"), Symbol.intern("toucan2.core")}));
        } finally {
            // Popped in finally, so the binding is undone even if require fails.
            Var.popThreadBindings();
        }
    }
}
