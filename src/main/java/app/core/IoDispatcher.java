/*
 * Singleton IO dispatcher that passes every block to the shared SchedulerDispatcher's scheduler;
 * dispatchYield differs only in the third flag it passes. Limited views reuse this instance when
 * the requested parallelism reaches the scheduler's maximum pool size.
 */
package app.core;

public final class IoDispatcher extends CachePolicy {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        SchedulerDispatcher.INSTANCE.scheduler.dispatch(block, true, false);
    }

    @Override
    public void dispatchYield(ContextChain context, Runnable block) {
        SchedulerDispatcher.INSTANCE.scheduler.dispatch(block, true, true);
    }

    @Override
    public CachePolicy limitedParallelism(int parallelism, String name) {
        InternalSupport.checkParallelism(parallelism);
        // Example: if maxPoolSize were 64, a request for 64 or more returns this instance, or a
        // named DelegatingDispatcher over it when a name is given, while a request for 63 goes to
        // the superclass's limiting.
        if (parallelism >= SchedulerSettings.maxPoolSize) {
            return name != null ? (CachePolicy)(new DelegatingDispatcher(this, name)) : this;
        } else {
            return super.limitedParallelism(parallelism, name);
        }
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
