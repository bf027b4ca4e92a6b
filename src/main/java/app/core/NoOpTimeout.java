/*
 * A timeout that never fires: setting a deadline or a duration is ignored and returns this same
 * object, and throwIfReached never throws.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends BaseTimeout {
    @Override
    public BaseTimeout deadlineNanoTime(long j) {
        return this;
    }

    @Override
    public void throwIfReached() {
    }

    @Override
    public BaseTimeout timeout(long j, TimeUnit timeUnit) {
        return this;
    }
}
