/*
 * Chooses between failing and warning by the root of the run-mode Var, so the same inconsistency
 * stops the operation in dev and test but leaves production running.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.logging.Logger;

/** (throw-or-log message): throws in dev and test, logs a warning in production. */
public final class hooks$throw_or_log extends AFunction {
    public static final Var runMode = RT.var("metabase.config", "run-mode");
    public static final Var exInfo = RT.var("clojure.core", "ex-info");

    public Object invoke(Object message) {
        Object mode = runMode.getRawRoot();
        // Keywords are interned, so == matches equal keywords; any other mode, nil included, goes
        // to the warning.
        if (mode == Keyword.intern("dev") || mode == Keyword.intern("test")) {
            // ex-info gets empty data; the cast holds because ExceptionInfo extends
            // RuntimeException.
            throw (RuntimeException) exInfo.invoke(message, PersistentArrayMap.EMPTY);
        }
        // The message must be a String here, or the cast throws ClassCastException.
        Logger.getLogger("metabase.change-log.hooks").warning((String) message);
        return null;
    }
}
