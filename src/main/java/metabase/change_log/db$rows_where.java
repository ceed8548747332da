package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.LazilyPersistentVector;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/** (rows-where table-name column values columns): columns of the rows of table-name whose column is in values. */
public final class db$rows_where extends AFunction {
    public static final Var query = RT.var("toucan2.core", "query");

    public Object invoke(Object tableName, Object column, Object values, Object columns) {
        return query.invoke(RT.map(
                Keyword.intern("select"), LazilyPersistentVector.create(columns),
                Keyword.intern("from"), Tuple.create(Keyword.intern((String) tableName)),
                Keyword.intern("where"), Tuple.create(Keyword.intern("in"), column, LazilyPersistentVector.create(values))));
    }
}
