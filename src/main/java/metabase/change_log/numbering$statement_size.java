package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/** (statement-size): how many entries one UPDATE numbers: 1,000, or 1 on MariaDB. */
public final class numbering$statement_size extends AFunction {
    public static final Var mariadb = RT.var("metabase.change-log.db", "mariadb?");

    public Object invoke() {
        return RT.booleanCast(mariadb.invoke()) ? 1L : 1000L;
    }
}
