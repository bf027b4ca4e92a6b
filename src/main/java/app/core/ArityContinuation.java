package app.core;

/**
 * Continuation that also reports a fixed arity.
 */
public abstract class ArityContinuation extends InterceptingContinuation implements ArityFunction {
    private final int arity;

    public ArityContinuation(int i, Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
        this.arity = i;
    }

    /** Makes a fresh instance of the lambda bound to value and completion; lambdas override it. */
    public Continuation2 create(Object value, Continuation2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Without a completion it renders as a lambda description. Otherwise it uses the default
        // text.
        if (this.completion == null) {
            // Kotlin's renderLambdaToString: the lambda's function interface, without the
            // "kotlin.jvm.functions." prefix (for example "Function2<...>").
            java.lang.reflect.Type[] interfaces = getClass().getGenericInterfaces();
            String text = interfaces.length > 0 ? interfaces[0].toString() : getClass().getName();
            return text.startsWith("kotlin.jvm.functions.") ? text.substring(21) : text;
        }
        return super.toString();
    }
}
