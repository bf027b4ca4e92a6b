/*
 * Helpers for the server_zukauf flow. They recognise matching links and pull out the request id,
 * send challenge and detail requests to the zukauf_aufheben endpoint, and turn a server reply into
 * a message dialog. Dialogs are posted to a Handler on the main looper, so showMessage can be
 * called from any thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import app.ui.AppUtils2;

public abstract class ZukaufHelper {

    /**
     * Bound to the main looper, so each MessageDialogTask runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Whether url is the server purchase page (admin/server_zukauf.php), relative (with or without
     * a leading slash) or on the portal host, followed by "?" or the end.
     */
    public static boolean isServerZukaufLink(String url) {
        return url != null && Pattern.compile("(^|https://portal\\.example)/?admin/server_zukauf\\.php(\\?|$)").matcher(url).find();
    }

    /**
     * Returns the aufheben parameter only for a link that passes the same test as
     * isServerZukaufLink and carries exactly 24 lowercase hex characters, followed by & or the
     * end. For example, 24 such characters give that id, while 23 characters or uppercase letters
     * give null.
     */
    public static String extractAufhebenId(String url) {
        if (url != null) {
            Pattern pattern = Pattern.compile("(^|https://portal\\.example)/?admin/server_zukauf\\.php(\\?|$)");
            pattern.getClass();
            if (pattern.matcher(url).find()) {
                Pattern idPattern = Pattern.compile("[?&]aufheben=([a-f0-9]{24})(&|$)");
                idPattern.getClass();
                Matcher matcher = idPattern.matcher(url);
                matcher.getClass();
                RegexMatchResult match = AppUtils2.findMatch(matcher, 0, url);
                if (match != null) {
                    // Group 1 is the id itself; group 2 only holds the closing & or nothing.
                    return (String) ((RegexGroupList) match.getGroups()).get(1);
                }
            }
        }
        return null;
    }

    public static void sendChallenge(final FragmentActivity activity, final String authToken, final String requestId, final ValueTransform valueTransform) {
        // Sends aktion=challenge and the request id as r; the reply goes to valueTransform through
        // a JsonResponseCallback6 of kind 14.
        Pair2[] params = {new Pair2("aktion", "challenge"), new Pair2("r", requestId)};
        ApiRequests.postRequest(activity, authToken, "/ajax/zukauf_aufheben.php", MapUtils.mapOf(params), new JsonResponseCallback6(14, valueTransform));

    }

    /**
     * entity supplies the dialog texts under titel, ok and fehler, and entity2 is the outcome of
     * the request.
     */
    public static void handleResponse(final FragmentActivity activity, final JSONObject entity, final FeedBaseEntity entity2) {
        JSONObject entity3 = null;
        JsonOkResult okResult = entity2 instanceof JsonOkResult
                ? (JsonOkResult) entity2
                : null;
        if (okResult != null) {
            entity3 = okResult.json;
        }
        // Success means the reply JSON has success or ok set to true. A missing titel falls back
        // to the literal key name.
        if (entity3 != null && (entity3.optBoolean("success", false) || entity3.optBoolean("ok", false))) {
            String title = entity.optString("titel", "titel");
            showMessage(activity, title, DrawableFactory.checkedOptString(title, entity, "ok", "ok"));
            return;
        }
        String title = entity.optString("titel", "titel");
        title.getClass();
        String message = null;
        // A non-empty message is shown first. A message of "   " is already shown here, so the
        // blank check below only sees an empty message and moves on to error.
        String serverMessage = entity3 != null ? entity3.optString("message") : null;
        if (serverMessage != null) {
            String nonEmptyMessage = (serverMessage.length() > 0 ? 1 : 0) != 0 ? serverMessage : null;
            if (nonEmptyMessage != null) {
                nonEmptyMessage.getClass();
                showMessage(activity, title, nonEmptyMessage);
                return;
            }
        }
        // With reply JSON, the fallbacks run in order: message, then error, then the fixed text.
        if (entity3 != null) {
            String text = entity3.optString("message", "");
            if (StringUtils.isBlank(text)) {
                text = entity3.optString("error", "");
            }
            if (StringUtils.isBlank(text)) {
                text = "Der Server hat die Aktion abgelehnt.";
            }
            message = text;
        } else {
            // Without reply JSON, the message of a FailureResult is used. Otherwise entity's
            // fehler text is used, which defaults to the literal key name.
            FailureResult failure = entity2 instanceof FailureResult
                    ? (FailureResult) entity2
                    : null;
            if (failure != null) {
                message = failure.message;
            }
            if (message == null) {
                message = entity.optString("fehler", "fehler");
            }
        }
        message.getClass();
        showMessage(activity, title, message);
    }

    public static void showMessage(FragmentActivity activity, String titel, String message) {
        // Kind 1 of MessageDialogTask; it is posted rather than run, so it waits for the main
        // thread.
        MessageDialogTask dialogTask = new MessageDialogTask(activity, titel, message, 1);
        mainHandler.post(dialogTask);
    }

    public static void requestDetail(final FragmentActivity activity, final String requestId) {
        String authToken = null;
        // Any exception from SessionStore is swallowed and treated like a missing token.
        try {
            authToken = new SessionStore(activity).getAuthToken();
        } catch (Throwable ignored) {
        }
        // Without a token, nothing is sent and no message is shown.
        if (authToken == null) {
            return;
        }
        // Sends aktion=detail with the request id; the reply goes to an ActionDispatcher of kind
        // 17 holding the activity, token and request id.
        ApiRequests.postRequest(activity, authToken, "/ajax/zukauf_aufheben.php",
                MapUtils.mapOf(new Pair2("aktion", "detail"),
                        new Pair2("r", requestId)),
                new ActionDispatcher(activity, authToken, requestId, 17));
    }
}
