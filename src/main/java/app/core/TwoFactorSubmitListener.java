/*
 * Handles the confirm button of the two-factor dialog. It reads and trims the typed code and
 * rejects any code shorter than six characters with an error on the login screen. Otherwise it
 * puts the screen into its loading state and posts the pending token and code, with platform and
 * app version, to the verify endpoint. The result goes to a ResultHandler built with the login
 * activity and the stored message.
 */
package app.core;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LoginActivity;

public final class TwoFactorSubmitListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final EditText input;
    public final String message;
    public final String pendingToken;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str;
        String str2;
        Editable text = this.input.getText();
        // A null text or conversion falls back to the empty string, which then fails the length
        // check.
        if (text == null || (str = text.toString()) == null || (str2 = StringsKt.trim((CharSequence) str).toString()) == null) {
            str2 = "";
        }
        LoginActivity loginActivity = this.activity;
        // For example, " 12345 " trims to five characters and is rejected, while six or more are
        // sent as trimmed.
        if (str2.length() < 6) {
            String string = loginActivity.getString(2131963429);
            string.getClass();
            loginActivity.showError(string);
            return;
        }
        // Loading is switched on only after validation passes, so a rejected code leaves the
        // dialog flow idle.
        loginActivity.setLoading(true);
        AuthApi authApi = loginActivity.getNetworkClient();
        ResultHandler resultHandler = new ResultHandler(loginActivity, this.message, 16);
        authApi.getClass();
        String pendingToken = this.pendingToken;
        pendingToken.getClass();
        authApi.postForm("https://social.example/ajax/api_auth.php?action=verify_2fa", JsonFieldReader.finishForm(JsonFieldReader.createForm(null, 1, null, "pending_token", pendingToken).add("code", str2), "platform", "android", "app_version", "5.57.831"), resultHandler);
    }

    /**
     * The arguments are taken in the order input, activity, pending token, then message.
     */
    public TwoFactorSubmitListener(EditText editText, LoginActivity loginActivity, String str, String str2) {
        this.input = editText;
        this.activity = loginActivity;
        this.pendingToken = str;
        this.message = str2;
    }
}
