/*
 * Static helpers for connection failures. One tells whether an IOException comes from a
 * certificate or pinning problem. The other shows a pending warning banner at most once per time
 * the flag is set. The shared state lives in volatile static fields, so reads from any thread see
 * the latest write.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;
import kotlin.text.StringsKt;

/** Detects certificate errors and shows a pending connection warning. */
public abstract class ConnectionErrors {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile WeakReference lastActivityRef;
    public static volatile long lastWarningTime = 0;
    public static volatile boolean warningShown = false;

    /**
     * Returns true at the first cause in the chain that matches one of three tests. The cause is a
     * CertPathValidatorException, or an SSLHandshakeException whose message mentions "Trust
     * anchor" or "certification path", or any throwable whose message contains "Pin verification
     * failed". The text tests ignore case. A null message counts as empty.
     */
    public static boolean isCertificateError(IOException error) {
        Throwable th = error;
        // Walks at most 8 levels of the cause chain.
        for (int i = 0; th != null && i < 8; i++) {
            if (th instanceof CertPathValidatorException) {
                return true;
            }
            String message = th.getMessage();
            if (message == null) {
                message = "";
            }
            if (!(th instanceof SSLHandshakeException) || !(StringsKt.contains(message, "Trust anchor", true) || StringsKt.contains(message, "certification path", true))) {
                String text = message;
                if (StringsKt.contains(text, "Pin verification failed", true)) {
                    return true;
                }
                th = th.getCause();
            } else {
                return true;
            }
        }
        return false;
    }

    public static void showOfflineWarning(Activity activity) {
        // warningShown marks a pending warning. It is cleared and the time recorded before the
        // banner is shown, so repeated calls show nothing until the flag is set again.
        if (warningShown && !activity.isFinishing() && !activity.isDestroyed()) {
            warningShown = false;
            lastWarningTime = SystemClock.elapsedRealtime();
            try {
                String string = activity.getString(2131961993);
                string.getClass();
                MessageBanner.showInternal(activity, string, NoticeType.WARN, 9000L);
            } catch (Throwable ignored) {
            }
        }
    }
}
