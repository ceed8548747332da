/*
 * Sets up the truncate-change-log task namespace when this class is first initialised: __init0
 * fills the static fields, then load switches to the namespace and binds its vars in order. Two
 * vars get long roots, 30 retention days and a batch size of 50,000, and the job and trigger keys
 * are built once by calling Quartzite's key functions with fixed names. load then imports the
 * TruncateChangeLog class into the namespace and binds its factory function. Last, it registers a
 * method under the TruncateChangeLog keyword on the init! multimethod of metabase.task.core. Any
 * throwable leaves load with its original type.
 */
package metabase.change_log.task;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class truncate_change_log__init
{

	public static Var inNs;

	public static AFn nsName;

	public static AFn nsMeta;

	public static AFn clojureCoreSymbol;

	public static Var warnOnReflection;

	public static Var retentionDays;

	public static AFn retentionDaysMeta;

	public static Object retentionDaysValue;

	public static Var batchSize;

	public static AFn batchSizeMeta;

	public static Object batchSizeValue;

	public static Var jobKey;

	public static AFn jobKeyMeta;

	/**
	 * Quartzite's jobs key function, called once in load to turn the fixed job name into the job
	 * key.
	 */
	public static Var jobsKeyFn;

	public static Var triggerKey;

	public static AFn triggerKeyMeta;

	public static Var triggersKeyFn;

	public static Var truncateChangeLog;

	public static AFn truncateChangeLogMeta;

	public static Var nsVar;

	public static AFn truncateChangeLogSymbol;

	public static Var factoryFn;

	public static AFn factoryMeta;

	/**
	 * Var of the init! multimethod; load casts its root to MultiFn, so that namespace must already
	 * have defined it as a multimethod when this one loads.
	 */
	public static Var initFn;

	/**
	 * Namespaced dispatch value under which the init! method for this task is added.
	 */
	public static Keyword truncateChangeLogKeyword;

	static {
		// load reads the fields __init0 sets, so it must come first.
		__init0();
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.change_log.task.truncate_change_log__init").getClassLoader());
		try {
			load();
		}
		finally {
			// Restores the loading thread's namespace and flag bindings even if load throws.
			Var.popThreadBindings();
		}
	}

	public static void load() {
		try {
			((IFn) inNs.getRawRoot()).invoke(nsName);
			((AReference) Namespace.find((Symbol) nsName)).resetMeta((IPersistentMap) nsMeta);
			((IFn) new truncate_change_log$loading__6812__auto____187025()).invoke();
			if(!((Symbol) nsName).equals(clojureCoreSymbol)) { LockingTransaction.runInTransaction((Callable) new truncate_change_log$fn__187027()); }
			// Affects only the thread binding pushed above, which the finally block pops.
			warnOnReflection.set(Boolean.TRUE);
			retentionDays.setMeta((IPersistentMap) retentionDaysMeta);
			retentionDays.bindRoot(retentionDaysValue);
			batchSize.setMeta((IPersistentMap) batchSizeMeta);
			batchSize.bindRoot(batchSizeValue);
			jobKey.setMeta((IPersistentMap) jobKeyMeta);
			// The key is computed once at load from the fixed job name, so every later read of
			// job-key sees the same object.
			jobKey.bindRoot(((IFn) jobsKeyFn.getRawRoot()).invoke((Object) "metabase.change-log.task.truncate-change-log.job"));
			triggerKey.setMeta((IPersistentMap) triggerKeyMeta);
			triggerKey.bindRoot(((IFn) triggersKeyFn.getRawRoot()).invoke((Object) "metabase.change-log.task.truncate-change-log.trigger"));
			truncateChangeLog.setMeta((IPersistentMap) truncateChangeLogMeta);
			// By its arglists truncate-change-log! takes the batch size as its one argument.
			truncateChangeLog.bindRoot(new truncate_change_log$truncate_change_log_BANG_());
			// import
			((Namespace) nsVar.get()).importClass((Symbol) truncateChangeLogSymbol, (Class) RT.classForNameNonLoading((String) "metabase.change_log.task.truncate_change_log.TruncateChangeLog"));
			// Bound after the import, which resolves the class by name without initialising it; by
			// its arglists the factory takes no arguments.
			factoryFn.setMeta((IPersistentMap) factoryMeta);
			factoryFn.bindRoot(new truncate_change_log$__GT_TruncateChangeLog());
			((MultiFn) initFn.getRawRoot()).addMethod((Object) truncateChangeLogKeyword, (IFn) new truncate_change_log$fn__187048());
		}
		catch(Throwable e) {
			// Passes the throwable on as it is, so load itself adds no wrapping.
			throw rethrow(e);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T) t;
	}

	/**
	 * Each RT.var call interns the named var in its namespace if absent, so every field holds a
	 * var before load runs.
	 */
	public static void __init0() {
		inNs = (Var) RT.var("clojure.core", "in-ns");
		nsName = (AFn) ((IObj) Symbol.intern("metabase.change-log.task.truncate-change-log")).withMeta((IPersistentMap) RT.map((Object) RT.keyword(null, "doc"), (Object) "Deletes `change_log` entries older than 30 days. Like `metabase.audit-app.task.truncate-audit-tables`, it runs\n  every 12 hours and deletes in batches of 50,000, with the same statements."));
		nsMeta = (AFn) RT.map((Object) RT.keyword(null, "doc"), (Object) "Deletes `change_log` entries older than 30 days. Like `metabase.audit-app.task.truncate-audit-tables`, it runs\n  every 12 hours and deletes in batches of 50,000, with the same statements.");
		clojureCoreSymbol = (AFn) Symbol.intern("clojure.core");
		warnOnReflection = (Var) RT.var("clojure.core", "*warn-on-reflection*");
		retentionDays = (Var) RT.var("metabase.change-log.task.truncate-change-log", "retention-days");
		retentionDaysMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 15, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/task/truncate_change_log.clj");
		retentionDaysValue = 30L;
		batchSize = (Var) RT.var("metabase.change-log.task.truncate-change-log", "batch-size");
		batchSizeMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 17, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/task/truncate_change_log.clj");
		batchSizeValue = 50000L;
		jobKey = (Var) RT.var("metabase.change-log.task.truncate-change-log", "job-key");
		jobKeyMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/task/truncate_change_log.clj");
		jobsKeyFn = (Var) RT.var("clojurewerkz.quartzite.jobs", "key");
		triggerKey = (Var) RT.var("metabase.change-log.task.truncate-change-log", "trigger-key");
		triggerKeyMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "line"), 21, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/task/truncate_change_log.clj");
		triggersKeyFn = (Var) RT.var("clojurewerkz.quartzite.triggers", "key");
		truncateChangeLog = (Var) RT.var("metabase.change-log.task.truncate-change-log", "truncate-change-log!");
		truncateChangeLogMeta = (AFn) RT.map((Object) RT.keyword(null, "private"), (Object) Boolean.TRUE, RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create((Symbol) Symbol.intern("batch-size")))), RT.keyword(null, "line"), 23, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/task/truncate_change_log.clj");
		nsVar = (Var) RT.var("clojure.core", "*ns*");
		truncateChangeLogSymbol = (AFn) Symbol.intern("TruncateChangeLog");
		factoryFn = (Var) RT.var("metabase.change-log.task.truncate-change-log", "->TruncateChangeLog");
		// The factory var has no private key, so it stays public, and its doc string is kept on
		// the var.
		factoryMeta = (AFn) RT.map((Object) RT.keyword(null, "arglists"), (Object) PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "doc"), (Object) "Deletes the entries of `change_log` older than 30 days.", RT.keyword(null, "line"), 31, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "metabase/change_log/task/truncate_change_log.clj");
		initFn = (Var) RT.var("metabase.task.core", "init!");
		// Keyword namespaced to this namespace, so it differs from any dispatch value namespaced
		// elsewhere that is registered on init!.
		truncateChangeLogKeyword = (Keyword) RT.keyword("metabase.change-log.task.truncate-change-log", "TruncateChangeLog");
	}

}
