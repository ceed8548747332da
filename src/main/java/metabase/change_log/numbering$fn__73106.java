package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Atom;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Defines the numbering's state once, so that loading the namespace again keeps it: awake-until, the time in ms
 * until which the numbering runs, and executor, the thread it runs on, or nil before it starts.
 */
public final class numbering$fn__73106 extends AFunction {
    public static final Var awakeUntil = RT.var("metabase.change-log.numbering", "awake-until");
    public static final Var executor = RT.var("metabase.change-log.numbering", "executor");

    public Object invoke() {
        IPersistentMap meta = RT.map(Keyword.intern("private"), Boolean.TRUE,
                Keyword.intern("file"), "metabase/change_log/numbering.clj");
        if (!awakeUntil.hasRoot()) {
            awakeUntil.setMeta(meta);
            awakeUntil.bindRoot(new Atom(0L));
        }
        if (!executor.hasRoot()) {
            executor.setMeta(meta);
            executor.bindRoot(new Atom(null));
        }
        return null;
    }
}
