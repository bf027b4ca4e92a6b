/*
 * Applies the result of a finished background request to one of many screens. Each instance
 * carries six slots (target, message, extra, callback, a success flag and actionId), which one of
 * several constructors fills. run() switches on actionId, casts the slots back to the types that
 * branch expects, and then updates lists, views, banners or callbacks. Many branches check that
 * the hosting activity or fragment is still alive before touching any UI. Several branches first
 * clear an in-flight or pending marker, so the marker is released even when the screen is gone.
 * The slots are untyped, so the producer must put each object where its branch reads it, or the
 * cast throws ClassCastException.
 */
package app.core;
import ft.ParserConfig;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.FtMailSync;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import android.graphics.Typeface;
import kotlin.text.StringsKt;

/**
 * Delivers the result of a background request back to the UI; {@code actionId} selects which screen handles it.
 */
public final class ActionRunnable5 implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 27 each have their own case, and any other value
     * falls to the default branch, which handles a follow started from search. Constructors
     * without an id parameter fix the id themselves: 8, 16, 20, 21, 6 or 23.
     */
    public final int actionId;
    /**
     * target, message, extra and callback are untyped slots. What each holds depends on actionId,
     * so every branch casts them back. A mismatched producer fails only when run() executes.
     */
    public final Object target;
    public final Object message;
    public final Object extra;
    public final Object callback;
    /**
     * Not always a plain outcome. Case 4 reads it as "may replace the name", case 11 as "refresh
     * only", and in case 16 its negation becomes the follow state after a failure.
     */
    public final boolean success;

    /**
     * Fixed to case 8. The follower entry goes to extra, the error text to message and the row's
     * view holder to callback.
     */
    public ActionRunnable5(FollowersListActivity target, FollowState extra, String message, boolean success, MediaItemViewHolder callback) {
        this.actionId = 8;
        this.target = target;
        this.extra = extra;
        this.message = message;
        this.success = success;
        this.callback = callback;
    }

    /**
     * Layout read by cases 9 and 26: the button goes to target, the activity to extra and the
     * result TextView to callback, and the caller supplies the id.
     */
    public ActionRunnable5(MaterialButton button, ActionHost activity, TextView resultView, boolean success, String message, int actionId) {
        this.actionId = actionId;
        this.target = button;
        this.extra = activity;
        this.callback = resultView;
        this.success = success;
        this.message = message;
    }

    /**
     * This overload and the ones below differ only in parameter types and order. Call sites can
     * pass values in their own order while every overload still writes the same six fields.
     */
    public ActionRunnable5(Object target, Object message, boolean success, Object extra, Object callback, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.message = message;
        this.success = success;
        this.extra = extra;
        this.callback = callback;
    }

    public ActionRunnable5(Object target, boolean success, Object message, Object extra, Object callback, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.success = success;
        this.message = message;
        this.extra = extra;
        this.callback = callback;
    }

    public ActionRunnable5(Object target, boolean success, Object extra, Object callback, String message, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.success = success;
        this.extra = extra;
        this.callback = callback;
        this.message = message;
    }

    public ActionRunnable5(Object target, boolean success, String message, Object callback, String extra, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.success = success;
        this.message = message;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * With a Context target, this overload is distinct from the Object-typed ones above.
     */
    public ActionRunnable5(Context target, String message, String extra, boolean success, Object callback, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.message = message;
        this.extra = extra;
        this.success = success;
        this.callback = callback;
    }

    /**
     * Fixed to case 16. The three holders are filled by the background side and read here when the
     * runnable runs.
     */
    public ActionRunnable5(LiveStreamPlayerActivity target, BooleanHolder message, BooleanHolder extra, StringHolder callback, boolean success) {
        this.actionId = 16;
        this.target = target;
        this.message = message;
        this.extra = extra;
        this.callback = callback;
        this.success = success;
    }

    /**
     * Fixed to case 20 (post history). The indicator may be null, and the list holds the versions
     * to show.
     */
    public ActionRunnable5(PostDetailActivity target, LoadingIndicator extra, String message, List callback, boolean success) {
        this.actionId = 20;
        this.target = target;
        this.extra = extra;
        this.message = message;
        this.callback = callback;
        this.success = success;
    }

    /**
     * Fixed to case 21. The comment as it was before the edit goes to callback, and the new text
     * to message.
     */
    public ActionRunnable5(PostDetailActivity target, boolean success, Comment callback, String message, String extra) {
        this.actionId = 21;
        this.target = target;
        this.success = success;
        this.callback = callback;
        this.message = message;
        this.extra = extra;
    }

    /**
     * Fixed to case 6. The error code goes to message, extra carries detail text, and callback is
     * the result continuation.
     */
    public ActionRunnable5(boolean success, Activity target, ValueTransform callback, String message, String extra) {
        this.actionId = 6;
        this.success = success;
        this.target = target;
        this.callback = callback;
        this.message = message;
        this.extra = extra;
    }

    public ActionRunnable5(boolean success, Context target, Object extra, Object callback, String message, int actionId) {
        this.actionId = actionId;
        this.success = success;
        this.target = target;
        this.extra = extra;
        this.callback = callback;
        this.message = message;
    }

    public ActionRunnable5(boolean success, Object target, String message, String extra, Object callback, int actionId) {
        this.actionId = actionId;
        this.success = success;
        this.target = target;
        this.message = message;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * Fixed to case 23. extra is the holder that receives the saved outcome, and callback runs
     * afterwards.
     */
    public ActionRunnable5(boolean success, String message, ProfileSetupActivity target, StringHolder extra, Action callback) {
        this.actionId = 23;
        this.success = success;
        this.message = message;
        this.target = target;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * Every branch ends in return, so exactly one branch runs per call.
     */
    @Override
    public final void run() {
        switch (this.actionId) {
            case 0: {
                AdminModerationActivity activity = (AdminModerationActivity) this.target;
                String reportId = (String) this.message;
                String result = (String) this.extra;
                boolean approve = this.success;
                ItemDescriptor item = (ItemDescriptor) this.callback;
                // The report id leaves the pending set before the response is examined. It is
                // removed after a success, a server refusal and a parse error alike, so the row
                // can be acted on again.
                HashSet pendingIds = activity.seenIds;
                ArrayList reports = activity.items;
                pendingIds.remove(reportId);
                try {
                    // A null body parses as "{}", which has no "success" flag and so shows the
                    // "Fehler" error. JSON errors also show the "Fehler" error.
                    JSONObject parsed = new JSONObject(result == null ? "{}" : result);
                    if (parsed.optBoolean("success")) {
                        MessageBanner.showSuccess(activity, approve ? "✓ Genehmigt" : "✕ Abgelehnt");
                        // indexOf matches with equals. If the list no longer holds this item, no
                        // row is removed and the empty state is not checked.
                        int index = reports.indexOf(item);
                        if (index >= 0) {
                            reports.remove(index);
                            activity.adapter.notifyItemRemoved(index);
                        }
                        // Tied to index >= 0, so the empty state appears only when this removal
                        // emptied the list, not when it was empty already.
                        if (index >= 0 && reports.isEmpty()) {
                            activity.showEmptyState();
                        }
                    } else {
                        MessageBanner.showError(activity, parsed.optString("message", "Fehler"));
                    }
                } catch (Throwable e) {
                    MessageBanner.showError(activity, "Fehler");
                }
                return;
            }
            case 1: {
                AdminUsersActivity usersActivity = (AdminUsersActivity) this.target;
                boolean requestSucceeded = this.success;
                JSONObject response = (JSONObject) this.message;
                ValueTransform isActionApplied = (ValueTransform) this.extra;
                Action onApplied = (Action) this.callback;
                // Cleared before the lifecycle check, so another request can start even if this
                // answer arrives while the screen is closing.
                usersActivity.requestInFlight = false;
                if (!usersActivity.isFinishing() && !usersActivity.isDestroyed()) {
                    // Both branches read response, so it must be non-null here. Success needs the
                    // request to have succeeded and either success or ok to be true. For example,
                    // {"ok":true} passes, while {"success":false} goes to the error branch.
                    if (requestSucceeded && (response.optBoolean("success", false) || response.optBoolean("ok", false))) {
                        // isActionApplied is an optional second check on the body. When null, the
                        // change is accepted. When it returns false, an error shows and onApplied
                        // is not called.
                        if (isActionApplied != null && !(Boolean) isActionApplied.invoke(response)) {
                            MessageBanner.showError(usersActivity, "Der Server hat die Änderung nicht bestätigt");
                        } else {
                            MessageBanner.showSuccess(usersActivity, "✓ Erfolgreich");
                            onApplied.invoke();
                        }
                    } else {
                        // The error shown comes from message, then error, then a fixed text, and
                        // blank counts as missing. So {"message":" ","error":"x"} shows x.
                        String serverMessage = response.optString("message", "");
                        if (StringUtils.isBlank(serverMessage)) {
                            serverMessage = response.optString("error", "");
                        }
                        MessageBanner.showError(usersActivity, StringUtils.isBlank(serverMessage) ? "Der Server hat die Aktion abgelehnt." : serverMessage);
                    }
                }
                return;
            }
            case 2: {
                boolean sent = this.success;
                ChatActivity activity = (ChatActivity) this.target;
                ArrayList messages = activity.messages;
                String reply = (String) this.message;
                String fallbackReply = (String) this.extra;
                ChatMessage3 offer = (ChatMessage3) this.callback;
                if (sent) {
                    Map groupOfferItems = activity.cachedLabels;
                    int index = -1;
                    for (int i = 0; i < messages.size(); i++) {
                        // The first message whose id matches the offer is replaced. If
                        // none match, only the banner is shown.
                        if (((ChatMessage3) messages.get(i)).id == offer.id) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        // The edited message gets the current time as yyyy-MM-dd HH:mm:ss. The
                        // locale is fixed, so the digits and separators do not depend on the
                        // device setting.
                        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).format(new Date());
                        // reply wins, and fallbackReply is used only when reply is null. The same
                        // choice goes into the cached label below, so the message and label agree.
                        messages.set(index, ChatMessage3.copy((ChatMessage3) messages.get(index), 0, reply == null ? fallbackReply : reply, false, false, now, -268435465, 127));
                        // Only ids already present in the label map are updated. An offer that was
                        // never cached gets no new entry.
                        if (groupOfferItems.containsKey(offer.id)) {
                            groupOfferItems.put(offer.id, reply == null ? fallbackReply : reply);
                        }
                        activity.adapter.notifyItemChanged(index);
                    }
                    MessageBanner.showSuccess(activity, activity.getString(R.string.calendar_offers_response_sent));
                    return;
                }
                // When there is no reply text, "?" fills the placeholder in the failure message.
                MessageBanner.showError(activity, activity.getString(R.string.calendar_offers_response_failed, reply == null ? "?" : reply));
                return;
            }
            case 3: {
                ChatActivity chatActivity = (ChatActivity) this.target;
                boolean ended = this.success;
                ChatMessage3 liveMessage = (ChatMessage3) this.extra;
                ChatActionHandler2 onEnded = (ChatActionHandler2) this.callback;
                String errorMessage = (String) this.message;
                // A response for a closing or destroyed chat is dropped entirely: no session is
                // stopped and onEnded does not run.
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    if (ended) {
                        // The live location card's text carries the session id in its first group.
                        RegexMatchResult match = RegexPattern.find(ParserConfig.livelocPattern, StringsKt.trim(liveMessage.msg).toString());
                        String sessionText;
                        Integer parsedId;
                        int sessionId;
                        // Any missing piece leaves sessionId at 0: no match, a null first group,
                        // or non-numeric text. For example, a group of "42" gives 42, while "4a"
                        // gives 0.
                        if (match != null && (sessionText = (String) match.groupValues().get(1)) != null
                                && (parsedId = StringsKt.toIntOrNull(sessionText, 10)) != null) {
                            sessionId = parsedId;
                        } else {
                            sessionId = 0;
                        }
                        // Only a positive id stops sharing. onEnded still runs below when no
                        // session could be identified.
                        if (sessionId > 0) {
                            Context applicationContext = chatActivity.getApplicationContext();
                            LiveLocationManager.stopShare(sessionId, applicationContext, new CaseDispatchFunction(23), "user");
                        }
                    }
                    if (ended) {
                        onEnded.invoke();
                    } else {
                        String text;
                        // Blank error text counts as none and falls back to the generic action
                        // error.
                        if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
                            text = chatActivity.getString(R.string.chat_live_stream_failed_with_error, errorMessage);
                        } else {
                            text = chatActivity.getString(R.string.action_error);
                        }
                        MessageBanner.showError(chatActivity, text);
                    }
                }
                return;
            }
            case 4: {
                ChatActivity activity = (ChatActivity) this.target;
                String displayName = (String) this.message;
                String username = (String) this.extra;
                boolean updateName = this.success;
                String avatarUrl = (String) this.callback;
                // The whole header update is skipped once the activity reports itself gone.
                if (!activity.isActivityGone()) {
                    // A null display name falls back to the username. If both are null, the header
                    // name is left unchanged.
                    if (displayName == null) {
                        displayName = username;
                    }
                    // Here the success slot only gates whether the name may be replaced; it is not
                    // a request outcome.
                    if (updateName && displayName != null) {
                        activity.peerName = displayName;
                        TextView nameView = (TextView) activity.findViewById(R.id.headerName);
                        if (nameView != null) {
                            nameView.setText(displayName);
                        }
                    }
                    // The username is adopted only when none is known yet. The header is rewritten
                    // only while it still shows a placeholder, either the bare "@" or the
                    // followers subtext built from "@". Any other text set in between is kept.
                    if (StringUtils.isBlank(activity.username) && username != null) {
                        activity.username = username;
                        TextView usernameView = (TextView) activity.findViewById(R.id.headerUsername);
                        String currentText = "";
                        if (usernameView != null) {
                            CharSequence text = usernameView.getText();
                            if (text != null) {
                                currentText = text.toString();
                            }
                        }
                        if (currentText.equals("@")) {
                            if (usernameView != null) {
                                usernameView.setText("@".concat(username));
                            }
                        } else if (currentText.equals(activity.getString(R.string.profile_followers_subtext, "@")) && usernameView != null) {
                            usernameView.setText(activity.getString(R.string.profile_followers_subtext, "@".concat(username)));
                        }
                    }
                    // This branch treats chatTitle as the avatar URL. It is filled, and the avatar
                    // loaded, only while it is blank and a URL arrived.
                    String currentAvatar = activity.chatTitle;
                    if ((currentAvatar == null || StringsKt.isBlank(currentAvatar)) && avatarUrl != null) {
                        activity.chatTitle = avatarUrl;
                        ShapeableImageView avatarView = (ShapeableImageView) activity.findViewById(R.id.headerAvatar);
                        if (avatarView != null) {
                            AppUtils6.loadAvatar(avatarView, avatarUrl);
                        }
                    }
                }
                return;
            }
            case 5: {
                ComposerActivity composerActivity = (ComposerActivity) this.target;
                boolean saved = this.success;
                String content = (String) this.message;
                String postJson = (String) this.extra;
                String error = (String) this.callback;
                // Busy state is cleared first on both paths, so the form is usable again after a
                // failed edit.
                composerActivity.setBusy(false);
                if (saved) {
                    // The result carries the edited post id and the new content. edited_post_json
                    // is added only when a non-blank body came back, so the receiver must treat it
                    // as optional.
                    Intent intent = new Intent().putExtra("edited_post_id", composerActivity.editingPostId).putExtra("content", content);
                    if (postJson != null && !StringsKt.isBlank(postJson)) {
                        intent.putExtra("edited_post_json", postJson);
                    }
                    // -1 is Activity.RESULT_OK. The banner is shown after finish() and uses the
                    // finishing activity as its context.
                    composerActivity.setResult(-1, intent);
                    composerActivity.finish();
                    MessageBanner.showSuccess(composerActivity, composerActivity.getString(R.string.composer_edit_saved));
                } else {
                    // Only a null error is replaced by the composer's edit error; an empty string
                    // is passed through as it is.
                    if (error == null) {
                        error = composerActivity.getString(R.string.composer_edit_error);
                    }
                    composerActivity.showError(error);
                }
                return;
            }
            case 6: {
                boolean restored = this.success;
                Activity activity = (Activity) this.target;
                ValueTransform onResult = (ValueTransform) this.callback;
                String error = (String) this.message;
                String detail = (String) this.extra;
                // Four outcomes are told apart by the error text: restored, the exact code
                // keine_schluessel, a Privkey-Decrypt prefix, and anything else. UI is shown only
                // while E2eePrompts.isActive is true.
                if (restored) {
                    if (E2eePrompts.isActive(activity)) {
                        AppHelpers2.showToast(activity, R.string.e2ee_prompt_restored, activity);
                    }
                    // onResult is resolved with true whether or not the prompt is still active.
                    E2eePrompts.finish(true, onResult);
                } else if (Objects.equals(error, "keine_schluessel")) {
                    if (E2eePrompts.isActive(activity)) {
                        String title = activity.getString(R.string.e2ee_goslar_title);
                        String summary = activity.getString(R.string.e2ee_goslar_summary);
                        String addLabel = activity.getString(R.string.e2ee_goslar_add);
                        // The dialog offers to add or create keys. onResult is handed to the
                        // dialog's handlers (CaseDispatchFunction and ActionLambda4 with the
                        // detail text) rather than resolved here.
                        FileTransferUtils.showInputDialog(activity, title, summary, addLabel, null,
                                AppHelpers2.getStringOrDefault(R.string.e2ee_goslar_how, activity, addLabel),
                                activity.getString(R.string.e2ee_goslar_create), "🔐", false, false, false, 0, true,
                                new CaseDispatchFunction(0, onResult), new ActionLambda4(detail, activity, onResult, 19), 12048);
                    } else {
                        E2eePrompts.finish(false, onResult);
                    }
                } else if (error != null && StringsKt.startsWith(error, "Privkey-Decrypt", false)) {
                    if (E2eePrompts.isActive(activity)) {
                        AppHelpers2.showMessage(activity, R.string.e2ee_prompt_wrong_password, activity);
                        // A wrong password shows a message and reopens the password prompt with
                        // the same onResult. This branch does not resolve onResult itself while
                        // the prompt is active.
                        E2eePrompts.showPasswordPrompt(activity, onResult, false);
                    } else {
                        E2eePrompts.finish(false, onResult);
                    }
                } else {
                    if (E2eePrompts.isActive(activity)) {
                        AppHelpers2.showMessage(activity, R.string.e2ee_prompt_failed, activity);
                    }
                    // For any other error, onResult is resolved with false, and the failure
                    // message is added only when the prompt is active.
                    E2eePrompts.finish(false, onResult);
                }
                return;
            }
            case 7:
                // Forwards the slots unchanged to the rewrap step, in the order target, message,
                // extra, success, callback.
                E2EEManager.rewrapAndUnlock((Context) this.target, (String) this.message, (String) this.extra, this.success, (ResultCallback4) this.callback);
                return;
            case 8: {
                FollowersListActivity activity = (FollowersListActivity) this.target;
                FollowState follower = (FollowState) this.extra;
                String error = (String) this.message;
                boolean following = this.success;
                MediaItemViewHolder holder = (MediaItemViewHolder) this.callback;
                Set pendingIds = activity.getSeenIds();
                int userId = follower.userId;
                // The user id leaves the pending set before the lifecycle check, so a later tap
                // can retry even when this response is dropped.
                pendingIds.remove(userId);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The follow state changes only when no error came back. On error the old
                    // state is redrawn on the button.
                    if (error == null) {
                        follower.following = following;
                    }
                    // The button's tag holds the user id the row was last bound to. If the row was
                    // recycled for another user (tag 12 while userId is 7), the button is neither
                    // re-enabled nor redrawn.
                    Object tag = holder.actionButton.getTag();
                    Integer boundId = tag instanceof Integer ? (Integer) tag : null;
                    if (boundId != null && boundId.intValue() == userId) {
                        holder.actionButton.setEnabled(true);
                        FollowersListActivity.updateFollowButton(activity, holder, follower);
                    }
                    if (error != null) {
                        MessageBanner.showError(activity, error);
                    }
                }
                return;
            }
            case 9: {
                MaterialButton btnReset = (MaterialButton) this.target;
                Context forgotPasswordActivity = (ForgotPasswordActivity) this.extra;
                TextView tvResult = (TextView) this.callback;
                boolean sent = this.success;
                String resultText = (String) this.message;
                // The button is restored on both outcomes. sent picks one of two color resources
                // for the result text, which is shown as given.
                btnReset.setEnabled(true);
                btnReset.setText(forgotPasswordActivity.getString(R.string.forgot_btn_text));
                tvResult.setTextColor(forgotPasswordActivity.getColor(sent ? 2131099694 : 2131099794));
                tvResult.setText(resultText);
                return;
            }
            case 10: {
                boolean unfriended = this.success;
                Context context = (Context) this.target;
                FriendsAdapter2 adapter = (FriendsAdapter2) this.extra;
                ItemViewHolder31 item = (ItemViewHolder31) this.callback;
                String error = (String) this.message;
                if (unfriended) {
                    try {
                        // The banner has its own try, so a failure while showing it cannot keep
                        // onRefresh from running.
                        MessageBanner.showSuccess(context, context.getString(R.string.friendship_unfriended));
                    } catch (Throwable ignored) {
                    }
                    adapter.onRefresh.invoke();
                } else {
                    // On failure the row's primary button is re-enabled outside the try, so it
                    // recovers even if building or showing the banner throws.
                    item.primaryButton.setEnabled(true);
                    try {
                        if (error == null) {
                            error = context.getString(R.string.friendship_error_generic);
                        }
                        MessageBanner.showError(context, error);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 11: {
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                MailResponse statusResult = (MailResponse) this.message;
                boolean refreshOnly = this.success;
                MailResponse prefsResult = (MailResponse) this.extra;
                MailResponse boxesResult = (MailResponse) this.callback;
                // The destroyed flag is checked alongside the lifecycle flags, and any of them
                // being set drops the response.
                if (!ftMailActivity.destroyed.get() && !ftMailActivity.isFinishing() && !ftMailActivity.isDestroyed()) {
                    boolean ok = statusResult.ok;
                    JSONObject status = statusResult.json;
                    // Settings apply only when the status call succeeded and returned a body.
                    // prefs and boxes are optional: a missing response or key just passes null.
                    if (ok && status != null) {
                        JSONObject prefs;
                        if (prefsResult != null && prefsResult.json != null) {
                            prefs = prefsResult.json.optJSONObject("prefs");
                        } else {
                            prefs = null;
                        }
                        JSONArray boxes;
                        if (boxesResult != null && boxesResult.json != null) {
                            boxes = boxesResult.json.optJSONArray("boxes");
                        } else {
                            boxes = null;
                        }
                        ftMailActivity.applySettings(status, prefs, boxes);
                        // Three screens follow from the status: not allowed, allowed without a
                        // box, and allowed with a box.
                        if (!status.optBoolean("allowed")) {
                            ftMailActivity.resetScreen(null);
                            FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_not_allowed), null, 14);
                        } else if (!status.optBoolean("has_box")) {
                            ftMailActivity.resetScreen(null);
                            // The creation form needs account. When it is null, the screen stays
                            // reset with nothing added.
                            JSONObject account = ftMailActivity.account;
                            if (account != null) {
                                // The domain defaults to mail.example when the account has none,
                                // and it is handed to the preview watcher attached below.
                                String domain = account.optString("domain", "mail.example");
                                FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_no_box), null, 12);
                                FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_create_box), null, 10);
                                if (!Objects.equals(account.optString("service"), "ok")) {
                                    FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_service_hint), null, 14);
                                }
                                String createBlock = account.optString("create_block");
                                // A blank create_block, or the literal text null, means nothing
                                // blocks creation, so the form is built. Any other text is shown
                                // in place of the form.
                                if (StringUtils.isBlank(createBlock) || createBlock.equals("null")) {
                                    TextView localPartInput = FtMailActivity.addEditText(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_localpart), null, null, 22);
                                    TextView preview = FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_preview), null, 10);
                                    localPartInput.addTextChangedListener(new SearchTextWatcher(new SerializableInt(0), preview, ftMailActivity, domain));
                                    MaterialCheckBox avvCheckBox = FtMailActivity.addCheckBox(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_avv_check), false, 6);
                                    FtMailActivity.addActionButton(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_create), new ft.ListUpdate(avvCheckBox, ftMailActivity, localPartInput, 5));
                                    FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_reconnect_hint), null, 10);
                                } else {
                                    FtMailActivity.addTextView(ftMailActivity, createBlock, null, 14);
                                }
                            }
                        } else {
                            try {
                                // With a box, a sync is scheduled every 3 hours, only on an
                                // unmetered network while charging. KEEP under the unique name
                                // ft_mail_sync leaves an existing schedule in place, so repeated
                                // status loads do not restart its period. Scheduling errors are
                                // swallowed so they cannot block the screen update.
                                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FtMailSync.Arbeiter.class, 3L, TimeUnit.HOURS)
                                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).setRequiresCharging(true).build())
                                        .build();
                                WorkManager.Companion companion = WorkManager.Companion;
                                Context applicationContext = ftMailActivity.getApplicationContext();
                                companion.getInstance(applicationContext).enqueueUniquePeriodicWork("ft_mail_sync", ExistingPeriodicWorkPolicy.KEEP, request);
                            } catch (Throwable ignored) {
                            }
                            // refreshOnly, carried in the success slot, chooses between a
                            // status-only update and a full list reload.
                            if (refreshOnly) {
                                ftMailActivity.updateStatus(false);
                            } else {
                                ftMailActivity.refreshList(true);
                            }
                        }
                    } else if (refreshOnly) {
                        ftMailActivity.updateStatus(statusResult.ok);
                    } else {
                        // On failure without refreshOnly, the whole screen is replaced by the
                        // error text and a retry button.
                        ViewGroup root = ftMailActivity.root;
                        root.removeAllViews();
                        FtMailActivity.addTextView(ftMailActivity, ftMailActivity.errorMessage(statusResult), null, 14);
                        FtMailActivity.addActionButton(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_retry), new MailActionLambda(ftMailActivity, 14));
                    }
                }
                return;
            }
            case 12: {
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                boolean applied = this.success;
                String moderation = (String) this.message;
                TaggedHolder dialog = (TaggedHolder) this.callback;
                String error = (String) this.extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (applied) {
                        // moderation selects the text: mod_mute and mod_unmute have their own
                        // strings, and every other value uses a third resource. It must be
                        // non-null whenever applied is true.
                        String text = activity.getString(moderation.equals("mod_mute") ? R.string.group_moderation_muted
                                : moderation.equals("mod_unmute") ? R.string.group_moderation_unmuted : 2131965454);
                        activity.showToast(text);
                        // A warning leaves the dialog open and the member list as it is. Every
                        // other action closes the dialog and reloads the members.
                        if (!moderation.equals("mod_warn")) {
                            dialog.dismissDialog();
                            activity.loadMembers();
                        }
                    } else {
                        if (error == null) {
                            error = activity.getString(R.string.action_error);
                        }
                        activity.showToast(error);
                    }
                }
                return;
            }
            case 13: {
                GroupDetailActivity groupActivity = (GroupDetailActivity) this.target;
                boolean upgraded = this.success;
                LoadingIndicator indicator = (LoadingIndicator) this.extra;
                GroupDetailActivity bannerActivity = (GroupDetailActivity) this.callback;
                String error = (String) this.message;
                if (!groupActivity.isFinishing() && !groupActivity.isDestroyed()) {
                    // Success dismisses the indicator, tolerating a failure to do so, then reloads
                    // the group. Failure calls release(true) instead. Banners go to the activity
                    // passed in callback.
                    if (upgraded) {
                        try {
                            indicator.dismiss();
                        } catch (Throwable ignored) {
                        }
                        MessageBanner.showSuccess(bannerActivity, groupActivity.getString(R.string.professional_upgrade_success));
                        groupActivity.loadGroup();
                    } else {
                        indicator.release(true);
                        if (error == null) {
                            error = groupActivity.getString(R.string.action_error);
                        }
                        MessageBanner.showError(bannerActivity, error);
                    }
                }
                return;
            }
            case 14: {
                LiveCameraActivity cameraActivity = (LiveCameraActivity) this.target;
                boolean healthy = this.success;
                String resultQuality = (String) this.message;
                StreamQualityResult health = (StreamQualityResult) this.callback;
                String healthIssueNote = (String) this.extra;
                // Cleared even for a closing screen, so the pending marker never outlives this
                // response.
                cameraActivity.healthReportPending = false;
                if (!cameraActivity.isFinishing() && !cameraActivity.isDestroyed()) {
                    // A healthy report hides the strip. Otherwise, a null quality changes nothing
                    // at all.
                    if (healthy) {
                        cameraActivity.healthVisible = false;
                        View healthStrip = cameraActivity.healthStrip;
                        if (healthStrip != null) {
                            healthStrip.setVisibility(View.GONE);
                        }
                    } else if (resultQuality != null) {
                        boolean wasBad = Objects.equals(cameraActivity.connectionQuality, "schlecht");
                        boolean needsDowngrade;
                        // Without WebRTC stats, a downgrade is assumed to be needed, so a bad
                        // server verdict stands.
                        if (health != null) {
                            needsDowngrade = health.needsDowngrade();
                        } else {
                            needsDowngrade = true;
                        }
                        // A bad server verdict without a WebRTC bottleneck is only reported as unstable.
                        if (resultQuality.equals("schlecht") && !needsDowngrade) {
                            LiveDiagnostics.event("health",
                                    "server=schlecht, webrtc ohne Engstelle -> schwankend ("
                                    + (health != null ? health.describe() : null) + ")");
                        }
                        // For example, server schlecht with a health result needing no downgrade
                        // is stored as schwankend. Server schlecht with no health result stays
                        // schlecht.
                        cameraActivity.connectionQuality = resultQuality.equals("schlecht") && !needsDowngrade ? "schwankend" : resultQuality;
                        cameraActivity.healthNote = healthIssueNote;
                        cameraActivity.updateHealthStrip();
                        long now = System.currentTimeMillis();
                        // The warning fires only on a change into schlecht, and at most once per
                        // 90000 ms. With the last warning at 0, a change at 60000 stays silent,
                        // while one at 95000 shows a 3800 ms banner and moves lastWarningAt to
                        // 95000.
                        if (Objects.equals(cameraActivity.connectionQuality, "schlecht") && !wasBad && now - cameraActivity.lastWarningAt > 90000L) {
                            cameraActivity.lastWarningAt = now;
                            MessageBanner.showInternal(cameraActivity, cameraActivity.getConnectionMessage(), NoticeType.WARN, 3800L);
                        }
                    }
                }
                return;
            }
            case 15: {
                boolean started = this.success;
                LiveStartCallback liveStartCallback = (LiveStartCallback) this.target;
                String streamId = (String) this.message;
                String streamUrl = (String) this.extra;
                String error = (String) this.callback;
                // The callback always gets three values: id and URL with a null error on success,
                // or two nulls and the error on failure.
                if (started) {
                    liveStartCallback.invoke(streamId, streamUrl, null);
                } else {
                    liveStartCallback.invoke(null, null, error);
                }
                return;
            }
            case 16: {
                LiveStreamPlayerActivity playerActivity = (LiveStreamPlayerActivity) this.target;
                BooleanHolder succeeded = (BooleanHolder) this.message;
                BooleanHolder nowFollowing = (BooleanHolder) this.extra;
                StringHolder serverMessage = (StringHolder) this.callback;
                boolean wasFollowing = this.success;
                // Cleared before the outcome is applied. flushPendingMessage runs on both paths,
                // after the follow state has been set.
                playerActivity.guestsPending = false;
                if (succeeded.value) {
                    // On success the follow state comes from the holder filled by the request, and
                    // isFollowing2 is set to true.
                    playerActivity.isFollowing = nowFollowing.value;
                    playerActivity.isFollowing2 = true;
                    playerActivity.flushPendingMessage();
                    String text;
                    // A non-blank server message wins over the built-in follow or unfollow text.
                    if (!StringUtils.isBlank((CharSequence) serverMessage.value)) {
                        text = (String) serverMessage.value;
                    } else if (nowFollowing.value) {
                        text = playerActivity.getString(R.string.following_success);
                    } else {
                        text = playerActivity.getString(R.string.following_unfollowed);
                    }
                    MessageBanner.showSuccess(playerActivity, text);
                } else {
                    // On failure the follow state becomes the negation of the flag carried in the
                    // success slot, and a warning is shown rather than an error.
                    playerActivity.isFollowing = !wasFollowing;
                    playerActivity.flushPendingMessage();
                    String text;
                    if (!StringUtils.isBlank((CharSequence) serverMessage.value)) {
                        text = (String) serverMessage.value;
                    } else {
                        text = playerActivity.getString(R.string.chat_error_generic);
                    }
                    MessageBanner.showWarning(playerActivity, text);
                }
                return;
            }
            case 17: {
                NotificationsFragment fragment = (NotificationsFragment) this.target;
                boolean marked = this.success;
                // failed and remaining are shared by the runnables of one batch. Each one marks
                // its notification and counts down, and the one that reaches 0 refreshes the list
                // and badges. If remaining holds 3, the third reply refreshes, with one error
                // banner if any reply failed.
                BooleanHolder failed = (BooleanHolder) this.message;
                SerializableInt remaining = (SerializableInt) this.extra;
                AppNotification notification = (AppNotification) this.callback;
                ArrayList notifications = fragment.notifications;
                // Replies that arrive while the fragment is detached neither mark an entry nor
                // count down.
                if (fragment.isAdded()) {
                    int index = -1;
                    for (int i = 0; i < notifications.size(); i++) {
                        if (((AppNotification) notifications.get(i)).id == notification.id) {
                            index = i;
                            break;
                        }
                    }
                    if (marked && index >= 0) {
                        // The entry is swapped for its read copy only on success, and only if its
                        // id is still in the list.
                        notifications.set(index, AppNotification.asRead((AppNotification) notifications.get(index)));
                    }
                    if (!marked) {
                        failed.value = true;
                    }
                    // Refresh once the last pending request has answered.
                    if (--remaining.value == 0) {
                        fragment.refreshList();
                        fragment.fetchBadgeCounts();
                        if (failed.value) {
                            Context context = fragment.requireContext();
                            MessageBanner.showError(context, fragment.getString(R.string.notifications_load_failed));
                        }
                    }
                }
                return;
            }
            case 18: {
                PageDetailActivity pageActivity = (PageDetailActivity) this.target;
                boolean activated = this.success;
                LoadingIndicator indicator = (LoadingIndicator) this.extra;
                Context bannerContext = (PageDetailActivity) this.callback;
                String error = (String) this.message;
                if (!pageActivity.isFinishing() && !pageActivity.isDestroyed()) {
                    if (activated) {
                        try {
                            indicator.dismiss();
                        } catch (Throwable ignored) {
                        }
                        MessageBanner.showSuccess(bannerContext, bannerContext.getString(R.string.page_professional_activate_cta_success));
                        pageActivity.loadFirstPage();
                    } else {
                        indicator.release(true);
                        // A blank error, or the literal text null, is treated like a missing one
                        // and replaced by the generic action error.
                        if (error != null) {
                            if (StringUtils.isBlank(error) || error.equals("null")) {
                                error = null;
                            }
                            if (error == null) {
                                error = bannerContext.getString(R.string.action_error);
                            }
                        } else {
                            error = bannerContext.getString(R.string.action_error);
                        }
                        MessageBanner.showError(bannerContext, error);
                    }
                }
                return;
            }
            case 19: {
                PageOwnerInboxActivity inboxActivity = (PageOwnerInboxActivity) this.target;
                CommentViewHolder holder = (CommentViewHolder) this.message;
                boolean sent = this.success;
                PageInboxAdapter inboxAdapter = (PageInboxAdapter) this.extra;
                PageMessage item = (PageMessage) this.callback;
                if (!inboxActivity.isFinishing() && !inboxActivity.isDestroyed()) {
                    // The holder's button is re-enabled on both outcomes, before the result is
                    // shown.
                    holder.likeButton.setEnabled(true);
                    if (sent) {
                        // A sent reply discards the stored draft for that message before the inbox
                        // reloads.
                        inboxAdapter.drafts.remove(Integer.valueOf(item.id));
                        MessageBanner.showSuccess(inboxActivity, inboxActivity.getString(R.string.page_owner_inbox_reply_sent_success));
                        inboxActivity.loadMessages();
                    } else {
                        MessageBanner.showError(inboxActivity, inboxActivity.getString(R.string.action_error));
                    }
                }
                return;
            }
            case 20: {
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                LoadingIndicator loadingIndicator = (LoadingIndicator) this.extra;
                String error = (String) this.message;
                List versions = (List) this.callback;
                boolean loaded = this.success;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()
                        && !postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    // The indicator may be null. It is dismissed before any outcome is shown.
                    if (loadingIndicator != null) {
                        loadingIndicator.dismiss();
                    }
                    // Any error wins. The history is drawn only when the list is non-empty and
                    // loaded is true; every other case shows the empty-history dialog.
                    if (error != null) {
                        MessageBanner.showError(postDetailActivity, postDetailActivity.getString(R.string.post_history_error));
                    } else if (versions != null && !versions.isEmpty() && loaded) {
                        if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                            float density = postDetailActivity.getResources().getDisplayMetrics().density;
                            LinearLayout linearLayout = new LinearLayout(postDetailActivity);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            // Sizes are in dp scaled by density. At density 2.0, smallPadding is 8
                            // px and the bottom padding is 16 px.
                            int smallPadding = (int) (4.0F * density);
                            linearLayout.setPadding(smallPadding, 0, smallPadding, (int) (8.0F * density));
                            for (Object entry : versions) {
                                PostVersion postVersion = (PostVersion) entry;
                                TextView txtMeta = new TextView(postDetailActivity);
                                String content = postVersion.content;
                                String meta;
                                // The current version gets its own label. Older ones get the
                                // edited-version text with their versionNumber.
                                if (postVersion.isCurrent) {
                                    meta = postDetailActivity.getString(2131956249);
                                } else {
                                    meta = postDetailActivity.getString(R.string.post_history_edited_version, Integer.valueOf(postVersion.versionNumber));
                                }
                                String editedAt = postVersion.editedAt;
                                if (editedAt != null && !StringsKt.isBlank(editedAt)) {
                                    // The two patterns are tried in order, and the first that
                                    // parses is rewritten as dd.MM.yyyy HH:mm. If neither parses,
                                    // editedAt keeps its raw text and is still appended.
                                    for (String pattern : Arrays.asList(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"})) {
                                        try {
                                            Date parsedDate = new SimpleDateFormat(pattern, Locale.getDefault()).parse(editedAt);
                                            if (parsedDate == null) {
                                                continue;
                                            }
                                            editedAt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(parsedDate);
                                            break;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } else {
                                    editedAt = "";
                                }
                                // A null or blank edit time adds nothing. Otherwise it is joined
                                // to the label with a middle dot.
                                if (!StringUtils.isBlank(editedAt)) {
                                    meta = HashUtils.join(meta, " · ", editedAt);
                                }
                                txtMeta.setText(meta);
                                TextViewCompat.setTextAppearance(txtMeta, R.style.TextAppearance_VelraTor_BodySmall);
                                txtMeta.setTextColor(-7620924);
                                txtMeta.setPadding(0, (int) (14.0F * density), 0, smallPadding);
                                txtMeta.setTypeface(txtMeta.getTypeface(), Typeface.BOLD);
                                TextView txtContent = new TextView(postDetailActivity);
                                // A blank body shows a placeholder, so each version still has a
                                // visible content line.
                                if (StringUtils.isBlank(content)) {
                                    content = postDetailActivity.getString(R.string.post_history_no_content);
                                }
                                AppHelpers2.styleText(txtContent, content, txtContent, R.style.TextAppearance_VelraTor_BodyMedium, -1639425);
                                txtContent.setTextIsSelectable(true);
                                linearLayout.addView(txtMeta);
                                linearLayout.addView(txtContent);
                            }
                            // The dialog is created only after every version has been added to the
                            // layout.
                            TaggedHolder historyDialog = DialogFactory.createDialog(postDetailActivity, postDetailActivity.getString(R.string.post_history_title), null, true);
                            TaggedHolder.setContent(historyDialog, linearLayout, 0, 0, 6);
                            historyDialog.showDialog();
                        }
                    } else {
                        String title = postDetailActivity.getString(R.string.post_history_title);
                        String emptyText = postDetailActivity.getString(R.string.post_history_empty);
                        String tooltip = postDetailActivity.getString(R.string.post_history_tooltip);
                        FtUtils.showOptionsDialog(postDetailActivity, title, emptyText, tooltip, null, "🕓", false, false, null, new ExecutorFactory(25), 448);
                    }
                }
                return;
            }
            case 21: {
                PostDetailActivity postActivity = (PostDetailActivity) this.target;
                boolean saved = this.success;
                Comment comment = (Comment) this.callback;
                String newContent = (String) this.message;
                String error = (String) this.extra;
                ArrayList comments = postActivity.comments;
                if (!postActivity.isFinishing() && !postActivity.isDestroyed()) {
                    if (saved) {
                        // The row is found by comment id. If the comment is no longer listed,
                        // nothing is replaced, but the success banner still shows.
                        int index = -1;
                        for (int i = 0; i < comments.size(); i++) {
                            if (((Comment) comments.get(i)).id == comment.id) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            boolean edited;
                            // A comment already marked edited stays edited. Otherwise only a
                            // change after trimming counts, so "hi" edited to " hi " stays
                            // unmarked.
                            if (!comment.isEdited) {
                                edited = !Objects.equals(StringsKt.trim(comment.content).toString(), StringsKt.trim(newContent).toString());
                            } else {
                                edited = true;
                            }
                            comments.set(index, Comment.copy(comment, newContent, edited, false, 115343231));
                            RecyclerView recyclerView = postActivity.recycler;
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                // The adapter position is the header offset plus the index plus
                                // one. With a header offset of 2, the first comment (index 0) is
                                // row 3.
                                adapter.notifyItemChanged(postActivity.getHeaderOffset() + (index + 1));
                            }
                        }
                        MessageBanner.showSuccess(postActivity, postActivity.getString(R.string.comment_edit_saved));
                        return;
                    }
                    if (error == null) {
                        error = postActivity.getString(R.string.action_error);
                    }
                    MessageBanner.showError(postActivity, error);
                }
                return;
            }
            case 22: {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.target;
                boolean posted = this.success;
                String countLabel = (String) this.message;
                ProfileActivity profileActivity = ((ProfileHeaderAdapter) this.callback).activity;
                String error = (String) this.extra;
                PostViewHolder7 holder = (PostViewHolder7) viewHolder;
                View cancelButton = holder.cancelButton;
                TextView countText = holder.countText;
                // The cancel button is re-enabled on both outcomes.
                cancelButton.setEnabled(true);
                if (posted) {
                    // A blank count label falls back to the comments_new string.
                    countText.setText(StringUtils.isBlank(countLabel) ? profileActivity.getString(R.string.comments_new) : countLabel);
                    holder.commentInputRow.setVisibility(View.GONE);
                    countText.setVisibility(View.VISIBLE);
                    // input_method is the value of Context.INPUT_METHOD_SERVICE. The keyboard is
                    // hidden only when the service resolves to an InputMethodManager.
                    Object systemService = profileActivity.getSystemService("input_method");
                    InputMethodManager inputManager;
                    if (systemService instanceof InputMethodManager) {
                        inputManager = (InputMethodManager) systemService;
                    } else {
                        inputManager = null;
                    }
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(holder.commentInput.getWindowToken(), 0);
                    }
                    MessageBanner.showSuccess(profileActivity, profileActivity.getString(R.string.explore_comment_posted_embedded));
                    profileActivity.reload();
                } else {
                    if (error == null) {
                        error = profileActivity.getString(R.string.action_error);
                    }
                    MessageBanner.showError(profileActivity, error);
                }
                return;
            }
            case 23: {
                String pendingValue = (String) this.message;
                ProfileSetupActivity setupActivity = (ProfileSetupActivity) this.target;
                StringHolder result = (StringHolder) this.extra;
                Action onDone = (Action) this.callback;
                boolean saved = this.success;
                // The value is cached only for a saved, non-blank result. A cache failure is
                // ignored and does not change the reported outcome.
                if (saved && pendingValue != null && !StringsKt.isBlank(pendingValue)) {
                    try {
                        new ProfileCache(setupActivity).store(pendingValue);
                    } catch (Throwable ignored) {
                    }
                }
                // The outcome is written to the shared holder before onDone runs, so onDone can
                // read it. onDone runs on every path.
                result.value = saved;
                onDone.invoke();
                return;
            }
            case 24: {
                PostViewHolder2 holder = (PostViewHolder2) this.target;
                String errorText = (String) this.message;
                Reel reel = (Reel) this.extra;
                ReelsFragment fragment = (ReelsFragment) this.callback;
                ImageView followIcon = holder.likeIcon;
                // The follow icon is re-enabled whatever the outcome.
                followIcon.setEnabled(true);
                // Success needs both a null error and the success flag.
                if (errorText == null && this.success) {
                    // The model is updated even when the row now shows another reel. Only the view
                    // changes below are limited to a still-bound row.
                    reel.isFollowing = true;
                    boolean stillBound;
                    // stillBound needs a valid binding position whose current item has the same
                    // reelId. A recycled or removed row fails one of these tests.
                    if (holder.getBindingAdapterPosition() >= 0) {
                        ArrayList items = fragment.items;
                        int position = holder.getBindingAdapterPosition();
                        Reel current = position >= 0 && position < items.size() ? (Reel) items.get(position) : null;
                        stillBound = current != null && current.reelId == reel.reelId;
                    } else {
                        stillBound = false;
                    }
                    if (stillBound) {
                        followIcon.setVisibility(View.GONE);
                    }
                    if (stillBound) {
                        try {
                            AppUtils6.vibrateShort(followIcon);
                        } catch (Throwable ignored) {
                        }
                    }
                } else if (fragment.isAdded()) {
                    Context context = fragment.requireContext();
                    MessageBanner.showError(context, fragment.getString(R.string.explore_follow_error_generic));
                }
                return;
            }
            case 25: {
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                TextView createButton = (TextView) this.extra;
                TextView statusView = (TextView) this.callback;
                String errorText = (String) this.message;
                // Success leaves the button and status view untouched here and hands the screen to
                // resetForm.
                if (this.success) {
                    MessageBanner.showSuccess(registerActivity, registerActivity.getString(R.string.register_success));
                    registerActivity.resetForm();
                    return;
                }
                // On failure the create button is made usable again at full alpha and its label
                // restored, and the error shows in red.
                createButton.setEnabled(true);
                createButton.setAlpha(1.0f);
                createButton.setText(registerActivity.getString(R.string.btn_create_account));
                statusView.setText(errorText);
                statusView.setTextColor(ContextCompat.getColor(registerActivity, R.color.error_red));
                return;
            }
            case 26: {
                MaterialButton button = (MaterialButton) this.target;
                ResetPasswordActivity resetActivity = (ResetPasswordActivity) this.extra;
                TextView resultView = (TextView) this.callback;
                boolean reset = this.success;
                String resultText = (String) this.message;
                // The button is restored on both outcomes. The result color comes from one of two
                // color resources, chosen by the outcome.
                button.setEnabled(true);
                button.setText(resetActivity.getString(R.string.reset_btn_text));
                resultView.setTextColor(reset ? resetActivity.getColor(2131099694) : ContextCompat.getColor(resetActivity, R.color.error_red));
                if (reset) {
                    try {
                        // A successful reset records the reason reset under
                        // passwort_geaendert_grund in the ft_e2ee_hinweis preferences (mode 0,
                        // private). A write failure is swallowed and the text is still shown.
                        SharedPreferences.Editor edit = resetActivity.getApplicationContext().getSharedPreferences("ft_e2ee_hinweis", 0).edit();
                        edit.putString("passwort_geaendert_grund", "reset");
                        edit.apply();
                    } catch (Throwable ignored) {
                    }
                }
                // Success appends the logout hint after a blank line. Failure shows resultText
                // alone.
                resultView.setText(reset ? HashUtils.join(resultText, "\n\n", resetActivity.getString(R.string.reset_logout_hint)) : resultText);
                if (reset) {
                    // 6000 ms (6 s) after a success, ActionRunnable4 with id 5 runs on the
                    // activity's main handler.
                    resetActivity.mainHandler.postDelayed(new ActionRunnable4(5, resetActivity), 6000L);
                }
                return;
            }
            case 27: {
                RoomDetailActivity roomActivity = (RoomDetailActivity) this.target;
                String role = (String) this.message;
                RoomMember member = (RoomMember) this.callback;
                String errorMsg = (String) this.extra;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    if (this.success) {
                        // role must be non-null on success. mod selects the moderator text and
                        // every other role the ban text, both filled with the member's display
                        // name.
                        String text = roomActivity.getString(role.equals("mod") ? R.string.room_mod_success : R.string.room_ban_success, member.displayName);
                        MessageBanner.showSuccess(roomActivity, text);
                        roomActivity.loadRoomDetails(true);
                        return;
                    }
                    // A null or blank error becomes the generic room action error.
                    if (errorMsg != null) {
                        if (StringUtils.isBlank(errorMsg)) {
                            errorMsg = null;
                        }
                        if (errorMsg == null) {
                            errorMsg = roomActivity.getString(R.string.room_error_action);
                        }
                    } else {
                        errorMsg = roomActivity.getString(R.string.room_error_action);
                    }
                    MessageBanner.showError(roomActivity, errorMsg);
                }
                return;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) this.target;
                boolean followed = this.success;
                int userId = ((FriendItem) this.extra).userId;
                ItemViewHolder32 holder = (ItemViewHolder32) this.callback;
                String error = (String) this.message;
                if (searchFragment.isAdded()) {
                    if (followed) {
                        // A successful follow adds the user id to seenKeys even when the row has
                        // since been rebound.
                        searchFragment.seenKeys.add(userId);
                    }
                    int boundPosition = holder.boundPosition;
                    MaterialButton btnFollow = holder.actionButton;
                    // The holder's boundPosition is compared with the user id. When they differ,
                    // the button is left alone and only a failure shows a banner. When they match,
                    // a follow disables the button with the success label, and a failure
                    // re-enables it with the follow label and shows the error.
                    if (boundPosition != userId) {
                        if (!followed) {
                            Context context = searchFragment.requireContext();
                            if (error == null) {
                                error = holder.itemView.getContext().getString(R.string.action_error);
                            }
                            MessageBanner.showError(context, error);
                        }
                    } else {
                        View itemView = holder.itemView;
                        if (followed) {
                            btnFollow.setText(itemView.getContext().getString(R.string.search_follow_success));
                            btnFollow.setEnabled(false);
                        } else {
                            btnFollow.setText(itemView.getContext().getString(R.string.profile_stats_follow));
                            btnFollow.setEnabled(true);
                            Context context = searchFragment.requireContext();
                            if (error == null) {
                                error = holder.itemView.getContext().getString(R.string.action_error);
                            }
                            MessageBanner.showError(context, error);
                        }
                    }
                }
                return;
            }
        }
    }
}
