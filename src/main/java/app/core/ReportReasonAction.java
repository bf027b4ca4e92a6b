package app.core;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import me.velrator.friendstime.R;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * One reason row of the reel report dialog (ReportDialogAction): sends the report of the reel or
 * live stream (type "post" or "live", targetId) with reasons[index] to api_reports.php and tells
 * the user whether it went through.
 */
public final class ReportReasonAction implements Action {
    public final String token;
    public final String type;
    public final int targetId;
    public final String[] reasons;
    public final int index;
    public final ReelsFragment owner;
    public final FragmentActivity activity;

    public ReportReasonAction(String token, String type, int targetId, String[] reasons, int index, ReelsFragment owner, FragmentActivity activity) {
        this.token = token;
        this.type = type;
        this.targetId = targetId;
        this.reasons = reasons;
        this.index = index;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        FormBody body = new FormBody.Builder()
                .add("target_type", this.type)
                .add("target_id", String.valueOf(this.targetId))
                .add("reason", this.reasons[this.index])
                .build();
        final FragmentActivity activity = this.activity;
        // The answer arrives on OkHttp's thread (null when the request or its parsing failed).
        new ReportClient(this.token).enqueue(body, result -> {
            activity.runOnUiThread(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                JSONObject json = result instanceof JSONObject ? (JSONObject) result : null;
                if (json != null && json.optBoolean("success")) {
                    MessageBanner.showSuccess(activity, activity.getString(R.string.report_sent));
                } else {
                    String error = json != null ? json.optString("error", "") : "";
                    MessageBanner.showError(activity, error.isEmpty() ? activity.getString(R.string.error_generic) : error);
                }
            });
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
