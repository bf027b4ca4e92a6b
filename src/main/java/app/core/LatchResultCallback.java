package app.core;

import java.util.concurrent.CountDownLatch;

/**
 * Two-value result callback (ok, error message) that a waiting thread reads after a latch: the
 * result is stored first and then the latch is released, so the waiter sees it. kind 0 serves the
 * E2EE init probe and kind 1 the self-test probe; both take the same (Boolean ok, String error).
 */
public final class LatchResultCallback implements ResultCallback4 {
    public final BooleanHolder ok;
    public final ResultHolder2 error;
    public final CountDownLatch latch;
    public final int kind;

    public LatchResultCallback(BooleanHolder ok, ResultHolder2 error, CountDownLatch latch, int kind) {
        this.ok = ok;
        this.error = error;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object success, Object message) {
        this.ok.value = Boolean.TRUE.equals(success);
        this.error.value = message;
        this.latch.countDown();
        return UnitValue.INSTANCE;
    }
}
