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
    public static Var inNs;
    public static AFn nsSymbol;
    public static Keyword docKeyword;
    public static AFn nsMeta;
    public static AFn clojureCoreSymbol;
    public static Var warnOnReflection;
    public static Var insertEntriesVar;
    public static Keyword arglistsKeyword;
    public static Keyword schemaKeyword;
    public static Keyword arrowKeyword;
    public static Keyword catKeyword;
    public static Keyword sequentialKeyword;
    public static Keyword anyKeyword;
    public static Keyword lineKeyword;
    public static Keyword columnKeyword;
    public static Object defaultColumn;
    public static Keyword fileKeyword;
    public static AFn insertEntriesMeta;
    public static Var unnumberedIdsVar;
    public static Object unnumberedIdsArglists;
    public static Var positiveIntVar;
    public static Object unnumberedIdsLine;
    public static Var highestPositionVar;
    public static AFn highestPositionMeta;
    public static Var setPositionsVar;
    public static Object setPositionsArglists;
    public static Object setPositionsLine;
    public static Var mariadbVar;
    public static AFn mariadbMeta;
    public static Var foreignKeysVar;
    public static AFn foreignKeysMeta;
    public static Var matchingPksVar;
    public static AFn matchingPksMeta;
    public static Var rowsWhereVar;
    public static AFn rowsWhereMeta;
    public static Var rowsToChangeVar;
    public static AFn rowsToChangeMeta;
    public static Var deleteByIdSubqueryVar;
    public static Object deleteByIdSubqueryArglists;
    public static Var temporalInstantVar;
    public static Object deleteByIdSubqueryLine;
    public static Var deleteWithLimitVar;
    public static Object deleteWithLimitArglists;
    public static Object deleteWithLimitLine;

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
                ((IFn) inNs.getRawRoot()).invoke(nsSymbol);
                ((AReference) Namespace.find((Symbol) nsSymbol)).resetMeta((IPersistentMap) nsMeta);
                ((IFn) new db$loading__6812__auto____72745()).invoke();
                // Symbol.equals compares both name and namespace part, so the callable is skipped
                // only for the clojure.core symbol; when it runs, it runs inside an STM
                // transaction, so any ref changes it makes commit together or not at all.
                if(!((Symbol) nsSymbol).equals(clojureCoreSymbol)) {
                    LockingTransaction.runInTransaction((Callable) new db$fn__72747());
                }
                // Var.set only changes the calling thread's binding and throws
                // IllegalStateException when the var has none on this thread, so this step needs
                // such a binding to be in place while load runs.
                warnOnReflection.set(Boolean.TRUE);
                insertEntriesVar.setMeta((IPersistentMap) insertEntriesMeta);
                // The metadata set just above was fully built in __init0, because its schema uses
                // only literal keywords: a closed map of table_name string, row_id int and action
                // string. An entry with any other key, such as {:table_name "t" :row_id 5 :action
                // "a" :extra 1}, fails that schema.
                insertEntriesVar.bindRoot(new db$insert_entries_BANG_());
                // This map is built here, not in __init0, because its schema reads the root of the
                // PositiveInt var at this moment, giving [:=> [:cat PositiveInt] :any]. If that
                // var had no root yet, getRawRoot would return its unbound placeholder and the
                // schema would hold that instead.
                unnumberedIdsVar.setMeta(RT.mapUniqueKeys(arglistsKeyword, unnumberedIdsArglists, schemaKeyword, Tuple.create(arrowKeyword, Tuple.create(catKeyword, positiveIntVar.getRawRoot()), anyKeyword), docKeyword, "Inputs: [limit :- ms/PositiveInt]\n  Return: :any\n          \n\n  The ids of up to `limit` committed entries that have no `position`, lowest first.", lineKeyword, unnumberedIdsLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/db.clj"));
                unnumberedIdsVar.bindRoot(new db$unnumbered_ids());
                // The empty arglist and [:=> :cat :any] schema mean the function takes no
                // arguments; its doc allows nil when no entry has a position yet.
                highestPositionVar.setMeta((IPersistentMap) highestPositionMeta);
                highestPositionVar.bindRoot(new db$highest_position());
                // Schema is [:=> [:cat [:sequential PositiveInt] PositiveInt PositiveInt] :any],
                // each PositiveInt read from the var's root now. Following the doc's formula, ids
                // [7 9] with start 100 and lowest-id 7 get positions 100 and 102, so gaps between
                // ids stay as gaps between positions.
                setPositionsVar.setMeta(RT.mapUniqueKeys(arglistsKeyword, setPositionsArglists, schemaKeyword, Tuple.create(arrowKeyword, Tuple.create(catKeyword, Tuple.create(sequentialKeyword, positiveIntVar.getRawRoot()), positiveIntVar.getRawRoot(), positiveIntVar.getRawRoot()), anyKeyword), docKeyword, "Inputs: [ids :- [:sequential ms/PositiveInt] start :- ms/PositiveInt lowest-id :- ms/PositiveInt]\n  Return: :any\n          \n\n  Sets the `position` of each entry in `ids` to `start + (id - lowest-id)`.", lineKeyword, setPositionsLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/db.clj"));
                setPositionsVar.bindRoot(new db$set_positions_BANG_());
                mariadbVar.setMeta((IPersistentMap) mariadbMeta);
                // The only var here whose schema returns :boolean rather than :any, per the map
                // built in __init0.
                mariadbVar.bindRoot(new db$mariadb_QMARK_());
                foreignKeysVar.setMeta((IPersistentMap) foreignKeysMeta);
                // Takes no arguments; its doc ties the result to the shape that JDBC's
                // DatabaseMetaData.getImportedKeys reports.
                foreignKeysVar.bindRoot(new db$foreign_keys());
                matchingPksVar.setMeta((IPersistentMap) matchingPksMeta);
                // Its conditions schema is an open [:sequential :any], marked deliberately-open,
                // so any argument list that the doc's t2/select accepts after the model passes
                // validation.
                matchingPksVar.bindRoot(new db$matching_pks());
                rowsWhereVar.setMeta((IPersistentMap) rowsWhereMeta);
                // values may mix ints and strings, for example [3 "a"], while table-name is a
                // string and column and columns are keywords.
                rowsWhereVar.bindRoot(new db$rows_where());
                rowsToChangeVar.setMeta((IPersistentMap) rowsToChangeMeta);
                // Takes five arguments; parsed-args and resolved-query are open schemas, so
                // whatever the Toucan write produced is passed through unchecked by malli.
                rowsToChangeVar.bindRoot(new db$rows_to_change());
                // Schema is [:=> [:cat TemporalInstant PositiveInt] :any], both read from var
                // roots now. Its doc promises deletion lowest ids first, with batch-size as the
                // cap on rows removed per call.
                deleteByIdSubqueryVar.setMeta(RT.mapUniqueKeys(arglistsKeyword, deleteByIdSubqueryArglists, schemaKeyword, Tuple.create(arrowKeyword, Tuple.create(catKeyword, temporalInstantVar.getRawRoot(), positiveIntVar.getRawRoot()), anyKeyword), docKeyword, "Inputs: [cutoff :- ms/TemporalInstant batch-size :- ms/PositiveInt]\n  Return: :any\n          \n\n  Deletes up to `batch-size` entries created before `cutoff`, lowest ids first, and returns how many.", lineKeyword, deleteByIdSubqueryLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/db.clj"));
                deleteByIdSubqueryVar.bindRoot(new db$delete_before_by_id_subquery_BANG_());
                // Same arguments and schema as the var above, but its doc states no order among
                // the rows deleted; both report how many rows they removed.
                deleteWithLimitVar.setMeta(RT.mapUniqueKeys(arglistsKeyword, deleteWithLimitArglists, schemaKeyword, Tuple.create(arrowKeyword, Tuple.create(catKeyword, temporalInstantVar.getRawRoot(), positiveIntVar.getRawRoot()), anyKeyword), docKeyword, "Inputs: [cutoff :- ms/TemporalInstant batch-size :- ms/PositiveInt]\n  Return: :any\n          \n\n  Deletes up to `batch-size` entries created before `cutoff`, and returns how many.", lineKeyword, deleteWithLimitLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/db.clj"));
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
        inNs = RT.var("clojure.core", "in-ns");
        // The symbol carries the doc in its own metadata, and load sets the same doc, from the
        // next map, on the namespace.
        nsSymbol = (AFn) Symbol.intern(null, "metabase.change-log.db").withMeta(RT.map(RT.keyword(null, "doc"), "Application database queries for the change-log module."));
        docKeyword = RT.keyword(null, "doc");
        nsMeta = (AFn) RT.map(RT.keyword(null, "doc"), "Application database queries for the change-log module.");
        clojureCoreSymbol = Symbol.intern(null, "clojure.core");
        warnOnReflection = RT.var("clojure.core", "*warn-on-reflection*");
        insertEntriesVar = RT.var("metabase.change-log.db", "insert-entries!");
        arglistsKeyword = RT.keyword(null, "arglists");
        schemaKeyword = RT.keyword(null, "schema");
        arrowKeyword = RT.keyword(null, "=>");
        catKeyword = RT.keyword(null, "cat");
        sequentialKeyword = RT.keyword(null, "sequential");
        anyKeyword = RT.keyword(null, "any");
        lineKeyword = RT.keyword(null, "line");
        columnKeyword = RT.keyword(null, "column");
        // Boxed 1 serves as the :column value in the metadata maps built in load.
        defaultColumn = 1;
        fileKeyword = RT.keyword(null, "file");
        // Arglists is a list holding one vector, [entries]; the :line, :column and :file entries
        // record where the definition sits in its source.
        insertEntriesMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "entries")))), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), Tuple.create(RT.keyword(null, "sequential"), Tuple.create(RT.keyword(null, "map"), RT.map(RT.keyword(null, "closed"), Boolean.TRUE), Tuple.create(RT.keyword(null, "table_name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "row_id"), RT.keyword(null, "int")), Tuple.create(RT.keyword(null, "action"), RT.keyword(null, "string"))))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [entries :- [:sequential [:map {:closed true} [:table_name :string] [:row_id :int] [:action :string]]]]\n  Return: :any\n          \n\n  Adds `entries` to the change log.", RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        unnumberedIdsVar = RT.var("metabase.change-log.db", "unnumbered-ids");
        // A list of arglist vectors, here one vector [limit], matching how :arglists is stored on
        // vars.
        unnumberedIdsArglists = PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "limit"))));
        // This var's root, not the var itself, goes into schemas in load, so its value at load
        // time is what validation uses.
        positiveIntVar = RT.var("metabase.util.malli.schema", "PositiveInt");
        unnumberedIdsLine = 19;
        highestPositionVar = RT.var("metabase.change-log.db", "highest-position");
        // The zero-argument arglist is a list holding one empty vector.
        highestPositionMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  The highest `position` of an entry, or nil when no entry has one.", RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        setPositionsVar = RT.var("metabase.change-log.db", "set-positions!");
        setPositionsArglists = PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "ids"), Symbol.intern(null, "start"), Symbol.intern(null, "lowest-id"))));
        setPositionsLine = 29;
        mariadbVar = RT.var("metabase.change-log.db", "mariadb?");
        mariadbMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "boolean")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :boolean\n          \n\n  Whether the app DB is MariaDB, whose app DB type is `:mysql` too. The driver answers without a query.", RT.keyword(null, "line"), 36, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        foreignKeysVar = RT.var("metabase.change-log.db", "foreign-keys");
        foreignKeysMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  The foreign keys of the app DB's tables, as JDBC's `DatabaseMetaData.getImportedKeys` reports them.", RT.keyword(null, "line"), 42, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        matchingPksVar = RT.var("metabase.change-log.db", "matching-pks");
        // The schema entry is namespaced under metabase.util.malli.registry, unlike the plain
        // keywords used elsewhere.
        matchingPksMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "model"), Symbol.intern(null, "conditions")))), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "keyword"), Tuple.create(RT.keyword(null, "schema"), RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"), Boolean.TRUE, RT.keyword(null, "description"), "what `t2/select` takes after the model"), Tuple.create(RT.keyword(null, "sequential"), RT.keyword(null, "any")))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [model :- :keyword conditions :- [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"what `t2/select` takes after the model\"} [:sequential :any]]]\n  Return: :any\n          \n\n  The primary keys of the rows of `model` that match `conditions`.", RT.keyword(null, "line"), 56, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        rowsWhereVar = RT.var("metabase.change-log.db", "rows-where");
        rowsWhereMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "table-name"), Symbol.intern(null, "column"), Symbol.intern(null, "values"), Symbol.intern(null, "columns")))), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "string"), RT.keyword(null, "keyword"), Tuple.create(RT.keyword(null, "sequential"), Tuple.create(RT.keyword(null, "or"), RT.keyword(null, "int"), RT.keyword(null, "string"))), Tuple.create(RT.keyword(null, "sequential"), RT.keyword(null, "keyword"))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [table-name :- :string column :- :keyword values :- [:sequential [:or :int :string]] columns :- [:sequential :keyword]]\n  Return: :any\n          \n\n  The `columns` of the rows of `table-name` whose `column` is in `values`.", RT.keyword(null, "line"), 63, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        rowsToChangeVar = RT.var("metabase.change-log.db", "rows-to-change");
        // Of the five arguments, model and select-query-type are keywords, parsed-args must be a
        // map, resolved-query is any value, and columns is a sequence of keywords.
        rowsToChangeMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "model"), Symbol.intern(null, "select-query-type"), Symbol.intern(null, "parsed-args"), Symbol.intern(null, "resolved-query"), Symbol.intern(null, "columns")))), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "keyword"), RT.keyword(null, "keyword"), Tuple.create(RT.keyword(null, "schema"), RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"), Boolean.TRUE, RT.keyword(null, "description"), "the write's Toucan parsed args"), RT.keyword(null, "map")), Tuple.create(RT.keyword(null, "schema"), RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"), Boolean.TRUE, RT.keyword(null, "description"), "the write's Toucan resolved query"), RT.keyword(null, "any")), Tuple.create(RT.keyword(null, "sequential"), RT.keyword(null, "keyword"))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [model :- :keyword select-query-type :- :keyword parsed-args :- [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"the write's Toucan parsed args\"} :map] resolved-query :- [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"the write's Toucan resolved query\"} :any] columns :- [:sequential :keyword]]\n  Return: :any\n          \n\n  The `columns` of the rows that a Toucan write to `model` will change, selected with the write's own `parsed-args`\n  and `resolved-query`.", RT.keyword(null, "line"), 71, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/db.clj");
        deleteByIdSubqueryVar = RT.var("metabase.change-log.db", "delete-before-by-id-subquery!");
        deleteByIdSubqueryArglists = PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cutoff"), Symbol.intern(null, "batch-size"))));
        // Read through its root in load for the cutoff argument of both delete functions.
        temporalInstantVar = RT.var("metabase.util.malli.schema", "TemporalInstant");
        deleteByIdSubqueryLine = 85;
        // Same single arglist [cutoff batch-size] as the by-id delete, but kept as a separate list
        // object.
        deleteWithLimitVar = RT.var("metabase.change-log.db", "delete-before-with-limit!");
        deleteWithLimitArglists = PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cutoff"), Symbol.intern(null, "batch-size"))));
        deleteWithLimitLine = 96;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks no throws
        // clause of the caller, while the cast does nothing at run time and the original throwable
        // is thrown unchanged; the declared return type only lets callers write throw rethrow(t).
        throw (T) t;
    }

}
