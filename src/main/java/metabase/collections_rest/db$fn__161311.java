/*
 * Registers metabase.collections-rest.db in *loaded-libs* by commuting conj onto the ref, which
 * tells require the namespace is loaded.
 */
package metabase.collections_rest;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/** Adds the namespace to *loaded-libs*; runs inside the loader's transaction. */
public final class db$fn__161311 extends AFunction {
    public static final Var commute = RT.var("clojure.core", "commute");
    public static final Var loadedLibs = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conj = RT.var("clojure.core", "conj");

    public Object invoke() {
        // commute needs a running transaction and throws outside one.
        return commute.invoke(loadedLibs.deref(), conj.getRawRoot(), Symbol.intern("metabase.collections-rest.db"));
    }
}
