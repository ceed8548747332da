package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

import java.sql.Connection;
import java.sql.SQLException;

/** (mariadb?): whether the app DB is MariaDB, from the driver's metadata. */
public final class db$mariadb_QMARK_ extends AFunction {
    public static final Var connectable = RT.var("toucan2.connection", "connectable");
    public static final Var findConnection = RT.var("clojure.java.jdbc", "db-find-connection");
    public static final Var getConnection = RT.var("clojure.java.jdbc", "get-connection");

    /** What a function does with a connection of the app DB. */
    interface ConnectionWork {
        Object apply(Connection conn) throws SQLException;
    }

    /** Runs work on the connection of the open transaction, or on one of its own that it then closes. */
    static Object withConnection(ConnectionWork work) {
        Object db = connectable.invoke();
        Connection open = (Connection) findConnection.invoke(db);
        Connection conn = open != null ? open : (Connection) getConnection.invoke(db);
        try {
            return work.apply(conn);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            if (open == null) {
                try { conn.close(); } catch (SQLException ignored) { }
            }
        }
    }

    public Object invoke() {
        return withConnection(conn -> "MariaDB".equals(conn.getMetaData().getDatabaseProductName()));
    }
}
