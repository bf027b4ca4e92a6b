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
            case 1:
                onPurchaseResult();
                return;
            case 2:
                updateSuggestions();
                return;
            case 6:
                showGoalsIfWanted();
                return;
            case 7:
                onPageUploadFinished();
                return;
            case 8:
                onPasskeyLoginResponse();
                return;
            case 9:
                onPasskeyServerError();
                return;
            case 10:
                onPasskeyNetworkError();
                return;
            case 11:
                showUnlockDialog();
                return;
            case 14:
                onPokeResult();
                return;
            case 15:
                loadCommentImage();
                return;
            case 16:
                onCommentImageLoaded();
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
     * Kind 1, the buy answer (ActionCallback6 19): activity, the buy button's earlier text, the
     * payment url or null, the error. The button comes back; a url opens (after the link check),
     * otherwise the error shows.
     */
    private void onPurchaseResult() {
        MarketplaceDetailActivity activity = (MarketplaceDetailActivity) this.first;
        CharSequence buttonText = (CharSequence) this.second;
        String url = (String) this.third;
        String error = (String) this.fourth;
        if (!activity.isActive()) {
            return;
        }
        MaterialButton buyButton = activity.buyButton;
        buyButton.setEnabled(true);
        buyButton.setText(buttonText);
        if (url != null && !StringUtils.isBlank(url)) {
            LinkHelper.confirmOpenLink(activity, url, null, new LinkTask(activity, url, 1));
            return;
        }
        MessageBanner.showError(activity, error != null ? error : activity.getString(R.string.md_buy_failed));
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
            suggestions.addAll(CollectionUtils.takeFirst(results, 8));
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
     * Kind 6, the network goals (NetGoalsUi.loadGoal): the still-wanted check, context, the view
     * the card goes above, the goals. The check runs now, not when the answer came.
     */
    private void showGoalsIfWanted() {
        Action stillWanted = (Action) this.first;
        Context context = (Context) this.second;
        View anchor = (View) this.third;
        List goals = (List) this.fourth;
        if (Boolean.TRUE.equals(stillWanted.invoke())) {
            try {
                NetGoalsUi.showGoalsBanner(context, anchor, goals);
            } catch (Throwable ignored) {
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
        String message = error != null && !StringUtils.isBlank(error) && !error.equals("null")
                ? error : activity.getString(R.string.page_upload_failed);
        MessageBanner.showError(activity, message);
    }

    /**
     * Kind 8, the passkey sign-in answer: body, activity, button, status line. Success stores the
     * session, registers the device, starts the e2ee follow-up and opens the main screen.
     */
    private void onPasskeyLoginResponse() {
        String body = (String) this.first;
        PasskeyLoginActivity activity = (PasskeyLoginActivity) this.second;
        MaterialButton button = (MaterialButton) this.third;
        TextView status = (TextView) this.fourth;
        try {
            JSONObject object = new JSONObject(body != null ? body : "{}");
            if (!object.optBoolean("success")) {
                button.setEnabled(true);
                button.setText(activity.getString(R.string.passkey_login_button));
                status.setText(activity.getString(R.string.passkey_login_failed, object.optString("message")));
                return;
            }
            String token = object.optString("token");
            JSONObject user = object.optJSONObject("user");
            int id = user != null ? user.optInt("id", 0) : 0;
            String username = user != null ? user.optString("username", "") : "";
            String email = user != null ? user.optString("email") : "";
            String firstname = user != null ? user.optString("firstname", username) : username;
            String picture = user != null ? user.optString("profile_pic", "") : "";
            new SessionStore(activity).saveLogin(id, token, username, email, firstname, "user",
                    StringUtils.isBlank(picture) || picture.equals("null") ? null : picture);
            Context appContext = activity.getApplicationContext();
            DeviceRegistry.INSTANCE.ensureRegistered(appContext, token);
            // A failure in the e2ee follow-up does not stop the sign-in.
            try {
                E2EEManager.INSTANCE.nachLogin(appContext, null);
            } catch (Throwable ignored) {
            }
            MessageBanner.showSuccess(activity, activity.getString(R.string.passkey_login_done));
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Throwable parseError) {
            // An unreadable answer only restores the button.
            button.setEnabled(true);
            button.setText(activity.getString(R.string.passkey_login_button));
        }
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
     * Kind 11, the unlock prompt of a scheduled story (MultiLambda 24): activity, title, the
     * dismiss action, the action that runs again once confirmed.
     */
    private void showUnlockDialog() {
        Activity activity = (Activity) this.first;
        String title = (String) this.second;
        Action onDismiss = (Action) this.third;
        Action retry = (Action) this.fourth;
        if (isGone(activity)) {
            return;
        }
        ft.DialogHelper.showOptionsDialog(activity, title, activity.getString(R.string.unlock_prompt_message),
                activity.getString(R.string.unlock_prompt_confirm), activity.getString(android.R.string.cancel),
                "\ud83d\udd13", false, false, onDismiss, retry, 0);
    }

    /**
     * Kind 14, a poke answer (PokesActivity.sendPoke, MultiLambda 25): activity, poke, result,
     * action. An accepted action drops the poke from the list ("back" also says so); the empty
     * list then shows its placeholder.
     */
    private void onPokeResult() {
        PokesActivity activity = (PokesActivity) this.first;
        Poke poke = (Poke) this.second;
        FeedBaseEntity result = (FeedBaseEntity) this.third;
        String action = (String) this.fourth;
        // The id is released before the lifecycle check, so it never stays marked.
        activity.getHandledIds().remove(poke.id);
        if (isGone(activity)) {
            return;
        }
        if (result instanceof FailureResult) {
            String message = ((FailureResult) result).message;
            MessageBanner.showError(activity, message != null ? message : activity.getString(R.string.poke_action_failed));
            return;
        }
        JSONObject json = ((JsonOkResult) result).json;
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            String message = json.optString("message", "");
            if (StringUtils.isBlank(message)) {
                message = json.optString("error", "");
            }
            MessageBanner.showError(activity, StringUtils.isBlank(message) ? activity.getString(R.string.poke_action_rejected) : message);
            return;
        }
        if (action.equals("back")) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.poke_back_done));
        }
        ArrayList<Poke> pokes = activity.pokes;
        int position = pokes.indexOf(poke);
        if (position >= 0) {
            pokes.remove(position);
            activity.callback.notifyItemRemoved(position);
        }
        if (pokes.isEmpty()) {
            activity.ui.showPlaceholder(R.drawable.ic_empty_state, activity.getString(R.string.pokes_empty_title),
                    activity.getString(R.string.pokes_empty_text));
        }
    }

    /**
     * Kind 15, on a worker: reads the picked comment image (context, uri, post screen, preview
     * card) and hands the result to the screen's handler as kind 16.
     */
    private void loadCommentImage() {
        Context context = (Context) this.first;
        Uri uri = (Uri) this.second;
        PostDetailActivity activity = (PostDetailActivity) this.third;
        MediaPreviewCard card = (MediaPreviewCard) this.fourth;
        app.ui.ResponseHandler5 result = MediaUtils.loadCommentImage(context, uri);
        activity.handler.post(new BackgroundTask3(activity, card, result, uri, 16));
    }

    /**
     * Kind 16: the loaded comment image goes into the preview card, or its error shows. The card
     * was expanded while loading.
     */
    private void onCommentImageLoaded() {
        PostDetailActivity activity = (PostDetailActivity) this.first;
        MediaPreviewCard card = (MediaPreviewCard) this.second;
        app.ui.ResponseHandler5 result = (app.ui.ResponseHandler5) this.third;
        Uri uri = (Uri) this.fourth;
        if (isGone(activity)) {
            return;
        }
        card.setExpanded(false);
        // MediaUtils.loadCommentImage builds the result as (attachment, error string id).
        Attachment attachment = (Attachment) result.payload;
        if (attachment != null) {
            card.setMedia(attachment, uri);
        } else {
            MessageBanner.showError(activity, activity.getString((Integer) result.target));
        }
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
