/*
 * Loads the Clojure namespace metabase.change-log.db, whose functions insert change-log entries,
 * give unnumbered entries positions, read foreign keys and rows, and delete old entries in
 * batches. The static initializer first fills the constant fields, then pushes thread bindings for
 * this class's loader and runs load. load switches to the namespace and sets its doc, then binds
 * eleven vars, setting each var's arglists, malli schema and doc metadata before its root
 * function. Any throwable from loading leaves load unchecked, and the pushed bindings are popped
 * either way.
 */
package metabase.change_log;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Holds the namespace's constants in static fields and runs the whole load once, during class
 * initialization.
 */
public class db__init {
    /**
     * The fields are assigned only in __init0 and only read after that, by load: vars, interned
     * keywords and symbols, boxed numbers and ready-made metadata maps.
     */
    public static Var const__0;
    public static AFn const__1;
    public static Keyword const__2;
    public static AFn const__3;
    public static AFn const__4;
    public static Var const__5;
    public static Var const__6;
    public static Keyword const__7;
    public static Keyword const__9;
    public static Keyword const__10;
    public static Keyword const__11;
    public static Keyword const__12;
    public static Keyword const__27;
    public static Keyword const__29;
    public static Keyword const__31;
    public static Object const__32;
    public static Keyword const__33;
    public static AFn const__34;
    public static Var const__35;
    public static Object const__36;
    public static Var const__37;
    public static Object const__38;
    public static Var const__39;
    public static AFn const__43;
    public static Var const__44;
    public static Object const__45;
    public static Object const__46;
    public static Var const__47;
    public static AFn const__52;
    public static Var const__53;
    public static AFn const__57;
    public static Var const__58;
    public static AFn const__69;
    public static Var const__70;
    public static AFn const__79;
    public static Var const__80;
    public static AFn const__90;
    public static Var const__91;
    public static Object const__92;
    public static Var const__93;
    public static Object const__94;
    public static Var const__95;
    public static Object const__96;
    public static Object const__97;

    static {
        // Must run before load, which reads every constant field and would hit nulls without them.
        __init0();
        // Pushes thread bindings that tie the load to this class's class loader, so that anything
        // loaded along the way resolves through that loader.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.change_log.db__init").getClassLoader());
        try {
            // Runs only after the constants exist and the bindings are pushed, so the namespace's
            // vars are defined under those bindings.
            load();
        } finally {
            // Sits in finally so the bindings pushed just above leave the thread even when load
            // throws.
            Var.popThreadBindings();
        }
    }

    /**
     * Order matters: the namespace must exist before it gets metadata, and each var gets its
     * metadata before its root, so the function is never visible without its schema and doc.
     */
    public static void load() {
        try {
                ((IFn) const__0.getRawRoot()).invoke(const__1);
                ((AReference) Namespace.find((Symbol) const__1)).resetMeta((IPersistentMap) const__3);
                ((IFn) new db$loading__6812__auto____72745()).invoke();
                // Symbol.equals compares both name and namespace part, so the callable is skipped
                // only for the clojure.core symbol; when it runs, it runs inside an STM
                // transaction, so any ref changes it makes commit together or not at all.
                if(!((Symbol) const__1).equals(const__4)) {
                    LockingTransaction.runInTransaction((Callable) new db$fn__72747());
                }
                // Var.set only changes the calling thread's binding and throws
                // IllegalStateException when the var has none on this thread, so this step needs
                // such a binding to be in place while load runs.
                const__5.set(Boolean.TRUE);
                Var insertEntriesVar = (Var) const__6;
                insertEntriesVar.setMeta((IPersistentMap) const__34);
                // The metadata set just above was fully built in __init0, because its schema uses
                // only literal keywords: a closed map of table_name string, row_id int and action
                // string. An entry with any other key, such as {:table_name "t" :row_id 5 :action
                // "a" :extra 1}, fails that schema.
                insertEntriesVar.bindRoot(new db$insert_entries_BANG_());
                Var unnumberedIdsVar = (Var) const__35;
                // This map is built here, not in __init0, because its schema reads the root of the
                // PositiveInt var at this moment, giving [:=> [:cat PositiveInt] :any]. If that
                // var had no root yet, getRawRoot would return its unbound placeholder and the
                // schema would hold that instead.
                unnumberedIdsVar.setMeta((IPersistentMap) RT.mapUniqueKeys(const__7, const__36, const__9, Tuple.create(const__10, Tuple.create(const__11, const__37.getRawRoot()), const__27), const__2, "Inputs: [limit :- ms/PositiveInt]\n  Return: :any\n          \n\n  The ids of up to `limit` committed entries that have no `position`, lowest first.", const__29, const__38, const__31, const__32, const__33, "metabase/change_log/db.clj"));
                unnumberedIdsVar.bindRoot(new db$unnumbered_ids());
                Var highestPositionVar = (Var) const__39;
                // The empty arglist and [:=> :cat :any] schema mean the function takes no
                // arguments; its doc allows nil when no entry has a position yet.
                highestPositionVar.setMeta((IPersistentMap) const__43);
                highestPositionVar.bindRoot(new db$highest_position());
                Var setPositionsVar = (Var) const__44;
                // Schema is [:=> [:cat [:sequential PositiveInt] PositiveInt PositiveInt] :any],
                // each PositiveInt read from the var's root now. Following the doc's formula, ids
                // [7 9] with start 100 and lowest-id 7 get positions 100 and 102, so gaps between
                // ids stay as gaps between positions.
                setPositionsVar.setMeta((IPersistentMap) RT.mapUniqueKeys(const__7, const__45, const__9, Tuple.create(const__10, Tuple.create(const__11, Tuple.create(const__12, const__37.getRawRoot()), const__37.getRawRoot(), const__37.getRawRoot()), const__27), const__2, "Inputs: [ids :- [:sequential ms/PositiveInt] start :- ms/PositiveInt lowest-id :- ms/PositiveInt]\n  Return: :any\n          \n\n  Sets the `position` of each entry in `ids` to `start + (id - lowest-id)`.", const__29, const__46, const__31, const__32, const__33, "metabase/change_log/db.clj"));
                setPositionsVar.bindRoot(new db$set_positions_BANG_());
                Var mariadbVar = (Var) const__47;
                mariadbVar.setMeta((IPersistentMap) const__52);
                // The only var here whose schema returns :boolean rather than :any, per the map
                // built in __init0.
                mariadbVar.bindRoot(new db$mariadb_QMARK_());
                Var foreignKeysVar = (Var) const__53;
                foreignKeysVar.setMeta((IPersistentMap) const__57);
                // Takes no arguments; its doc ties the result to the shape that JDBC's
                // DatabaseMetaData.getImportedKeys reports.
                foreignKeysVar.bindRoot(new db$foreign_keys());
                Var matchingPksVar = (Var) const__58;
                matchingPksVar.setMeta((IPersistentMap) const__69);
                // Its conditions schema is an open [:sequential :any], marked deliberately-open,
                // so any argument list that the doc's t2/select accepts after the model passes
                // validation.
                matchingPksVar.bindRoot(new db$matching_pks());
                Var rowsWhereVar = (Var) const__70;
                rowsWhereVar.setMeta((IPersistentMap) const__79);
                // values may mix ints and strings, for example [3 "a"], while table-name is a
                // string and column and columns are keywords.
                rowsWhereVar.bindRoot(new db$rows_where());
                Var rowsToChangeVar = (Var) const__80;
                rowsToChangeVar.setMeta((IPersistentMap) const__90);
                // Takes five arguments; parsed-args and resolved-query are open schemas, so
                // whatever the Toucan write produced is passed through unchecked by malli.
                rowsToChangeVar.bindRoot(new db$rows_to_change());
                Var deleteByIdSubqueryVar = (Var) const__91;
                // Schema is [:=> [:cat TemporalInstant PositiveInt] :any], both read from var
                // roots now. Its doc promises deletion lowest ids first, with batch-size as the
                // cap on rows removed per call.
                deleteByIdSubqueryVar.setMeta((IPersistentMap) RT.mapUniqueKeys(const__7, const__92, const__9, Tuple.create(const__10, Tuple.create(const__11, const__93.getRawRoot(), const__37.getRawRoot()), const__27), const__2, "Inputs: [cutoff :- ms/TemporalInstant batch-size :- ms/PositiveInt]\n  Return: :any\n          \n\n  Deletes up to `batch-size` entries created before `cutoff`, lowest ids first, and returns how many.", const__29, const__94, const__31, const__32, const__33, "metabase/change_log/db.clj"));
                deleteByIdSubqueryVar.bindRoot(new db$delete_before_by_id_subquery_BANG_());
                Var deleteWithLimitVar = (Var) const__95;
                // Same arguments and schema as the var above, but its doc states no order among
                // the rows deleted; both report how many rows they removed.
                deleteWithLimitVar.setMeta((IPersistentMap) RT.mapUniqueKeys(const__7, const__96, const__9, Tuple.create(const__10, Tuple.create(const__11, const__93.getRawRoot(), const__37.getRawRoot()), const__27), const__2, "Inputs: [cutoff :- ms/TemporalInstant batch-size :- ms/PositiveInt]\n  Return: :any\n          \n\n  Deletes up to `batch-size` entries created before `cutoff`, and returns how many.", const__29, const__97, const__31, const__32, const__33, "metabase/change_log/db.clj"));
                deleteWithLimitVar.bindRoot(new db$delete_before_with_limit_BANG_());
        } catch (Throwable undeclared) {
            // The generic rethrow lets a checked throwable leave load, which declares no
            // exceptions, without being wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds every constant that does not depend on another var's current root; maps that do are
     * built in load.
     */
    static public void __init0() {
        // in-ns both creates the namespace if needed and makes it current; load calls it first so
        // Namespace.find then finds a namespace rather than returning null.
        const__0 = ((Var) RT.var("clojure.core", "in-ns"));
        // The symbol carries the doc in its own metadata, and load sets the same doc, from the
        // next map, on the namespace.
        const__1 = ((AFn) ((IObj) Symbol.intern(null, "metabase.change-log.db")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Application database queries for the change-log module.")));
        const__2 = ((Keyword) RT.keyword(null, "doc"));
        const__3 = ((AFn) RT.map(RT.keyword(null, "doc"), "Application database queries for the change-log module."));
        const__4 = ((AFn) Symbol.intern(null, "clojure.core"));
        const__5 = ((Var) RT.var("clojure.core", "*warn-on-reflection*"));
        const__6 = ((Var) RT.var("metabase.change-log.db", "insert-entries!"));
        const__7 = ((Keyword) RT.keyword(null, "arglists"));
        const__9 = ((Keyword) RT.keyword(null, "schema"));
        const__10 = ((Keyword) RT.keyword(null, "=>"));
        const__11 = ((Keyword) RT.keyword(null, "cat"));
        const__12 = ((Keyword) RT.keyword(null, "sequential"));
        const__27 = ((Keyword) RT.keyword(null, "any"));
        const__29 = ((Keyword) RT.keyword(null, "line"));
        const__31 = ((Keyword) RT.keyword(null, "column"));
        // Boxed 1 serves as the :column value in the metadata maps built in load.
        const__32 = ((Object) 1);
        const__33 = ((Keyword) RT.keyword(null, "file"));
        // Arglists is a list holding one vector, [entries]; the :line, :column and :file entries
        // record where the definition sits in its source.
        const__34 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "entries"))})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), Tuple.create(RT.keyword(null, "sequential"), Tuple.create(RT.keyword(null, "map"), RT.map(RT.keyword(null, "closed"), Boolean.TRUE), Tuple.create(RT.keyword(null, "table_name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "row_id"), RT.keyword(null, "int")), Tuple.create(RT.keyword(null, "action"), RT.keyword(null, "string"))))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [entries :- [:sequential [:map {:closed true} [:table_name :string] [:row_id :int] [:action :string]]]]\n  Return: :any\n          \n\n  Adds `entries` to the change log.", RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__35 = ((Var) RT.var("metabase.change-log.db", "unnumbered-ids"));
        // A list of arglist vectors, here one vector [limit], matching how :arglists is stored on
        // vars.
        const__36 = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "limit"))}));
        // This var's root, not the var itself, goes into schemas in load, so its value at load
        // time is what validation uses.
        const__37 = ((Var) RT.var("metabase.util.malli.schema", "PositiveInt"));
        const__38 = ((Object) 19);
        const__39 = ((Var) RT.var("metabase.change-log.db", "highest-position"));
        // The zero-argument arglist is a list holding one empty vector.
        const__43 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  The highest `position` of an entry, or nil when no entry has one.", RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__44 = ((Var) RT.var("metabase.change-log.db", "set-positions!"));
        const__45 = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ids"), Symbol.intern(null, "start"), Symbol.intern(null, "lowest-id"))}));
        const__46 = ((Object) 29);
        const__47 = ((Var) RT.var("metabase.change-log.db", "mariadb?"));
        const__52 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "boolean")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :boolean\n          \n\n  Whether the app DB is MariaDB, whose app DB type is `:mysql` too. The driver answers without a query.", RT.keyword(null, "line"), 36, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__53 = ((Var) RT.var("metabase.change-log.db", "foreign-keys"));
        const__57 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  The foreign keys of the app DB's tables, as JDBC's `DatabaseMetaData.getImportedKeys` reports them.", RT.keyword(null, "line"), 42, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__58 = ((Var) RT.var("metabase.change-log.db", "matching-pks"));
        // The schema entry is namespaced under metabase.util.malli.registry, unlike the plain
        // keywords used elsewhere.
        const__69 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "model"), Symbol.intern(null, "conditions"))})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "keyword"), Tuple.create(RT.keyword(null, "schema"), RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"), Boolean.TRUE, RT.keyword(null, "description"), "what `t2/select` takes after the model"), Tuple.create(RT.keyword(null, "sequential"), RT.keyword(null, "any")))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [model :- :keyword conditions :- [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"what `t2/select` takes after the model\"} [:sequential :any]]]\n  Return: :any\n          \n\n  The primary keys of the rows of `model` that match `conditions`.", RT.keyword(null, "line"), 56, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__70 = ((Var) RT.var("metabase.change-log.db", "rows-where"));
        const__79 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table-name"), Symbol.intern(null, "column"), Symbol.intern(null, "values"), Symbol.intern(null, "columns"))})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "string"), RT.keyword(null, "keyword"), Tuple.create(RT.keyword(null, "sequential"), Tuple.create(RT.keyword(null, "or"), RT.keyword(null, "int"), RT.keyword(null, "string"))), Tuple.create(RT.keyword(null, "sequential"), RT.keyword(null, "keyword"))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [table-name :- :string column :- :keyword values :- [:sequential [:or :int :string]] columns :- [:sequential :keyword]]\n  Return: :any\n          \n\n  The `columns` of the rows of `table-name` whose `column` is in `values`.", RT.keyword(null, "line"), 63, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__80 = ((Var) RT.var("metabase.change-log.db", "rows-to-change"));
        // Of the five arguments, model and select-query-type are keywords, parsed-args must be a
        // map, resolved-query is any value, and columns is a sequence of keywords.
        const__90 = ((AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "model"), Symbol.intern(null, "select-query-type"), Symbol.intern(null, "parsed-args"), Symbol.intern(null, "resolved-query"), Symbol.intern(null, "columns"))})), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "keyword"), RT.keyword(null, "keyword"), Tuple.create(RT.keyword(null, "schema"), RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"), Boolean.TRUE, RT.keyword(null, "description"), "the write's Toucan parsed args"), RT.keyword(null, "map")), Tuple.create(RT.keyword(null, "schema"), RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"), Boolean.TRUE, RT.keyword(null, "description"), "the write's Toucan resolved query"), RT.keyword(null, "any")), Tuple.create(RT.keyword(null, "sequential"), RT.keyword(null, "keyword"))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [model :- :keyword select-query-type :- :keyword parsed-args :- [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"the write's Toucan parsed args\"} :map] resolved-query :- [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"the write's Toucan resolved query\"} :any] columns :- [:sequential :keyword]]\n  Return: :any\n          \n\n  The `columns` of the rows that a Toucan write to `model` will change, selected with the write's own `parsed-args`\n  and `resolved-query`.", RT.keyword(null, "line"), 71, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj"));
        const__91 = ((Var) RT.var("metabase.change-log.db", "delete-before-by-id-subquery!"));
        const__92 = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cutoff"), Symbol.intern(null, "batch-size"))}));
        // Read through its root in load for the cutoff argument of both delete functions.
        const__93 = ((Var) RT.var("metabase.util.malli.schema", "TemporalInstant"));
        const__94 = ((Object) 85);
        // Same single arglist [cutoff batch-size] as the by-id delete, but kept as a separate list
        // object.
        const__95 = ((Var) RT.var("metabase.change-log.db", "delete-before-with-limit!"));
        const__96 = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cutoff"), Symbol.intern(null, "batch-size"))}));
        const__97 = ((Object) 96);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks no throws
        // clause of the caller, while the cast does nothing at run time and the original throwable
        // is thrown unchanged; the declared return type only lets callers write throw rethrow(t).
        throw (T) t;
    }

}
