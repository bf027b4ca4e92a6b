/*
 * Bundles several unrelated callbacks into one ValueTransform: each instance stores a kind, an int
 * and up to three objects, and invoke switches on kind to cast those fields and the incoming value
 * to the types that branch expects. The same field means different things in each branch, so the
 * constructor used and the argument order at the call site must match the casts in the chosen
 * case, or a ClassCastException follows. Several branches pass the work on through handlers or
 * further callbacks instead of finishing it here. Any throwable raised inside invoke is rethrown
 * unchanged.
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

public final class MultiActionCallback implements ValueTransform {
    /**
     * Chooses the branch in invoke; a kind without a case of its own falls into the default
     * branch.
     */
    public final int kind;
    public final int count;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    /**
     * Fixes kind 13, the branch that ends a location share: count is the share id, primary the
     * context, secondary the label used in the log line and extra the callback that receives the
     * result.
     */
    public MultiActionCallback(int count, Context primary, ResultCallback2 extra, String secondary) {
        kind = 13;
        this.count = count;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }


    public MultiActionCallback(int count, String secondary, String extra, LiveStreamPlayerActivity primary) {
        kind = 14;
        this.primary = primary;
        this.secondary = secondary;
        this.count = count;
        this.extra = extra;
    }

    /**
     * These constructors take kind explicitly and differ only in parameter order and types, so
     * each call site picks its overload by the argument types it passes.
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
        try {
            switch (this.kind) {
                case 1: {
                    ChatActivity activity = (ChatActivity) this.primary;
                    int chatId = this.count;
                    ChatRefreshAction onApplied = (ChatRefreshAction) this.extra;
                    Context context = (ChatActivity) this.secondary;
                    ThemeChoice option = (ThemeChoice) o;
                    int flag = ChatActivity.NONE;
                    ChatPersonalization personalization = activity.personalization;
                    // personalization is a late-initialized property; if it is unset the helper
                    // throws, and the throw null after it is never reached.
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    // The theme is stored before onApplied runs, so the refresh comes after the
                    // new choice is saved; the banner then formats the option's label into a
                    // message string.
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
                case 6: {
                    ArrayList actions = (ArrayList) this.primary;
                    FamilyActivity activity = (FamilyActivity) this.extra;
                    ArrayList labels = (ArrayList) this.secondary;
                    int linkId = this.count;
                    // The incoming value is the index picked from the list; it indexes actions
                    // and, for unlink, labels too, so both lists must share the same order.
                    int position = (Integer) o;
                    String action = (String) actions.get(position);
                    int hashCode = action.hashCode();
                    // The hash comparison narrows the choice and equals confirms it; an action
                    // that is neither dispute nor unlink does nothing but still returns Unit.
                    if (hashCode != -840447469) {
                        if (hashCode == 1671773380 && action.equals("dispute")) {
                            String title = activity.getString(2131962990);
                            String message = activity.getString(2131962991);
                            String confirm = activity.getString(2131963044);
                            // Dispute opens a confirmation dialog whose confirm action is a
                            // DeleteCallback bound to linkId.
                            FileTransferUtils.showDialog(activity, title, null, message, null, confirm, activity.getString(2131962975), null, false,
                                    true, true, 300, false, null, new DeleteCallback(activity, linkId, 19), 29076);
                        }
                    } else if (action.equals("unlink")) {
                        // For unlink, the picked label serves as both the dialog title and the
                        // confirm text; confirming runs a FamilyActionLambda with linkId.
                        CharSequence title = (CharSequence) labels.get(position);
                        String message = activity.getString(2131962982);
                        CharSequence confirm = (CharSequence) labels.get(position);
                        String cancel = activity.getString(2131962975);
                        app.ui.ConfirmDialog.show(activity, title.toString(), message, confirm.toString(), cancel, null, false, false, null, new FamilyActionLambda(activity, linkId, 3), 64);
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    FriendsAdapter2 adapter = (FriendsAdapter2) this.primary;
                    Context context = (Context) this.extra;
                    ArrayList items = (ArrayList) this.secondary;
                    int id = this.count;
                    boolean success = (Boolean) o;
                    // The result is not applied here but posted to the adapter's handler, so
                    // ScreenTask runs on that handler's thread; a null result would already fail
                    // when unboxed above.
                    adapter.handler.post(new ScreenTask(id, context, items, success));
                    return Unit.INSTANCE;
                }
                case 9: {
                    GroupDetailActivity activity = (GroupDetailActivity) this.primary;
                    int id = this.count;
                    LinearLayout container = (LinearLayout) this.extra;
                    GroupBundle bundle = (GroupBundle) this.secondary;
                    List list = (List) o;
                    // The loaded list is likewise posted to the activity's main handler, where a
                    // TaskRunnable receives the container, list and bundle.
                    activity.mainHandler.post(new TaskRunnable(id, 10, activity, container, list, bundle));
                    return Unit.INSTANCE;
                }
                case 12: {
                    // The clip request sheet's result handler (ActionHandler3 mode 4).
                    ActionHandler3 callback = (ActionHandler3) this.primary;
                    Activity activity = (Activity) this.extra;
                    String clipId = (String) this.secondary;
                    // count is the number of checks still allowed for this clip.
                    int attempts = this.count;
                    LiveClip clip = (LiveClip) o;
                    if (clip == null) {
                        callback.invoke(null);
                    } else if (clip.ready) {
                        callback.invoke(clip);
                    } else {
                        // A clip that is not ready is polled again after 2500 ms with one fewer
                        // attempt. With count 3: not ready gives 2 and a retry, again gives 1 and
                        // a retry, and a third not-ready result reaches 0 so the callback gets
                        // null. A null clip ends polling at once.
                        int remaining = attempts - 1;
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
                    // ended is unboxed here, so a null result throws; only true triggers the
                    // cleanup, while false goes straight to the callback.
                    if (ended) {
                        // The log line is written only when an active share was actually removed,
                        // so a repeated end result for the same id logs once; the other maps are
                        // cleared either way.
                        if (LiveLocationService.activeShares.remove(Integer.valueOf(shareId)) != null) {
                            DiagnosticLog.log(context, "ENDE: beendet (" + label + ")");
                        }
                        LiveLocationService.shareExpiry.remove(Integer.valueOf(shareId));
                        LiveLocationService.shareTimers.remove(shareId);
                        LiveLocationService.lastSent.remove(Integer.valueOf(shareId));
                        LiveLocationService.retryCounts.remove(Integer.valueOf(shareId));
                        LiveLocationService.shareTargets.remove(Integer.valueOf(shareId));
                        ConcurrentHashMap shareTargets = LiveLocationService.shareTargets;
                        // After the per-share entries are gone, the share is dropped from the
                        // manager and the remaining state is saved to preferences.
                        LiveLocationManager.removeShare(shareId, context);
                        LiveLocationPrefs.save(context);
                        LiveLocationService service = LiveLocationService.instance;
                        // The foreground notification is refreshed only when a service instance
                        // exists and is running.
                        if (service != null && service.isRunning) {
                            service.updateForeground();
                        }
                    }
                    // The callback receives the same value whether or not cleanup ran.
                    callback.invoke(ended);
                    return Unit.INSTANCE;
                }
                default: {
                    // The default branch updates a toggle pill and its status text; count carries
                    // the text color and the incoming Boolean picks between two status strings.
                    FtuiPill pill = (FtuiPill) this.primary;
                    MainActivity activity = (MainActivity) this.extra;
                    TextView statusText = (TextView) this.secondary;
                    int color = this.count;
                    boolean enabled = (Boolean) o;
                    String tag = MainActivity.TAG;
                    pill.setEnabled(true);
                    pill.setText(activity.getString(2131959220));
                    // The pill is re-enabled and relabelled every time. The status text changes
                    // only while the overlay view exists.
                    if (activity.getOverlayView() != null) {
                        statusText.setText(enabled ? activity.getString(2131959228) : activity.getString(2131959227));
                        statusText.setTextColor(color);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable itself, without wrapping, so callers see the original
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so this throws the original object, checked or not;
        // the RuntimeException return type only lets callers put throw before the call, and the
        // method never returns.
        throw (T) thrown;
    }
}
