/*
 * Runs one of ten actions picked by kind, carrying up to five untyped arguments and one boolean so
 * that a single Runnable type can be posted to handlers. Each typed constructor fixes a kind and
 * stores its parameters in particular arg slots, and run casts those slots back by kind, so a
 * constructor and its case must agree on slot use. Kinds 0 and 1 form a chain for sending a chat
 * message: kind 0 obtains a SealedSendResult and posts a kind 1 task to the activity's
 * mainHandler, which acts on the send status. Kinds 4, 5, 7 and 8 treat flag as a success result
 * and show a success or error outcome. Kind 6 sends a locale request over HTTP, and kind 9 saves a
 * preference and syncs a switch.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Set;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.PageReviewSubmitActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that performs one of several UI or background actions, selected by {@link #kind}.
 */
public final class UiTask2 implements Runnable {
    /**
     * Chooses the branch of run. The typed constructors set 1 to 9; only the seven-argument
     * constructor can set 0 or another value, and any other value falls to the default branch and
     * does nothing.
     */
    public final int kind;
    /**
     * The five arg slots hold different types for each kind, and run casts them without checks, so
     * a wrong type in a slot throws ClassCastException only when the task runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * Its meaning depends on kind: success for 4, 5, 7 and 8, the set-versus-sync choice for 6,
     * the hide-online value for 9, the label choice for 3, and a value passed through unchanged
     * for 0, 1 and 2.
     */
    public final boolean flag;

    public UiTask2(int kind, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, boolean flag) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (kind) {
            case 0: {
                ChatActivity chatActivity = (ChatActivity) arg1;
                String text = (String) arg2;
                Reaction reaction = (Reaction) arg3;
                ReplyOptions replyOptions = (ReplyOptions) arg4;
                DeferredAction6 deferredAction = (DeferredAction6) arg5;
                int none = ChatActivity.NONE;
                SealedSendResult result;
                // Calls AppNetwork.fetchMessage with the peer's userId, the text and the reaction.
                // Any Throwable, not just I/O errors, becomes a FALLBACK result with reason
                // "error", so kind 1 always receives a result.
                try {
                    OkHttpClient okHttpClient = AppNetwork.httpClient;
                    Context applicationContext = chatActivity.getApplicationContext();
                    result = AppNetwork.fetchMessage(applicationContext, chatActivity.userId, text, null, reaction, 40);
                } catch (Throwable unused) {
                    result = new SealedSendResult(SendStatus.FALLBACK, "error", null);
                }
                // Wraps the result with the same text, reply options, deferred action and flag in
                // a kind 1 task, so case 1 processes the outcome through mainHandler.
                chatActivity.mainHandler.post(new UiTask2(result, chatActivity, text, replyOptions, deferredAction, this.flag));
                return;
            }
            case 1: {
                SealedSendResult result = (SealedSendResult) arg3;
                ChatActivity chatActivity = (ChatActivity) arg1;
                String text = (String) arg2;
                ReplyOptions replyOptions = (ReplyOptions) arg4;
                DeferredAction6 deferredAction = (DeferredAction6) arg5;
                int none = ChatActivity.NONE;
                SendStatus sendStatus = result.getStatus();
                String detail = result.getCid();
                // The branch depends on the ordinal, that is, the declaration position of each
                // SendStatus constant, so reordering that enum changes which action runs.
                int ordinal = sendStatus.ordinal();
                if (ordinal == 0) {
                    // Status ordinal 0 drops the local copy of the message, found by text and cid,
                    // only while the activity is still alive.
                    if (!chatActivity.isActivityGone()) {
                        chatActivity.removeLocalMessage(text, detail);
                        // hasUnread is set before the banner is shown, so the notice appears once
                        // per activity instance no matter how many sends end this way.
                        if (!chatActivity.hasUnread) {
                            chatActivity.hasUnread = true;
                            String notice = chatActivity.getString(2131964091);
                            MessageBanner.showWithDefaults(chatActivity, notice, null, 0L, 12);
                        }
                    }
                } else if (ordinal == 1) {
                    // a reason of "off" sends without a
                    // completion handler.
                    SendCompletionHandler completionHandler = !result.getReason().equals("off") ? new SendCompletionHandler(chatActivity, 8) : null;
                    chatActivity.sendWithClient(text, replyOptions, deferredAction, this.flag, completionHandler);
                } else if (ordinal == 2) {
                    if (!chatActivity.isActivityGone()) {
                        chatActivity.removeLocalMessage(text, detail);
                        String warning = chatActivity.getString(2131964100);
                        MessageBanner.showWarning(chatActivity, warning);
                    }
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            }
            case 2: {
                ChatActivity chatActivity = (ChatActivity) arg1;
                BaseMessageState messageState = (BaseMessageState) arg3;
                String text = (String) arg2;
                ReplyOptions replyOptions = (ReplyOptions) arg4;
                DeferredAction6 deferredAction = (DeferredAction6) arg5;
                String logTag = chatActivity.logTag;
                // The cast assumes the state is a ClearTextStatus; any other BaseMessageState
                // subclass throws ClassCastException here.
                ClearTextStatus clearTextStatus = (ClearTextStatus) messageState;
                Log.w(logTag, "E2EE nicht möglich (zustand=" + clearTextStatus.status + "): " + clearTextStatus.detail);
                int status = clearTextStatus.status;
                // Only status 0 turns e2eeEnabled off. Other statuses keep the current setting and
                // are passed on to confirmAndSend together with deviceReady.
                if (status == 0) {
                    chatActivity.e2eeEnabled = Boolean.FALSE;
                }
                chatActivity.confirmAndSend(status, clearTextStatus.deviceReady, text, replyOptions, deferredAction, this.flag);
                return;
            }
            case 3: {
                MaterialButton materialButton = (MaterialButton) arg3;
                ChatActivity chatActivity = (ChatActivity) arg1;
                TextView textView = (TextView) arg4;
                Context context = (ChatActivity) arg5;
                String reason = (String) arg2;
                int none = ChatActivity.NONE;
                // flag picks one of two label and banner-text pairs. The true branch formats the
                // banner with peerName and colors it through the context, and the false branch
                // formats it with reason, shown as "?" when null. The button is enabled again
                // either way.
                if (flag) {
                    materialButton.setText(chatActivity.getString(2131952724));
                    textView.setText(chatActivity.getString(2131952725, chatActivity.peerName));
                    textView.setTextColor(context.getColor(2131099694));
                } else {
                    materialButton.setText(chatActivity.getString(2131952726));
                    textView.setText(chatActivity.getString(2131952720, reason == null ? "?" : reason));
                    textView.setTextColor(AppUtils4.colorRes(2131100015));
                }
                materialButton.setEnabled(true);
                return;
            }
            case 4: {
                EventDetailActivity eventDetailActivity = (EventDetailActivity) arg1;
                FtuiPill ftuiPill = (FtuiPill) arg3;
                Dialog dialog = (Dialog) arg4;
                Context context = (Context) arg5;
                String error = (String) arg2;
                int idleState = EventDetailActivity.STATE_IDLE;
                // Kinds 4 and 7 return before touching any view when the activity is finishing or
                // destroyed, so a late result does not update a closed screen.
                if (eventDetailActivity.isFinishing() || eventDetailActivity.isDestroyed()) {
                    return;
                }
                ftuiPill.setEnabled(true);
                ftuiPill.setAlpha(1.0f);
                if (flag) {
                    try {
                        // Failures while dismissing the dialog are swallowed, so the success
                        // banner and the reload by loadEvent still run.
                        dialog.dismiss();
                    } catch (Throwable unused) {
                    }
                    String deleted = eventDetailActivity.getString(2131953403);
                    MessageBanner.showSuccess(context, deleted);
                    eventDetailActivity.loadEvent();
                    return;
                }
                // A null error falls back to a generic string resource; kinds 5, 7 and 8 use the
                // same fallback.
                if (error == null) {
                    error = eventDetailActivity.getString(2131962245);
                }
                MessageBanner.showError(context, error);
                return;
            }
            case 5: {
                MaterialButton materialButton = (MaterialButton) arg1;
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) arg3;
                EventDetails eventDetails = (EventDetails) arg4;
                String status = (String) arg2;
                JSONObject jsonObject = (JSONObject) arg5;
                // The button is re-enabled before the lifecycle check, so it is usable again even
                // when the rest of the result is dropped for a finishing activity.
                materialButton.setEnabled(true);
                if (!groupEventsActivity.isFinishing() && !groupEventsActivity.isDestroyed()) {
                    String message = null;
                    if (flag) {
                        eventDetails.myStatus = status;
                        int goingCount = eventDetails.goingCount;
                        // going_count from the response replaces the cached count. Without a
                        // response object, or without that key, the old count stays: with a cached
                        // 4, {"going_count":5} gives 5 and {} keeps 4.
                        if (jsonObject != null) {
                            goingCount = jsonObject.optInt("going_count", goingCount);
                        }
                        eventDetails.goingCount = goingCount;
                        RecyclerView.Adapter adapter = groupEventsActivity.adapter;
                        // An adapter that was never set throws through
                        // throwUninitializedPropertyAccessException, so the throw null after it is
                        // never reached.
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        String saved = groupEventsActivity.getString(2131954496);
                        MessageBanner.showSuccess(groupEventsActivity, saved);
                        return;
                    }
                    // On failure the server's message is used only when it is non-blank. Because
                    // optString returns an empty string for a missing key, a response without a
                    // message, a blank message and no response at all each get the generic
                    // fallback.
                    String serverMessage = jsonObject != null ? jsonObject.optString("message") : null;
                    if (serverMessage != null) {
                        if (!StringUtils.isBlank(serverMessage)) {
                            message = serverMessage;
                        }
                        if (message == null) {
                            message = groupEventsActivity.getString(2131962245);
                        }
                    } else {
                        message = groupEventsActivity.getString(2131962245);
                    }
                    MessageBanner.showError(groupEventsActivity, message);
                    return;
                }
                return;
            }
            case 6: {
                String language = (String) arg2;
                String token = (String) arg1;
                Context context = (Context) arg3;
                SharedPreferences sharedPreferences = (SharedPreferences) arg4;
                String lastValue = (String) arg5;
                Response response;
                try {
                    // Sends the language as a form field in a POST with a bearer token; flag
                    // chooses the set action, otherwise sync.
                    FormBody body = new FormBody.Builder().add("language", language).build();
                    Request request = new Request.Builder().url("https://social.example/ajax/api_user_locale.php?action=".concat(flag ? "set" : "sync")).header("Authorization", "Bearer ".concat(token)).post(body).build();
                    response = HttpClientProvider2.instance.getDefaultClient(context).newCall(request).execute();
                } catch (Exception e) {
                    // A request or network failure ends the task silently and leaves the stored
                    // preference unchanged.
                    return;
                }
                try {
                    // lastValue is stored under the key "last" only after a successful HTTP
                    // status, so a failed call keeps the previous value.
                    if (response.isSuccessful()) {
                        sharedPreferences.edit().putString("last", lastValue).apply();
                    }
                } catch (Throwable th) {
                    try {
                        AppUtils4.closeFinally(response, th);
                        throw th;
                    } catch (Exception e) {
                        return;
                    }
                }
                try {
                    // Every path that obtained a response closes it: here after the check, or
                    // through closeFinally when the check or the write throws.
                    response.close();
                } catch (Exception e) {
                    // closing failures are ignored
                }
                return;
            }
            case 7: {
                PageReviewSubmitActivity pageReviewSubmitActivity = (PageReviewSubmitActivity) arg1;
                Button button = (Button) arg3;
                CharSequence charSequence = (CharSequence) arg4;
                Integer reviewId = (Integer) arg5;
                String error = (String) arg2;
                if (pageReviewSubmitActivity.isFinishing() || pageReviewSubmitActivity.isDestroyed()) {
                    return;
                }
                // The button gets back its enabled state and the saved label before the outcome is
                // shown.
                button.setEnabled(true);
                button.setText(charSequence);
                // A non-null reviewId marks success, and flag only selects which of two success
                // messages appears. The screen then ends with result -1, which is
                // Activity.RESULT_OK.
                if (reviewId != null) {
                    int messageRes = flag ? 2131956964 : 2131956967;
                    String str = pageReviewSubmitActivity.getString(messageRes);
                    MessageBanner.showSuccess(pageReviewSubmitActivity, str);
                    pageReviewSubmitActivity.setResult(-1);
                    pageReviewSubmitActivity.finish();
                    return;
                }
                if (error == null) {
                    error = pageReviewSubmitActivity.getString(2131962245);
                }
                MessageBanner.showError(pageReviewSubmitActivity, error);
                return;
            }
            case 8: {
                ListingViewHolder3 listingViewHolder3 = (ListingViewHolder3) arg1;
                FriendCardAdapter friendCardAdapter = (FriendCardAdapter) arg3;
                List list = friendCardAdapter.items;
                FriendItem memberItem = (FriendItem) arg4;
                Context context = ((FeedAdapter) arg5).context;
                String error = (String) arg2;
                if (flag) {
                    ScreenActionTask screenActionTask = new ScreenActionTask(friendCardAdapter, memberItem, 22);
                    int bindingAdapterPosition = listingViewHolder3.getBindingAdapterPosition();
                    // The animation runs only while the holder is still bound to this same item. A
                    // position of -1 (no position), an index past the end of the list, or a
                    // different object at that index makes the task run at once without animating.
                    if (bindingAdapterPosition == -1 || bindingAdapterPosition >= list.size() || list.get(bindingAdapterPosition) != memberItem) {
                        screenActionTask.invoke();
                        return;
                    }
                    TextView actionButton = listingViewHolder3.actionButton;
                    actionButton.setText(context.getString(2131956188));
                    // The card fades to alpha 0 and shrinks to 85% over 280 ms, and the
                    // ScreenActionTask runs from the end action after the animation finishes.
                    listingViewHolder3.card.animate().alpha(0.0f).scaleX(0.85f).scaleY(0.85f).setDuration(280L).withEndAction(new ActionRunnable(28, screenActionTask)).start();
                    return;
                }
                // On failure the action button is enabled again and its label reset before the
                // error banner is shown.
                listingViewHolder3.actionButton.setEnabled(true);
                listingViewHolder3.actionButton.setText(context.getString(2131957383));
                if (error == null) {
                    error = context.getString(2131962245);
                }
                MessageBanner.showError(context, error);
                return;
            }
            case 9: {
                SettingsFragment settingsFragment = (SettingsFragment) arg1;
                BooleanHolder updating = (BooleanHolder) arg2;
                Context context = (Context) arg3;
                SwitchCompat switchCompat = (SwitchCompat) arg4;
                BooleanHolder suppressListener = (BooleanHolder) arg5;
                Set topLevelScreens = SettingsFragment.TOP_LEVEL_SCREENS;
                // Nothing happens when the fragment is detached or while updating is true.
                if (settingsFragment.isAdded()) {
                    if (updating.value) {
                        return;
                    }
                    // The value is written to the user preference file first and then mirrored to
                    // the switch if the two differ.
                    context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("hide_online_status", flag).apply();
                    if (switchCompat.isChecked() != flag) {
                        // suppressListener is true only around setChecked, so code reading that
                        // holder can tell the change came from here and not from the user.
                        suppressListener.value = true;
                        switchCompat.setChecked(flag);
                        suppressListener.value = false;
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                // No kind of the app lands here: the merged CameraX pipeline lambda that stood
                // here stands in UiTask2Camera (left out of the build).
                return;
        }
    }

    /**
     * Each constructor fixes one kind and places parameters in arg slots that do not follow
     * parameter order. run reads them by slot, so a slot moved here must also move in its case.
     */
    public UiTask2(SettingsFragment fragment, BooleanHolder updating, Context context, boolean hideOnline, SwitchCompat toggle, BooleanHolder suppressListener) {
        this.kind = 9;
        this.arg1 = fragment;
        this.arg2 = updating;
        this.arg3 = context;
        this.flag = hideOnline;
        this.arg4 = toggle;
        this.arg5 = suppressListener;
    }

    public UiTask2(MaterialButton button, GroupEventsActivity activity, boolean success, EventDetails event, String status, JSONObject response) {
        this.kind = 5;
        this.arg1 = button;
        this.arg3 = activity;
        this.flag = success;
        this.arg4 = event;
        this.arg2 = status;
        this.arg5 = response;
    }

    public UiTask2(SealedSendResult result, ChatActivity activity, String text, ReplyOptions replyOptions, DeferredAction6 deferredAction, boolean flag) {
        this.kind = 1;
        this.arg3 = result;
        this.arg1 = activity;
        this.arg2 = text;
        this.arg4 = replyOptions;
        this.arg5 = deferredAction;
        this.flag = flag;
    }

    public UiTask2(String language, boolean set, String token, Context context, SharedPreferences preferences, String lastValue) {
        this.kind = 6;
        this.arg2 = language;
        this.flag = set;
        this.arg1 = token;
        this.arg3 = context;
        this.arg4 = preferences;
        this.arg5 = lastValue;
    }

    public UiTask2(ChatActivity activity, BaseMessageState messageState, String text, ReplyOptions replyOptions, DeferredAction6 deferredAction, boolean flag) {
        this.kind = 2;
        this.arg1 = activity;
        this.arg3 = messageState;
        this.arg2 = text;
        this.arg4 = replyOptions;
        this.arg5 = deferredAction;
        this.flag = flag;
    }

    public UiTask2(EventDetailActivity activity, FtuiPill pill, boolean deleted, Dialog dialog, Context context, String error) {
        this.kind = 4;
        this.arg1 = activity;
        this.arg3 = pill;
        this.flag = deleted;
        this.arg4 = dialog;
        this.arg5 = context;
        this.arg2 = error;
    }

    public UiTask2(PageReviewSubmitActivity activity, Button button, CharSequence label, Integer reviewId, boolean updated, String error) {
        this.kind = 7;
        this.arg1 = activity;
        this.arg3 = button;
        this.arg4 = label;
        this.arg5 = reviewId;
        this.flag = updated;
        this.arg2 = error;
    }

    /**
     * activity and colorContext go into separate slots: case 3 reads text resources from arg1 and
     * the true-branch color from arg5.
     */
    public UiTask2(boolean secretActive, MaterialButton button, ChatActivity activity, TextView bannerView, ChatActivity colorContext, String reason) {
        this.kind = 3;
        this.flag = secretActive;
        this.arg3 = button;
        this.arg1 = activity;
        this.arg4 = bannerView;
        this.arg5 = colorContext;
        this.arg2 = reason;
    }

    public UiTask2(boolean success, ListingViewHolder3 holder, FriendCardAdapter adapter, FriendItem item, FeedAdapter feedAdapter, String error) {
        this.kind = 8;
        this.flag = success;
        this.arg1 = holder;
        this.arg3 = adapter;
        this.arg4 = item;
        this.arg5 = feedAdapter;
        this.arg2 = error;
    }
}
