package app.core;

import android.util.Log;

import java.security.PrivateKey;
import java.util.Arrays;

import me.velrator.friendstime.NativeE2EE;

/**
 * The background key-hull sync after an unlock (started by OwnKeysFetchCallback, which sets
 * KeyHullSync.syncing first): derives the 64-byte secret from the E2EE password
 * (NativeE2EE.derivedV4), then lets KeyHullSync.sync make sure a khull exists and rewrap every
 * private key under it, reading e2ee_pq_bootstrap.php (BackgroundTask 0), posting its actions
 * (ClickHandler 20) and opening the old RSA wraps with the unlocked key (DispatchLambda 9).
 */
public final class KeyHullSyncTask implements Runnable {
    public final int kdfIters;
    public final int userId;
    public final String saltB64;
    public final String token;
    public final String password;
    public final PrivateKey privateKey;

    public KeyHullSyncTask(int kdfIters, int userId, String saltB64, String token, String password,
            PrivateKey privateKey) {
        this.kdfIters = kdfIters;
        this.userId = userId;
        this.saltB64 = saltB64;
        this.token = token;
        this.password = password;
        this.privateKey = privateKey;
    }

    @Override
    public void run() {
        byte[] secret = null;
        try {
            secret = NativeE2EE.INSTANCE.derivedV4(password, saltB64, kdfIters);
            Object result = KeyHullSync.sync(userId, secret, new BackgroundTask(token, 0),
                    new ClickHandler(20, token), new DispatchLambda(9, privateKey));
            Log.i("FtKeyHull", "keyhull: " + result);
        } catch (Throwable e) {
            // Only the exception's class name is logged, never its message.
            Log.w("FtKeyHull", "keyhull nicht umgestellt (" + e.getClass().getSimpleName() + ")");
        } finally {
            // The derived secret must not stay in memory.
            if (secret != null) Arrays.fill(secret, (byte) 0);
            KeyHullSync.syncing = false;
        }
    }
}
