/*
 * Shared function object that, given a Worker2 and a SuspendOwner3, calls registerSelectForReceive
 * on the worker. The third argument is ignored.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveFunction extends ReflectiveFunctionBase implements TripleParamFunction {
    /**
     * Passes arity 3, Worker2 as the owner, the method name and its JVM signature to
     * ReflectiveFunctionBase.
     */
    public static final SelectReceiveFunction INSTANCE = new SelectReceiveFunction(3, Worker2.class, "registerSelectForReceive",
            "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public SelectReceiveFunction(int i, Class c, String s, String s1, int i1) {
        super(i, c, s, s1, i1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Worker2 worker2 = (Worker2) obj;
        SuspendOwner3 suspendOwner3 = (SuspendOwner3) obj2;
        AtomicLongFieldUpdater atomicLongFieldUpdater = Worker2.longUpdater;
        worker2.registerSelectForReceive(suspendOwner3);
        return UnitValue.INSTANCE;
    }
}
