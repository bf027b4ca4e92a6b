package app.core;

import android.app.Dialog;


import ft.DeleteCallback;
import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2eeSendErrors;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * The three Object slots mean something different for each kind, and each branch casts them. A
 * constructor call must put each argument in the slot its kind's branch reads, or the cast fails
 * at invoke time.
 */
public final class MultiActionCallback implements ResultCallback2 {
    public final int kind;
    public final int count;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    /**
     * Always kind 13.
     */
    public MultiActionCallback(int count, Context primary, ResultCallback2 extra, String secondary) {
        kind = 13;
        this.count = count;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    /**
     * Always kind 4. Its invoke returns a Boolean instead of Unit.
     */
    public MultiActionCallback(int count, SessionPolicy primary, ResultCallback4 extra, Context secondary) {
        kind = 4;
        this.count = count;
        this.primary = primary;
        this.extra = extra;
        this.secondary = secondary;
    }

    /**
     * Always kind 14.
     */
    public MultiActionCallback(int count, String secondary, String extra, LiveStreamPlayerActivity primary) {
        kind = 14;
        this.primary = primary;
        this.secondary = secondary;
        this.count = count;
        this.extra = extra;
    }

    /**
     * The generic constructors differ only in which slot receives each argument. The kind passed
     * must match that layout.
     */
    public MultiActionCallback(Activity activity, int i, String str, Object sourceIds, int kind) {
        this.kind = kind;
        this.primary = activity;
        this.count = i;
        this.secondary = str;
        this.extra = sourceIds;
    }

    public MultiActionCallback(Object source, int i, Object extra, Object secondary, int kind) {
        this.kind = kind;
        this.primary = source;
        this.count = i;
        this.extra = extra;
        this.secondary = secondary;
    }

    public MultiActionCallback(Object source, Object extra, int i, Object secondary, int kind) {
        this.kind = kind;
        this.primary = source;
        this.extra = extra;
        this.count = i;
        this.secondary = secondary;
    }

    public MultiActionCallback(Object source, Object extra, Object secondary, int i, int kind) {
        this.kind = kind;
        this.primary = source;
        this.extra = extra;
        this.secondary = secondary;
        this.count = i;
    }

    // kind selects which callback this instance performs
    @Override
    public final Object invoke(Object o) {
        // Wraps every branch so checked exceptions, such as JSONException from JSONObject.put,
        // leave through sneakyThrow without being declared.
        try {
            switch (this.kind) {
                case 0: {
                    AdminPanelActivity activity = (AdminPanelActivity) this.primary;
                    UserInfo user = (UserInfo) this.extra;
                    String target = (String) this.secondary;
                    int id = this.count;
                    String reason = (String) o;
                    String username = user.username;
                    String title = activity.getString(2131952237, "@".concat(username));
                    String message = activity.getString(2131952235, "@".concat(username), target, reason);
                    String confirm = activity.getString(2131952234);
                    activity.showAlertDialog(title, message, confirm, true, new AdminConfirmAction(activity, user, reason, id, 1));
                    return Unit.INSTANCE;
                }
                case 1: {
                    ChatActivity activity = (ChatActivity) this.primary;
                    int chatId = this.count;
                    ChatRefreshAction onApplied = (ChatRefreshAction) this.extra;
                    Context context = (ChatActivity) this.secondary;
                    ThemeChoice option = (ThemeChoice) o;
                    int flag = ChatActivity.NONE;
                    ChatPersonalization personalization = activity.personalization;
                    // Without personalization this throws before anything is applied, so onApplied
                    // and the banner do not run.
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    personalization.applyTheme(chatId, option);
                    onApplied.invoke();
                    String message = context.getString(2131959625, context.getString(option.labelRes));
                    MessageBanner.show(context, message, null, 0L, 12);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ChatAdapter adapter = (ChatAdapter) this.primary;
                    FallViewHolder holder = (FallViewHolder) this.extra;
                    int position = this.count;
                    String messageId = (String) this.secondary;
                    File file = (File) o;
                    // A null file shows an error banner in place of the media.
                    if (file != null) {
                        String uri = Uri.fromFile(file).toString();
                        adapter.playVoice(holder, uri, position, messageId);
                    } else {
                        Context context = holder.itemView.getContext();
                        String message = adapter.context.getString(2131952926);
                        MessageBanner.showError(context, message);
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    Activity activity = (Activity) this.primary;
                    int id = this.count;
                    String text = (String) this.secondary;
                    ResultCallback2 callback = (ResultCallback2) this.extra;
                    LoadResult result = (LoadResult) o;
                    // Posting to MainThread.handler runs the work on that handler's thread,
                    // whichever thread delivers the result.
                    MainThread.handler.post(new TaskRunnable(result, activity, id, text, callback, 5));
                    return Unit.INSTANCE;
                }
                case 4: {
                    int previousLevel = this.count;
                    SessionPolicy policy = (SessionPolicy) this.primary;
                    ResultCallback4 callback = (ResultCallback4) this.extra;
                    Context context = (Context) this.secondary;
                    int newLevel = (Integer) o;
                    boolean downgradeAllowed = policy.downgradeAllowed;
                    boolean allowed = false;
                    // A send is refused only if there was a previous level above 0, the new level
                    // is lower, and the policy forbids downgrades. For example, 2 to 1 while
                    // forbidden is refused, 0 to anything passes, and 2 to 2 passes.
                    if (previousLevel > 0 && newLevel < previousLevel && !downgradeAllowed) {
                        Log.w("E2EESend", "Abstufung " + previousLevel + " -> " + newLevel
                                + " verweigert (nicht gesendet, Nutzer wird gefragt)");
                        callback.invoke(new SendRejection(previousLevel, newLevel, 24, context.getString(2131964832), false));
                    } else {
                        allowed = true;
                    }
                    // false means refused; the callback has already received a SendRejection
                    // carrying both levels.
                    return allowed;
                }
                case 5: {
                    ResultCallback4 callback = (ResultCallback4) this.primary;
                    Context context = (Context) this.extra;
                    int peerId = this.count;
                    FallbackSend fallback = (FallbackSend) this.secondary;
                    String reason = (String) o;
                    // Rate-limit replies are matched by "zu viele" or "too many" ignoring case, or
                    // by "429". They are reported as a rejection and do not fall back.
                    if (reason != null && (StringUtils.contains(reason, "zu viele", true) || StringUtils.contains(reason, "too many", true)
                            || StringUtils.contains(reason, "429", false))) {
                        callback.invoke(new SendRejection(0, 0, 30, reason, false));
                    } else if (Intrinsics.areEqual(reason, "hybrid_required")) {
                        callback.invoke(E2eeSendErrors.hybridRequired(context, peerId, reason));
                    } else {
                        Log.w("E2EESend", "v2-pqxdh abgelehnt (" + reason + ") -> sende v1");
                        if (Intrinsics.areEqual(reason, "v2_not_allowed")) {
                            // Recorded per peer before the fallback runs.
                            NativePQ.INSTANCE.merkeV2Abgelehnt(peerId, "server");
                        }
                        fallback.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    ArrayList actions = (ArrayList) this.primary;
                    FamilyActivity activity = (FamilyActivity) this.extra;
                    ArrayList labels = (ArrayList) this.secondary;
                    int linkId = this.count;
                    int position = (Integer) o;
                    // position indexes both actions and labels, so the two lists must be parallel.
                    String action = (String) actions.get(position);
                    // The hash test is followed by equals, so a colliding string does not match.
                    // Actions other than "dispute" and "unlink" do nothing.
                    int hashCode = action.hashCode();
                    if (hashCode != -840447469) {
                        if (hashCode == 1671773380 && action.equals("dispute")) {
                            String title = activity.getString(2131962990);
                            String message = activity.getString(2131962991);
                            String confirm = activity.getString(2131963044);
                            FileTransferUtils.showDialog(activity, title, null, message, null, confirm, activity.getString(2131962975), null, false,
                                    true, true, 300, false, null, new DeleteCallback(activity, linkId, 19), 29076);
                        }
                    } else if (action.equals("unlink")) {
                        // The tapped label serves as both the dialog title and the confirm text.
                        CharSequence title = (CharSequence) labels.get(position);
                        String message = activity.getString(2131962982);
                        CharSequence confirm = (CharSequence) labels.get(position);
                        String cancel = activity.getString(2131962975);
                        app.ui.ConfirmDialog.show(activity, title.toString(), message, confirm.toString(), cancel, null, false, false, null, new FamilyActionLambda(activity, linkId, 3), 64);
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    Handler handler = (Handler) this.primary;
                    int id = this.count;
                    Context context = (Context) this.extra;
                    ActionThunk thunk = (ActionThunk) this.secondary;
                    QueryResult result = (QueryResult) o;
                    handler.post(new ResultDispatch(result, id, context, thunk, 17));
                    return Unit.INSTANCE;
                }
                case 8: {
                    FriendsAdapter adapter = (FriendsAdapter) this.primary;
                    Context context = (Context) this.extra;
                    ArrayList items = (ArrayList) this.secondary;
                    int id = this.count;
                    boolean success = (Boolean) o;
                    adapter.handler.post(new FriendsUpdateTask(id, context, items, success));
                    return Unit.INSTANCE;
                }
                case 9: {
                    GroupDetailActivity activity = (GroupDetailActivity) this.primary;
                    int id = this.count;
                    LinearLayout container = (LinearLayout) this.extra;
                    GroupBundle bundle = (GroupBundle) this.secondary;
                    List list = (List) o;
                    activity.mainHandler.post(new TaskRunnable(id, 10, activity, container, list, bundle));
                    return Unit.INSTANCE;
                }
                case 10: {
                    LiveCameraActivity activity = (LiveCameraActivity) this.primary;
                    int userId = this.count;
                    String label = (String) this.secondary;
                    boolean[] selected = (boolean[]) this.extra;
                    Dialog dialog = (Dialog) o;
                    int flag = LiveCameraActivity.DEFAULT_VALUE;
                    String[] rightKeys = activity.rightKeys;
                    // The range is 0..length-1, which is empty when rightKeys is empty. selected
                    // must be at least as long as rightKeys.
                    IndexRange range = new IndexRange(0, rightKeys.length - 1, 1);
                    ArrayList list = new ArrayList<>();
                    Iterator iterator = range.iterator();
                    while (((IntRangeIterator) iterator).hasRemaining) {
                        Object index = iterator.next();
                        if (selected[((Number) index).intValue()]) {
                            list.add(index);
                        }
                    }
                    ArrayList granted = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    int size = list.size();
                    int position = 0;
                    while (position < size) {
                        Object index = list.get(position);
                        position++;
                        granted.add(rightKeys[((Number) index).intValue()]);
                    }
                    // With nothing selected, only a warning is shown. No request is sent and the
                    // dialog stays cancelable.
                    if (granted.isEmpty()) {
                        String message = activity.getString(2131957868);
                        MessageBanner.showWarning(activity, message);
                    } else {
                        // The dialog becomes non-cancelable before the request; nothing here makes
                        // it cancelable again.
                        dialog.setCancelable(false);
                        JSONObject rights = new JSONObject();
                        int length = rightKeys.length;
                        // Every key is written, not only the granted ones. For keys ["a","b"] with
                        // only "b" selected, the result is {"a":false,"b":true}.
                        for (int i = 0; i < length; i++) {
                            String key = rightKeys[i];
                            rights.put(key, granted.contains(key));
                        }
                        FormBody.Builder builder = new FormBody.Builder()
                                .add("stream_id", String.valueOf(activity.streamId)).add("user_id", String.valueOf(userId));
                        String rightsJson = rights.toString();
                        activity.postStageRequest("https://app.example/ajax/api_live_stage.php?action=mod_add",
                                builder.add("rechte", rightsJson).build(), label, new VoteCallback(dialog, activity, 12));
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    FtuiSwitchRow row = (FtuiSwitchRow) this.primary;
                    Activity activity = (Activity) this.extra;
                    String key = (String) this.secondary;
                    int id = this.count;
                    boolean checked = (Boolean) o;
                    // Disabled before the update is sent, so the row can't be toggled again
                    // meanwhile.
                    row.setEnabled(false);
                    MainHandler4.updateToggle(activity, id, new ToggleResultCallback(activity, row, 10), checked, key);
                    return Unit.INSTANCE;
                }
                case 12: {
                    // The clip request sheet's result handler (ActionHandler3 mode 4).
                    ActionHandler3 callback = (ActionHandler3) this.primary;
                    Activity activity = (Activity) this.extra;
                    String clipId = (String) this.secondary;
                    int attempts = this.count;
                    LiveClip clip = (LiveClip) o;
                    // A null clip fails, and a ready clip succeeds. A clip that is not ready is
                    // checked again after 2500 ms with one attempt fewer.
                    if (clip == null) {
                        callback.invoke(null);
                    } else if (clip.ready) {
                        callback.invoke(clip);
                    } else {
                        int remaining = attempts - 1;
                        // With attempts at 1 or less, the first result that is not ready ends with
                        // null and no retry.
                        if (remaining <= 0) {
                            callback.invoke(null);
                        } else {
                            LiveClipHelper.mainHandler.postDelayed(new ActionTask10(activity, clipId, clip, callback, remaining, 14), 2500L);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    int shareId = this.count;
                    Context context = (Context) this.primary;
                    String label = (String) this.secondary;
                    ResultCallback2 callback = (ResultCallback2) this.extra;
                    Boolean ended = (Boolean) o;
                    // Unboxing means o must not be null.
                    if (ended) {
                        // The log line is written only if the share was still active, so a
                        // repeated end is not logged twice. The cleanup below runs either way.
                        if (LiveLocationService.activeShares.remove(Integer.valueOf(shareId)) != null) {
                            DiagnosticLog.log(context, "ENDE: beendet (" + label + ")");
                        }
                        LiveLocationService.shareExpiry.remove(Integer.valueOf(shareId));
                        LiveLocationService.shareTimers.remove(shareId);
                        LiveLocationService.lastSent.remove(Integer.valueOf(shareId));
                        LiveLocationService.retryCounts.remove(Integer.valueOf(shareId));
                        LiveLocationService.shareTargets.remove(Integer.valueOf(shareId));
                        ConcurrentHashMap shareTargets = LiveLocationService.shareTargets;
                        LiveLocationManager.removeShare(shareId, context);
                        LiveLocationPrefs.save(context);
                        LiveLocationService service = LiveLocationService.instance;
                        // The foreground state is refreshed only while the service instance exists
                        // and is running.
                        if (service != null && service.isRunning) {
                            service.updateForeground();
                        }
                    }
                    // Called with the result whether or not the share ended.
                    callback.invoke(ended);
                    return Unit.INSTANCE;
                }
                case 14: {
                    LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.primary;
                    String label = (String) this.secondary;
                    int guestId = this.count;
                    String guestName = (String) this.extra;
                    String reason = (String) o;
                    int flag = LiveStreamPlayerActivity.DEFAULT_VALUE;
                    ModerationRequest request = new ModerationRequest(activity, label);
                    int streamId = activity.streamId;
                    KickResultCallback kickCallback = new KickResultCallback(4, guestName, activity);
                    FormBody.Builder builder = new FormBody.Builder()
                            .add("stream_id", String.valueOf(streamId)).add("guest_user_id", String.valueOf(guestId));
                    // A null or blank reason is left out of the form.
                    if (reason != null && !StringUtils.isBlank(reason)) {
                        builder.add("reason", reason);
                    }
                    request.post("https://app.example/ajax/api_live_guests.php?action=kick", builder.build(), kickCallback);
                    return Unit.INSTANCE;
                }
                default: {
                    FtuiPill pill = (FtuiPill) this.primary;
                    MainActivity activity = (MainActivity) this.extra;
                    TextView statusText = (TextView) this.secondary;
                    // Here the count slot carries a text color.
                    int color = this.count;
                    boolean enabled = (Boolean) o;
                    String tag = MainActivity.TAG;
                    pill.setEnabled(true);
                    pill.setText(activity.getString(2131959220));
                    // The pill is re-enabled and relabelled every time. The status text changes
                    // only while statusPanel exists.
                    if (activity.statusPanel != null) {
                        statusText.setText(enabled ? activity.getString(2131959228) : activity.getString(2131959227));
                        statusText.setTextColor(color);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable propagates unchanged. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
