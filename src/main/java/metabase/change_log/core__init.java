/*
 * Loads a Clojure namespace, metabase.change-log.core, from Java by running its top-level forms
 * when the class is initialized. The static block first fills four static fields with the in-ns
 * var and symbols, then binds the namespace and class loader for this thread, calls load, and
 * always pops those bindings. load switches to the namespace, sets its doc metadata, then calls
 * four function objects in a fixed order, one of them inside an STM transaction. Any failure
 * leaves load unwrapped.
 */
package metabase.change_log;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.concurrent.Callable;

/**
 * Its static initializer runs once per class loader, on first use of the class, so the namespace
 * is loaded at most once per loader through this path.
 */
public class core__init
{
    /**
     * Var for clojure.core/in-ns. load calls its root value to switch the current namespace.
     */
    public static Var inNs;
    /**
     * Namespace name symbol, carrying the doc map as its metadata. load passes it to in-ns and
     * looks the namespace up by it.
     */
    public static AFn nsSymbol;
    /**
     * Doc map that load installs as the namespace's metadata.
     */
    public static AFn nsMeta;
    /**
     * Symbol clojure.core, compared against nsSymbol to decide whether the transaction step in
     * load runs.
     */
    public static AFn clojureCoreSymbol;

    static {
        // Must come before load: load reads inNs, nsSymbol, nsMeta and clojureCoreSymbol, and each
        // is still null until this call sets it, so load would fail with a NullPointerException.
        __init0();
        // Pushes thread bindings, including the current namespace and a loader taken from this
        // class's own class loader. in-ns can set the current namespace only while it is
        // thread-bound, so this push is what lets load switch namespaces.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.change_log.core__init").getClassLoader());
        // The try/finally pairs the push above with exactly one pop, whether load returns or
        // throws.
        try
        {
            load();
        }
        finally
        {
            // Restores the namespace and loader bindings that were in force before the push.
            // Without it a failed load would leave this thread bound to the half-loaded namespace.
            Var.popThreadBindings();
        }
    }

    /**
     * Callers must have run __init0 first; the static block does so. Each step depends on the one
     * before it, so reordering them breaks loading.
     */
    public static void load()
    {
        // in-ns creates the namespace if it does not yet exist, so Namespace.find on the next line
        // finds it. Calling find before in-ns could return null and fail on resetMeta. The later
        // function calls then run with this namespace current.
        try
        {
            ((IFn) inNs.getRawRoot()).invoke(nsSymbol);
            ((AReference) Namespace.find((Symbol) nsSymbol)).resetMeta((IPersistentMap) nsMeta);
            ((IFn) (new core$loading__6812__auto____73242())).invoke();
            // Symbol equality compares namespace and name and ignores metadata. Here the names
            // differ ("metabase.change-log.core" against "clojure.core"), so the transaction step
            // always runs.
            if(!((Symbol) nsSymbol).equals(clojureCoreSymbol))
            {
                // runInTransaction takes a Callable, hence the cast. The function runs inside a
                // LockingTransaction, so any refs it changes commit together or are retried as a
                // unit.
                LockingTransaction.runInTransaction((Callable) (new core$fn__73244()));
            }
            ((IFn) (new core$fn__73246())).invoke();
            ((IFn) (new core$fn__73249())).invoke();
        }
        catch(Throwable e)
        {
            // rethrow declares a RuntimeException return only so this line can use throw and the
            // compiler sees the path end. The original throwable, checked or not, is what actually
            // propagates. The static block then surfaces it as an initializer failure.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
    {
        // The cast to T is unchecked and erased at runtime, so it never throws ClassCastException.
        // The throwable leaves as it is, and Java's checked-exception rule is satisfied because T
        // is inferred as unchecked at the call site.
        throw (T) x;
    }

    /**
     * Only assigns fields and builds values. It calls none of the namespace's code, so it cannot
     * trigger the function objects that load runs.
     */
    public static void __init0()
    {
        // RT.var finds the var clojure.core/in-ns, interning it if absent. load reads its root
        // value with getRawRoot, which ignores any thread binding.
        inNs = ((Var) RT.var("clojure.core", "in-ns"));

        // The namespace name uses hyphens, while this package and class use underscores, which is
        // the usual munged Java form of a hyphenated Clojure name. withMeta returns a new symbol
        // carrying the doc map. Equality and namespace lookup ignore that metadata.
        nsSymbol = ((AFn) ((IObj) Symbol.intern(null, "metabase.change-log.core")).withMeta(((IPersistentMap) (RT.map(RT.keyword(null, "doc"), "The change log offers opt-in change tracking for writes to Toucan models by logging the last 30 days of\n  changes, gated behind the `:change-log` token feature.\n\n  It's not meant to be a complete record of all database writes: not all models are tracked, db migrations are not\n  tracked, and direct table writes should manually log changes, but can opt out. Some changes, like re-sync\n  fingerprinting and view counts, are not tracked to reduce load. So you get changes to tracked models minus changes\n  containing only ignored columns.\n\n  It is meant to provide separate apps, like Overwatch, with efficient app DB synchronization of opted-in changes. If\n  we want to capture more in the change log, we update Metabase to track more.\n\n  An app that wants to synchronize logged app DB changes should note the current change log position, snapshot the\n  tables it cares about, then poll the change log for new changes since the last seen position. Each change lists the\n  table and pk that needs to be fetched again. If you want non-tracked tables, or if you want to see changes that are\n  not captured, you will need to periodically snapshot those tables.\n\n  Each change adds a row to `change_log` in the transaction of the change. Renaming card 5 adds:\n\n      {:id 830, :table_name \"report_card\", :row_id 5, :action \"update\", :created_at ...}\n\n  While the feature is on, an insert runs one more query, an update two, and a delete two plus the reads of what it\n  cascades to. While it is off, the hooks run no query.\n\n  To track a model, derive the hook next to its other hooks:\n\n      (doto :model/PermissionsGroup\n        (derive :metabase/model)\n        (derive :hook/entity-id)\n        (derive :hook/change-log))\n\n  This logs each insert, update and delete through the model. A delete of any model also logs the rows of tracked\n  tables that the database deletes (`ON DELETE CASCADE`) or updates (`ON DELETE SET NULL`) with it, at any depth. The\n  model needs a primary key of one integer column, a before-update, and a namespace that loads at startup:\n  `metabase.change-log.hooks-test` checks all three. With a before-update, Toucan sends no UPDATE when no row would\n  change, and the update logs nothing. A model that has none derives `:hook/change-log-before-update-noop`. The insert\n  hook reads the key from the rows the insert returns, so an insert that picks its returned columns must include the\n  key: `[:model/User :id :email]`, not `[:model/User :email]`. Without the key, the insert throws in dev and test. In\n  production it goes ahead, and Metabase logs a warning instead of an entry.\n\n  Each model is tracked or not on purpose. A new model fails `tracked-models-test` until it is in `tracked-models` or\n  `untracked-models`, the two lists in `metabase.change-log.hooks-test`.\n\n  A direct table write skips the model: raw SQL, `t2/query`, `t2/update!` on the table name. It logs its rows with\n  [[log-rows!]]. The `:metabase/change-log-raw-write` lint reports such a write when the call names the table. A write\n  that needs no entry opts out with an ignore of that lint and its reason.\n\n  Not captured:\n\n  - a model that does not derive the hook\n  - an update that sets only a model's [[ignored-columns]]: usage stats that reads update (view\n    counts, last viewed and last used times), and what sync works out for Metabase's own use, such as a field's\n    fingerprint\n  - an update that changes no row: the model's before-update makes Toucan send no UPDATE\n  - migrations, and SQL run outside Metabase\n  - a direct table write that opted out, or that does not call [[log-rows!]] and that the lint cannot see: a query\n    map built outside the call, or a SQL string\n  - a row that starts to match an update or a delete after the hook read which rows match\n  - any change made while the feature is off\n\n  To read the log, follow `position`:\n\n      SELECT * FROM change_log WHERE position > :cursor ORDER BY position\n\n  - Read again the row each entry names. A missing row was deleted. One change can have more than one entry.\n  - Keep the last position you read as your cursor. A new position is always above every position you can see.\n  - An entry gets its position about 5 seconds after its change commits, from `metabase.change-log.numbering`.\n    Until then it has none. If the change commits more than a minute after it was logged, the entry gets its\n    position after the next logged change.\n  - Entries are deleted after 30 days. To start, or if your last read was longer ago than that, note the highest\n    position, snapshot the tables, and follow from there.\n\n  Do not follow `id`. An entry takes its id when it is written and shows up when its transaction commits, so a lower\n  id can show up after a higher one (`ids-out-of-order-test`).")))));

        // Holds the same doc text as the symbol's metadata, as a separate map. resetMeta replaces
        // the namespace's whole metadata map with this one, so any metadata set on the namespace
        // before load runs is dropped.
        nsMeta = ((AFn) (RT.map(RT.keyword(null, "doc"), "The change log offers opt-in change tracking for writes to Toucan models by logging the last 30 days of\n  changes, gated behind the `:change-log` token feature.\n\n  It's not meant to be a complete record of all database writes: not all models are tracked, db migrations are not\n  tracked, and direct table writes should manually log changes, but can opt out. Some changes, like re-sync\n  fingerprinting and view counts, are not tracked to reduce load. So you get changes to tracked models minus changes\n  containing only ignored columns.\n\n  It is meant to provide separate apps, like Overwatch, with efficient app DB synchronization of opted-in changes. If\n  we want to capture more in the change log, we update Metabase to track more.\n\n  An app that wants to synchronize logged app DB changes should note the current change log position, snapshot the\n  tables it cares about, then poll the change log for new changes since the last seen position. Each change lists the\n  table and pk that needs to be fetched again. If you want non-tracked tables, or if you want to see changes that are\n  not captured, you will need to periodically snapshot those tables.\n\n  Each change adds a row to `change_log` in the transaction of the change. Renaming card 5 adds:\n\n      {:id 830, :table_name \"report_card\", :row_id 5, :action \"update\", :created_at ...}\n\n  While the feature is on, an insert runs one more query, an update two, and a delete two plus the reads of what it\n  cascades to. While it is off, the hooks run no query.\n\n  To track a model, derive the hook next to its other hooks:\n\n      (doto :model/PermissionsGroup\n        (derive :metabase/model)\n        (derive :hook/entity-id)\n        (derive :hook/change-log))\n\n  This logs each insert, update and delete through the model. A delete of any model also logs the rows of tracked\n  tables that the database deletes (`ON DELETE CASCADE`) or updates (`ON DELETE SET NULL`) with it, at any depth. The\n  model needs a primary key of one integer column, a before-update, and a namespace that loads at startup:\n  `metabase.change-log.hooks-test` checks all three. With a before-update, Toucan sends no UPDATE when no row would\n  change, and the update logs nothing. A model that has none derives `:hook/change-log-before-update-noop`. The insert\n  hook reads the key from the rows the insert returns, so an insert that picks its returned columns must include the\n  key: `[:model/User :id :email]`, not `[:model/User :email]`. Without the key, the insert throws in dev and test. In\n  production it goes ahead, and Metabase logs a warning instead of an entry.\n\n  Each model is tracked or not on purpose. A new model fails `tracked-models-test` until it is in `tracked-models` or\n  `untracked-models`, the two lists in `metabase.change-log.hooks-test`.\n\n  A direct table write skips the model: raw SQL, `t2/query`, `t2/update!` on the table name. It logs its rows with\n  [[log-rows!]]. The `:metabase/change-log-raw-write` lint reports such a write when the call names the table. A write\n  that needs no entry opts out with an ignore of that lint and its reason.\n\n  Not captured:\n\n  - a model that does not derive the hook\n  - an update that sets only a model's [[ignored-columns]]: usage stats that reads update (view\n    counts, last viewed and last used times), and what sync works out for Metabase's own use, such as a field's\n    fingerprint\n  - an update that changes no row: the model's before-update makes Toucan send no UPDATE\n  - migrations, and SQL run outside Metabase\n  - a direct table write that opted out, or that does not call [[log-rows!]] and that the lint cannot see: a query\n    map built outside the call, or a SQL string\n  - a row that starts to match an update or a delete after the hook read which rows match\n  - any change made while the feature is off\n\n  To read the log, follow `position`:\n\n      SELECT * FROM change_log WHERE position > :cursor ORDER BY position\n\n  - Read again the row each entry names. A missing row was deleted. One change can have more than one entry.\n  - Keep the last position you read as your cursor. A new position is always above every position you can see.\n  - An entry gets its position about 5 seconds after its change commits, from `metabase.change-log.numbering`.\n    Until then it has none. If the change commits more than a minute after it was logged, the entry gets its\n    position after the next logged change.\n  - Entries are deleted after 30 days. To start, or if your last read was longer ago than that, note the highest\n    position, snapshot the tables, and follow from there.\n\n  Do not follow `id`. An entry takes its id when it is written and shows up when its transaction commits, so a lower\n  id can show up after a higher one (`ids-out-of-order-test`).")));

        // Interned with no namespace part, so it compares equal to any unqualified symbol named
        // clojure.core, whatever its metadata.
        clojureCoreSymbol = ((AFn) (Symbol.intern(null, "clojure.core")));
    }

}
