/*
 * Runs one of several deferred actions chosen by an integer kind, using four untyped slots
 * (target, data, extra, text) that each kind casts to its own types. A creator builds an instance
 * through one of the constructors and posts it to a handler, executor or thread, after which run()
 * switches on kind and performs that single action. Many kinds finish a screen update after a
 * network or crypto step: they stop early when the screen is closing, finishing or destroyed, show
 * a toast built from a server message or a fallback resource, and re-enable or refresh views.
 * Instances share no state beyond the objects they capture.
 */
package ft;
import app.core.ChatMessage;

import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.core.ActionRunnable;
import app.core.ActionTask;
import app.ui.ActionTask2;
import app.core.ActionTask5;
import app.ui.ActionThunk;
import app.ui.Admin;
import app.ui.ApiErrorResult;
import app.ui.ApiJsonResult;
import app.ui.ArgumentChecker;
import app.core.BoolCallback;
import app.core.FlagHolder;
import app.core.CacheEntry;
import app.core.CallParticipant;
import app.ui.CallbackDispatcher3;
import app.ui.CategoryItem;
import app.ui.ChoiceItem;
import app.ui.CollectionSizes;
import app.ui.DialogBuilder2;
import app.core.DialogFactory;
import app.ui.DispatchTask;
import app.core.FollowedHashtag;
import app.ui.HttpUrls;
import app.core.ListUtils2;
import app.core.MediaUtils;
import app.ui.MenuAnchor;
import app.core.Outcome2;
import app.core.LiveLocationManager;
import app.core.ResponseHandler4;
import app.core.ResultCallback;
import app.ui.SendResult;
import app.ui.ServiceProvider;
import app.core.SlotEntry;
import app.core.StringConcat;
import app.core.StringUtils;
import app.ui.ToastHelper;
import app.ui.ToastLevel;
import app.ui.TwoArgCallback;
import app.core.UiActionTask;
import app.core.ViewUtils;
import app.core.MapTileCache;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.text.StringsKt;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.EmptyListHolder;
import app.ui.HealthLogger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred action handed to a thread or the main looper; {@link #kind} selects which
 * of the bundled actions {@link #run()} performs on the captured values. Kinds 5, 6, 8, 9, 10, 12,
 * 15, 17, 19, 21, 23, 24 and 26, which nothing creates, stand in TileDecodeTaskOther.
 */
public final class TileDecodeTask implements Runnable {
    /**
     * Selects the branch in run(); a value matched by no case falls to the default live stream
     * chat branch, so a wrong kind makes run() cast the slots to types the creator did not pass.
     */
    public final int kind;
    /**
     * Each kind decides which slot holds the screen, a callback, a payload or a message, so the
     * casts in run() must match what the creator passed for that kind.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object text;
    /**
     * The four constructors differ only in where the text parameter sits in the argument list;
     * each assigns the same five fields, so callers pick the order that matches their captured
     * values without changing what the slots mean.
     */
    public TileDecodeTask(String text, Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.text = text;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }
    /**
     * Here text is typed Object, which lets non-String values sit in that slot, as kind 11 (a
     * FlagHolder) and kinds 16 and 18 (a View) expect.
     */
    public TileDecodeTask(Object target, Object text, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.data = data;
        this.extra = extra;
    }
    public TileDecodeTask(Object target, Object data, Object extra, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.text = text;
    }
    public TileDecodeTask(Object target, Object data, String text, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Fallback toast for kinds 16 and 18 when a failed JSON reply carries neither a message
        // nor an error text.
        String string = "Der Server hat die Aktion abgelehnt.";
        // Only the default branch reads this; it is cleared there when the error text lacks the
        // "nur Follower" phrase.
        boolean z2 = true;
        switch (i) {
            // Completes device-transfer setup once the channel, session key and QR bitmap are
            // ready: it stores them, shows the QR with status and hint text, and schedules
            // polling.
            case 0: {
                DeviceTransferActivity context = (DeviceTransferActivity) this.target;
                String json = (String) this.text;
                byte[] bytes = (byte[]) this.data;
                Bitmap bitmap = (Bitmap) this.extra;
                // Nothing is stored or shown once the screen is closed. The channel, session key,
                // poll start time and polling flag are set before the QR becomes visible.
                if (!context.isClosing()) {
                    context.channel = json;
                    context.sessionKey = bytes;
                    // The poll start time is taken when this runs, not when the task was created.
                    context.pollStartTime = System.currentTimeMillis();
                    context.polling = true;
                    ImageView imageView = context.qr;
                    // A null view means the layout field was never assigned; the helper throws, so
                    // the throw null after it is never reached.
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qr");
                        throw null;
                    }
                    imageView.setImageBitmap(bitmap);
                    ImageView imageView2 = context.qr;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qr");
                        throw null;
                    }
                    imageView2.setVisibility(View.VISIBLE);
                    TextView textView = context.status;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView.setText(context.getString(2131964067));
                    TextView textView2 = context.hint;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hint");
                        throw null;
                    }
                    textView2.setText(context.getString(2131964066));
                    // Schedules the first poll 2000 ms later on the screen's own handler, so it
                    // runs on that handler's thread after the QR is already visible.
                    context.uiHandler.postDelayed(context.pollRunnable, 2000L);
                }
                return;
            }
            case 2: {
                // Passes the encryption inputs to runEncrypt in an order that differs from the
                // slot order: text first, the public key from data, and target last as a String,
                // with the callback from extra.
                final TwoArgCallback tmp2 = (TwoArgCallback) this.extra;
                String tmp3 = (String) this.text;
                E2EEManager.runEncrypt(tmp2, tmp3, (PublicKey) this.data, (String) this.target);
                return;
            }
            case 3:
                // The private key comes from target and the peer public key from data; the
                // callback in extra receives the outcome of the agreement.
                E2EEManager.runKeyAgreement((String) this.text, (PrivateKey) this.target, (PublicKey) this.data, (TwoArgCallback) this.extra);
                return;
            case 4: {
                // Reports a failure: the BoolCallback receives false first, then the
                // ResultCallback receives false with a message.
                BoolCallback ts = (BoolCallback) this.target;
                ResultCallback fs = (ResultCallback) this.data;
                String sv2 = (String) this.text;
                Context ctx = (Context) this.extra;
                Boolean bool = Boolean.FALSE;
                ts.invoke(bool);
                // A null or blank text is replaced by a resource string; for example text "  "
                // becomes null at the blank check and then the resource text.
                if (sv2 != null) {
                    if (StringUtils.isBlank(sv2)) {
                        sv2 = null;
                    }
                    if (sv2 == null) {
                        sv2 = ctx.getString(2131953296);
                    }
                } else {
                    sv2 = ctx.getString(2131953296);
                }
                fs.invoke(bool, sv2);
                return;
            }
            case 7: {
                // Applies a mail action requested by a broadcast: the read action marks the ids in
                // list as seen, any other action moves them to the archive folder.
                String tmp = (String) this.text;
                Context a2 = (Context) this.target;
                List list = (List) this.data;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.extra;
                // Request errors are swallowed so that finish() below is still reached.
                try {
                    if (Intrinsics.areEqual(tmp, "me.velrator.friendstime.FTMAIL_GELESEN")) {
                        MailClient.postMultipartSimple(a2, "seen", Collections.singletonMap("seen", "1"), Collections.<String, List<String>>singletonMap("ids", list), 16);
                    } else {
                        MailClient.postMultipartSimple(a2, "move", Collections.singletonMap("folder", "archive"), Collections.<String, List<String>>singletonMap("ids", list), 16);
                    }
                } catch (Throwable unused) {
                }
                // Ending the asynchronous broadcast runs whether the request succeeded or failed,
                // and an exception from finish() itself is ignored too.
                try {
                    pendingResult.finish();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            }
            case 11: {
                // Completes a group action: when the FlagHolder is true the follow-up action runs;
                // otherwise a message is shown.
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                FlagHolder boolHolder = (FlagHolder) this.text;
                Action fn = (Action) this.data;
                MenuAnchor menuAnchor = (MenuAnchor) this.extra;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (boolHolder.value) {
                    fn.invoke();
                    return;
                }
                // The anchor's value is read as a CharSequence; a blank one such as "" becomes
                // null and is then replaced by the resource string.
                CharSequence charSequence = (CharSequence) menuAnchor.value;
                String str = StringUtils.isBlank(charSequence) ? null : (String) charSequence;
                if (str == null) str = activity.getString(2131962133);
                activity.showMessage(str);
                return;
            }
            case 13: {
                // Ends highlight creation; the create button gets its label back and is re-enabled
                // before the outcome is checked, so it is usable again after success or failure.
                HighlightCreateActivity activity3 = (HighlightCreateActivity) this.target;
                Integer num = (Integer) this.data;
                String v = (String) this.text;
                String str = (String) this.extra;
                if (activity3.isFinishing() || activity3.isDestroyed()) return;
                TextView textView = activity3.createBtn;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                textView.setText(activity3.getString(2131956679));
                View view = activity3.createBtn;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                view.setEnabled(true);
                // A null or non-positive id, for example 0, counts as failure; the message in
                // extra is shown if present, otherwise a resource string.
                if (num == null || num.intValue() <= 0) {
                    if (str == null) str = activity3.getString(2131956680);
                    ToastHelper.showError(activity3, str);
                    return;
                }
                // On success the toast formats text into a resource string, then the screen
                // returns result -1 (RESULT_OK) to its caller and closes.
                String string2 = activity3.getString(2131956681, v);
                ToastHelper.showSuccess(activity3, string2);
                activity3.setResult(-1);
                activity3.finish();
                return;
            }
            case 16: {
                // Handles the reply to a kudos submission: the triggering view is re-enabled
                // first, then an ApiErrorResult shows its message or a resource string, and an
                // ApiJsonResult succeeds when either success or ok is true.
                KudosActivity activity4 = (KudosActivity) this.target;
                View view = (View) this.text;
                Admin result = (Admin) this.data;
                AppCompatDialog appCompatDialog = (AlertDialog) this.extra;
                if (activity4.isFinishing() || activity4.isDestroyed()) return;
                view.setEnabled(true);
                if (result instanceof ApiErrorResult) {
                    String v2 = ((ApiErrorResult) result).message;
                    if (v2 == null) v2 = activity4.getString(2131960659);
                    ToastHelper.showError(activity4, v2);
                    return;
                }
                if (result instanceof ApiJsonResult) {
                    JSONObject resultJson = ((ApiJsonResult) result).json;
                    boolean success = resultJson.optBoolean("success", false) || resultJson.optBoolean("ok", false);
                    if (!success) {
                        String v3 = resultJson.optString("message", "");
                        // Error text is chosen in the order message, then error, then the fixed
                        // fallback; for example {"ok":false,"error":"x"} shows x.
                        String str2 = StringUtils.isBlank(v3) ? resultJson.optString("error", "") : v3;
                        ToastHelper.showError(activity4, StringUtils.isBlank(str2) ? string : str2);
                        return;
                    }
                    // Only a success dismisses the dialog and reloads the kudos list, so a failed
                    // submit leaves the dialog open for another attempt.
                    appCompatDialog.dismiss();
                    String successMessage2 = activity4.getString(2131957136);
                    ToastHelper.showSuccess(activity4, successMessage2);
                    activity4.loadKudos();
                    return;
                }
                // A result that is neither an ApiErrorResult nor an ApiJsonResult is handed to
                // ArgumentChecker.unreachable().
                ArgumentChecker.unreachable();
                return;
            }
            case 18: {
                // Same flow as kind 16 for life events: on success it dismisses the dialog, shows
                // its own success text and reloads the events list.
                LifeEventsActivity activity6 = (LifeEventsActivity) this.target;
                View view = (View) this.text;
                Admin result = (Admin) this.data;
                AppCompatDialog appCompatDialog2 = (AlertDialog) this.extra;
                if (activity6.isFinishing() || activity6.isDestroyed()) return;
                view.setEnabled(true);
                if (result instanceof ApiErrorResult) {
                    String v2 = ((ApiErrorResult) result).message;
                    if (v2 == null) v2 = activity6.getString(2131960659);
                    ToastHelper.showError(activity6, v2);
                    return;
                }
                if (result instanceof ApiJsonResult) {
                    JSONObject resultJson = ((ApiJsonResult) result).json;
                    boolean success = resultJson.optBoolean("success", false) || resultJson.optBoolean("ok", false);
                    if (!success) {
                        String v3 = resultJson.optString("message", "");
                        String str2 = StringUtils.isBlank(v3) ? resultJson.optString("error", "") : v3;
                        ToastHelper.showError(activity6, StringUtils.isBlank(str2) ? string : str2);
                        return;
                    }
                    appCompatDialog2.dismiss();
                    String successMessage2 = activity6.getString(2131957757);
                    ToastHelper.showSuccess(activity6, successMessage2);
                    activity6.loadEvents();
                    return;
                }
                ArgumentChecker.unreachable();
                return;
            }
            case 20: {
                // Result of sending a chat message on the live camera screen: a non-null msg is
                // the sent message, a null one means the send failed.
                ChatMessage msg = (ChatMessage) this.target;
                LiveCameraActivity context4 = (LiveCameraActivity) this.data;
                String errorDesc = (String) this.text;
                String restoreDraft = (String) this.extra;
                if (msg != null) {
                    int msgId = msg.id;
                    // seenIds.add returns false for an id already present, so a message that has
                    // already arrived another way is not appended twice.
                    if (context4.seenIds.add(msgId)) {
                        context4.messages.add(msg);
                        context4.chatAdapter.notifyItemInserted(context4.messages.size() - 1);
                        RecyclerView chatList = context4.chatList;
                        if (chatList != null) {
                            chatList.scrollToPosition(context4.messages.size() - 1);
                            // lastMessageId only moves forward; for example with 40 stored, id 38
                            // leaves it at 40.
                            if (msgId > context4.lastMessageId) context4.lastMessageId = msgId;
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chatList");
                            throw null;
                        }
                    }
                    return;
                }
                // On failure the error text or a resource string is shown, and the draft in extra
                // is written back into the input so it can be sent again.
                String errMsg = errorDesc == null ? context4.getString(2131958179) : errorDesc;
                ToastHelper.showError(context4, errMsg);
                TextView textView = context4.chatInput;
                if (textView != null) {
                    textView.setText(restoreDraft);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                    throw null;
                }
            }
            case 22: {
                // Reports the result of an email-based action: success formats a resource string
                // with the email; on failure a blank outcome2 value shows a resource error,
                // otherwise that text is shown as a plain toast.
                FlagHolder success2 = (FlagHolder) this.target;
                LiveCameraActivity activity = (LiveCameraActivity) this.data;
                String email = (String) this.text;
                MenuAnchor outcome2 = (MenuAnchor) this.extra;
                if (success2.value) {
                    String successMessage2 = activity.getString(2131957988, email);
                    ToastHelper.showSuccess(activity, successMessage2);
                    return;
                }
                if (StringUtils.isBlank((CharSequence) outcome2.value)) {
                    HttpUrls.showErrorRes(activity, 2131957982, activity);
                    return;
                } else {
                    ToastHelper.show(activity, (CharSequence) outcome2.value, null, 0L, 12);
                    return;
                }
            }
            case 25: {
                // Registers a remote participant's audio on the call screen; the local identity
                // and a screen that is leaving are ignored.
                LiveKitCallActivity context6 = (LiveKitCallActivity) this.target;
                String identity = (String) this.text;
                String name = (String) this.data;
                CallParticipant audioSub = (CallParticipant) this.extra;
                HashMap map2 = context6.participants;
                if (identity.equals(context6.localIdentity) || context6.leaving) return;
                CallParticipant prev = (CallParticipant) map2.get(identity);
                // An earlier, different entry for the same identity is removed before the new one
                // is stored; re-adding the same object skips the removal.
                if (prev != null && prev != audioSub) context6.removeParticipant(identity);
                map2.put(identity, audioSub);
                CaptionPanel captionPanel2 = context6.captionPanel;
                if (captionPanel2 != null) captionPanel2.setSpeakerName(identity, context6.displayName(identity, name));
                // When captions are already running, this speaker's audio is subscribed right
                // away.
                if (context6.captionsActive) context6.subscribeCaptions(identity, audioSub);
                // Auto-start happens at most once per screen: captionsAutoStarted is set before
                // enabling, and it is skipped when captions are already active or were dismissed.
                if (!context6.captionsAutoStarted && !context6.captionsActive && !context6.captionsDismissed) {
                    boolean autoCaptions = false;
                    // A failure reading the preference is treated as auto captions being off.
                    try {
                        autoCaptions = context6.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("call_captions_auto", false);
                    } catch (Throwable unused) {
                    }
                    if (autoCaptions) {
                        context6.captionsAutoStarted = true;
                        context6.setCaptionsEnabled(true);
                    }
                }
                return;
            }
            case 27: {
                // Checks whether live location sharing was interrupted, passing a reason label
                // chosen from the intent action: boot completed, the restart action, or app update
                // for any other action.
                Context tmp = (Context) this.target;
                String tmp2 = (String) this.text;
                ActionThunk fs2 = (ActionThunk) this.data;
                Handler fs = (Handler) this.extra;
                try {
                    Context applicationContext = tmp.getApplicationContext();
                    LiveLocationManager.checkInterrupted(applicationContext, tmp2.equals("android.intent.action.BOOT_COMPLETED") ? "Geraete-Neustart" : tmp2.equals("me.velrator.friendstime.action.LIVE_LOC_RESTART") ? "Neustart nach Beenden des Dienstes (Wecker)" : "App-Update", new ActionThunk(fs, fs2, 6));
                    return;
                } catch (Throwable unused) {
                    // If the check throws, fs2 is invoked directly; on the normal path it is
                    // instead wrapped with the Handler into a new ActionThunk given to the check.
                    fs2.invoke();
                    return;
                }
            }
            case 28: {
                // Offers a category picker for the current selection; with a null or empty list it
                // only shows an info toast naming the selection.
                Activity host = (Activity) this.target;
                List chips = (List) this.data;
                String selected = (String) this.text;
                CallbackDispatcher3 onPick = (CallbackDispatcher3) this.extra;
                if (host.isFinishing() || host.isDestroyed()) return;
                if (chips == null || chips.isEmpty()) {
                    String msg = host.getString(2131955871, selected);
                    ToastHelper.show(host, msg, ToastLevel.INFO, 0L, 8);
                    return;
                }
                // The dialog takes its title and subtitle from resources; each category becomes an
                // item whose action passes its display name to onPick.
                TaggedHolder builder = DialogFactory.create(host, host.getString(2131955872), host.getString(2131955873), true);
                for (StreamCategory choice : (List<StreamCategory>) chips) {
                    // A blank name falls back to the code. The matching entry, compared ignoring
                    // case, gets the tint, and the count text appears only when count is greater
                    // than 0.
                    String fs3 = StringUtils.isBlank(choice.name) ? choice.code : choice.name;
                    boolean eq = fs3.equalsIgnoreCase(selected);
                    Integer tint = eq ? Integer.valueOf(-14494738) : null;
                    int count = choice.liveCount;
                    String str2 = count > 0 ? host.getString(2131955887, Integer.valueOf(count)) : null;
                    TaggedHolder.addItem(builder, 2131231335, fs3, false, tint, str2, new ActionThunk(onPick, fs3, 10), 4);
                }
                // The dialog is shown only after every category has been added as an item.
                builder.show();
                return;
            }
            default: {
                // Handles every kind without its own case, including 1: the stream player's
                // chat-send result, like kind 20 but also clearing the unread count and badge
                // after scrolling to the new message.
                ChatMessage msg = (ChatMessage) this.target;
                LiveStreamPlayerActivity context7 = (LiveStreamPlayerActivity) this.data;
                String errorDesc = (String) this.text;
                String restoreDraft = (String) this.extra;
                if (msg != null) {
                    int msgId = msg.id;
                    if (context7.seenIds.add(msgId)) {
                        context7.messages.add(msg);
                        context7.chatAdapter.notifyItemInserted(context7.messages.size() - 1);
                        RecyclerView chatRecycler = context7.chatRecycler;
                        if (chatRecycler != null) {
                            chatRecycler.scrollToPosition(context7.messages.size() - 1);
                            context7.unreadCount = 0;
                            context7.updateUnreadBadge();
                            if (msgId > context7.lastMessageId) context7.lastMessageId = msgId;
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                            throw null;
                        }
                    }
                    return;
                }
                // Error text is matched ignoring case: slow mode or followers-only gives a warning
                // toast, any other failure an error toast, each with its own resource fallback
                // when the text is null.
                boolean muted = errorDesc != null && StringsKt.contains(errorDesc, "gemuted", true);
                boolean slowMode = errorDesc != null && StringsKt.contains(errorDesc, "Slow-Modus", true);
                if (errorDesc == null || !StringsKt.contains(errorDesc, "nur Follower", true)) z2 = false;
                if (slowMode || z2) {
                    String toast2 = errorDesc == null ? context7.getString(2131958552) : errorDesc;
                    ToastHelper.showWarning(context7, toast2);
                } else {
                    String msgText = errorDesc == null ? context7.getString(2131958832) : errorDesc;
                    ToastHelper.showError(context7, msgText);
                }
                // A muted sender does not get the draft back, so the input is left unchanged; in
                // every other failure the draft is restored.
                if (!muted) {
                    TextView textView2 = context7.chatInput;
                    if (textView2 != null) {
                        textView2.setText(restoreDraft);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
