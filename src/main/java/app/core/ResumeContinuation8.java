/*
 * A continuation that re-enters repository.await when resumed. It stores the resumed value, sets
 * the top bit of label, and calls await with null arguments and itself. The suspension marker is
 * returned unchanged, and any other value is wrapped in Result.
 */
package app.core;

public final class ResumeContinuation8 extends InterceptingContinuation {
    public Object result;
    public int label;
    public final SuspendOwner repository;

    public ResumeContinuation8(SuspendOwner repository, InterceptingContinuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE turns on the sign bit and leaves the lower bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        Object await = this.repository.await(null, null, this);
        if (await == SuspendState.COROUTINE_SUSPENDED) {
            return await;
        }
        return new Result(await);
    }
}
