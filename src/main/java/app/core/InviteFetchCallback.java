/*
 * Handles the invite request of EinladenActivity as an OkHttp callback. A transport failure posts
 * DispatchTask4 kind 21 to the activity's UI handler, and onFailure2 hides the QR view and shows
 * the network error banner. A response is read, closed and parsed into ScanData only when ok is
 * true and the invite URL passes its checks. The result, null or not, is posted as UiTask4 kind 4.
 */
package app.core;

import android.widget.ImageView;

import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class InviteFetchCallback implements Callback, RequestCallback {
    public final EinladenActivity activity;

    public InviteFetchCallback(EinladenActivity einladenActivity) {
        this.activity = einladenActivity;
    }

    @Override // app.core.RequestCallback
    public final void onFailure2() {
        EinladenActivity activity = this.activity;
        ImageView imageView = activity.qrView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qrView");
            throw null;
        }
        imageView.setVisibility(View.GONE);
        MessageBanner.showError(activity, activity.getString(R.string.error_network));
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        call.getClass();
        iOException.getClass();
        // OkHttp calls this off the main thread, so the reaction goes through the activity's UI
        // handler.
        this.activity.uiHandler.post(new DispatchTask4(21, this.activity));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        call.getClass();
        response.getClass();
        ScanData scanData = null;
        String bodyText;
        // Any error while reading counts as no body. The response is closed in every case, which
        // releases its connection.
        try {
            ResponseBody body = response.body();
            bodyText = body != null ? body.string() : null;
        } catch (Throwable ignored) {
            bodyText = null;
        }
        try {
            response.close();
        } catch (Throwable ignored) {
        }
        if (bodyText != null && !StringsKt.isBlank(bodyText)) {
            try {
                JSONObject json = new JSONObject(bodyText);
                if (json.optBoolean("ok")) {
                    String inviteUrl = json.optString("url", "");
                    String qrValue = json.optString("qr", "");
                    inviteUrl.getClass();
                    // The invite URL must start with the site prefix, hold no newline or space,
                    // and lie under the invite path; otherwise scanData stays null.
                    if (StringsKt.startsWith(inviteUrl, "https://app.example/", false) && !StringsKt.contains(inviteUrl, '\n', false) && !StringsKt.contains(inviteUrl, ' ', false) && StringsKt.startsWith(inviteUrl, "https://app.example/einladen/", false)) {
                        Integer count;
                        // count is null when the key is missing or JSON null, or when minor is
                        // true. A negative count is clamped to 0, e.g. -3 becomes 0.
                        if (!json.isNull("count") && !json.optBoolean("minor")) {
                            int rawCount = json.optInt("count", 0);
                            count = rawCount < 0 ? 0 : rawCount;
                        } else {
                            count = null;
                        }
                        qrValue.getClass();
                        // A QR value that fails the prefix, newline or space checks becomes an
                        // empty string rather than rejecting the whole invite.
                        String qrUrl = !StringsKt.startsWith(qrValue, "https://app.example/", false) || StringsKt.contains(qrValue, '\n', false) || StringsKt.contains(qrValue, ' ', false) ? "" : qrValue;
                        String text = json.optString("text", "");
                        text.getClass();
                        scanData = new ScanData(inviteUrl, qrUrl, StringsKt.trim(text).toString(), count);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // scanData is null after an empty body, ok false, a rejected URL or any parse error, and
        // the UI task is still posted.
        this.activity.uiHandler.post(new UiTask4(scanData, this.activity, 4));
    }

    @Override // app.core.RequestCallback
    public final void onSuccess() {
    }
}
