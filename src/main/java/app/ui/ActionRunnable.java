/*
 * Runs one of twelve deferred steps chosen by kind, most of them finishing a chat send, an event,
 * group, page or review action, a friend suggestion, a locale sync or a settings switch once
 * earlier work has a result. Each constructor packs its arguments into the same five untyped slots
 * plus one flag, and run() casts them back according to kind, so a constructor and its case must
 * agree on which type sits in which slot. Kind 0 fetches a send result for a chat message and
 * posts a kind 1 runnable to the activity's main handler, which branches on the result status.
 * Most other cases check that the activity is still alive, re-enable the button that started the
 * action, then show a success or error toast.
 */
package app.ui;

import app.core.SettingsFragment;

import app.core.HttpClientProvider;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageReviewSubmitActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import app.core.BaseMessageState;
import app.core.ClearTextStatus;
import app.core.DeferredAction6;
import app.core.MultiTypeHandler;
import app.core.Reaction;
import app.core.ReplyOptions;
import app.core.SealedSendResult;
import app.core.SendCompletionHandler;
import app.core.SendStatus;
import me.velrator.friendstime.AppNetwork;
import app.core.StringHelpers;
import androidx.appcompat.app.AppCompatActivity;
import app.core.BooleanHolder;
import app.core.Utils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

/**
 * Runnable whose work is selected by {@link #kind}; the object fields hold the arguments of that work.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(). The constructors with fixed kinds give 1, 2, 3, 4, 6, 7, 9, 10
     * and 11. The other kinds come from the general constructor or from the one that takes kind as
     * a parameter. Any value outside 0 to 11 does nothing.
     */
    public final int kind;

    /**
     * First argument slot; its type depends on kind, for example a ChatActivity for kinds 0 to 3,
     * a token string for kind 7 and a view holder for kind 10.
     */
    public final Object primary;

    /**
     * Usually the message or raw text of the action, but kind 11 stores a BooleanHolder here, so
     * it is not always a string.
     */
    public final Object text;

    /**
     * Holds the result, dialog, button, adapter or context, depending on kind; run() reads it as
     * result.
     */
    public final Object payload;

    /**
     * Holds the draft, status view, dialog, context, event, preferences, original text, friend
     * item or switch, depending on kind.
     */
    public final Object extra;

    /**
     * Read by run() under the local name icon; it carries a callback, context, button, JSON data,
     * saved value, review id or second BooleanHolder, depending on kind.
     */
    public final Object secondary;

    /**
     * A single flag whose meaning depends on kind: whether to focus after a chat send, whether the
     * action succeeded, whether to send "set" rather than "sync", which success text to show, or
     * the new hide-online-status value.
     */
    public final boolean success;

    /**
     * Stores any kind with any slot contents, with no type checks; a wrong type only fails when
     * run() casts it. run() needs this constructor for kind 0, whose slots are read as a
     * ChatActivity, a text, a Reaction, a ReplyOptions and a DeferredAction6.
     */
    public ActionRunnable(int kind, Object primary, Object text, Object payload, Object extra, Object secondary, boolean success) {
        this.kind = kind;

        this.primary = primary;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
        this.secondary = secondary;
        this.success = success;
    }

    /**
     * Built by the kind 0 branch with the fetched result, so that kind 1 receives the same text,
     * draft, callback and focus flag that started the send.
     */
    public ActionRunnable(SealedSendResult result, ChatActivity activity, String rawText, ReplyOptions draft, DeferredAction6 callback, boolean shouldFocus) {

        this.kind = 1;

        this.payload = result;
        this.primary = activity;
        this.text = rawText;
        this.extra = draft;
        this.secondary = callback;
        this.success = shouldFocus;
    }

    /**
     * Case 2 casts the result to ClearTextStatus, so any other BaseMessageState subtype passed
     * here throws ClassCastException when run.
     */
    public ActionRunnable(ChatActivity activity, BaseMessageState result, String rawText, ReplyOptions draft, DeferredAction6 callback, boolean focus) {

        this.kind = 2;

        this.primary = activity;

        this.payload = result;

        this.text = rawText;
        this.extra = draft;
        this.secondary = callback;
        this.success = focus;
    }

    /**
     * Two ChatActivity slots: activity supplies the strings and the peer name, while context
     * supplies the colour on success. rawText is shown only on failure.
     */
    public ActionRunnable(boolean success, MaterialButton button, ChatActivity activity, TextView statusView, ChatActivity context, String rawText) {

        this.kind = 3;

        this.success = success;

        this.payload = button;
        this.primary = activity;
        this.extra = statusView;
        this.secondary = context;
        this.text = rawText;
    }

    /**
     * The dialog is dismissed only on success. The context is used for toasts, and the message is
     * the error text, which may be null.
     */
    public ActionRunnable(EventDetailActivity activity, FtuiPill pill, boolean success, Dialog dialog, Context context, String message) {

        this.kind = 4;

        this.primary = activity;

        this.payload = pill;
        this.success = success;
        this.extra = dialog;
        this.secondary = context;
        this.text = message;
    }

    /**
     * Cases 5 and 8 read exactly this slot layout: activity, dialog, context, button and message.
     * Passing any kind other than those leads to casts that do not match these types.
     */
    public ActionRunnable(AppCompatActivity activity, boolean success, AlertDialog dialog, AppCompatActivity context, View button, String message, int kind) {
        this.kind = kind;

        this.primary = activity;
        this.success = success;
        this.payload = dialog;
        this.extra = context;
        this.secondary = button;
        this.text = message;
    }

    /**
     * On success, event is updated from status and from data's "going_count". On failure, data may
     * supply a "message" for the error toast.
     */
    public ActionRunnable(MaterialButton button, GroupEventsActivity activity, boolean success, EventItem event, String status, JSONObject data) {
        this.kind = 6;

        this.primary = button;
        this.payload = activity;
        this.success = success;
        this.extra = event;
        this.text = status;
        this.secondary = data;
    }

    /**
     * run() performs a blocking network call for this kind, so it has to be run off the main
     * thread.
     */
    public ActionRunnable(String language, boolean success, String token, Context ctx, SharedPreferences prefs, String lastValue) {
        this.kind = 7;

        this.text = language;
        this.success = success;
        this.primary = token;
        this.payload = ctx;
        this.extra = prefs;
        this.secondary = lastValue;
    }

    /**
     * Case 9 decides between success and failure by whether reviewId is null, not by the success
     * flag; the flag only selects one of two success texts.
     */
    public ActionRunnable(PageReviewSubmitActivity activity, Button button, CharSequence originalText, Integer reviewId, boolean success, String message) {

        this.kind = 9;
        this.primary = activity;
        this.payload = button;
        this.extra = originalText;
        this.secondary = reviewId;
        this.success = success;
        this.text = message;
    }

    /**
     * The friend item is compared by identity with the adapter's item at the holder's position to
     * decide whether the card can be animated out.
     */
    public ActionRunnable(boolean success, app.core.ListingViewHolder3 holder, app.core.FriendCardAdapter adapter, FriendItem friend, app.core.FeedAdapter context, String message) {

        this.kind = 10;

        this.success = success;
        this.primary = holder;

        this.payload = adapter;
        this.extra = friend;
        this.secondary = context;
        this.text = message;
    }

    /**
     * restoring and updating are shared mutable holders, so the caller sees the updating flag
     * change during the switch update.
     */
    public ActionRunnable(SettingsFragment page, BooleanHolder restoring, Context cachedContext, boolean hideStatus, SwitchCompat hideSwitch, BooleanHolder updating) {
        this.kind = 11;

        this.primary = page;
        this.text = restoring;
        this.payload = cachedContext;
        this.success = hideStatus;
        this.extra = hideSwitch;
        this.secondary = updating;
    }

    @Override
    public final void run() {
        // Copies every field into a local before switching, and each case then casts only the
        // slots it needs.
        int code = this.kind;
        // followUp stays null unless case 1 builds one. value is filled only by cases 6 and 8 when
        // they choose an error message.
        SendCompletionHandler followUp = null;
        String value = null;

        boolean shouldFocus = this.success;
        Object icon = this.secondary;
        Object targetBox = this.extra;
        Object result = this.payload;
        Object textValue = this.text;
        Object finalValue = this.primary;
        switch (code) {
            case 0: {
                final ChatActivity activity = (ChatActivity) finalValue;
                String rawText = (String) textValue;
                Reaction key = (Reaction) result;
                ReplyOptions input = (ReplyOptions) targetBox;
                DeferredAction6 completion = (DeferredAction6) icon;
                SealedSendResult encryptedMessage;
                // Any Throwable from the fetch becomes a FALLBACK result, so a kind 1 follow-up is
                // always posted, even when the network step fails.
                try {
                    Context context = activity.getApplicationContext();
                    encryptedMessage = AppNetwork.fetchMessage(context, activity.userId, rawText, null, key, 40);
                } catch (Throwable th) {

                    encryptedMessage = new SealedSendResult(SendStatus.FALLBACK, "error", null);
                }
                // Posting hands the result to whatever thread owns mainHandler. Kind 1 touches the
                // activity's views and toasts there.
                activity.mainHandler.post(new ActionRunnable(encryptedMessage, activity, rawText, input, completion, shouldFocus));
                return;
            }
            case 1: {
                SealedSendResult encryptedResult = (SealedSendResult) result;
                final ChatActivity activity2 = (ChatActivity) finalValue;
                String text = (String) textValue;
                ReplyOptions draft = (ReplyOptions) targetBox;
                DeferredAction6 contextCallback = (DeferredAction6) icon;
                SendStatus resultType = encryptedResult.getStatus();
                String warnMsg = encryptedResult.getCid();


                // This switch runs on the enum ordinal, so reordering SendStatus constants changes
                // which branch runs. A fourth constant throws.
                switch (resultType.ordinal()) {
                    // For this status the local copy of the message is removed using the result's
                    // cid, but only while the activity is still alive.
                    case 0:
                        if (!activity2.isActivityGone()) {
                            activity2.removeLocalMessage(text, warnMsg);

                            // The notice is shown only once per activity.
                            if (!activity2.hasUnread) {
                                activity2.hasUnread = true;
                                String message = activity2.getString(2131963979);
                                ToastHelper.showNotice(activity2, message, null, 0L, 12);
                                break;
                            }
                        }
                        break;
                    // The send proceeds through sendWithClient in this branch. A follow-up handler
                    // is attached unless the reason is exactly "off"; for reason "off", followUp
                    // stays null.
                    case 1:
                        if (!encryptedResult.getReason().equals("off")) {
                            followUp = new SendCompletionHandler(activity2, 8);
                        }
                        activity2.sendWithClient(text, draft, contextCallback, shouldFocus, followUp);
                        break;
                    // Unlike the first branch, this warning is shown every time and is not gated
                    // by hasUnread.
                    case 2:
                        if (!activity2.isActivityGone()) {
                            activity2.removeLocalMessage(text, warnMsg);
                            String message2 = activity2.getString(2131963988);
                            ToastHelper.showWarning(activity2, message2);
                            break;
                        }
                        break;
                    default:
                        MultiTypeHandler.throwUnsupportedOperation();
                        break;
                }
                return;
            }
            case 2: {
                final ChatActivity activity3 = (ChatActivity) finalValue;
                BaseMessageState result2 = (BaseMessageState) result;
                String message3 = (String) textValue;
                ReplyOptions draft2 = (ReplyOptions) targetBox;
                final DeferredAction6 callback = (DeferredAction6) icon;
                // Logs the failing state and its detail before acting on it. The cast just below
                // throws if the result is not a ClearTextStatus.
                final String tag = activity3.logTag;
                ClearTextStatus failure = (ClearTextStatus) result2;
                Log.w(tag, "E2EE nicht möglich (zustand=" + failure.status + "): " + failure.detail);
                int zustand = failure.status;
                // Only state 0 records end-to-end encryption as unavailable. Other states leave
                // e2eeEnabled untouched but are still passed to confirmAndSend.
                if (zustand == 0) {
                    activity3.e2eeEnabled = Boolean.FALSE;
                }
                // Every state, including 0, still goes to confirmAndSend with the device-ready
                // flag, so the caller decides there whether to send without encryption.
                activity3.confirmAndSend(zustand, failure.deviceReady, message3, draft2, callback, shouldFocus);
                return;
            }
            case 3: {
                final MaterialButton icon2 = (MaterialButton) result;
                final ChatActivity activity4 = (ChatActivity) finalValue;
                TextView targetBox2 = (TextView) targetBox;
                ChatActivity context2 = (ChatActivity) icon;
                String label = (String) textValue;
                // On success the status line names the peer. On failure it shows the given label,
                // or "?" when the label is null, with a different colour source for each outcome.
                if (shouldFocus) {
                    icon2.setText(activity4.getString(2131952724));
                    targetBox2.setText(activity4.getString(2131952725, activity4.peerName));
                    targetBox2.setTextColor(context2.getColor(2131099694));
                } else {
                    icon2.setText(activity4.getString(2131952726));
                    String strE = label != null ? label : "?";
                    targetBox2.setText(activity4.getString(2131952720, strE));
                    targetBox2.setTextColor(Utils.getColor(2131100014));
                }
                // The button is re-enabled in both outcomes, so a failed attempt can be retried.
                icon2.setEnabled(true);
                return;
            }
            case 4: {
                EventDetailActivity activity5 = (EventDetailActivity) finalValue;
                FtuiPill button = (FtuiPill) result;
                Dialog dialog = (Dialog) targetBox;
                Context context3 = (Context) icon;
                String errorMsg = (String) textValue;
                int i5 = EventDetailActivity.STABLE;
                // Returning here leaves the pill disabled, but the activity is going away anyway.
                if (activity5.isFinishing() || activity5.isDestroyed()) {
                    return;
                }
                // The pill is restored to enabled and fully opaque before branching, so it is
                // usable again after both success and error.
                button.setEnabled(true);
                button.setAlpha(1.0f);
                if (shouldFocus) {
                    try {
                        // Any exception from dismissing, such as a dialog whose window is already
                        // gone, is swallowed so that the toast and reload still run.
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    String message4 = activity5.getString(2131953403);
                    ToastHelper.showSuccess(context3, message4);
                    activity5.reloadEvent();
                    return;
                }
                // A null message falls back to the generic error string; an empty message is shown
                // as it is.
                ToastHelper.showError(context3, errorMsg != null ? errorMsg : activity5.getString(2131962133));
                return;
            }
            case 5: {
                GroupDetailActivity activity6 = (GroupDetailActivity) finalValue;
                AlertDialog dialog2 = (AlertDialog) result;
                GroupDetailActivity targetBox3 = (GroupDetailActivity) targetBox;
                View button2 = (View) icon;
                String errorMsg2 = (String) textValue;
                int i6 = GroupDetailActivity.STABLE;
                if (activity6.isFinishing() || activity6.isDestroyed()) {
                    return;
                }
                // Unlike case 4, the button is re-enabled only on failure. On success the dialog
                // closes and loadGroup refreshes the screen instead.
                if (shouldFocus) {
                    try {
                        dialog2.dismiss();
                    } catch (Throwable ignored) {
                    }
                    String string = activity6.getString(2131954681);
                    ToastHelper.showSuccess(targetBox3, string);
                    activity6.loadGroup();
                    return;
                }
                button2.setEnabled(true);
                ToastHelper.showError(targetBox3, errorMsg2 != null ? errorMsg2 : activity6.getString(2131962133));
                return;
            }
            case 6: {
                MaterialButton button3 = (MaterialButton) finalValue;
                GroupEventsActivity activity7 = (GroupEventsActivity) result;
                EventItem item = (EventItem) targetBox;
                String statusRaw = (String) textValue;
                JSONObject data = (JSONObject) icon;
                // The button is re-enabled before the lifecycle check, so it is restored even when
                // the activity is finishing.
                button3.setEnabled(true);
                if (activity7.isFinishing() || activity7.isDestroyed()) {
                    return;
                }
                if (shouldFocus) {
                    item.myStatus = statusRaw;
                    int i7 = item.goingCount;
                    // Keeps the old count when data is null or lacks the key. For example, old
                    // count 5 with {"going_count":7} gives 7, and with null data it stays 5.
                    item.goingCount = data != null ? data.optInt("going_count", i7) : i7;
                    RecyclerView.Adapter adapter = activity7.adapter;
                    // The adapter is a late-initialised property; reaching this point before it is
                    // set throws instead of skipping the refresh.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Redraws every row, because only the changed item is known, not its position.
                    adapter.notifyDataSetChanged();
                    String string2 = activity7.getString(2131954486);
                    ToastHelper.showSuccess(activity7, string2);
                    return;
                }
                // org.json's optString returns "" for a missing key, so a missing or blank
                // "message" falls through to the generic error string.
                if (data != null) {
                    String optString = data.optString("message");
                    if (optString != null) {
                        if (!StringHelpers.isBlank(optString)) {
                            value = optString;
                        }
                        if (value == null) {
                            value = activity7.getString(2131962133);
                        }
                    } else {
                        value = activity7.getString(2131962133);
                    }
                } else {
                    value = activity7.getString(2131962133);
                }
                ToastHelper.showError(activity7, value);
                return;
            }
            case 7: {
                // Reports the chosen language to the server; network errors are ignored.
                String language = (String) textValue;
                String token = (String) finalValue;
                Context appContext = (Context) result;
                SharedPreferences prefs = (SharedPreferences) targetBox;
                String lastValue = (String) icon;
                try {
                    FormBody requestBody = new FormBody.Builder().add("language", language).build();
                    // The action query parameter is "set" when the flag is true and "sync"
                    // otherwise. The language goes in the form body and the token in a Bearer
                    // Authorization header.
                    Request request = new Request.Builder().url("https://app.example/ajax/api_user_locale.php?action=".concat(shouldFocus ? "set" : "sync")).header("Authorization", "Bearer ".concat(token)).post(requestBody).build();
                    // execute() blocks the calling thread until the response arrives.
                    Response response = HttpClientProvider.INSTANCE.getClient(appContext).newCall(request).execute();
                    try {
                        // The new value is stored under "last" only for a 2xx response. On any
                        // other response, or an exception, the stored value is left as it was, so
                        // a later attempt can try again.
                        if (response.isSuccessful()) {
                            prefs.edit().putString("last", lastValue).apply();
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                } catch (Exception ignored) {
                }
                return;
            }
            case 8: {
                PageDetailActivity activity8 = (PageDetailActivity) finalValue;
                AlertDialog loading = (AlertDialog) result;
                PageDetailActivity ctx = (PageDetailActivity) targetBox;
                View button4 = (View) icon;
                String rawMessage = (String) textValue;
                if (activity8.isFinishing() || activity8.isDestroyed()) {
                    return;
                }
                // On success the loading dialog closes, the success toast uses the context slot,
                // and the list is loaded again from its first page.
                if (shouldFocus) {
                    try {
                        loading.dismiss();
                    } catch (Throwable ignore) {
                    }
                    String message5 = ctx.getString(2131959346);
                    ToastHelper.showSuccess(ctx, message5);
                    activity8.loadFirstPage();
                    return;
                }
                button4.setEnabled(true);
                // The error text is rawMessage unless it is blank or the literal string "null".
                // For example, a message of "null" shows the generic error string instead.
                if (rawMessage != null) {
                    if (!StringHelpers.isBlank(rawMessage) && !rawMessage.equals("null")) {
                        value = rawMessage;
                    }
                    if (value == null) {
                        value = ctx.getString(2131962133);
                    }
                } else {
                    value = ctx.getString(2131962133);
                }
                ToastHelper.showError(ctx, value);
                return;
            }
            case 9: {
                PageReviewSubmitActivity activity9 = (PageReviewSubmitActivity) finalValue;
                Button button5 = (Button) result;
                CharSequence origText = (CharSequence) targetBox;
                Integer reviewId = (Integer) icon;
                String rawMsg = (String) textValue;
                if (activity9.isFinishing() || activity9.isDestroyed()) {
                    return;
                }
                // The button's original text is put back before either outcome, presumably
                // replacing a progress label set when the submission started.
                button5.setEnabled(true);
                button5.setText(origText);
                if (reviewId != null) {
                    String message6 = activity9.getString(shouldFocus ? 2131956939 : 2131956942);
                    ToastHelper.showSuccess(activity9, message6);
                    // A result of -1, which is Activity.RESULT_OK, is set before finishing, so the
                    // calling screen can tell that a review was saved.
                    activity9.setResult(-1);
                    activity9.finish();
                    return;
                }
                ToastHelper.showError(activity9, rawMsg != null ? rawMsg : activity9.getString(2131962133));
                return;
            }
            case 10: {
                app.core.ListingViewHolder3 holder2 = (app.core.ListingViewHolder3) finalValue;
                app.core.FriendCardAdapter pageAdapter = (app.core.FriendCardAdapter) result;
                List items = pageAdapter.items;

                FriendItem suggestion = (FriendItem) targetBox;
                Context context4 = ((app.core.FeedAdapter) icon).context;
                String rawMsg2 = (String) textValue;
                if (shouldFocus) {
                    // The task is built before the position check, so it runs either at once or at
                    // the end of the animation, but not both.
                    final app.core.ScreenActionTask hideAndUpdate = new app.core.ScreenActionTask(pageAdapter, suggestion, 22);
                    // getBindingAdapterPosition returns -1, which is RecyclerView.NO_POSITION,
                    // when the holder is no longer bound.
                    int adapterPosition = holder2.getBindingAdapterPosition();
                    // Animate only while the holder still shows this item.
                    if (adapterPosition == -1 || adapterPosition >= items.size() || items.get(adapterPosition) != suggestion) {
                        hideAndUpdate.invoke();
                        return;
                    }
                    holder2.actionButton.setText(context4.getString(2131956163));
                    // Fades the card to transparent and shrinks it to 85% over 280 ms, then runs
                    // the task that updates the list.
                    holder2.card.animate()
                            .alpha(0.0f)
                            .scaleX(0.85f)
                            .scaleY(0.85f)
                            .setDuration(280L)
                            .withEndAction(() -> hideAndUpdate.invoke())
                            .start();
                    return;
                }

                // On failure the action button is re-enabled and its label is reset, so the user
                // can try again.
                holder2.actionButton.setEnabled(true);
                holder2.actionButton.setText(context4.getString(2131957358));
                ToastHelper.showError(context4, rawMsg2 != null ? rawMsg2 : context4.getString(2131962133));
                return;
            }
            case 11: {
                // Stores the hide-online-status preference and keeps the switch in sync.
                SettingsFragment setPage = (SettingsFragment) finalValue;
                BooleanHolder restoringSwitch = (BooleanHolder) textValue;
                Context cachedContext = (Context) result;
                final SwitchCompat hideStatusSwitch = (SwitchCompat) targetBox;
                BooleanHolder updatingHideStatusSwitch = (BooleanHolder) icon;
                Set keywords = SettingsFragment.TOP_LEVEL_SCREENS;
                // Nothing is saved when the fragment is detached or while the switch is being
                // restored, so a restore does not write the preference back.
                if (setPage.isAdded() && !restoringSwitch.value) {
                    Context appCtx = cachedContext.getApplicationContext();
                    // Mode 0 is Context.MODE_PRIVATE. apply() writes the preference in the
                    // background without waiting.
                    appCtx.getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("hide_online_status", shouldFocus).apply();
                    // Touches the switch only when its state differs from the saved value, so no
                    // change event fires for a switch that already matches.
                    if (hideStatusSwitch.isChecked() != shouldFocus) {
                        // The updating flag is true only during setChecked, so any code that reads
                        // it during that call sees the change as programmatic.
                        updatingHideStatusSwitch.value = true;
                        hideStatusSwitch.setChecked(shouldFocus);
                        updatingHideStatusSwitch.value = false;
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                // No kind of the app lands here: the merged CameraX pipeline lambda that stood
                // here is CameraX's own (VideoCapture), which the app uses from the library.
                return;
        }
    }
}
