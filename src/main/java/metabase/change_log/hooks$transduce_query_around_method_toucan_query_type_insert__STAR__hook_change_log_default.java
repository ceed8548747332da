/*
 * Wraps Toucan inserts into tracked models so the primary keys of the new rows are gathered and
 * handed to log! after the insert has run. The args it forwards carry ::logged, so if the
 * forwarded query comes back through this method it goes straight to next rather than being logged
 * twice.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentVector;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/**
 * The :around method of transduce-query for inserts into tracked models: logs the keys of the inserted rows. An
 * insert that returns a count runs as one that returns keys, and the caller still gets the count.
 */
public final class hooks$transduce_query_around_method_toucan_query_type_insert__STAR__hook_change_log_default extends AFunction {
    public static final Var hasFeature = RT.var("metabase.premium-features.core", "has-feature?");
    public static final Var log = RT.var("metabase.change-log.hooks", "log!");
    public static final Var throwOrLog = RT.var("metabase.change-log.hooks", "throw-or-log");
    public static final Var table = RT.var("metabase.change-log.hooks", "table");
    public static final Var pkOf = RT.var("metabase.change-log.hooks", "pk-of");
    public static final Var isa = RT.var("clojure.core", "isa?");
    public static final Var conj = RT.var("clojure.core", "conj");
    public static final Keyword logged = Keyword.intern("metabase.change-log.hooks", "logged");

    public Object invoke(Object nextMethod, Object rf, Object queryType, Object model, Object parsedArgs, Object resolvedQuery) {
        IFn next = (IFn) nextMethod;
        // The ::logged flag set on the forwarded args below makes a re-entry here skip logging.
        if (RT.booleanCast(RT.get(parsedArgs, logged))
                || !RT.booleanCast(hasFeature.invoke(Keyword.intern("change-log")))) {
            return next.invoke(rf, queryType, model, parsedArgs, resolvedQuery);
        }
        return logInsert(next, (IFn) rf, queryType, model, parsedArgs, resolvedQuery);
    }

    /** What the method does once the feature check has passed. */
    public static Object logInsert(IFn next, IFn rf, Object queryType, Object model, Object parsedArgs, Object resolvedQuery) {
        Object args = RT.assoc(parsedArgs, logged, Boolean.TRUE);
        // A count-returning insert is rerun as insert.pks with conj as reducing function, so the
        // keys come back as a vector and the count is rebuilt from them.
        if (RT.booleanCast(isa.invoke(queryType, Keyword.intern("toucan.query-type", "insert.update-count")))) {
            Object pks = next.invoke(conj.getRawRoot(), Keyword.intern("toucan.query-type", "insert.pks"), model, args, resolvedQuery);
            log.invoke(Tuple.create(Tuple.create(table.invoke(model), pks, "insert")));
            // rf runs through init, one step with the key count, then completion; e.g. three
            // inserted keys give rf's reduction of the single value 3.
            return rf.invoke(rf.invoke(rf.invoke(), RT.count(pks)));
        }
        Object pk = pkOf.invoke(model);
        // A one-element array lets the anonymous class replace the vector, since captured locals
        // must be effectively final.
        IPersistentVector[] pks = {PersistentVector.EMPTY};
        // Wraps rf to record each result's key before passing it on; init and completion go
        // straight to rf.
        IFn collecting = new AFunction() {
            public Object invoke() { return rf.invoke(); }
            public Object invoke(Object acc) { return rf.invoke(acc); }
            public Object invoke(Object acc, Object result) {
                // A result that is not a map is taken as the key itself; a map is read at the
                // model's key column, and a map without it goes to throw-or-log and is not logged.
                if (!(result instanceof java.util.Map)) {
                    pks[0] = pks[0].cons(result);
                } else if (((java.util.Map<?, ?>) result).containsKey(pk)) {
                    pks[0] = pks[0].cons(RT.get(result, pk));
                } else {
                    throwOrLog.invoke("change log: an insert into " + table.invoke(model) + " returned no " + pk);
                }
                // Every result still reaches rf unchanged, so the caller gets the same result as
                // without logging.
                return rf.invoke(acc, result);
            }
        };
        Object result = next.invoke(collecting, queryType, model, args, resolvedQuery);
        // The keys are logged only after next has finished the whole insert; if the insert throws,
        // nothing is logged.
        log.invoke(Tuple.create(Tuple.create(table.invoke(model), pks[0], "insert")));
        return result;
    }
}
