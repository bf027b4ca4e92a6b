package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final void runOnUi(Activity activity, Action action) {
        UiRunnable2 uiRunnable = new UiRunnable2(3, activity, action);
        mainHandler.post(uiRunnable);
    }
}
