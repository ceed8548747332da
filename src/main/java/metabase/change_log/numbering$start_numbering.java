/*
 * Starts the numbering one time only, on one daemon thread. That thread calls number-while-awake!
 * with the awake-until atom at once and then with a fixed delay of interval-ms. The executor atom
 * keeps the service, so later calls find it and return it rather than starting a second one.
 */
package metabase.change_log;

import clojure.lang.AFunction;
import clojure.lang.Atom;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** (start-numbering): runs number-while-awake! every interval-ms on a daemon thread of its own, once. */
public final class numbering$start_numbering extends AFunction {
    public static final Var executor = RT.var("metabase.change-log.numbering", "executor");
    public static final Var awakeUntil = RT.var("metabase.change-log.numbering", "awake-until");
    public static final Var intervalMs = RT.var("metabase.change-log.numbering", "interval-ms");
    public static final Var numberWhileAwake = RT.var("metabase.change-log.numbering", "number-while-awake!");

    public Object invoke() {
        // Locking the executor Var makes the check and the reset one step, so two callers racing
        // here cannot both build a service.
        synchronized (executor) {
            Atom started = (Atom) executor.getRawRoot();
            if (started.deref() == null) {
                ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(task -> {
                    Thread thread = new Thread(task, "change-log-numbering");
                    // As a daemon thread it does not keep the JVM alive.
                    thread.setDaemon(true);
                    return thread;
                });
                // The atom itself is captured, not its value, so each run sees the times that
                // stay-awake! resets later.
                Object until = awakeUntil.getRawRoot();
                long interval = ((Number) intervalMs.getRawRoot()).longValue();
                // With a fixed delay, each run starts interval ms after the previous one ends, so
                // runs never overlap.
                service.scheduleWithFixedDelay(() -> numberWhileAwake.invoke(until), 0, interval, TimeUnit.MILLISECONDS);
                started.reset(service);
            }
            return started.deref();
        }
    }
}
