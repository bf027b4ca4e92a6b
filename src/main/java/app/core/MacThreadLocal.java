/*
 * Gives each thread its own lazily built Mac, made from the callback's algorithm and key on that
 * thread's first get, so threads never share one Mac.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
    public final ReplayCallback callback;

    public MacThreadLocal(ReplayCallback replayCallback) {
        this.callback = replayCallback;
    }

    @Override
    public final Object initialValue() {
        ReplayCallback replayCallback = callback;
        try {
            DispatcherSelector dispatcherSelector = DispatcherSelector.ioInstance;
            Mac mac = (Mac) dispatcherSelector.dispatcher.createMac((String) replayCallback.algorithm);
            // init runs once per thread, when that thread's Mac is created.
            mac.init((SecretKeySpec) replayCallback.key);
            return mac;
        } catch (GeneralSecurityException e) {
            ThrowHelper.throwIllegalStateCause(e);
            return null;
        }
    }
}
