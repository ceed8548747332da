/*
 * Before a delete runs, works out each row it will remove or set to NULL: it selects the keys of
 * the rows the delete matches, then walks the database's foreign keys breadth first from that
 * table, reading the child rows that each CASCADE or SET NULL rule reaches. The delete itself runs
 * through next only after these reads, and the collected changes go to log! once it has returned.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.sql.DatabaseMetaData;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The :around method of transduce-query for deletes of every model: logs the deleted rows of a tracked model, and the
 * rows of tracked tables that the DB deletes (ON DELETE CASCADE, at any depth) or sets to NULL with them, read from
 * foreign-keys before the DELETE runs.
 */
public final class hooks$transduce_query_around_method_toucan_query_type_delete__STAR__metabase_model_default extends AFunction {
    public static final Var hasFeature = RT.var("metabase.premium-features.core", "has-feature?");
    public static final Var log = RT.var("metabase.change-log.hooks", "log!");
    public static final Var table = RT.var("metabase.change-log.hooks", "table");
    public static final Var pkOf = RT.var("metabase.change-log.hooks", "pk-of");
    public static final Var rowsToChange = RT.var("metabase.change-log.db", "rows-to-change");
    public static final Var rowsWhere = RT.var("metabase.change-log.db", "rows-where");
    public static final Var foreignKeys = RT.var("metabase.change-log.db", "foreign-keys");
    public static final Var descendants = RT.var("clojure.core", "descendants");
    public static final Var isa = RT.var("clojure.core", "isa?");
    public static final Var map = RT.var("clojure.core", "map");

    public Object invoke(Object nextMethod, Object rf, Object queryType, Object model, Object parsedArgs, Object resolvedQuery) {
        IFn next = (IFn) nextMethod;
        // With the feature off the delete runs as it is, with no extra queries.
        if (!RT.booleanCast(hasFeature.invoke(Keyword.intern("change-log")))) {
            return next.invoke(rf, queryType, model, parsedArgs, resolvedQuery);
        }
        return logDelete(next, rf, queryType, model, parsedArgs, resolvedQuery);
    }

    /**
     * Lower-cases a string column of a foreign-key map, so names compare with the table names held
     * in pks and tracked.
     */
    private static String lower(Object fk, String column) {
        return ((String) RT.get(fk, Keyword.intern(column))).toLowerCase();
    }

    /** What the method does once the feature check has passed. */
    public static Object logDelete(IFn next, Object rf, Object queryType, Object model, Object parsedArgs, Object resolvedQuery) {
        // the primary key of each table of a model, and whether the change log tracks the table
        Map<String, Object> pks = new HashMap<>();
        Set<String> tracked = new HashSet<>();
        // Each descendant of :metabase/model maps its table name to its key column; only those
        // deriving from :hook/change-log count as tracked, so untracked tables are still followed
        // but not logged.
        for (ISeq s = RT.seq(descendants.invoke(Keyword.intern("metabase", "model"))); s != null; s = s.next()) {
            String t = (String) table.invoke(s.first());
            pks.put(t, pkOf.invoke(s.first()));
            if (RT.booleanCast(isa.invoke(s.first(), Keyword.intern("hook", "change-log")))) {
                tracked.add(t);
            }
        }
        String root = (String) table.invoke(model);
        Object pk = pkOf.invoke(model);
        // The delete's own parsed-args and resolved-query are run as a select of instances, so the
        // keys are those of the rows the delete matches; map pulls each key out of its row.
        Object ids = map.invoke(pk, rowsToChange.invoke(model, Keyword.intern("toucan.query-type", "select.instances"),
                parsedArgs, resolvedQuery, Tuple.create(pk)));
        IPersistentVector changes = PersistentVector.EMPTY;
        if (tracked.contains(root)) {
            // The root's rows are logged as deletes only if its table is tracked.
            changes = changes.cons(Tuple.create(root, ids, "delete"));
        }
        // With no matching rows the foreign-key metadata is not read; fks stays nil and the loop
        // below finds nothing to follow.
        Object fks = RT.seq(ids) == null ? null : foreignKeys.invoke();
        // deleted rows to follow: table, key column, keys
        ArrayDeque<Object[]> deleted = new ArrayDeque<>();
        // The queue starts with the root table, its key column and the keys about to be deleted.
        deleted.add(new Object[]{root, pk, ids});
        // seen holds "table/key" strings of rows already queued as deleted, so a row reached by
        // two paths, or through a cycle of cascades, is logged and followed once.
        Set<String> seen = new HashSet<>();
        while (!deleted.isEmpty()) {
            Object[] parent = deleted.poll();
            // Every foreign key is tested against each parent; only keys whose referenced table is
            // the parent's table apply.
            for (ISeq s = RT.seq(fks); s != null; s = s.next()) {
                Object fk = s.first();
                if (!lower(fk, "pktable_name").equals(parent[0])) {
                    continue;
                }
                Keyword referenced = Keyword.intern(lower(fk, "pkcolumn_name"));
                // If the foreign key references the parent's key column the known keys are reused;
                // otherwise the referenced column's values are first read from the parent rows.
                Object values = referenced.equals(parent[1]) ? parent[2]
                        : map.invoke(referenced, rowsWhere.invoke(parent[0], parent[1], parent[2], Tuple.create(referenced)));
                String child = lower(fk, "fktable_name");
                // A child table that belongs to no model falls back to :id as its key column.
                Object childPk = pks.getOrDefault(child, Keyword.intern("id"));
                // delete_rule holds the JDBC importedKey code; only CASCADE and SET NULL are
                // followed, and keys with any other rule are skipped.
                int rule = ((Number) RT.get(fk, Keyword.intern("delete_rule"))).intValue();
                if (RT.seq(values) == null
                        || (rule != DatabaseMetaData.importedKeyCascade && rule != DatabaseMetaData.importedKeySetNull)) {
                    continue;
                }
                IPersistentVector childIds = PersistentVector.EMPTY;
                // Reads the child rows whose foreign-key column holds one of the values, selecting
                // only the child's key column.
                for (ISeq r = RT.seq(rowsWhere.invoke(child, Keyword.intern(lower(fk, "fkcolumn_name")), values, Tuple.create(childPk)));
                     r != null; r = r.next()) {
                    Object id = RT.get(r.first(), childPk);
                    // SET NULL children bypass seen because they are updated, not deleted, and are
                    // not followed further; a cascaded child is kept only the first time its
                    // table/key pair appears.
                    if (rule == DatabaseMetaData.importedKeySetNull || seen.add(child + "/" + id)) {
                        childIds = childIds.cons(id);
                    }
                }
                // Nothing new under this key, so nothing to log or follow.
                if (childIds.count() == 0) {
                    continue;
                }
                boolean cascade = rule == DatabaseMetaData.importedKeyCascade;
                if (tracked.contains(child)) {
                    // Cascaded rows are logged as deletes and nulled rows as updates, again only
                    // for tracked tables.
                    changes = changes.cons(Tuple.create(child, childIds, cascade ? "delete" : "update"));
                }
                if (cascade) {
                    // Only cascaded children are queued, since their own children may cascade in
                    // turn; e.g. A to B to C logs B's rows, then C's.
                    deleted.add(new Object[]{child, childPk, childIds});
                }
            }
        }
        // The delete runs only after all the reads, since once it has run the cascaded rows can no
        // longer be selected.
        Object result = next.invoke(rf, queryType, model, parsedArgs, resolvedQuery);
        // If the delete throws, this is never reached and nothing is logged.
        log.invoke(changes);
        return result;
    }
}
