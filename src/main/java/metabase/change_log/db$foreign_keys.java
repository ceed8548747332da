/*
 * Walks each table of the connection's catalog and schema through JDBC metadata and gathers the
 * imported-key rows of all of them into one vector, which the delete hook reads to follow
 * cascades.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IPersistentVector;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

/** (foreign-keys): the app DB tables' foreign keys, one map per column, as getImportedKeys reports them. */
public final class db$foreign_keys extends AFunction {
    public static final Var metadataResult = RT.var("clojure.java.jdbc", "metadata-result");

    public Object invoke() {
        // withConnection closes the connection only when it opened one itself, so this can run
        // inside a caller's transaction.
        return db$mariadb_QMARK_.withConnection(conn -> {
            DatabaseMetaData md = conn.getMetaData();
            String catalog = conn.getCatalog();
            String schema = conn.getSchema();
            IPersistentVector keys = PersistentVector.EMPTY;
            // "%" matches every table name, and the type filter lists only tables, so views are
            // not read.
            try (ResultSet tables = md.getTables(catalog, schema, "%", new String[]{"TABLE"})) {
                while (tables.next()) {
                    // Each table gets its own result set, closed before the next table is read.
                    try (ResultSet imported = md.getImportedKeys(catalog, schema, tables.getString("TABLE_NAME"))) {
                        // metadata-result turns the rows into maps keyed by lower-cased column
                        // labels, such as :pktable_name and :delete_rule.
                        for (Object key : (Iterable<?>) metadataResult.invoke(imported)) {
                            // cons on a vector appends, so keys stay in table order, then in the
                            // order the driver reports them.
                            keys = keys.cons(key);
                        }
                    }
                }
            }
            return keys;
        });
    }
}
