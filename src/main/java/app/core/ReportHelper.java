/*
 * Sends reports about content to the server. showReportDialog offers twelve fixed reasons taken
 * from two parallel arrays, and a tapped reason is posted through ReportClient, with the answer
 * shown as a banner. submitReport posts a caller-built form with a bearer token and passes the
 * outcome to a callback. Both methods read the session token first and send nothing when it is
 * missing or blank.
 */
package app.core;

import android.app.Activity;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;

public abstract class ReportHelper {

    /**
     * Reason codes sent to the server. Entry i pairs with REPORT_REASON_LABELS[i], so both arrays
     * must keep the same length and order.
     */
    public static final String[] REPORT_REASONS = {"spam", "harassment", "hate_speech", "violence", "nudity", "misinformation", "inappropriate", "copyright", "impersonation", "self_harm", "illegal", "other"};

    public static final int[] REPORT_REASON_LABELS = {R.string.report_reason_spam, R.string.report_reason_harassment, R.string.report_reason_hate_speech, R.string.report_reason_violence, R.string.report_reason_nudity, R.string.report_reason_misinformation, R.string.report_reason_inappropriate, R.string.report_reason_copyright, R.string.report_reason_impersonation, R.string.report_reason_self_harm, R.string.report_reason_illegal, R.string.report_reason_other};

    /**
     * Report dialog for one item (targetType "blog", "blog_comment" ...): picking a reason sends
     * target_type, target_id and reason to api_reports.php (ReportClient) and tells the user
     * whether it went through. Without a session token only a banner is shown.
     */
    public static void showReportDialog(int targetId, Activity activity, String targetType, String title, String message) {
        // Any failure while reading the session leaves the token null, which leads to the error
        // banner below instead of a crash.
        String authToken = null;
        try {
            authToken = new SessionManager(activity).getAuthToken();
        } catch (Throwable unused) {
        }
        if (authToken == null || StringsKt.isBlank(authToken)) {
            MessageBanner.showError(activity, activity.getString(R.string.error_generic));
            return;
        }
        final ReportClient client = new ReportClient(authToken);
        TaggedHolder dialog = DialogFactory.createDialog(activity, title, message, true);
        // One option per reason. Each lambda captures its own reason, so, for example, the third
        // option always sends hate_speech.
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            final String reason = REPORT_REASONS[i];
            TaggedHolder.addOption(dialog, 2131231332, activity.getString(REPORT_REASON_LABELS[i]), false, null, null, (Action) () -> {
                FormBody body = new FormBody.Builder()
                        .add("target_type", targetType)
                        .add("target_id", String.valueOf(targetId))
                        .add("reason", reason)
                        .build();
                // The answer arrives on OkHttp's thread (null when the request or its parsing failed).
                client.enqueue(body, result -> {
                    // Switches back to the main thread and ignores the result if the screen has
                    // been closed in the meantime.
                    activity.runOnUiThread(() -> {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        org.json.JSONObject json = result instanceof org.json.JSONObject ? (org.json.JSONObject) result : null;
                        // Success needs a JSONObject whose success is true. Anything else shows
                        // the server's error text, or the generic message when that text is
                        // missing or empty.
                        if (json != null && json.optBoolean("success")) {
                            MessageBanner.showSuccess(activity, activity.getString(R.string.report_sent));
                        } else {
                            String error = json != null ? json.optString("error", "") : "";
                            MessageBanner.showError(activity, error.isEmpty() ? activity.getString(R.string.error_generic) : error);
                        }
                    });
                    return UnitValue.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }, 28);
        }
        dialog.show();
    }

    /**
     * Posts formBody to the page-actions endpoint with an Authorization header of "Bearer " plus
     * the token. Without a usable token, resultCallback4 is called at once on the caller's thread
     * with FALSE and null.
     */
    public static void submitReport(Activity activity, FormBody formBody, ResultCallback4 resultCallback4) {
        String authToken = null;
        try {
            authToken = new SessionManager(activity).getAuthToken();
        } catch (Throwable unused) {
        }
        if (authToken != null && !StringsKt.isBlank(authToken)) {
            Request requestBuild = DrawableFactory.buildAuthRequest("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://api.example/ajax/api_page_post_actions.php"), "Authorization", formBody);
            // enqueue returns immediately; OkHttp later delivers the response on its own worker
            // thread to ResponseCallback2, which was built with resultCallback4.
            HttpClientProvider2.INSTANCE.getDefaultClient(activity).newCall(requestBuild).enqueue(new ResponseCallback2(resultCallback4, 22));
            return;
        }
        resultCallback4.invoke(Boolean.FALSE, null);
    }
}
