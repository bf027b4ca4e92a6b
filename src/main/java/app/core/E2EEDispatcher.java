/*
 * Adapts a two-argument callback of a success Boolean and a String into one of three E2EEManager
 * calls chosen by kind. Each call gets the stored context, id and follow-up callback.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.E2EEManager;

public final class E2EEDispatcher implements ResultCallback4 {
    public final ResultCallback4 callback;
    public final Context context;
    public final int id;
    public final int kind;

    public E2EEDispatcher(Context context, int id, ResultCallback4 resultCallback4, int i2) {
        this.kind = i2;
        this.context = context;
        this.id = id;
        this.callback = resultCallback4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a non-null Boolean, because unboxing null throws.
        boolean success = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        // 0 runs the self test, 1 decrypts an incoming message, and any other value fetches the
        // safety number. The E2EEManager result is returned unchanged.
        switch (this.kind) {
            case 0:
                return E2EEManager.runSelfTestIfReady(this.context, this.id, this.callback, success, str);
            case 1:
                return E2EEManager.decryptIncomingIfReady(this.context, this.id, this.callback, success, str);
            default:
                return E2EEManager.getSafetyNumberIfReady(this.context, this.id, this.callback, success, str);
        }
    }
}
