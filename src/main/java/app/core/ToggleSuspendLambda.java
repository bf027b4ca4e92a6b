/*
 * Three-argument suspend lambda that accepts only a null first argument. It copies the Boolean
 * second argument into a fresh instance whose completion is the third argument, and returns a
 * Pair2 of null and that Boolean right away.
 */
package app.core;

public final class ToggleSuspendLambda extends ArityContinuation implements TripleParamFunction {
    public boolean enabled;

    @Override
    public final Object invoke(Object marker, Object enabled, Object value) {
        // Any non-null first argument goes to ThrowHelper.throwClassCastException instead.
        if (marker == null) {
            boolean z = ((Boolean) enabled).booleanValue();
            ToggleSuspendLambda toggleSuspendLambda = new ToggleSuspendLambda(3, (Continuation2) value);
            toggleSuspendLambda.enabled = z;
            return toggleSuspendLambda.invokeSuspend(UnitValue.INSTANCE);
        }
        ThrowHelper.throwClassCastException();
        return null;
    }

    @Override
    public final Object invokeSuspend(Object suppressed) {

        // A failed result is rethrown here, before any pair is built.
        ResultKt.throwIfFailure(suppressed);
        Boolean bool = this.enabled ? Boolean.TRUE : Boolean.FALSE;
        return new Pair2(null, bool);
    }

    public ToggleSuspendLambda(int arity, Continuation2 completion) {
        super(arity, completion);
    }
}
