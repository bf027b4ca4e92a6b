/*
 * Function object for a select clause that receives from a channel. invoke returns the received
 * value unchanged unless it is the CLOSED marker. In that case it throws the worker's receive
 * exception.
 */
package app.core;

public final class SelectReceiveFunction2 extends ReflectiveFunctionBase implements TripleParamFunction {
    /**
     * Arity 3 matches invoke's three parameters; the strings are the target method's name and its
     * JVM signature.
     */
    public static final SelectReceiveFunction2 INSTANCE = new SelectReceiveFunction2(3, Worker2.class, "processResultSelectReceive", "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2) {
        Worker2 worker2 = (Worker2) obj;
        worker2.getClass();
        if (obj2 == ChannelSymbols.CLOSED) {
            // sneakyThrow lets a checked Throwable leave invoke without a throws clause; its
            // declared RuntimeException return is never produced.
            throw sneakyThrow(worker2.receiveException());
        }
        return obj2;
    }

    public SelectReceiveFunction2(int i, Class cls, String str, String str2, int i1) {
        super(i, cls, str, str2, i1);
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
