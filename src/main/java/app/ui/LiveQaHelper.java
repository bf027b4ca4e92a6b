package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Shared pieces of the live stream Q&A: its API address, the main-thread handler, token and dp. */
public final class LiveQaHelper {
    /** Live chat and question API (actions question_add, question_activate, question_close, ...). */
    public static final String chatApiUrl = "https://app.example/ajax/api_live_chat.php";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LiveQaHelper() {
    }

    /** The signed-in user's token, "" when signed out. */
    public static String getToken(Context context) {
        String token = new Session(context).getToken();
        return token != null ? token : "";
    }

    public static int dpToPx(int dp, Context context) {
        return ConfirmDialog.dp(dp, context);
    }
}
