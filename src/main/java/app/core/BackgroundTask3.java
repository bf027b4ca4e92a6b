package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * One main-thread (or worker) step for many screens, chosen by kind; first to fourth hold that
 * kind's values in the order its caller passes them, and each case casts them back. The same job
 * stands in app.ui.TaskRunnable with every kind one higher (that copy's kind 0 is the live-stream
 * close result). A kind paired with other value types fails with ClassCastException when it runs.
 */
public final class BackgroundTask3 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BackgroundTask3(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                onLoginResult();
                return;
            case 2:
                updateSuggestions();
                return;
            case 7:
                onPageUploadFinished();
                return;
            case 9:
                onPasskeyServerError();
                return;
            case 10:
                onPasskeyNetworkError();
                return;
            case 1:
            case 6:
            case 8:
            case 11:
            case 14:
            case 15:
            case 16:
                // The same steps as app.ui.TaskRunnable's kind one higher.
                new app.ui.TaskRunnable(this.first, this.second, this.third, this.fourth, this.kind + 1).run();
                return;
            case 18:
                onTranslationResult();
                return;
            case 19:
                showQrImage();
                return;
            // Kind 20 and every kind without its own case: the decrypted profile note.
            default:
                onProfileNoteDecrypted();
                return;
        }
    }

    private static boolean isGone(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Kind 0, the login answer (MultiLambda 18): activity, result, password, username. A complete
     * login goes on in LoginActivity.handleLoginResponse; a two-factor answer asks for the code and
     * sends it with the pending token (the answer comes back here); a banned account also opens
     * the blocked screen.
     */
    private void onLoginResult() {
        final LoginActivity activity = (LoginActivity) this.first;
        AuthResult event = (AuthResult) this.second;
        final String password = (String) this.third;
        final String username = (String) this.fourth;
        activity.setLoading(false);
        if (event.success && event.token != null && event.user != null) {
            activity.handleLoginResponse(event, password);
            return;
        }
        final String pendingToken = event.pendingToken;
        if (event.twofaRequired && pendingToken != null) {
            if (!isGone(activity)) {
                final EditText codeInput = new EditText(activity);
                codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                codeInput.setHint(activity.getString(R.string.login_2fa_hint));
                codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                codeInput.setGravity(Gravity.CENTER);
                int padding = (int) (activity.getResources().getDisplayMetrics().density * 20.0F);
                FrameLayout layout = new FrameLayout(activity);
                layout.setPadding(padding, padding / 2, padding, 0);
                layout.addView(codeInput);
                // Not cancelable: the dialog closes only through its buttons.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.login_2fa_title))
                        .setMessage(activity.getString(R.string.login_2fa_message))
                        .setView(layout)
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.login_2fa_confirm), (dialog, which) -> {
                            Editable text = codeInput.getText();
                            String code = text != null ? text.toString().trim() : "";
                            // Codes shorter than six digits are rejected here and nothing is sent.
                            if (code.length() < 6) {
                                activity.showError(activity.getString(R.string.login_2fa_code_short));
                                return;
                            }
                            activity.setLoading(true);
                            activity.getNetworkClient().postForm("https://app.example/ajax/api_auth.php?action=verify_2fa",
                                    new FormBody.Builder().add("pending_token", pendingToken).add("code", code)
                                            .add("platform", "android").add("app_version", "5.57.831").build(),
                                    new MultiLambda(activity, password, username, 18));
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            return;
        }
        activity.showError(event.message);
        if (event.isBanned() && !isGone(activity)) {
            activity.startActivity(AccountBlockedActivity.createIntent(activity, null, username, event.ban));
        }
    }

    /**
     * Kind 2, mention suggestions: the shown list, the new results (or null), the list view and
     * the popup holder. At most eight results are kept; an empty list closes the popup.
     */
    private void updateSuggestions() {
        ArrayList suggestions = (ArrayList) this.first;
        List results = (List) this.second;
        RecyclerView recycler = (RecyclerView) this.third;
        ResultHolder2 popupRef = (ResultHolder2) this.fourth;
        suggestions.clear();
        if (results != null && !results.isEmpty()) {
            suggestions.addAll(CollectionsKt.take(results, 8));
        }
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (suggestions.isEmpty()) {
            PopupWindow popup = (PopupWindow) popupRef.value;
            if (popup != null) {
                popup.dismiss();
            }
        }
    }

    /**
     * Kind 7, a page image upload: the temporary file (deleted first), the page, the answer (null
     * on failure) and the error. Success reloads the page.
     */
    private void onPageUploadFinished() {
        File file = (File) this.first;
        PageDetailActivity activity = (PageDetailActivity) this.second;
        String result = (String) this.third;
        String error = (String) this.fourth;
        try {
            file.delete();
        } catch (Throwable ignored) {
        }
        if (isGone(activity)) {
            return;
        }
        if (result != null) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.page_upload_done));
            activity.loadFirstPage();
            return;
        }
        // A blank error or the text "null" falls back to the generic message.
        String message = error != null && !StringsKt.isBlank(error) && !error.equals("null")
                ? error : activity.getString(R.string.page_upload_failed);
        MessageBanner.showError(activity, message);
    }

    /** Kind 9, the passkey start answered with success false: button, activity, status, answer. */
    private void onPasskeyServerError() {
        MaterialButton button = (MaterialButton) this.first;
        PasskeyLoginActivity activity = (PasskeyLoginActivity) this.second;
        TextView status = (TextView) this.third;
        JSONObject response = (JSONObject) this.fourth;
        button.setEnabled(true);
        button.setText(activity.getString(R.string.passkey_login_button));
        status.setText(activity.getString(R.string.passkey_login_server_error, response.optString("message")));
    }

    /** Kind 10, the passkey start failed on the network: button, activity, status, the error. */
    private void onPasskeyNetworkError() {
        MaterialButton button = (MaterialButton) this.first;
        PasskeyLoginActivity activity = (PasskeyLoginActivity) this.second;
        TextView status = (TextView) this.third;
        IOException error = (IOException) this.fourth;
        button.setEnabled(true);
        button.setText(activity.getString(R.string.passkey_login_button));
        String message = error.getMessage();
        status.setText(activity.getString(R.string.passkey_login_network_error, message != null ? message : ""));
    }

    /**
     * Kind 18, the translation answer: post screen, the translate button, its earlier text, the
     * answer body. The button comes back; a translation opens in a dialog.
     */
    private void onTranslationResult() {
        PostDetailActivity activity = (PostDetailActivity) this.first;
        TextView button = (TextView) this.second;
        CharSequence buttonText = (CharSequence) this.third;
        String body = (String) this.fourth;
        if (isGone(activity)) {
            return;
        }
        button.setEnabled(true);
        button.setText(buttonText);
        try {
            JSONObject object = new JSONObject(body);
            String translation = object.optString("translation");
            if (object.optBoolean("success") && !StringUtils.isBlank(translation)) {
                ft.DialogHelper.showOptionsDialog(activity, activity.getString(R.string.translation_title), translation,
                        activity.getString(R.string.translation_close), null, "\ud83c\udf10", false, false, null, null, 0);
                return;
            }
            MessageBanner.showError(activity, object.optString("message", activity.getString(R.string.translation_error_empty)));
        } catch (Exception parseError) {
            MessageBanner.showError(activity, activity.getString(R.string.translation_error_offline));
        }
    }

    /**
     * Kind 19, the own QR code (FriendsApi.fetchQrToken): profile, image url or null, image view,
     * spinner. The spinner hides 600 ms later either way.
     */
    private void showQrImage() {
        ProfileActivity activity = (ProfileActivity) this.first;
        String url = (String) this.second;
        ImageView image = (ImageView) this.third;
        ProgressBar progress = (ProgressBar) this.fourth;
        if (isGone(activity)) {
            return;
        }
        if (url != null) {
            AppUtils6.loadAvatar(image, url);
        } else {
            image.setImageDrawable(null);
        }
        image.postDelayed(() -> progress.setVisibility(View.GONE), 600L);
    }

    /**
     * Kind 20, a private profile note after decryption (DispatchLambda7 8): profile, the plain
     * text or null, the failure code ("no_key", "no_x25519", "stale" or the server's), the
     * profile's user. The text shows like an unencrypted note.
     */
    private void onProfileNoteDecrypted() {
        ProfileActivity activity = (ProfileActivity) this.first;
        String text = (String) this.second;
        StringHolder failure = (StringHolder) this.third;
        UserProfile user = (UserProfile) this.fourth;
        if (isGone(activity)) {
            return;
        }
        if (text != null) {
            new ProfileActionTask(activity, user, text).run();
            return;
        }
        boolean noKey = "no_key".equals(failure.value) || "no_x25519".equals(failure.value);
        MessageBanner.showError(activity, activity.getString(noKey ? R.string.profile_note_no_key : R.string.profile_note_unreadable));
    }
}
