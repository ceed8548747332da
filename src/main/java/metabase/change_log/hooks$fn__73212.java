/*
 * Binds ignored-columns to a methodical multimethod whose dispatch value is its argument
 * unchanged, and gives the Var its docstring and arglists, only when the Var has no root yet.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/** Defines the ignored-columns multimethod once, dispatching on the model. */
public final class hooks$fn__73212 extends AFunction {
    public static final Var ignoredColumns = RT.var("metabase.change-log.hooks", "ignored-columns");
    public static final Var defaultMultifn = RT.var("methodical.core", "default-multifn");
    public static final Var identity = RT.var("clojure.core", "identity");

    public Object invoke() {
        // The hasRoot check keeps a reload of the namespace from binding a fresh multimethod over
        // the one already in place.
        if (!ignoredColumns.hasRoot()) {
            ignoredColumns.setMeta(RT.map(Keyword.intern("arglists"), RT.list(RT.vector(Symbol.intern("model"))),
                    Keyword.intern("doc"), "The columns of `model` whose changes alone are not logged.",
                    Keyword.intern("file"), "metabase/change_log/hooks.clj"));
            // With identity as dispatch function, methods are chosen by the model value itself.
            ignoredColumns.bindRoot(defaultMultifn.invoke(identity.getRawRoot()));
        }
        return ignoredColumns;
    }
}
