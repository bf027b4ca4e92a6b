/*
 * Checks a typed parental email and posts it with the session token to the parental consent
 * endpoint. onClick checks the address locally, locks the button and queues the request. The
 * OkHttp callback runs off the main thread and reads the JSON reply. finish then posts the UI
 * update back to the main looper and restores the button label saved before sending.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * Continue button of MainActivity's parental consent overlay: sends the entered parental email
 * to the consent endpoint and shows the outcome in the status line.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final EditText input;
    public final TextView status;
    public final MainActivity activity;
    public final int errorColor;
    public final FtuiPill button;
    public final String token;
    public final int successColor;

    public ContinueClickListener(EditText input, TextView status, MainActivity activity, int errorColor,
                                 FtuiPill button, String token, int successColor) {
        this.input = input;
        this.status = status;
        this.activity = activity;
        this.errorColor = errorColor;
        this.button = button;
        this.token = token;
        this.successColor = successColor;
    }

    @Override
    public void onClick(View view) {
        // A null text becomes empty, which fails the pattern check below, so an empty field shows
        // the invalid-email message and sends no request.
        String email = input.getText() == null ? "" : input.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            status.setText(activity.getString(R.string.parental_consent_email_invalid));
            status.setTextColor(errorColor);
            return;
        }
        // The button is disabled and dimmed while the request runs, to prevent repeat submissions.
        final CharSequence label = button.getText();
        button.setEnabled(false);
        button.setAlpha(0.6f);
        button.setText(activity.getString(R.string.parental_consent_sending));
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_parental_consent.php?action=request")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("parental_email", email).build())
                .build();
        // enqueue runs the call in the background. Both callbacks end in finish, so the button is
        // enabled again after a network failure as well as after any response.
        HttpClientProvider2.get(activity.getApplicationContext()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(false, null, label);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                String message = null;
                // try-with-resources closes the body even when JSON parsing throws.
                try (ResponseBody body = response.body()) {
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        // Success needs both a 2xx status and success true in the JSON. For
                        // example, a 400 reply with success true still counts as a failure.
                        success = response.isSuccessful() && json.optBoolean("success", false);
                        String msg = json.optString("message", "");
                        // A blank message or the literal string null counts as no message.
                        message = msg.trim().isEmpty() || msg.equals("null") ? null : msg;
                    }
                } catch (Exception ignored) {
                    // A parse error or a non-JSON body is reported as a failure, even with a 2xx
                    // status.
                    success = false;
                }
                finish(success, message, label);
            }
        });
    }

    private void finish(boolean success, String message, CharSequence label) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The activity may have closed while the request ran; its views are then left
            // untouched.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            button.setEnabled(true);
            button.setAlpha(1f);
            button.setText(label);
            // A missing server message is replaced by a generic success or error text.
            status.setText(message != null ? message : activity.getString(
                    success ? R.string.parental_consent_sent : R.string.parental_consent_failed));
            status.setTextColor(success ? successColor : errorColor);
        });
    }
}
