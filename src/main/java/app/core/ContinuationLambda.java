/*
 * Three-argument coroutine-style lambda whose body only checks its result. invoke casts its
 * arguments, makes a fresh instance bound to the passed continuation and runs invokeSuspend on it
 * at once with the unit value. invokeSuspend hands its input to ResultChecks.throwIfFailure and
 * then returns unit.
 */
package app.core;

public final class ContinuationLambda extends ArityContinuation
        implements TripleParamFunction {

    public ContinuationLambda(
            int arity,
            Continuation2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(
            Object p1,
            Object p2,
            Object p3) {
        FlowEmitter emitter =
                (FlowEmitter) p1;
        Throwable throwable = (Throwable) p2;
        Continuation2 continuation =
                (Continuation2) p3;
        ContinuationLambda lambda =
                new ContinuationLambda(3, continuation);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        ResultChecks.throwIfFailure(obj);
        return UnitValue.INSTANCE;
    }
}
