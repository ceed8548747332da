/*
 * Loads the Clojure namespace metabase.collections-rest.db when this class is initialized. The
 * static block first fills the constant fields, then switches into that namespace and installs
 * seven functions, giving each Var its metadata and then its root value. __init0 must run before
 * load, because load reads every field that __init0 sets. load runs with a namespace and
 * class-loader binding pushed, and the finally block pops that binding even when loading fails.
 * The metadata maps carry each function's argument list, input and return schema, doc string and
 * source position.
 */
package metabase.collections_rest;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Holds only static state: each const field is written once in __init0 and read in load, and the
 * fields pair up so that each Var field is followed by the AFn field holding its metadata map.
 */
public class db__init {
    public static Var const__0;
    /**
     * The namespace symbol, carrying the namespace doc as its metadata; load passes it to in-ns,
     * looks the namespace up by it and compares it with clojure.core.
     */
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    public static Var const__5;
    public static AFn const__22;
    public static Var const__23;
    public static AFn const__29;
    public static Var const__30;
    public static AFn const__35;
    public static Var const__36;
    public static AFn const__40;
    public static Var const__41;
    public static AFn const__45;
    public static Var const__46;
    public static AFn const__50;
    public static Var const__51;
    public static AFn const__57;

    static {
        __init0();
        // Pushes thread bindings for the current namespace and the class loader, taken from this
        // class, so classes that load creates or resolves go through the same loader.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.collections_rest.db__init").getClassLoader());
        try {
            load();
        } finally {
            // Popping in finally keeps the thread's bindings balanced if load throws; otherwise
            // the namespace bound during loading would leak into the caller.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            ((AReference) Namespace.find((Symbol) const__1)).resetMeta((IPersistentMap) const__3);

            ((IFn) new db$loading__6812__auto____161309()).invoke();
            // Only a namespace other than clojure.core runs this body in a ref transaction; here
            // const__1 names metabase.collections-rest.db and const__4 names clojure.core, so the
            // branch is taken.
            if (!((Symbol) const__1).equals(const__4)) {
                LockingTransaction.runInTransaction(new db$fn__161311());
            }
            // Metadata is set before bindRoot, so each Var already carries its arglists, schema
            // and doc by the time its function value is installed.
            const__5.setMeta((IPersistentMap) const__22);

            // bindRoot sets the value seen by every thread that has no thread-local binding of the
            // Var.
            const__5.bindRoot(new db$collection());
            const__23.setMeta((IPersistentMap) const__29);

            const__23.bindRoot(new db$directly_archived_descendant_collections());
            const__30.setMeta((IPersistentMap) const__35);

            const__30.bindRoot(new db$delete_collection_BANG_());
            const__36.setMeta((IPersistentMap) const__40);

            const__36.bindRoot(new db$unarchived_card_collection_types_reducible());
            const__41.setMeta((IPersistentMap) const__45);

            const__41.bindRoot(new db$unarchived_action_collection_ids());
            const__46.setMeta((IPersistentMap) const__50);

            const__46.bindRoot(new db$published_table_collection_ids());
            const__51.setMeta((IPersistentMap) const__57);

            const__51.bindRoot(new db$top_level_cards_in_collection());
        }
        catch(Throwable t) {
            // The throwable passes through unchanged rather than being wrapped, so callers see the
            // original exception type from the load failure.
            throw rethrow(t);
        }
    }

    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) ((IObj) Symbol.intern(null, "metabase.collections-rest.db")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Application database queries for the collections REST module. Every function here is a direct Toucan 2 call with no\n  additional logic, so the rest of the module only touches `toucan2.core` for hydration."));
        // The same doc map as on the symbol; load installs it on the Namespace object itself with
        // resetMeta, replacing whatever metadata that namespace had.
        const__3 = (AFn) RT.map(RT.keyword(null, "doc"), "Application database queries for the collections REST module. Every function here is a direct Toucan 2 call with no\n  additional logic, so the rest of the module only touches `toucan2.core` for hydration.");
        const__4 = (AFn) Symbol.intern(null, "clojure.core");
        const__5 = (Var) RT.var("metabase.collections-rest.db", "collection");
        const__22 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "id")) })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), Tuple.create(RT.keyword(null, "maybe"), RT.keyword("metabase.lib.schema.id", "collection"))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [id :- [:maybe :metabase.lib.schema.id/collection]]\n  Return: :any\n          \n\n  The Collection with `id`, or nil.", RT.keyword(null, "line"), 9, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
        const__23 = (Var) RT.var("metabase.collections-rest.db", "directly-archived-descendant-collections");
        const__29 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "location-prefix")) })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword(null, "string")), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [location-prefix :- :string]\n  Return: :any\n          \n\n  The directly archived Collections whose location starts with `location-prefix`.", RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
        const__30 = (Var) RT.var("metabase.collections-rest.db", "delete-collection!");
        const__35 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "id")) })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), RT.keyword("metabase.lib.schema.id", "collection")), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [id :- :metabase.lib.schema.id/collection]\n  Return: :any\n          \n\n  Delete the Collection with `id`.", RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
        const__36 = (Var) RT.var("metabase.collections-rest.db", "unarchived-card-collection-types-reducible");
        // A :cat with no elements inside :=> describes a call with no arguments, matching the
        // empty arglist vector ([]).
        const__40 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create() })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  A reducible of the distinct Collection id and type of the unarchived Cards.", RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
        const__41 = (Var) RT.var("metabase.collections-rest.db", "unarchived-action-collection-ids");
        const__45 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create() })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  The distinct `:collection_id`s of the unarchived Actions.", RT.keyword(null, "line"), 31, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
        const__46 = (Var) RT.var("metabase.collections-rest.db", "published-table-collection-ids");
        const__50 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create() })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), RT.keyword(null, "cat"), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: []\n  Return: :any\n          \n\n  The distinct `:collection_id`s of the published, unarchived Tables.", RT.keyword(null, "line"), 40, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
        const__51 = (Var) RT.var("metabase.collections-rest.db", "top-level-cards-in-collection");
        // The :maybe wrapper lets collection-id be nil as well as a collection id, unlike
        // delete-collection!, whose schema requires a plain collection id.
        const__57 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "collection-id")) })), RT.keyword(null, "schema"), Tuple.create(RT.keyword(null, "=>"), Tuple.create(RT.keyword(null, "cat"), Tuple.create(RT.keyword(null, "maybe"), RT.keyword("metabase.lib.schema.id", "collection"))), RT.keyword(null, "any")), RT.keyword(null, "doc"), "Inputs: [collection-id :- [:maybe :metabase.lib.schema.id/collection]]\n  Return: :any\n          \n\n  The Cards in the Collection with `collection-id` that belong to no Dashboard, newest first.", RT.keyword(null, "line"), 49, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/collections_rest/db.clj");
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through load() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast never fails and the original throwable is thrown
        // as is; the RuntimeException return type only lets load write throw rethrow(t), and
        // nothing is ever returned.
        throw (T) thrown;
    }
}
