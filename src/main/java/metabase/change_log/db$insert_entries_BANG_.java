/*
 * Hands the whole collection of row maps to toucan2 insert! for the change_log table in one call.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (insert-entries! entries): adds the entries to change_log. */
public final class db$insert_entries_BANG_ extends AFunction {
    public static final Var insert = RT.var("toucan2.core", "insert!");
    public static final Keyword changeLog = Keyword.intern("change_log");

    public Object invoke(Object entries) {
        // insert!'s return value is passed through; log! does not use it.
        return insert.invoke(changeLog, entries);
    }
}
