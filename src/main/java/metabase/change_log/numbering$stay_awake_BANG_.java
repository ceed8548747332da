package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Atom;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.logging.Level;
import java.util.logging.Logger;

/** (stay-awake!): keeps the numbering awake for awake-ms more, and starts it on the first call. */
public final class numbering$stay_awake_BANG_ extends AFunction {
    public static final Var awakeUntil = RT.var("metabase.change-log.numbering", "awake-until");
    public static final Var awakeMs = RT.var("metabase.change-log.numbering", "awake-ms");
    public static final Var startNumbering = RT.var("metabase.change-log.numbering", "start-numbering");

    public Object invoke() {
        ((Atom) awakeUntil.getRawRoot()).reset(System.currentTimeMillis() + ((Number) awakeMs.getRawRoot()).longValue());
        try {
            startNumbering.invoke();
        } catch (Throwable e) {
            // the write goes ahead; its entry gets a position after the next logged write
            Logger.getLogger("metabase.change-log.numbering").log(Level.WARNING, "could not start the change log numbering", e);
        }
        return null;
    }
}
