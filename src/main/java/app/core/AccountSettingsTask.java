/*
 * Applies the outcome of an account server call to an AccountSettingsActivity, which it reaches
 * through a ResultHandler. The two constructors differ only in parameter order, and that order
 * sets taskId, which run switches on. Id 0 handles a response that carries the account email. It
 * stores the email and the password-is-code flag in the SessionStore held by the handler, then
 * reports success or the error if the activity is still alive. Any other id handles a successful
 * code request by opening a dialog with a short numeric field, which is handed to a MultiLambda.
 */
package app.core;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import me.velrator.friendstime.AccountSettingsActivity;

import org.json.JSONObject;
import android.view.Gravity;

public final class AccountSettingsTask implements Runnable {
    /**
     * Selects the branch in run. The second constructor sets 0 and the first sets 1, and any value
     * other than 0 takes the default branch.
     */
    public final int taskId;
    public final ServerResponse response;
    public final ResultHandler host;
    public final LoadingIndicator callback;
    /**
     * Email known before the call. It is the fallback when the response has no usable email, and
     * it is the format argument of the code dialog's message.
     */
    public final String email;

    /**
     * Putting the handler first is all that distinguishes this constructor from the other one. It
     * yields taskId 1, the code-dialog branch.
     */
    public AccountSettingsTask(ResultHandler host, ServerResponse serverResponse, LoadingIndicator loadingIndicator, String email) {
        this.taskId = 1;
        this.host = host;
        this.response = serverResponse;
        this.callback = loadingIndicator;
        this.email = email;
    }

    /**
     * Putting the response first yields taskId 0, the branch that saves the returned email.
     */
    public AccountSettingsTask(ServerResponse serverResponse, ResultHandler host, LoadingIndicator loadingIndicator, String email) {
        this.taskId = 0;
        this.response = serverResponse;
        this.host = host;
        this.callback = loadingIndicator;
        this.email = email;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        String currentEmail = this.email;
        LoadingIndicator loadingIndicator = this.callback;
        ServerResponse serverResponse = this.response;
        ResultHandler resultHandler = this.host;
        switch (id) {
            case 0:
                // The handler's target must be an AccountSettingsActivity and its context a
                // SessionStore, or these casts throw ClassCastException.
                Context accountSettingsActivity = (AccountSettingsActivity) resultHandler.target;
                SessionStore sessionStore = (SessionStore) resultHandler.context;
                boolean success = serverResponse.success;
                JSONObject body = serverResponse.body;
                if (success) {
                    // Falls back to the known email when the value is blank or is the literal text
                    // "null". For example, a body whose email is a JSON null gives "null", which
                    // is then replaced by currentEmail.
                    String newEmail = body != null ? body.optString("email") : null;
                    if (newEmail == null) {
                        newEmail = "";
                    }
                    if (StringUtils.isBlank(newEmail) || newEmail.equals("null")) {
                        newEmail = currentEmail;
                    }
                    // With no server pw_is_code key, the flag is derived from a fresh
                    // SessionStore. It is true when no password is stored or the pw_ist_code
                    // preference is set. Any exception counts as false, and false leaves the
                    // existing setting as it is rather than clearing it.
                    if (body == null || !body.has("pw_is_code")) {
                        boolean passwordIsCode;
                        try {
                            SessionStore storedSession = new SessionStore(accountSettingsActivity);
                            passwordIsCode = StringUtils.isBlank(storedSession.storedPassword()) || storedSession.prefs.getBoolean("pw_ist_code", false);
                        } catch (Throwable t) {
                            passwordIsCode = false;
                        }
                        if (passwordIsCode) {
                            sessionStore.setPasswordIsCode(true);
                        }
                    } else {
                        // When the server sends the flag it wins, and it can also reset the flag
                        // to false.
                        sessionStore.setPasswordIsCode(body.optBoolean("pw_is_code", false));
                    }
                    sessionStore.getClass();
                    newEmail.getClass();
                    // Writes an empty string instead of the literal "null".
                    sessionStore.prefs.edit().putString("email", !newEmail.equals("null") ? newEmail : "").apply();
                    // Set as soon as the stored data is updated, whether or not the activity is
                    // still alive.
                    resultHandler.callback = Boolean.TRUE;
                }
                // UI feedback is skipped for a dead activity, but the session changes above have
                // already been applied.
                if (resultHandler.isActivityAlive()) {
                    if (success) {
                        // On success the indicator is marked done and the handler label refreshed
                        // before the success banner appears.
                        loadingIndicator.markDone();
                        resultHandler.refreshLabel();
                        String savedText = accountSettingsActivity.getString(2131961284);
                        savedText.getClass();
                        MessageBanner.showSuccess(accountSettingsActivity, savedText);
                        return;
                    }
                    // On failure the loader is stopped and the banner text comes from the
                    // handler's describeError for this response.
                    loadingIndicator.stopLoading(true);
                    MessageBanner.showError(accountSettingsActivity, resultHandler.describeError(serverResponse));
                    return;
                }
                return;
            default:
                // In this branch nothing happens at all once the activity is gone, whether the
                // call succeeded or not.
                if (resultHandler.isActivityAlive()) {
                    Context settingsActivity = (AccountSettingsActivity) resultHandler.target;
                    if (serverResponse.success) {
                        loadingIndicator.markDone();
                        if (resultHandler.isActivityAlive()) {
                            LinearLayout linearLayout = new LinearLayout(settingsActivity);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            // Padding is converted from dp by the handler: 20 on the left and
                            // right, 8 on top, 4 on the bottom.
                            linearLayout.setPadding(resultHandler.dpToPx(20), resultHandler.dpToPx(8), resultHandler.dpToPx(20), resultHandler.dpToPx(4));
                            EditText editText = new EditText(settingsActivity);
                            editText.setHint(settingsActivity.getString(2131961276));
                            // Input type 2 is InputType.TYPE_CLASS_NUMBER, and the length filter
                            // caps the entry at six characters.
                            editText.setInputType(2);
                            editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
                            editText.setGravity(Gravity.CENTER);
                            TextViewCompat.setTextAppearance(editText, 2132017826);
                            linearLayout.addView(editText);
                            String dialogTitle = settingsActivity.getString(2131961278);
                            dialogTitle.getClass();
                            // The dialog message is formatted with the email the code was
                            // requested for.
                            String dialogMessage = settingsActivity.getString(2131961277, currentEmail);
                            String confirmLabel = settingsActivity.getString(2131961275);
                            confirmLabel.getClass();
                            // The MultiLambda receives the field, the handler and the current
                            // email so it can submit the entered code.
                            DialogFactory.showCustomDialog(settingsActivity, dialogTitle, linearLayout, dialogMessage, confirmLabel, null, "🔢", false, null, new MultiLambda(editText, resultHandler, currentEmail, 5), 928);
                            return;
                        }
                        return;
                    }
                    loadingIndicator.stopLoading(true);
                    MessageBanner.showError(settingsActivity, resultHandler.describeError(serverResponse));
                    return;
                }
                return;
        }
    }
}
