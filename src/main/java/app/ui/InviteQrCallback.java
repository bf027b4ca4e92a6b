/*
 * Handles the asynchronous HTTP response that loads invite details, parsing and validating it on
 * OkHttp's callback thread and then posting the outcome to the activity's main-thread handler. A
 * network failure posts a DispatchTask4 instead. The JSON is used only if ok is true and the url
 * passes the host and single-line checks; otherwise a null ScanData is posted. showLoadError hides
 * the QR view and shows a toast.
 */
package app.ui;

import app.core.DispatchTask4;

import android.widget.ImageView;

import java.io.IOException;

import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.ScanData;
import app.core.UiTask4;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InviteQrCallback implements Callback {
    public final EinladenActivity activity;

    public InviteQrCallback(EinladenActivity einladenActivity) {
        this.activity = einladenActivity;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        EinladenActivity einladenActivity = this.activity;
        einladenActivity.mainHandler.post(new DispatchTask4(21, einladenActivity));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        Integer count;
        String str = null;
        // Any failure reading the body leaves str null, which later yields a null result rather
        // than an exception.
        try {
            ResponseBody body = response.body();
            if (body != null) {
                str = body.string();
            }
        } catch (Throwable unused) {
        }
        try {
            // Closing runs in its own try so the response is released even when reading failed.
            response.close();
        } catch (Throwable unused2) {
        }
        ScanData inviteInfo = null;
        if (str != null && !StringsKt.isBlank(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.optBoolean("ok")) {
                    String url = json.optString("url", "");
                    String qrUrl = json.optString("qr", "");
                    // Accept only single-line invite links on the app's own host
                    if (StringsKt.startsWith(url, "https://app.example/", false) && !StringsKt.contains(url, '\n', false) && !StringsKt.contains(url, ' ', false) && StringsKt.startsWith(url, "https://app.example/einladen/", false)) {
                        // A null count or a minor flag hides the count. Otherwise negative values
                        // are clamped: -3 becomes 0, while 12 stays 12.
                        if (json.isNull("count") || json.optBoolean("minor")) {
                            count = null;
                        } else {
                            int optInt = json.optInt("count", 0);
                            count = Integer.valueOf(optInt < 0 ? 0 : optInt);
                        }
                        // A bad QR address is blanked rather than rejecting the whole invite, so
                        // the ScanData is still posted with an empty qr value.
                        if (!StringsKt.startsWith(qrUrl, "https://app.example/", false) || StringsKt.contains(qrUrl, '\n', false) || StringsKt.contains(qrUrl, ' ', false)) {
                            qrUrl = "";
                        }
                        String text = json.optString("text", "");
                        // Surrounding whitespace is trimmed from the text before it is stored.
                        inviteInfo = new ScanData(url, qrUrl, StringsKt.trim(text).toString(), count);
                    }
                }
            } catch (Throwable unused3) {
            }
        }
        EinladenActivity einladenActivity = this.activity;
        // inviteInfo is still null on every failed path above; the kind-4 UiTask4 receives it on
        // the main thread.
        einladenActivity.mainHandler.post(new UiTask4(inviteInfo, einladenActivity, 4));
    }

    /** The QR image could not be loaded: hides it and says so. */
    public void showLoadError() {
        EinladenActivity einladenActivity = this.activity;
        ImageView qrView = einladenActivity.qrView;
        // qrView must be set before this runs; otherwise an uninitialized-property exception is
        // raised.
        if (qrView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qrView");
            throw null;
        }
        qrView.setVisibility(View.GONE);
        String string = einladenActivity.getString(R.string.invite_load_failed);
        ToastHelper.show(einladenActivity, string);
    }

    public void onSuccess() {
    }
}
