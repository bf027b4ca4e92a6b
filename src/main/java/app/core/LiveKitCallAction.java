/*
 * Deferred call-screen action for one participant, chosen by the action code. Codes 0 and 3
 * request a transfer, 1 opens a staff confirmation dialog, 2 sends a kick_user command, and any
 * other code invites the user to the call over HTTP. Each path uses the captured activity, user id
 * and name, and returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ft.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class LiveKitCallAction implements Action {
    public final int action;
    public final LiveKitCallActivity activity;
    public final int uid;
    public final String name;

    /**
     * The three-argument form always builds the kick action, code 2.
     */
    public LiveKitCallAction(LiveKitCallActivity liveKitCallActivity, String str, int i) {
        this.action = 2;
        this.activity = liveKitCallActivity;
        this.name = str;
        this.uid = i;
    }

    /**
     * The parameter order differs from the other constructor: the id comes before the name, then
     * the action code.
     */
    public LiveKitCallAction(LiveKitCallActivity liveKitCallActivity, int i, String str, int i2) {
        this.action = i2;
        this.activity = liveKitCallActivity;
        this.uid = i;
        this.name = str;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        final int i = this.action;
        final LiveKitCallActivity liveKitCallActivity = this.activity;
        final String str = this.name;
        final int i2 = this.uid;
        switch (i) {
            case 0:
                int i3 = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.requestTransfer(i2, str);
                return unitValue;
            case 1:
                int i4 = LiveKitCallActivity.NO_FLAGS;
                // Staff actions need a positive user id; zero or negative ids do nothing. Without
                // elevated access, a toast is shown instead of the dialog.
                if (i2 > 0) {
                    if (!UiUtils.hasElevatedAccess()) {
                        String message = liveKitCallActivity.getString(2131955774);
                        liveKitCallActivity.showToast(message);
                    } else {
                        SessionManager sessionManager = liveKitCallActivity.session;
                        if (sessionManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            sessionManager = null;
                        }
                        String authToken = sessionManager.getAuthToken();
                        // A missing auth token ends the action silently. Otherwise the dialog's
                        // handler is StaffActionHandler variant 1, built with the token, id and
                        // name.
                        if (authToken != null) {
                            String string = liveKitCallActivity.getString(2131955799);
                            String string2 = liveKitCallActivity.getString(2131955797, str);
                            String string3 = liveKitCallActivity.getString(2131955796);
                            DialogHelper.showOptionsDialog(liveKitCallActivity, string, string2, string3, liveKitCallActivity.getString(2131955722), null, false, false, null, new StaffActionHandler(liveKitCallActivity, authToken, i2, str, 1), 416);
                        }
                    }
                }
                return unitValue;
            case 2:
                int i6 = LiveKitCallActivity.NO_FLAGS;
                // The kick goes through GroupCallHelper with the current roomId, and its result
                // arrives in LiveKitCallTask variant 8.
                GroupCallHelper moderationRequest = new GroupCallHelper(liveKitCallActivity, str);
                String str2 = liveKitCallActivity.roomId;
                LiveKitCallTask callback = new LiveKitCallTask(liveKitCallActivity, 8);
                moderationRequest.sendCommand(i2, callback, "kick_user", str2);
                return unitValue;
            case 3:
                int i7 = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.requestTransfer(i2, str);
                return unitValue;
            default:
                // An invite also needs a positive id and a token; otherwise nothing is sent.
                if (i2 <= 0) {
                    int i8 = LiveKitCallActivity.NO_FLAGS;
                } else {
                    SessionManager sessionManager2 = liveKitCallActivity.session;
                    if (sessionManager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        sessionManager2 = null;
                    }
                    String authToken2 = sessionManager2.getAuthToken();
                    if (authToken2 != null) {
                        FormBody build = new FormBody.Builder().add("room_id", liveKitCallActivity.roomId).add("user_id", String.valueOf(i2)).build();
                        Request.Builder builder = new Request.Builder();
                        Request.Builder builder2 = builder.url("https://velrator.example/ajax/api_call_group.php?action=invite_to_call");
                        StringBuilder sb = new StringBuilder();
                        sb.append("Bearer ");
                        sb.append(authToken2);
                        // The form carries room_id and user_id, and the token goes in a Bearer
                        // Authorization header. enqueue sends the request asynchronously, so
                        // LiveKitCallTask variant 29 handles the response later, not on this
                        // call's stack.
                        Request build2 = builder2.header("Authorization", sb.toString()).post(build).build();
                        ((OkHttpClient) liveKitCallActivity.httpClientLazy.getValue()).newCall(build2).enqueue(new LiveKitCallTask(liveKitCallActivity, str, 29));
                    }
                }
                return unitValue;
        }
    }
}
