/*
 * Base for suspend lambdas that records the lambda's parameter count for getArity. When no
 * completion is attached, toString renders the lambda form instead of the continuation
 * description.
 */
package app.core;

public abstract class LambdaContinuation extends RestrictedSuspendContinuation implements ArityFunction {
    private final int arity;

    public LambdaContinuation(int arity, Continuation2 completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            ReflectionFactoryHolder.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
