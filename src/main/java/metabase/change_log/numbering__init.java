/*
 * Sets up the metabase.change-log.numbering namespace when this class is first initialised. The
 * static block has __init0 fill every static field with a var, symbol, metadata map or constant,
 * then has load switch to the namespace and bind each var in turn. Three vars get plain long
 * roots: an awake span, a polling interval and a batch size of 10,000. Five vars get function
 * objects. Any throwable from load leaves it with its original type, checked ones included.
 */
package metabase.change_log;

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
import java.util.concurrent.Callable;

public class numbering__init
{

	/**
	 * Var of clojure.core/in-ns; load calls its root with nsName so this namespace is current for
	 * the rest of load.
	 */
	public static Var inNs;

	/**
	 * Namespace symbol carrying the same doc map as nsMeta; load uses it for in-ns, for the
	 * namespace lookup and for the clojure.core check.
	 */
	public static AFn nsName;

	public static AFn nsMeta;

	public static AFn clojureCoreSymbol;

	/**
	 * Var of *warn-on-reflection*; load sets it, which only works while the thread binding pushed
	 * by pushNSandLoader exists.
	 */
	public static Var warnOnReflection;

	public static Var awakeMs;

	public static AFn awakeMsMeta;

	public static Object awakeMsValue;

	public static Var intervalMs;

	public static AFn intervalMsMeta;

	public static Object intervalMsValue;

	public static Var batchSize;

	public static AFn batchSizeMeta;

	public static Object batchSizeValue;

	public static Var statementSize;

	public static AFn statementSizeMeta;

	public static Var numberEntries;

	public static AFn numberEntriesMeta;

	public static Var numberWhileAwake;

	public static AFn numberWhileAwakeMeta;

	public static Var startNumbering;

	public static AFn startNumberingMeta;

	public static Var stayAwake;

	public static AFn stayAwakeMeta;

	static {
		// load reads every field __init0 assigns and would meet nulls without it, so these two
		// steps cannot swap places.
		__init0();
		// Pushes thread bindings, among them the current namespace and the reflection-warning
		// flag, so that in-ns and set inside load change this thread's bindings and not the roots.
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.change_log.numbering__init").getClassLoader());
		try {
			load();
		}
		finally {
			// Runs even when load throws, so the loading thread gets its previous namespace and
			// flag values back.
			Var.popThreadBindings();
		}
	}

	public static void load() {
		try {
			((IFn) inNs.getRawRoot()).invoke(nsName);
			((AReference) Namespace.find((Symbol) nsName)).resetMeta((IPersistentMap) nsMeta);
			((IFn) new numbering$loading__6812__auto____73090()).invoke();
			// The function runs in an STM transaction, which may retry it on conflict; the guard
			// skips it only when the namespace is clojure.core, which nsName is not.
			if(!((Symbol) nsName).equals(clojureCoreSymbol)) { LockingTransaction.runInTransaction((Callable) new numbering$fn__73092()); }
			// Changes only this thread's binding, which the finally block pops, so reflection
			// warnings stay on only while this namespace loads.
			warnOnReflection.set(Boolean.TRUE);
			// Metadata is set before each root is bound, so by the time a var has a value it
			// already carries its private flag and source position.
			awakeMs.setMeta((IPersistentMap) awakeMsMeta);
			awakeMs.bindRoot(awakeMsValue);
			intervalMs.setMeta((IPersistentMap) intervalMsMeta);
			intervalMs.bindRoot(intervalMsValue);
			batchSize.setMeta((IPersistentMap) batchSizeMeta);
			batchSize.bindRoot(batchSizeValue);
			statementSize.setMeta((IPersistentMap) statementSizeMeta);
			// Root is a function object; by its arglists metadata statement-size takes no
			// arguments.
			statementSize.bindRoot(new numbering$statement_size());
			numberEntries.setMeta((IPersistentMap) numberEntriesMeta);
			// number-entries! also takes no arguments by its arglists; the function invoked next
			// runs once, between this binding and the next.
			numberEntries.bindRoot(new numbering$number_entries_BANG_());
			((IFn) new numbering$fn__73106()).invoke();
			numberWhileAwake.setMeta((IPersistentMap) numberWhileAwakeMeta);
			// By its arglists metadata this function takes one argument, awake-until.
			numberWhileAwake.bindRoot(new numbering$number_while_awake_BANG_());
			startNumbering.setMeta((IPersistentMap) startNumberingMeta);
			startNumbering.bindRoot(new numbering$start_numbering());
			stayAwake.setMeta((IPersistentMap) stayAwakeMeta);
			// stay-awake! is bound last and is the only var bound here whose metadata has no
			// private flag.
			stayAwake.bindRoot(new numbering$stay_awake_BANG_());
		}
		catch(Throwable e) {
			// Passes the throwable on as it is, so load itself adds no wrapping.
			throw rethrow(e);
		}
	}

	/**
	 * The unchecked cast to the type parameter lets checked throwables leave a method that
	 * declares none; the method never returns, and its return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T) t;
	}

	/**
	 * Each RT.var call interns the named var in its namespace if it is absent, so the vars exist,
	 * unbound, before load sets them.
	 */
	public static void __init0() {
		inNs = (Var) RT.var("clojure.core", "in-ns");
		nsName = (AFn) ((IObj) Symbol.intern("metabase.change-log.numbering")).withMeta((IPersistentMap) RT.map((Object) RT.keyword(null, "doc"), (Object) "Gives `change_log` entries their monotonically increasing `position`.\n\n  Each node numbers on a thread of its own, which the first logged write starts. A logged write keeps it awake with\n  [[stay-awake!]]: it numbers every 5 seconds until a minute passes with no logged write. A node that logs nothing\n  runs no query.\n\n  The write is still in its transaction when it wakes the numbering, and the minute gives it time to commit. An entry\n  that commits later than that gets its position after the next logged write, on any node."));
		nsMeta = (AFn) RT.map((Object) RT.keyword(null, "doc"), (Object) "Gives `change_log` entries their monotonically increasing `position`.\n\n  Each node numbers on a thread of its own, which the first logged write starts. A logged write keeps it awake with\n  [[stay-awake!]]: it numbers every 5 seconds until a minute passes with no logged write. A node that logs nothing\n  runs no query.\n\n  The write is still in its transaction when it wakes the numbering, and the minute gives it time to commit. An entry\n  that commits later than that gets its position after the next logged write, on any node.");
		clojureCoreSymbol = (AFn) Symbol.intern("clojure.core");
		warnOnReflection = (Var) RT.var("clojure.core", "*warn-on-reflection*");
		awakeMs = (Var) RT.var("metabase.change-log.numbering", "awake-ms");
		// Each metadata map marks a var private where that key is present and records its line,
		// column and source file.
		awakeMsMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		awakeMsValue = 60000L; // 60,000 ms — one minute
		intervalMs = (Var) RT.var("metabase.change-log.numbering", "interval-ms");
		intervalMsMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 21, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		intervalMsValue = 5000L; // 5,000 ms — the numbering runs this often, while awake
		batchSize = (Var) RT.var("metabase.change-log.numbering", "batch-size");
		batchSizeMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 23, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		batchSizeValue = 10000L;
		statementSize = (Var) RT.var("metabase.change-log.numbering", "statement-size");
		// Unlike the three constant vars, the function vars also record arglists and, for most of
		// them, a doc string in their metadata.
		statementSizeMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "doc"), (Object) "How many entries one UPDATE numbers: 1,000, or one on MariaDB. There an update of many rows can wait for rows that\n  open transactions inserted (`ids-out-of-order-test`).", RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		numberEntries = (Var) RT.var("metabase.change-log.numbering", "number-entries!");
		numberEntriesMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "doc"), (Object) "Numbers the committed entries that have no position. The first gets the clock in microseconds, or the next free\n  position if that is higher, and the rest rise with their ids.", RT.keyword(null, "line"), 31, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		numberWhileAwake = (Var) RT.var("metabase.change-log.numbering", "number-while-awake!");
		numberWhileAwakeMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create((Symbol) Symbol.intern("awake-until")))), RT.keyword(null, "doc"), (Object) "What the executor runs every 5 seconds. It numbers the entries, unless the numbering is asleep.", RT.keyword(null, "line"), 47, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		startNumbering = (Var) RT.var("metabase.change-log.numbering", "start-numbering");
		// start-numbering's metadata has arglists with no parameters and, unlike the other
		// function vars, no doc string.
		startNumberingMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "line"), 56, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
		stayAwake = (Var) RT.var("metabase.change-log.numbering", "stay-awake!");
		stayAwakeMeta = (AFn) RT.map((Object) RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "doc"), (Object) "Keeps the numbering awake for the next minute, and starts it on the first call. If it cannot start, the write goes\n  ahead, and its entry gets a position after the next logged write.", RT.keyword(null, "line"), 67, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/numbering.clj");
	}

}
