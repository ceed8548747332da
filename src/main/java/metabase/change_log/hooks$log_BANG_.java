/*
 * Flattens change triples into one change_log row map per integer key, stores them with a single
 * insert, and calls stay-awake! only if something was stored.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (log! changes): writes an entry for each row key of each [table-name row-ids action], and wakes the numbering. A key
 * that is not an integer goes to throw-or-log and gets no entry.
 */
public final class hooks$log_BANG_ extends AFunction {
    public static final Var throwOrLog = RT.var("metabase.change-log.hooks", "throw-or-log");
    public static final Var insertEntries = RT.var("metabase.change-log.db", "insert-entries!");
    public static final Var stayAwake = RT.var("metabase.change-log.numbering", "stay-awake!");
    public static final Var isInteger = RT.var("clojure.core", "integer?");

    public Object invoke(Object changes) {
        IPersistentVector entries = PersistentVector.EMPTY;
        // Each change is read by position: 0 the table name, 1 the keys, 2 the action string.
        for (ISeq s = RT.seq(changes); s != null; s = s.next()) {
            Object change = s.first();
            Object table = RT.nth(change, 0);
            Object action = RT.nth(change, 2);
            // E.g. ["report_card" [3 4] "delete"] yields two entries, with row_id 3 and 4, both
            // carrying table and action.
            for (ISeq ids = RT.seq(RT.nth(change, 1)); ids != null; ids = ids.next()) {
                Object id = ids.first();
                // integer? rejects strings, UUIDs and floats; in dev and test throw-or-log throws
                // here, which aborts the whole batch before anything is inserted.
                if (RT.booleanCast(isInteger.invoke(id))) {
                    entries = entries.cons(RT.map(Keyword.intern("table_name"), table, Keyword.intern("row_id"), id,
                            Keyword.intern("action"), action));
                } else {
                    throwOrLog.invoke("change log: the key " + RT.printString(id) + " of a row of " + table
                            + " is not an integer");
                }
            }
        }
        // With no entries, e.g. every key list empty, neither the insert nor stay-awake! runs.
        if (entries.count() > 0) {
            insertEntries.invoke(entries);
            stayAwake.invoke();
        }
        // Callers get nil whether or not anything was written.
        return null;
    }
}
