package app.core;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONObject;

/**
 * Helpers app.core calls by this name: the generic failure texts of API callbacks, character
 * tests and coroutine scopes (Kotlin standard library / kotlinx.coroutines).
 */
public final class AppUtils5 {
    /** Names of the demo viewers 0 to 3 of the live camera's debug mode (as its demo comments use). */
    public static final String[] SAMPLE_NAMES = {"Jonas", "Sara", "Ben", "Nina"};

    private AppUtils5() {
    }

    /**
     * The push choice ("Pushwahl"): an own notifier server ("eigen") stays as it is; otherwise
     * the UnifiedPush distributor (the stored one, else the first one not blocked) is registered.
     * Without any distributor a left-over UnifiedPush registration is dropped.
     */
    public static void setupPush(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SessionState2 record = ConfigLoader.loadRecord(app);
        if (record != null && "eigen".equals(record.art)) {
            return;
        }
        String dist = UnifiedPushHelper.pickDistributor(app);
        if (dist != null) {
            UnifiedPushHelper.register(app, dist);
        } else {
            UnifiedPushHelper.unregister(app);
        }
    }

    /** Generic text for a call that failed in transport or returned an unreadable body. */
    public static String getFailMessage() {
        Context context = AppContextHolder.get();
        return context != null ? context.getString(me.velrator.friendstime.R.string.error_network) : "Network error";
    }

    /**
     * The server's error text of a refused call: its non-blank "error", else its non-blank
     * "message", else the generic failure text.
     */
    public static String getErrorMessage(JSONObject json) {
        String error = json.optString("error", "");
        if (!StringsKt.isBlank(error) && !"null".equals(error)) {
            return error;
        }
        String message = json.optString("message", "");
        if (!StringsKt.isBlank(message) && !"null".equals(message)) {
            return message;
        }
        return getFailMessage();
    }

    /** Char.isWhitespace(). */
    public static boolean isWhitespaceChar(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** Char.isWhitespace(). */
    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** CharSequence.isBlank(). */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** checkRadix(radix): the radix must be within 2..36. */
    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    /** The identity hash code in hex, as kotlinx.coroutines prints it (hexAddress). */
    public static String identityHashHex(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** Whether the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** CoroutineScope(context). */
    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** CoroutineScope.cancel(). */
    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
