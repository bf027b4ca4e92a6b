package app.core;

import android.content.Context;

/**
 * E2eeCrypto.loadPrivateKey's callback for E2EEManager.kemPrivateKey: hands the loaded private
 * key bytes (null when loading failed) on to the caller's callback.
 */
public final class PrivateKeyHandler implements ResultCallback4 {
    public final Context context;
    public final ResultCallback2 callback;

    public PrivateKeyHandler(Context context, ResultCallback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object key, Object error) {
        callback.invoke(error == null ? key : null);
        return UnitValue.INSTANCE;
    }
}
