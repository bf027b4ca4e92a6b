package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread Handler that UI results are posted to.
 */
public final class UiOutcome {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UiOutcome() {
    }
}
