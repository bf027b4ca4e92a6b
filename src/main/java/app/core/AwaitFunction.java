package app.core;

public final class AwaitFunction extends ReflectiveFunctionBase implements TripleParamFunction {
    public static final AwaitFunction INSTANCE = new AwaitFunction(3, SheetController.class, "onAwaitInternalProcessResFunc",
            "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public AwaitFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        try {
            // p0 is the awaited job; only the result p2 matters. An exceptional result (a
            // HandledFailure) is rethrown, any other result is passed through.
            if (p2 instanceof HandledFailure) {
                throw ((HandledFailure) p2).cause;
            }
            return p2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
