/*
 * One-argument callback for PasskeyManagerActivity, with two behaviours selected by mode. Mode 0
 * takes a PasskeyData and opens an options dialog naming that passkey, whose action runs a
 * ScreenActionTask for it. Any other mode takes a code string, sets the status text and then, if
 * the activity is not busy and has an auth token, marks it busy and posts a register_begin
 * request. The reply to that request goes to PasskeyListCallback.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import me.velrator.friendstime.PasskeyManagerActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PasskeyActionHandler implements ValueTransform {
    public final int cycle;
    public final PasskeyManagerActivity member;

    public PasskeyActionHandler(PasskeyManagerActivity passkeyManagerActivity, int i) {
        this.cycle = i;
        this.member = passkeyManagerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        PasskeyManagerActivity passkeyManagerActivity = this.member;
        switch (this.cycle) {
            case 0:
                PasskeyData passkeyData = (PasskeyData) obj;
                Context context = passkeyManagerActivity;
                String string = context.getString(2131963482);
                String string2 = context.getString(2131963481, new Object[]{passkeyData.name});
                String string3 = context.getString(2131951927);
                FtUtils.showOptionsDialog(context, string, string2, string3, context.getString(2131951925), "🔑", true, false, null, new ScreenActionTask(context, passkeyData, 12), 384);
                return unitValue;
            default:
                String str3 = (String) obj;
                // The code is passed through formatCodeIfEnabled before use, and only a non-empty
                // result is sent.
                String formatCodeIfEnabled = AuthHelper.formatCodeIfEnabled(passkeyManagerActivity, str3);
                // Returns early while the busy flag is set; the flag is raised before each request
                // is enqueued.
                if (passkeyManagerActivity.isBusy) {
                    return unitValue;
                }
                TextView textView = passkeyManagerActivity.statusView;
                // statusView and session are late-initialised fields, so reading either one before
                // it is set throws instead of yielding null.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                textView.setText(passkeyManagerActivity.getString(2131960745));
                SessionManager sessionManager = passkeyManagerActivity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without a token nothing is sent and busy is not set, although the status text
                // has already changed.
                if (authToken == null) {
                    return unitValue;
                }
                passkeyManagerActivity.setBusy(true);
                FormBody.Builder builder = new FormBody.Builder();
                // For an empty code the form body has no fields. password and app_build are sent
                // together, and only for a non-empty code.
                if (formatCodeIfEnabled.length() > 0) {
                    builder.add("password", formatCodeIfEnabled).add("app_build", "1338");
                }
                // The token is sent in a Bearer Authorization header.
                Request buildRequest = JsonFieldReader.buildRequest(builder, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_passkey.php?action=register_begin").header("Authorization", "Bearer ".concat(authToken)));
                // The call is enqueued on the client from HttpClientProvider2, so it runs
                // asynchronously. PasskeyListCallback in mode 1 handles the reply.
                HttpClientProvider2.instance.getDefaultClient(passkeyManagerActivity).newCall(buildRequest).enqueue(new PasskeyListCallback(passkeyManagerActivity, 1));
                return unitValue;
        }
    }
}
