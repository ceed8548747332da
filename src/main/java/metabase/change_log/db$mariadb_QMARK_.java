package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

import java.sql.Connection;

/** (mariadb?): whether the app DB is MariaDB, from the driver's metadata. */
public final class db$mariadb_QMARK_ extends AFunction {
    public static final Var connectable = RT.var("toucan2.connection", "connectable");
    public static final Var findConnection = RT.var("clojure.java.jdbc", "db-find-connection");
    public static final Var getConnection = RT.var("clojure.java.jdbc", "get-connection");

    public Object invoke() {
        Object db = connectable.invoke();
        Connection open = (Connection) findConnection.invoke(db);
        Connection conn = open != null ? open : (Connection) getConnection.invoke(db);
        try {
            return "MariaDB".equals(conn.getMetaData().getDatabaseProductName());
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        } finally {
            if (open == null) {
                try { conn.close(); } catch (java.sql.SQLException ignored) { }
            }
        }
    }
}
