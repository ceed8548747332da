/*
 * Loads the change-log hooks namespace when this class is initialized. initConstants interns every
 * var, keyword, symbol and metadata map into the static fields once, and load reads only those
 * fields, so initConstants must run first. load switches to the namespace, runs its setup
 * functions and gives each var its metadata and then its root function. It then registers
 * `:around` methods on Toucan's `transduce-query` for insert, update and delete, a default primary
 * method for `ignored-columns`, and a before-update primary method for a no-op hook keyword. Each
 * Methodical registration reads the root and metadata of a var that was bound just before it.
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
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Every field is static and written only by initConstants. The class initializer calls it before
 * load, so load can read the fields as ready-made constants.
 */
public class hooks__init {
 public static Var inNs;
 public static AFn nsSymbol;
 /**
  * Shared by the namespace doc map and by the `:doc` entries that load builds inline for log-rows!
  * and the three query hooks.
  */
 public static Keyword docKeyword;
 public static AFn nsDocMeta;
 public static AFn clojureCoreSymbol;
 public static Var warnOnReflection;
 public static Var tableVar;
 public static Keyword privateKeyword;
 public static Keyword arglistsKeyword;
 public static Keyword lineKeyword;
 public static Keyword columnKeyword;
 /**
  * Holds 1, the `:column` value that every metadata map built in load uses.
  */
 public static Object defaultColumn;
 public static Keyword fileKeyword;
 public static AFn tableMeta;
 public static Var throwOrLogVar;
 public static AFn throwOrLogMeta;
 public static Var logBangVar;
 public static AFn logBangMeta;
 public static Var logRowsBangVar;
 /**
  * A list with one argument vector, `[model action & conditions]`, stored as log-rows!'s
  * `:arglists`.
  */
 public static Object logRowsArglists;
 public static Keyword schemaKeyword;
 public static Keyword arrowKeyword;
 public static Keyword catKeyword;
 public static Keyword keywordKeyword;
 /**
  * The Malli `[:enum :insert :update :delete]` schema for log-rows!'s `action` argument.
  */
 public static AFn enumSchema;
 public static Keyword anyKeyword;
 /**
  * The Malli schema for the variadic `conditions`: `[:* [:schema {...} :any]]`, so any number of
  * values of any kind pass.
  */
 public static AFn repeatedSchema;
 /**
  * Attached as metadata to the `:cat` input schema of log-rows!, so it carries `{:varargs/type
  * :varargs/sequential}`.
  */
 public static AFn varargsMeta;
 public static Object logRowsLine;
 public static Var pkOfVar;
 public static AFn pkOfMeta;
 public static Var insertHookVar;
 public static Keyword multifnKeyword;
 public static Var transduceQueryVar;
 public static Object insertHookArglists;
 public static Object insertHookLine;
 public static Var addAuxMethodVar;
 public static Keyword aroundKeyword;
 public static Keyword defaultKeyword;
 /**
  * A three-part dispatch value for `transduce-query`: the insert query type, `:hook/change-log`,
  * and `:default` for the last position.
  */
 public static AFn insertHookDispatch;
 public static Var fnVaryMetaVar;
 public static Var mergeVar;
 public static Var metaVar;
 public static Var ignoredColumnsDefaultVar;
 public static Var ignoredColumnsVar;
 public static Object ignoredColumnsArglists;
 public static Object ignoredColumnsLine;
 public static Var addPrimaryMethodVar;
 public static Var updateHookVar;
 public static Object updateHookArglists;
 public static Object updateHookLine;
 /**
  * Same shape as insertHookDispatch, but for the update query type.
  */
 public static AFn updateHookDispatch;
 public static Var unparentDescendantsVar;
 public static Keyword beforeUpdateNoopKeyword;
 public static Keyword beforeUpdateKeyword;
 public static Var maybeDeriveVar;
 public static Var beforeUpdateHookVar;
 public static Var toucan2BeforeUpdateVar;
 public static Object beforeUpdateArglists;
 public static Object beforeUpdateLine;
 public static Var deleteHookVar;
 public static Object deleteHookArglists;
 public static Object deleteHookLine;
 /**
  * Unlike the insert and update dispatch values, this uses `:metabase/model` in the model
  * position, so the delete hook can match models that do not derive `:hook/change-log`.
  */
 public static AFn deleteHookDispatch;
 static {
  // Must run before load, which dereferences these fields and would hit nulls otherwise.
  initConstants();
  // Pushes thread bindings for the current namespace and class loader that load depends on. The
  // finally block pops them, so a load that throws does not leave them on this thread.
  clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.change_log.hooks__init").getClassLoader());
  try {
   load();
  } finally {
   Var.popThreadBindings();
  }
 }

 /**
  * Runs the namespace body in order. Each var gets its metadata and root before the Methodical
  * call that copies them into a method.
  */
 public static void load() {
// The catch at the end rethrows any Throwable unchanged through Util.sneakyThrow, so checked
// exceptions leave load without being declared.
try {
    ((IFn)inNs.getRawRoot()).invoke(nsSymbol);
    ((AReference) Namespace.find(((Symbol) nsSymbol))).resetMeta((IPersistentMap) nsDocMeta);
    ((IFn)new hooks$loading__6812__auto____73145()).invoke();
    // The symbol compared is this namespace, not `clojure.core`, so the transaction below always
    // runs here.
    if(!((Symbol) nsSymbol).equals(clojureCoreSymbol)) {
     // Runs the namespace's setup function inside a ref transaction, as
     // LockingTransaction.runInTransaction requires for any ref it changes.
     LockingTransaction.runInTransaction((Callable) new hooks$fn__73147());
    }

    // Var.set works only on a thread-bound var. It changes the binding pushed in the static block,
    // and popThreadBindings discards it.
    warnOnReflection.set(Boolean.TRUE);

    {
       // Metadata is set before bindRoot, so the var already carries its `:private` flag and
       // arglists when it gets a value.
       Var definedVar = tableVar;
       definedVar.setMeta( (IPersistentMap) tableMeta);
       definedVar.bindRoot(new hooks$table());
    }

    {
       Var definedVar = throwOrLogVar;
       definedVar.setMeta( (IPersistentMap) throwOrLogMeta);
       definedVar.bindRoot(new hooks$throw_or_log());
    }

    {
       Var definedVar = logBangVar;
       definedVar.setMeta( (IPersistentMap) logBangMeta);
       definedVar.bindRoot(new hooks$log_BANG_());
    }

    {
       Var definedVar = logRowsBangVar;
       // Builds the `:schema` entry as `[:=> [:cat :keyword enum [:* ...]] :any]`, from
       // keywordKeyword, enumSchema and repeatedSchema, with varargsMeta on the `:cat`.
       definedVar.setMeta( (IPersistentMap) RT.mapUniqueKeys(arglistsKeyword, logRowsArglists, schemaKeyword, (Tuple.create(arrowKeyword, (((IObj) Tuple.create(catKeyword, keywordKeyword, enumSchema, repeatedSchema)).withMeta( (IPersistentMap) varargsMeta)), anyKeyword)), docKeyword, "Inputs: [model :- :keyword action :- [:enum :insert :update :delete] & conditions :- [:* [:schema {:metabase.util.malli.registry/deliberately-open true, :description \"what `t2/select` takes after the model\"} :any]]]\n  Return: :any\n          \n\n  Logs `action` on the rows of `model` that match `conditions`, for a write that skips the model. `conditions` are\n  what `t2/select` takes after the model, usually the write's own. Call it in the write's transaction, before an\n  update or a delete and after an insert:\n\n    (t2/with-transaction [_conn]\n      (change-log/log-rows! :model/PulseChannelRecipient :delete :pulse_channel_id channel-id)\n      (t2/delete! :pulse_channel_recipient :pulse_channel_id channel-id))\n\n  While the log is off, it does nothing, so a write can call it on an EE model without EE. While the log is on, a\n  `model` that is not tracked goes to [[throw-or-log]]. It does not log what a delete cascades to: those rows need\n  their own call.", lineKeyword, logRowsLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/hooks.clj"));
       definedVar.bindRoot(new hooks$log_rows_BANG_());
    }

    {
       Var definedVar = pkOfVar;
       definedVar.setMeta( (IPersistentMap) pkOfMeta);
       definedVar.bindRoot(new hooks$pk_of());
    }

    {
       // The registration call that follows reads both this var's root and its metadata, merging
       // them onto the function through fn-vary-meta. Binding the root must therefore happen
       // first.
       Var definedVar = insertHookVar;
       // The `:multifn` entry points at Toucan's `transduce-query` var, which this method is added
       // to.
       definedVar.setMeta( (IPersistentMap) RT.mapUniqueKeys(privateKeyword, Boolean.TRUE, multifnKeyword, (transduceQueryVar), arglistsKeyword, insertHookArglists, docKeyword, "Logs the keys of the inserted rows. An INSERT that returns a count runs as one that returns keys, and the caller\n  still gets the count.", lineKeyword, insertHookLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/hooks.clj"));
       // After this root is bound, the following call registers it as an `:around` method for
       // insertHookDispatch, keyed by this namespace's symbol.
       definedVar.bindRoot(new hooks$transduce_query_around_method_toucan_query_type_insert__STAR__hook_change_log_default());
    }

    ((IFn)addAuxMethodVar.getRawRoot()).invoke(transduceQueryVar, aroundKeyword, insertHookDispatch, ((IFn)fnVaryMetaVar.getRawRoot()).invoke(insertHookVar.getRawRoot(), mergeVar.getRawRoot(), ((IFn)metaVar.getRawRoot()).invoke(insertHookVar)), nsSymbol);
    ((IFn)new hooks$fn__73212()).invoke();

    {
       // Has no `:doc`. Its function is added right after as the `:default` primary method of the
       // `ignored-columns` multimethod, which the update hook consults.
       Var definedVar = ignoredColumnsDefaultVar;
       definedVar.setMeta( (IPersistentMap) RT.mapUniqueKeys(privateKeyword, Boolean.TRUE, multifnKeyword, (ignoredColumnsVar), arglistsKeyword, ignoredColumnsArglists, lineKeyword, ignoredColumnsLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/hooks.clj"));
       // Only a primary method is registered here. An `:around` method would need a dispatch tuple
       // and a unique key.
       definedVar.bindRoot(new hooks$ignored_columns_primary_method_default());
    }

    ((IFn)addPrimaryMethodVar.getRawRoot()).invoke(ignoredColumnsVar, defaultKeyword, ((IFn)fnVaryMetaVar.getRawRoot()).invoke(ignoredColumnsDefaultVar.getRawRoot(), mergeVar.getRawRoot(), ((IFn)metaVar.getRawRoot()).invoke(ignoredColumnsDefaultVar)));

    {
       // Same pattern as the insert hook: metadata, root, then an `:around` registration on
       // `transduce-query` under updateHookDispatch.
       Var definedVar = updateHookVar;
       definedVar.setMeta( (IPersistentMap) RT.mapUniqueKeys(privateKeyword, Boolean.TRUE, multifnKeyword, (transduceQueryVar), arglistsKeyword, updateHookArglists, docKeyword, "Logs the keys of the rows the UPDATE matches, if Toucan sends one. It sends none when no row would change, because\n  each tracked model has a before-update. An update that sets only [[ignored-columns]] logs nothing.", lineKeyword, updateHookLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/hooks.clj"));
       definedVar.bindRoot(new hooks$transduce_query_around_method_toucan_query_type_update__STAR__hook_change_log_default());
    }

    ((IFn)addAuxMethodVar.getRawRoot()).invoke(transduceQueryVar, aroundKeyword, updateHookDispatch, ((IFn)fnVaryMetaVar.getRawRoot()).invoke(updateHookVar.getRawRoot(), mergeVar.getRawRoot(), ((IFn)metaVar.getRawRoot()).invoke(updateHookVar)), nsSymbol);
    ((IFn)unparentDescendantsVar.getRawRoot()).invoke(beforeUpdateNoopKeyword, beforeUpdateKeyword);
    ((IFn)maybeDeriveVar.getRawRoot()).invoke(beforeUpdateNoopKeyword, beforeUpdateKeyword);

    {
       // Before this block, the no-op keyword is passed to unparent-descendants and then
       // maybe-derive with Toucan's before-update keyword. This var's function then becomes the
       // before-update primary method for that no-op keyword.
       Var definedVar = beforeUpdateHookVar;
       definedVar.setMeta( (IPersistentMap) RT.mapUniqueKeys(privateKeyword, Boolean.TRUE, multifnKeyword, (toucan2BeforeUpdateVar), arglistsKeyword, beforeUpdateArglists, lineKeyword, beforeUpdateLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/hooks.clj"));
       // Its arglists are `[next-method &model row]`, the shape Toucan's before-update methods
       // take.
       definedVar.bindRoot(new hooks$before_update_primary_method_hook_change_log_before_update_noop());
    }

    ((IFn)addPrimaryMethodVar.getRawRoot()).invoke(toucan2BeforeUpdateVar, beforeUpdateNoopKeyword, ((IFn)fnVaryMetaVar.getRawRoot()).invoke(beforeUpdateHookVar.getRawRoot(), mergeVar.getRawRoot(), ((IFn)metaVar.getRawRoot()).invoke(beforeUpdateHookVar)));

    {
       // Registered as an `:around` method under deleteHookDispatch, so it wraps delete queries of
       // any model matching `:metabase/model`, not only change-log models.
       Var definedVar = deleteHookVar;
       definedVar.setMeta( (IPersistentMap) RT.mapUniqueKeys(privateKeyword, Boolean.TRUE, multifnKeyword, (transduceQueryVar), arglistsKeyword, deleteHookArglists, docKeyword, "Logs the rows the DELETE removes, and the rows of tracked tables that the database deletes or updates with them. It\n  is on every model, because a delete of a model that is not tracked can cascade to a tracked table: removing a\n  dashboard card deletes a subscription's `pulse_card`. While the log is off, it only checks the feature. It runs\n  before the model's before-delete, while the child rows still exist.", lineKeyword, deleteHookLine, columnKeyword, defaultColumn, fileKeyword, "metabase/change_log/hooks.clj"));
       definedVar.bindRoot(new hooks$transduce_query_around_method_toucan_query_type_delete__STAR__metabase_model_default());
    }

    ((IFn)addAuxMethodVar.getRawRoot()).invoke(transduceQueryVar, aroundKeyword, deleteHookDispatch, ((IFn)fnVaryMetaVar.getRawRoot()).invoke(deleteHookVar.getRawRoot(), mergeVar.getRawRoot(), ((IFn)metaVar.getRawRoot()).invoke(deleteHookVar)), nsSymbol);
} catch(Throwable e){ throw Util.sneakyThrow(e); }
 }

 /**
  * RT.var finds or creates each var, so vars of namespaces not yet loaded, such as those in
  * `toucan2.pipeline` or `methodical.util`, still resolve to a Var object here. Their roots are
  * read only in load.
  */
 public static void initConstants() {
inNs = (Var)RT.var("clojure.core","in-ns");
// The namespace symbol carries the doc map as metadata. load also passes nsDocMeta, an equal map
// built separately, to resetMeta on the Namespace object.
nsSymbol = (AFn) ((IObj)Symbol.intern(null,"metabase.change-log.hooks")).withMeta( (IPersistentMap) RT.map(RT.keyword(null,"doc"),"The hooks that write the change log (see `metabase.change-log.core`). They are `:around` methods on Toucan's\n  `transduce-query`, like the `:hook/dependencies` one in `metabase.models.interface`. Toucan's own before-update,\n  before-delete and after-insert hooks would select the rows on every write, also while the log is off.\n\n  Toucan calls `transduce-query` again from inside a write (after-insert, after-update, and before-update's one UPDATE\n  per row). The insert and update hooks add `::logged` to the `parsed-args` of a call they log and skip a call that\n  has it. `metabase.change-log.hooks-test` fails if a Toucan upgrade changes this."));
docKeyword = (Keyword)RT.keyword(null,"doc");
nsDocMeta = (AFn)RT.map(RT.keyword(null,"doc"),"The hooks that write the change log (see `metabase.change-log.core`). They are `:around` methods on Toucan's\n  `transduce-query`, like the `:hook/dependencies` one in `metabase.models.interface`. Toucan's own before-update,\n  before-delete and after-insert hooks would select the rows on every write, also while the log is off.\n\n  Toucan calls `transduce-query` again from inside a write (after-insert, after-update, and before-update's one UPDATE\n  per row). The insert and update hooks add `::logged` to the `parsed-args` of a call they log and skip a call that\n  has it. `metabase.change-log.hooks-test` fails if a Toucan upgrade changes this.");
clojureCoreSymbol = (AFn)Symbol.intern(null,"clojure.core");
warnOnReflection = (Var)RT.var("clojure.core","*warn-on-reflection*");
tableVar = (Var)RT.var("metabase.change-log.hooks","table");
privateKeyword = (Keyword)RT.keyword(null,"private");
arglistsKeyword = (Keyword)RT.keyword(null,"arglists");
lineKeyword = (Keyword)RT.keyword(null,"line");
columnKeyword = (Keyword)RT.keyword(null,"column");
// 1 is stored as the `:column` for every def whose metadata load builds inline.
defaultColumn = ((1));
fileKeyword = (Keyword)RT.keyword(null,"file");
tableMeta = (AFn)RT.map(RT.keyword(null,"private"),Boolean.TRUE,RT.keyword(null,"arglists"),(PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"model"))}))),RT.keyword(null,"line"),(26),RT.keyword(null,"column"),(1),RT.keyword(null,"file"),"metabase/change_log/hooks.clj");
throwOrLogVar = (Var)RT.var("metabase.change-log.hooks","throw-or-log");
// throw-or-log takes one `message`. Its doc ties the throw or warning to dev, test or production
// mode.
throwOrLogMeta = (AFn)RT.map(RT.keyword(null,"private"),Boolean.TRUE,RT.keyword(null,"arglists"),(PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"message"))}))),RT.keyword(null,"doc"),"Reports a mistake in calling code. In dev and test it throws, so that a test catches it. In production it only logs\n  a warning, so that the write goes ahead.",RT.keyword(null,"line"),(29),RT.keyword(null,"column"),(1),RT.keyword(null,"file"),"metabase/change_log/hooks.clj");
logBangVar = (Var)RT.var("metabase.change-log.hooks","log!");
logBangMeta = (AFn)RT.map(RT.keyword(null,"private"),Boolean.TRUE,RT.keyword(null,"arglists"),(PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"changes"))}))),RT.keyword(null,"doc"),"Logs `changes`, a seq of `[table-name row-ids action]`, and wakes the numbering. A row key that is not an integer\n  goes to [[throw-or-log]], and gets no entry.",RT.keyword(null,"line"),(37),RT.keyword(null,"column"),(1),RT.keyword(null,"file"),"metabase/change_log/hooks.clj");
logRowsBangVar = (Var)RT.var("metabase.change-log.hooks","log-rows!");
// The `&` symbol in the vector marks `conditions` as the rest argument.
logRowsArglists = (PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"model"),Symbol.intern(null,"action"),Symbol.intern(null,"&"),Symbol.intern(null,"conditions"))})));
schemaKeyword = (Keyword)RT.keyword(null,"schema");
arrowKeyword = (Keyword)RT.keyword(null,"=>");
catKeyword = (Keyword)RT.keyword(null,"cat");
keywordKeyword = (Keyword)RT.keyword(null,"keyword");
enumSchema = (AFn)(Tuple.create(RT.keyword(null,"enum"),RT.keyword(null,"insert"),RT.keyword(null,"update"),RT.keyword(null,"delete")));
anyKeyword = (Keyword)RT.keyword(null,"any");
// The nested `:schema` wrapper carries a properties map, with the registry's `deliberately-open`
// flag and a description, around `:any`.
repeatedSchema = (AFn)(Tuple.create(RT.keyword(null,"*"),(Tuple.create(RT.keyword(null,"schema"),RT.map(RT.keyword("metabase.util.malli.registry", "deliberately-open"),Boolean.TRUE,RT.keyword(null,"description"),"what `t2/select` takes after the model"),RT.keyword(null,"any")))));
varargsMeta = (AFn)RT.map(RT.keyword("varargs","type"),RT.keyword("varargs","sequential"));
logRowsLine = ((55));
pkOfVar = (Var)RT.var("metabase.change-log.hooks","pk-of");
pkOfMeta = (AFn)RT.map(RT.keyword(null,"private"),Boolean.TRUE,RT.keyword(null,"arglists"),(PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"model"))}))),RT.keyword(null,"line"),(77),RT.keyword(null,"column"),(1),RT.keyword(null,"file"),"metabase/change_log/hooks.clj");
insertHookVar = (Var)RT.var("metabase.change-log.hooks","transduce-query-around-method-toucan-query-type-insert-*-hook-change-log-default");
multifnKeyword = (Keyword)RT.keyword(null,"multifn");
// The `toucan2.pipeline/transduce-query` multimethod var. All three `:around` hooks are added to
// it, and it is also their `:multifn` metadata.
transduceQueryVar = ((Var)RT.var("toucan2.pipeline","transduce-query"));
// Every `transduce-query` method takes six parameters: next-method, the reducing function, then
// query-type, model, parsed-args and resolved-query.
insertHookArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"next-method"),Symbol.intern(null,"rf"),Symbol.intern(null,"query-type"),Symbol.intern(null,"model"),Symbol.intern(null,"parsed-args"),Symbol.intern(null,"resolved-query"))}));
insertHookLine = ((81));
// Methodical's unique-key variant replaces an aux method that has the same key. Passing nsSymbol
// as the key means loading this namespace again swaps the hooks rather than stacking a second
// copy.
addAuxMethodVar = ((Var)RT.var("methodical.util","add-aux-method-with-unique-key!"));
aroundKeyword = (Keyword)RT.keyword(null,"around");
defaultKeyword = (Keyword)RT.keyword(null,"default");
// `:toucan.query-type/insert.*` together with `:hook/change-log` limits the insert hook to
// insert-type queries on models deriving that keyword.
insertHookDispatch = (AFn)(Tuple.create(RT.keyword("toucan.query-type", "insert.*"),RT.keyword("hook", "change-log"),RT.keyword(null,"default")));
fnVaryMetaVar = ((Var)RT.var("methodical.util","fn-vary-meta"));
mergeVar = ((Var)RT.var("clojure.core","merge"));
metaVar = ((Var)RT.var("clojure.core","meta"));
ignoredColumnsDefaultVar = (Var)RT.var("metabase.change-log.hooks","ignored-columns-primary-method-default");
ignoredColumnsVar = ((Var)RT.var("metabase.change-log.hooks","ignored-columns"));
// The primary method's own arguments are next-method and `_model`. The underscore shows the
// default ignores the model.
ignoredColumnsArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"next-method"),Symbol.intern(null,"_model"))}));
ignoredColumnsLine = ((113));
addPrimaryMethodVar = ((Var)RT.var("methodical.util","add-primary-method!"));
updateHookVar = (Var)RT.var("metabase.change-log.hooks","transduce-query-around-method-toucan-query-type-update-*-hook-change-log-default");
updateHookArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"next-method"),Symbol.intern(null,"rf"),Symbol.intern(null,"query-type"),Symbol.intern(null,"model"),Symbol.intern(null,"parsed-args"),Symbol.intern(null,"resolved-query"))}));
updateHookLine = ((115));
updateHookDispatch = (AFn)(Tuple.create(RT.keyword("toucan.query-type", "update.*"),RT.keyword("hook", "change-log"),RT.keyword(null,"default")));
unparentDescendantsVar = ((Var)RT.var("toucan2.util","unparent-descendants"));
// The dispatch keyword for the no-op before-update method. It is made a descendant of Toucan's
// before-update keyword in load.
beforeUpdateNoopKeyword = (Keyword)RT.keyword("hook", "change-log-before-update-noop");
beforeUpdateKeyword = (Keyword)RT.keyword("toucan2.tools.before-update","before-update");
maybeDeriveVar = ((Var)RT.var("toucan2.util","maybe-derive"));
beforeUpdateHookVar = (Var)RT.var("metabase.change-log.hooks","before-update-primary-method-hook-change-log-before-update-noop");
toucan2BeforeUpdateVar = ((Var)RT.var("toucan2.tools.before-update","before-update"));
// `&model` is kept exactly as named in the arglist metadata.
beforeUpdateArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"next-method"),Symbol.intern(null,"&model"),Symbol.intern(null,"row"))}));
beforeUpdateLine = ((139));
deleteHookVar = (Var)RT.var("metabase.change-log.hooks","transduce-query-around-method-toucan-query-type-delete-*-metabase-model-default");
deleteHookArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"next-method"),Symbol.intern(null,"rf"),Symbol.intern(null,"query-type"),Symbol.intern(null,"model"),Symbol.intern(null,"parsed-args"),Symbol.intern(null,"resolved-query"))}));
deleteHookLine = ((143));
// The delete hook's dispatch value: the delete query type, `:metabase/model` and `:default`.
deleteHookDispatch = (AFn)(Tuple.create(RT.keyword("toucan.query-type", "delete.*"),RT.keyword("metabase", "model"),RT.keyword(null,"default")));
 }

}
