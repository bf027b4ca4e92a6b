package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The same main-thread handler, under the name some callers use. */
    public static final Handler handler = mainHandler;

    public static final void runOnUi(Activity activity, Action action) {
        UiRunnable2 uiRunnable = new UiRunnable2(3, activity, action);
        mainHandler.post(uiRunnable);
    }
}
