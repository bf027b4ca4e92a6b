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
        if (getCompletion() == null) {
            ReflectionSupport.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
