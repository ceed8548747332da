package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.logging.Level;
import java.util.logging.Logger;

/** (number-while-awake! awake-until): numbers the entries unless the time in the atom awake-until has passed. */
public final class numbering$number_while_awake_BANG_ extends AFunction {
    public static final Var numberEntries = RT.var("metabase.change-log.numbering", "number-entries!");

    public Object invoke(Object awakeUntil) {
        if (System.currentTimeMillis() < ((Number) ((IDeref) awakeUntil).deref()).longValue()) {
            try {
                numberEntries.invoke();
            } catch (Throwable e) {
                // the executor would stop running a task that throws
                Logger.getLogger("metabase.change-log.numbering").log(Level.WARNING, "change log numbering failed", e);
            }
        }
        return null;
    }
}
