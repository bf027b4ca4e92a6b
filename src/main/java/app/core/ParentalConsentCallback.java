package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import me.velrator.friendstime.MainActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * Handles the parental consent status response of MainActivity.checkParentalConsent: stores the
 * age flags, closes the consent overlay when consent is no longer needed, otherwise fills the
 * overlay with the known parental email. The optional callback receives the overall success.
 */
public final class ParentalConsentCallback implements Callback {
    public final MainActivity activity;
    public final ResultCallback2 callback;
    public final int kind;

    public ParentalConsentCallback(MainActivity activity, ResultCallback2 callback, int kind) {
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject json = null;
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                json = new JSONObject(body.string());
            }
        } catch (Exception ignored) {
            json = null;
        }
        deliver(json);
    }

    private void deliver(JSONObject response) {
        new Handler(Looper.getMainLooper()).post(() -> apply(response));
    }

    private void apply(JSONObject response) {
        // A null response or a missing "success" counts as failure.
        boolean success = response != null && response.optBoolean("success", false);
        if (success && !activity.isFinishing() && !activity.isDestroyed()) {
            // A missing "needs_parental_consent" defaults to true; a missing or null age stays -1.
            boolean needsConsent = response.optBoolean("needs_parental_consent", true);
            int age = response.isNull("age") ? -1 : response.optInt("age", -1);
            activity.session.saveAgeInfo(age, age >= 0 && age < 16, age >= 0 && age < 18, needsConsent);
            if (!needsConsent) {
                activity.hideOverlay();
            } else {
                String email = response.optString("parental_email", "");
                // A blank parental email, or the text "null", is passed on as null.
                String parentalEmail = !email.trim().isEmpty() && !email.equals("null") ? email : null;
                UiLambda renderer = activity.getOverlayRenderer();
                if (renderer != null) {
                    renderer.invoke(parentalEmail);
                }
            }
        }
        if (callback != null) {
            callback.invoke(success);
        }
    }
}
