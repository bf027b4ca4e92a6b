/*
 * Static handlers, one per kind of a multi-purpose callback. Each takes the same five arguments
 * (count, primary, secondary, extra, o) and casts them to the types its kind expects, so the wrong
 * objects end in a ClassCastException. count serves as an id, a level or a user id, and o is the
 * value the callback delivers. Most handlers hand a request or Runnable on (handler post, form
 * post, toggle update) and return Unit. case4 instead returns whether a send may proceed.
 */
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
 * Cases 0, 3, 4, 5, 7, 10, 11 and 14 of MultiActionCallback.invoke(), moved out unchanged (the
 * callback's fields passed in, this. dropped): written for other versions of their screens
 * (AdminConfirmAction with (activity, user, reason, id, kind), LoadResult, SessionPolicy,
 * SendRejection, FallbackSend, E2eeSendErrors, QueryResult, ResultDispatch, VoteCallback,
 * MainHandler4, ToggleResultCallback, ModerationRequest and KickResultCallback exist nowhere);
 * nothing creates those kinds. The kind-4 constructor, which only case 4 reads, stood as:
 * <pre>
 * public MultiActionCallback(int count, SessionPolicy primary, ResultCallback4 extra, Context secondary) {
 * kind = 4;
 * this.count = count;
 * this.primary = primary;
 * this.extra = extra;
 * this.secondary = secondary;
 * }
 * </pre>
 * Left out of the build.
 */
final class MultiActionCallbackOther {
    private MultiActionCallbackOther() {
    }

    /**
     * Asks the admin to confirm an action on a user. Title and message are formatted with the
     * username prefixed by "@", and the message also gets the target text and the reason. The
     * confirm button runs AdminConfirmAction kind 1 with the same user, reason and id.
     */
    static Object case0(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            AdminPanelActivity activity = (AdminPanelActivity) primary;
            UserInfo user = (UserInfo) extra;
            String target = (String) secondary;
            int id = count;
            String reason = (String) o;
            String username = user.username;
            String title = activity.getString(2131952237, "@".concat(username));
            String message = activity.getString(2131952235, "@".concat(username), target, reason);
            String confirm = activity.getString(2131952234);
            activity.showAlertDialog(title, message, confirm, true, new AdminConfirmAction(activity, user, reason, id, 1));
            return Unit.INSTANCE;
    }

    /**
     * Does no work itself; it posts the loaded result to MainThread.handler as TaskRunnable kind
     * 5, together with the activity, id, text and callback.
     */
    static Object case3(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            Activity activity = (Activity) primary;
            int id = count;
            String text = (String) secondary;
            ResultCallback2 callback = (ResultCallback2) extra;
            LoadResult result = (LoadResult) o;
            MainThread.handler.post(new TaskRunnable(result, activity, id, text, callback, 5));
            return Unit.INSTANCE;
    }

    static Object case4(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            int previousLevel = count;
            SessionPolicy policy = (SessionPolicy) primary;
            ResultCallback4 callback = (ResultCallback4) extra;
            Context context = (Context) secondary;
            int newLevel = (Integer) o;
            boolean downgradeAllowed = policy.downgradeAllowed;
            boolean allowed = false;
            // A send is refused only when a previous level exists (above 0), the new one is lower,
            // and the policy forbids downgrades. For example, previous 3, new 2, downgradeAllowed
            // false logs a warning, passes SendRejection(3, 2, 24, text, false) to the callback
            // and returns false. A previous level of 0, or a new level at least as high, returns
            // true.
            if (previousLevel > 0 && newLevel < previousLevel && !downgradeAllowed) {
                Log.w("E2EESend", "Abstufung " + previousLevel + " -> " + newLevel
                        + " verweigert (nicht gesendet, Nutzer wird gefragt)");
                callback.invoke(new SendRejection(previousLevel, newLevel, 24, context.getString(2131964832), false));
            } else {
                allowed = true;
            }
            // The Boolean result is the allow decision the caller reads, unlike the Unit that the
            // other cases return.
            return allowed;
    }

    static Object case5(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            ResultCallback4 callback = (ResultCallback4) primary;
            Context context = (Context) extra;
            int peerId = count;
            FallbackSend fallback = (FallbackSend) secondary;
            String reason = (String) o;
            // Rate limits are recognised by text: "zu viele" or "too many" ignoring case, or "429"
            // matched case-sensitively. Any of these ends the send with a SendRejection of code 30
            // carrying the reason, and no fallback is tried.
            if (reason != null && (StringUtils.contains(reason, "zu viele", true) || StringUtils.contains(reason, "too many", true)
                    || StringUtils.contains(reason, "429", false))) {
                callback.invoke(new SendRejection(0, 0, 30, reason, false));
            } else if (Intrinsics.areEqual(reason, "hybrid_required")) {
                callback.invoke(E2eeSendErrors.hybridRequired(context, peerId, reason));
            } else {
                // Every other reason, including null, falls back to the v1 send. Only
                // v2_not_allowed is also recorded for the peer through NativePQ before the
                // fallback runs.
                Log.w("E2EESend", "v2-pqxdh abgelehnt (" + reason + ") -> sende v1");
                if (Intrinsics.areEqual(reason, "v2_not_allowed")) {
                    NativePQ.INSTANCE.merkeV2Abgelehnt(peerId, "server");
                }
                fallback.invoke();
            }
            return Unit.INSTANCE;
    }

    static Object case7(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            Handler handler = (Handler) primary;
            int id = count;
            Context context = (Context) extra;
            ActionThunk thunk = (ActionThunk) secondary;
            QueryResult result = (QueryResult) o;
            // Posts the query result to the given handler as ResultDispatch kind 17, carrying the
            // id, context and thunk.
            handler.post(new ResultDispatch(result, id, context, thunk, 17));
            return Unit.INSTANCE;
    }

    static Object case10(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            LiveCameraActivity activity = (LiveCameraActivity) primary;
            int userId = count;
            String label = (String) secondary;
            boolean[] selected = (boolean[]) extra;
            Dialog dialog = (Dialog) o;
            int flag = LiveCameraActivity.DEFAULT_VALUE;
            String[] rightKeys = activity.rightKeys;
            // Walks the index range from 0 to rightKeys.length - 1 and keeps each index whose
            // selected flag is set. selected is indexed by the same positions as rightKeys.
            IndexRange range = new IndexRange(0, rightKeys.length - 1, 1);
            ArrayList list = new ArrayList<>();
            Iterator iterator = range.iterator();
            while (((IntRangeIterator) iterator).hasRemaining) {
                Object index = iterator.next();
                if (selected[((Number) index).intValue()]) {
                    list.add(index);
                }
            }
            // Maps the kept indices to their keys. For example, rightKeys {a, b, c} with selected
            // {true, false, true} gives granted [a, c].
            ArrayList granted = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            int size = list.size();
            int position = 0;
            while (position < size) {
                Object index = list.get(position);
                position++;
                granted.add(rightKeys[((Number) index).intValue()]);
            }
            // With no right chosen it only shows a warning; the dialog stays open and cancelable,
            // and nothing is sent.
            if (granted.isEmpty()) {
                String message = activity.getString(2131957868);
                MessageBanner.showWarning(activity, message);
            } else {
                // The dialog stops being cancelable before the request goes out. VoteCallback kind
                // 12 receives the dialog to act on the outcome.
                dialog.setCancelable(false);
                JSONObject rights = new JSONObject();
                int length = rightKeys.length;
                // Every right key is written, true when granted and false otherwise, so the server
                // gets the full map. In the example above that is a true, b false, c true.
                for (int i = 0; i < length; i++) {
                    String key = rightKeys[i];
                    rights.put(key, granted.contains(key));
                }
                // The form carries stream_id, the chosen user_id and the rights JSON under
                // "rechte"; label is passed to postStageRequest alongside it.
                FormBody.Builder builder = new FormBody.Builder()
                        .add("stream_id", String.valueOf(activity.streamId)).add("user_id", String.valueOf(userId));
                String rightsJson = rights.toString();
                activity.postStageRequest("https://app.example/ajax/api_live_stage.php?action=mod_add",
                        builder.add("rechte", rightsJson).build(), label, new VoteCallback(dialog, activity, 12));
            }
            return Unit.INSTANCE;
    }

    static Object case11(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            FtuiSwitchRow row = (FtuiSwitchRow) primary;
            Activity activity = (Activity) extra;
            String key = (String) secondary;
            int id = count;
            boolean checked = (Boolean) o;
            // The switch row is disabled before the update so it cannot be flipped again while the
            // request for key and checked is pending. ToggleResultCallback kind 10 receives the
            // row.
            row.setEnabled(false);
            MainHandler4.updateToggle(activity, id, new ToggleResultCallback(activity, row, 10), checked, key);
            return Unit.INSTANCE;
    }

    static Object case14(int count, Object primary, Object secondary, Object extra, Object o) throws Exception {
            LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) primary;
            String label = (String) secondary;
            int guestId = count;
            String guestName = (String) extra;
            String reason = (String) o;
            int flag = LiveStreamPlayerActivity.DEFAULT_VALUE;
            ModerationRequest request = new ModerationRequest(activity, label);
            int streamId = activity.streamId;
            // KickResultCallback kind 4 gets the guest's name for reporting the outcome.
            KickResultCallback kickCallback = new KickResultCallback(4, guestName, activity);
            FormBody.Builder builder = new FormBody.Builder()
                    .add("stream_id", String.valueOf(streamId)).add("guest_user_id", String.valueOf(guestId));
            // A null or blank reason is left out of the kick form rather than sent empty;
            // stream_id and guest_user_id are always sent.
            if (reason != null && !StringUtils.isBlank(reason)) {
                builder.add("reason", reason);
            }
            request.post("https://app.example/ajax/api_live_guests.php?action=kick", builder.build(), kickCallback);
            return Unit.INSTANCE;
    }
}
