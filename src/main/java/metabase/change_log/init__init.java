/*
 * Loads the `metabase.change-log.init` namespace when this class is initialized: initConstants
 * fills three static fields, the static block pushes namespace and loader bindings, and load
 * switches namespace and runs its setup functions before the bindings are popped.
 */
package metabase.change_log;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.concurrent.Callable;

public class init__init {
 public static Var inNs;
 public static AFn nsSymbol;
 public static AFn clojureCoreSymbol;
 static {
  initConstants();
  clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.change_log.init__init").getClassLoader());
  try {
   load();
  } finally {
   Var.popThreadBindings();
  }
 }

 public static void load() {
try {
    ((IFn)inNs.getRawRoot()).invoke(nsSymbol);
    ((IFn)new init$loading__6812__auto____195280()).invoke();
    // Always true here, because the namespace symbol is not `clojure.core`, so the setup
    // transaction below always runs.
    if(!((Symbol) nsSymbol).equals(clojureCoreSymbol)) {
     LockingTransaction.runInTransaction((Callable) new init$fn__195282());
    }
} catch(Throwable e){ throw Util.sneakyThrow(e); }
 }

 public static void initConstants() {
inNs = (Var)RT.var("clojure.core","in-ns");
nsSymbol = (AFn) Symbol.intern(null,"metabase.change-log.init");
clojureCoreSymbol = (AFn)Symbol.intern(null,"clojure.core");
 }

}
