/*
 * Wraps a byte sink so an IOException from close, flush or write is passed to the onError callback
 * instead of being thrown. The first failure sets failed. From then on, write no longer forwards
 * bytes and instead calls skip on the incoming source for the given count, so callers can keep
 * writing without seeing further errors.
 */
package app.core;

import java.io.IOException;

import app.core.m30;
import app.core.nu5;
import app.core.qk1;

public final class ErrorCatchingSink extends qk1 {
    public boolean failed;
    public final LambdaDispatcher2 onError;

    public ErrorCatchingSink(nu5 byteSink, LambdaDispatcher2 lambdaDispatcher2) {
        super(byteSink);
        this.onError = lambdaDispatcher2;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void write(m30 byteCountArg, long count) {
        // After a failure, further writes are discarded
        if (this.failed) {
            // Skipping the source keeps the caller's accounting as though the bytes had been
            // written.
            byteCountArg.skip(count);
            return;
        }
        try {
            super.write(byteCountArg, count);
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }
}
