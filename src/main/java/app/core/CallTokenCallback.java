/*
 * Handles HTTP replies for LiveKitCallActivity, with behaviour chosen by kind. Kind 0 handles the
 * call-token request. It retries with a growing delay on network failure or a 5xx status, then
 * parses the JSON into the activity's identity, role, room and encryption flags, and hands the url
 * and token to the UI thread. Any other kind parses a friends list into parallel id and label
 * lists for the UI. reconnectAttempts is shared with the activity, so retries from both failure
 * paths count against the same limit.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/** Колбэки LiveKitCallActivity. */
public final class CallTokenCallback implements Callback {
    public final int kind;

    public final LiveKitCallActivity activity;

    public CallTokenCallback(LiveKitCallActivity a, int k) {
        this.kind = k;
        this.activity = a;
    }

    @Override public void onFailure(Call call, IOException e) {
        switch (this.kind) {
        case 0:
            // A retry happens only while fewer than two attempts have been used and the activity
            // is still alive. Otherwise the failure is shown as an error.
            if (this.activity.reconnectAttempts < 2 && !this.activity.leaving
                && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                LiveKitCallActivity activity = this.activity;
                // The delay grows with the attempt count: first retry 1×1500 = 1500 ms, second
                // 2×1500 = 3000 ms; at 2 attempts the check above fails.
                final int next = ++activity.reconnectAttempts;
                activity.mainHandler.postDelayed(new CallActionTask(activity, 19), (long) next * 1500L);
            } else {
                this.activity.showError(this.activity.getString(2131952577), e.getMessage());
            }
            return;

        default:
            // Any kind other than 0 reports the failure as a toast only.
            final LiveKitCallActivity activity = this.activity;
            activity.showToast(activity.getString(2131955762));
        }
    }

    @Override public void onResponse(Call call, Response response) {
        LiveKitCallActivity activity;
        switch (this.kind) {
        case 0:
            // Only server errors (status ≥ 500) retry. Other statuses fall through and are parsed,
            // so a 4xx with a JSON body reaches the success check below.
            if (DrawableFactory.statusCode(call, response) >= 500
                && this.activity.reconnectAttempts < 2 && !this.activity.leaving
                && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                try {
                    // Closes the unread response before retrying so its connection is released;
                    // close errors are ignored.
                    response.close();
                } catch (Throwable ignore) {
                }
                LiveKitCallActivity activity2 = this.activity;
                final int next = ++activity2.reconnectAttempts;
                activity2.mainHandler.postDelayed(new CallActionTask(activity2, 18), (long) next * 1500L);
                return;
            }
            try {
                ResponseBody body = response.body();
                String raw = body != null ? body.string() : null;
                // A missing body becomes "", which makes the JSONObject constructor throw and
                // leads to the generic error in the catch.
                if (raw == null) raw = "";
                final JSONObject jObj = new JSONObject(raw);
                response.close();
                final boolean success = jObj.optBoolean("success");
                activity = this.activity;
                if (!success) {
                    activity.showError(activity.getString(2131952582), jObj.optString("message"));
                } else {
                    // Fields absent from the reply keep the activity's or UiUtils' current values
                    // through the optX defaults.
                    String identity = jObj.optString("identity", activity.identity);
                    activity.identity = identity;
                    try {
                        UiUtils.applyRoleState(jObj.optString("role", UiUtils.role),
                            jObj.optInt("level", UiUtils.level), jObj.optBoolean("is_supporter", false),
                            jObj.optBoolean("is_superadmin", false), jObj.optBoolean("can_ban", false),
                            jObj.optBoolean("can_end_any", false));
                    } catch (Throwable ignore) {
                    }
                    // roomName is filled only when still blank, with the "ft_call_" prefix
                    // stripped. room always takes the raw value.
                    if (StringUtils.isBlank(this.activity.roomName)) {
                        LiveKitCallActivity activity3 = this.activity;
                        String roomJs = jObj.optString("room", "");
                        activity3.roomName = StringsKt.removePrefix(roomJs, "ft_call_");
                    }
                    LiveKitCallActivity activity4 = this.activity;
                    String roomJs = jObj.optString("room", "");
                    activity4.room = roomJs;
                    JSONObject e2ee = jObj.optJSONObject("call_e2ee");
                    LiveKitCallActivity activity5 = this.activity;
                    // With no "call_e2ee" object all three flags become false.
                    activity5.e2eeOne = e2ee != null && e2ee.optBoolean("one", false);
                    activity5.e2eeGroup = e2ee != null && e2ee.optBoolean("group", false);
                    activity5.hybridSend = e2ee != null && e2ee.optBoolean("hybrid_send", false);
                    // getString throws if url or token is missing, which is reported through the
                    // catch below.
                    final String wsUrl = jObj.getString("url");
                    final String token = jObj.getString("token");
                    LiveKitCallActivity activity6 = this.activity;
                    // Connecting is handed to the UI thread, since OkHttp calls this method on a
                    // background thread.
                    activity6.runOnUiThread(new CallSignalTask(activity6, wsUrl, token, 3));
                }
            } catch (Exception e) {
                activity = this.activity;
                activity.showError(activity.getString(2131952577), e.getMessage());
            }
            return;

        default:
            activity = this.activity;
            try {
                ResponseBody body = response.body();
                String raw = body != null ? body.string() : null;
                if (raw == null) raw = "";
                final JSONObject jr = new JSONObject(raw);
                response.close();
                // A missing "friends" array is treated as empty, so the UI still receives two
                // empty lists.
                JSONArray ca = jr.optJSONArray("friends");
                if (ca == null) ca = new JSONArray();
                final ArrayList<Integer> ids = new ArrayList<>();
                final ArrayList<String> labels = new ArrayList<>();
                int n = ca.length();
                for (int i = 0; i < n; i++) {
                    JSONObject it = ca.getJSONObject(i);
                    int uid = it.optInt("user_id");
                    // Entries without a positive user_id are skipped, keeping ids and labels the
                    // same length and in step.
                    if (uid <= 0) continue;
                    ids.add(uid);
                    String dn = it.optString("display_name");
                    // The label falls back from display_name to username, then to a formatted
                    // string built from the id.
                    if (StringUtils.isBlank(dn)) {
                        dn = it.isNull("username") ? "" : it.optString("username");
                        if (StringUtils.isBlank(dn)) dn = activity.getString(2131955804, uid);
                    }
                    labels.add(dn);
                }
                activity.runOnUiThread(new DispatchTask2(ids, activity, labels, 3));
            } catch (Exception e) {
                // A parse error is shown as a toast that includes the exception message.
                final String errText = activity.getString(2131955760, e.getMessage());
                activity.showToast(errText);
            }
        }
    }
}
