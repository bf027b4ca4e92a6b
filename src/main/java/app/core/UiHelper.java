package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread Handler.
 */
public final class UiHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiHelper() {
    }

    public static android.widget.LinearLayout linearLayout(int orientation, android.content.Context context) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static void logError(String prefix, String message, String tag) {
        android.util.Log.e(tag, prefix + message);
    }
}
