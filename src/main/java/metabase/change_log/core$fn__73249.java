/*
 * Creates or finds the core namespace and interns ignored-columns there, bound to the root the
 * hooks Var holds at this moment, so core callers reach the same multimethod.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/** Imports metabase.change-log.hooks/ignored-columns into metabase.change-log.core, with its root and metadata. */
public final class core$fn__73249 extends AFunction {
    public static final Var source = RT.var("metabase.change-log.hooks", "ignored-columns");
    public static final Var dissoc = RT.var("clojure.core", "dissoc");

    public Object invoke() {
        // Var.intern with a root sets the value once; a later rebinding of the hooks Var does not
        // carry over to this one.
        Var imported = Var.intern(Namespace.findOrCreate(Symbol.intern("metabase.change-log.core")),
                Symbol.intern("ignored-columns"), source.getRawRoot());
        // :ns and :name are dropped so the copied metadata does not describe the hooks Var; doc,
        // arglists and the rest are kept.
        imported.setMeta((IPersistentMap) dissoc.invoke(source.meta(), RT.keyword(null, "ns"), RT.keyword(null, "name")));
        return imported;
    }
}
