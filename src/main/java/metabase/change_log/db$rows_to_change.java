package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (rows-to-change model select-query-type parsed-args resolved-query columns): the columns of the rows a Toucan
 * write will change, selected through transduce-query with the write's own parsed-args and resolved-query.
 */
public final class db$rows_to_change extends AFunction {
    public static final Var transduceQuery = RT.var("toucan2.pipeline", "transduce-query");
    public static final Var conj = RT.var("clojure.core", "conj");

    public Object invoke(Object model, Object selectQueryType, Object parsedArgs, Object resolvedQuery, Object columns) {
        return transduceQuery.invoke(conj.getRawRoot(), selectQueryType, model,
                RT.assoc(parsedArgs, Keyword.intern("columns"), columns), resolvedQuery);
    }
}
