/*
 * A two-argument callback that counts down a shared latch on each invoke, so a thread waiting on
 * the latch can go on. Kind 0 also stores the byte array result first.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class LatchedResultCallback implements ResultCallback4 {

    public final int kind;
    public final CountDownLatch latch;

    public LatchedResultCallback(CountDownLatch countDownLatch, int i) {
        this.kind = i;
        this.latch = countDownLatch;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                byte[] key = (byte[]) obj;
                // Only a non-null array of exactly 2400 bytes is stored. Any other value keeps the
                // previous key, but the latch is still released.
                if (key != null && key.length == 2400) {
                    SecureRandomHolder.privateKey = key;
                }
                this.latch.countDown();
                return UnitValue.INSTANCE;
            default:
                this.latch.countDown();
                return UnitValue.INSTANCE;
        }
    }
}
