/*
 * Runs as the :around step of transduce-query for UPDATEs of tracked models, writing one
 * change-log entry per logged UPDATE. invoke passes straight through to next when parsedArgs
 * already carries the logged marker or the change-log feature is off. Otherwise logUpdate runs. If
 * every changed column is ignored, it just passes through. If not, it reads the primary keys of
 * the matching rows before the UPDATE, runs next with the marker set, and logs one entry of table,
 * keys and "update".
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/**
 * The :around method of transduce-query for updates of tracked models: logs the keys of the rows the UPDATE matches,
 * and nothing when it sets only the model's ignored-columns.
 */
public final class hooks$transduce_query_around_method_toucan_query_type_update__STAR__hook_change_log_default extends AFunction {
    public static final Var hasFeature = RT.var("metabase.premium-features.core", "has-feature?");
    public static final Var log = RT.var("metabase.change-log.hooks", "log!");
    public static final Var table = RT.var("metabase.change-log.hooks", "table");
    public static final Var pkOf = RT.var("metabase.change-log.hooks", "pk-of");
    public static final Var ignoredColumns = RT.var("metabase.change-log.hooks", "ignored-columns");
    public static final Var rowsToChange = RT.var("metabase.change-log.db", "rows-to-change");
    public static final Var keys = RT.var("clojure.core", "keys");
    public static final Var map = RT.var("clojure.core", "map");
    public static final Keyword logged = Keyword.intern("metabase.change-log.hooks", "logged");

    public Object invoke(Object nextMethod, Object rf, Object queryType, Object model, Object parsedArgs, Object resolvedQuery) {
        IFn next = (IFn) nextMethod;
        // The marker check comes first, so a nested call made with the marked args never reaches
        // the feature check or logging.
        if (RT.booleanCast(RT.get(parsedArgs, logged))
                || !RT.booleanCast(hasFeature.invoke(Keyword.intern("change-log")))) {
            return next.invoke(rf, queryType, model, parsedArgs, resolvedQuery);
        }
        return logUpdate(next, rf, queryType, model, parsedArgs, resolvedQuery);
    }

    /** What the method does once the feature check has passed. */
    public static Object logUpdate(IFn next, Object rf, Object queryType, Object model, Object parsedArgs, Object resolvedQuery) {
        Object ignored = ignoredColumns.invoke(model);
        boolean onlyIgnored = true;
        for (ISeq s = RT.seq(keys.invoke(RT.get(parsedArgs, Keyword.intern("changes")))); s != null; s = s.next()) {
            // Stays true only if every changed key is in the ignored set, and an empty changes map
            // leaves it true. Example: changes {:name "x", :updated_at t} with ignored
            // #{:updated_at} yields false on :name, so the update is logged.
            onlyIgnored &= RT.contains(ignored, s.first()) == Boolean.TRUE;
        }
        if (onlyIgnored) {
            return next.invoke(rf, queryType, model, parsedArgs, resolvedQuery);
        }
        Object pk = pkOf.invoke(model);
        // Rows are read through the query's criteria before next runs, while those criteria still
        // match the rows about to change.
        Object rows = rowsToChange.invoke(model, Keyword.intern("toucan.query-type", "select.instances"), parsedArgs,
                resolvedQuery, Tuple.create(pk));
        // Setting the marker sends any re-entry of this method for these args down the
        // pass-through branch at the top of invoke.
        Object result = next.invoke(rf, queryType, model, RT.assoc(parsedArgs, logged, Boolean.TRUE), resolvedQuery);
        // Logging comes after next returns, so an UPDATE that throws leaves no entry; map applies
        // pk to each row to collect the keys.
        log.invoke(Tuple.create(Tuple.create(table.invoke(model), map.invoke(pk, rows), "update")));
        return result;
    }
}
