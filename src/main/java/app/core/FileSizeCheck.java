/*
 * Suspend-lambda object that takes a number and answers whether it exceeds 2097152. invoke copies
 * the Long into a fresh instance through create, then calls invokeSuspend on that instance, which
 * does the comparison.
 */
package app.core;

public final class FileSizeCheck extends ArityContinuation implements ResultCallback4 {
    public long sizeBytes;

    public FileSizeCheck(int arity, Continuation2 coroutineContinuation2) {
        super(arity, coroutineContinuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 coroutineContinuation2) {
        // Each call gets its own instance, so concurrent checks do not share sizeBytes.
        FileSizeCheck fileSizeCheck = new FileSizeCheck(2, coroutineContinuation2);
        fileSizeCheck.sizeBytes = ((Number) obj).longValue();
        return fileSizeCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unitValue = UnitValue.INSTANCE;
        return ((FileSizeCheck) create(Long.valueOf(((Number) obj).longValue()), (Continuation2) obj2)).invokeSuspend(unitValue);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers3.throwIfFailure(obj);
        // The test is strictly greater: 2097152 gives false and 2097153 gives true.
        return Boolean.valueOf(this.sizeBytes > 2097152);
    }
}
