/*
 * Dispatches one deferred UI or network action chosen by an int kind and keeps the target and its
 * argument in untyped fields, so one class can serve many call sites. invoke() casts both fields
 * to the types that kind needs, does the work and returns. Several kinds layer try/catch fallbacks
 * so a failing step gives way to a simpler one or to a message. The BooleanHolder kinds make their
 * work run at most once per holder.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.camera.video.MimeMatchedVideoCapabilities;
import androidx.camera.video.internal.encoder.VideoEncoderInfo;
import androidx.camera.video.internal.muxer.Media3MuxerImpl;
import androidx.camera.video.internal.muxer.MediaMuxerImpl;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationResumeReceiver;
import me.velrator.friendstime.LiveStartActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiNotice;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.FtUtils;

/**
 * Runs one of many small UI actions, picked by kind. Each kind expects its own receiver and
 * payload types, and a mismatched pair throws ClassCastException. Each kind returns
 * UnitValue.INSTANCE.
 */
public final class UiActionTask2 implements Action {
    /**
     * Cases handle 0–13, 16 and 18–27. Every other value, including 14, 15, 17 and anything above
     * 27, falls into the default branch, which expects an OrgActivity and a StorageInfo.
     */
    public final int kind;
    public final Object receiver;
    public final Object payload;
    /**
     * Arguments come as receiver, payload, kind, which is not the order of the fields.
     */
    public UiActionTask2(Object receiver, Object payload, int kind) { this.kind = kind; this.receiver = receiver; this.payload = payload; }

    @Override public Object invoke() {
        switch (kind) {
    // Opens the invite menu for the member's user id and display name; the third argument is
    // passed as null.
    case 0: { LiveKitCallActivity activity = (LiveKitCallActivity) receiver; SessionMember member = (SessionMember) payload; int flags = LiveKitCallActivity.DEFAULT_VALUE; activity.showInviteMenu(member.userId, member.displayName, null); return UnitValue.INSTANCE; }
    case 1: { ((VoiceChannelListener) receiver).onPacketReceived((RemoteVideoTrack) payload); return UnitValue.INSTANCE; }
    case 2: { ((VoiceChannelListener) receiver).onParticipantsChanged((Set) payload); return UnitValue.INSTANCE; }
    // The view is only ever made visible here, never hidden. It is shown when the activity is
    // still alive, there are at least two tile sources and the view exists; with zero or one
    // source it is left as it is.
    case 3: { LiveLocationMapActivity activity = (LiveLocationMapActivity) receiver; View view = (View) payload; int defaultValue = LiveLocationMapActivity.DEFAULT_VALUE; if (!activity.isFinishing() && !activity.isDestroyed() && MapTileCache.tileSources.size() > 1 && view != null) { view.setVisibility(View.VISIBLE); }; return UnitValue.INSTANCE; }
    // The flag makes finish() run only once per holder, because a PendingResult must be finished
    // just once. A second call finds the flag set and does nothing. Errors from finish are
    // swallowed.
    case 4: { BooleanHolder flag = (BooleanHolder) receiver; BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) payload; int none = LiveLocationResumeReceiver.NONE; if (!flag.value) { flag.value = true; if (result != null) {
  try { result.finish(); } catch (final Throwable ignored) { }
 } }; return UnitValue.INSTANCE; }
    // The task is not run here. It is wrapped in a DelayedRunnable in mode 1 and posted to the
    // handler's looper thread.
    case 5: { Handler handler = (Handler) receiver; UiActionTask2 task = (UiActionTask2) payload; int none = LiveLocationResumeReceiver.NONE; handler.post(new DelayedRunnable(task, 1)); return UnitValue.INSTANCE; }
    // The flag is set before the action runs, so an action that throws is not retried on a later
    // call. Its error is swallowed.
    case 6: { BooleanHolder flag = (BooleanHolder) receiver; Action action = (Action) payload; if (!flag.value) { flag.value = true; try { action.invoke(); } catch (final Throwable unused) { } }; return UnitValue.INSTANCE; }
    // If building or showing the dialog throws, dispatch is invoked directly, so the flow goes on
    // without the confirmation step.
    case 7: { Activity activity = (Activity) receiver; Action dispatch = (Action) payload; try { String string = activity.getString(R.string.l2_titel); String string2 = activity.getString(R.string.l2_msg); String string3 = activity.getString(R.string.l2_yes); FtUtils.showOptionsDialog(activity, string, string2, string3, activity.getString(R.string.l2_no), "\uD83C\uDFC6", true, false, null, new LambdaDispatcher(10, dispatch), 384); } catch (final Throwable unused) { dispatch.invoke(); }; return UnitValue.INSTANCE; }
    // Builds a sheet with a custom-duration row followed by one option per preset. Labels use
    // whole minutes from integer division, e.g. 90 seconds shows 1. Each option carries the task
    // and its seconds. If building the sheet fails, a no-dialogs message is shown instead.
    case 8: { Activity activity = (Activity) receiver; LiveCameraTask2 task = (LiveCameraTask2) payload; try { TaggedHolder svc = DialogFactory.createSheet(activity, activity.getString(R.string.live_dur_title), activity.getString(R.string.live_dur_msg), true); String string4 = activity.getString(R.string.live_custom); svc.addTextRow(string4); Iterator it = DurationPresets.durations.iterator(); while (it.hasNext()) { int sec = ((Number) it.next()).intValue(); String string5 = activity.getString(R.string.live_dur_min_fmt, Integer.valueOf(sec / 60)); TaggedHolder.addOption(svc, R.drawable.ic_clock, string5, false, null, null, new ActivityAction3(task, sec, 9), 28); }; svc.showDialog(); } catch (final Throwable unused) { AppHelpers2.showMessage(activity, R.string.live_no_dialogs, activity); }; return UnitValue.INSTANCE; }
    case 9: { ((MultiLambda) receiver).invoke((String) payload); return UnitValue.INSTANCE; }
    // The request goes through OkHttp's enqueue, so this returns at once and the response is
    // handled on OkHttp's worker thread by LiveStartCallback2 in mode 1. The form body and bearer
    // header are built by DrawableFactory from the activity's media type and the token.
    case 10: { LiveStartActivity activity = (LiveStartActivity) receiver; String token = (String) payload; OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(activity); FormBody.Builder builder = new FormBody.Builder(); FormBody body = DrawableFactory.buildForm(activity.mediaType, builder, "stream_id"); client.newCall(DrawableFactory.authorizedPost("Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_live.php?action=stop"), "Authorization", body)).enqueue(new LiveStartCallback2(activity, 1)); return UnitValue.INSTANCE; }
    // The banner text and views are cleared inside a catch-all, so the action runs even when
    // cleanup fails.
    case 11: { LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) receiver; Action action = (Action) payload; int constant = LiveStreamPlayerActivity.DEFAULT_VALUE; activity.currentBannerText = ""; try { FrameLayout layout = activity.bannerContainer; if (layout != null) { layout.removeAllViews(); layout.setVisibility(View.GONE); } } catch (final Throwable unused) { }; action.invoke(); return UnitValue.INSTANCE; }
    // The session check is started with the token; its result goes to the ApiState in mode 14
    // bound to this activity.
    case 12: { LoginActivity activity = (LoginActivity) receiver; String token = (String) payload; activity.getNetworkClient().checkSession(new ft.ApiState(14, activity), token); return UnitValue.INSTANCE; }
    // Tries a Custom Tab first, then a plain ACTION_VIEW intent. Only when both throw, for example
    // when no browser can handle the link, is an error banner shown.
    case 13: { MarketplaceDetailActivity activity = (MarketplaceDetailActivity) receiver; String url = (String) payload; int initial = MarketplaceDetailActivity.INITIAL_VALUE; try { CustomTabsIntent intent = new CustomTabsIntent.Builder().setShowTitle(true).setUrlBarHidingEnabled(false).build(); intent.launchUrl(activity, Uri.parse(url)); } catch (final Exception e) { try { activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url))); } catch (final Exception e2) { String string6 = activity.getString(R.string.could_not_open_link); MessageBanner.showError(activity, string6); } }; return UnitValue.INSTANCE; }
    // The reminder is removed before the list is refreshed, so the refreshed list no longer shows
    // it.
    case 16: { MerkAufgabenActivity activity = (MerkAufgabenActivity) receiver; TaskItem task = (TaskItem) payload; int defaultValue = MerkAufgabenActivity.DEFAULT_VALUE; ReminderStore.removeReminder(activity, task.id); activity.refreshList(); return UnitValue.INSTANCE; }
    // The notice is hidden before the QR code is loaded.
    case 18: { FtuiNotice view = (FtuiNotice) receiver; ShareCardBuilder builder = (ShareCardBuilder) payload; view.setVisibility(8); builder.loadQrCode(); return UnitValue.INSTANCE; }
    // Only ids above 0 are removed. The set is copied because a set returned by getStringSet must
    // not be changed in place; e.g. {"5","9"} with id 9 saves {"5"}. Nothing is written when the
    // set is missing or lacks the id, yet the success banner and the reload still happen.
    case 19: { MutedFriendsListActivity activity = (MutedFriendsListActivity) receiver; FriendItem friend = (FriendItem) payload; int defaultValue = MutedFriendsListActivity.DEFAULT_VALUE; int id = friend.id; if (id > 0) { SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0); Set<String> set = prefs.getStringSet("ft_muted_friends_v1", null); if (set != null) { Set<String> newSet = new HashSet<>(set); if (newSet.remove(String.valueOf(id))) { activity.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).edit().putStringSet("ft_muted_friends_v1", newSet).apply(); } } }; String string7 = activity.getString(R.string.toast_unmuted); MessageBanner.showSuccess(activity, string7); activity.loadMutedFriends(); return UnitValue.INSTANCE; }
    // Sends an unmute request for the user; the result goes to MutedListBiAction in mode 1 on this
    // activity.
    case 20: { MutedListActivity activity = (MutedListActivity) receiver; MutedUser user = (MutedUser) payload; MuteApiClient client = activity.client; client.postAction("unmute", user.userId, new MutedListBiAction(activity, 1)); return UnitValue.INSTANCE; }
    case 21: { NativeCallActivity activity = (NativeCallActivity) receiver; String videoId = (String) payload; int noFlags = NativeCallActivity.NO_FLAGS; activity.startWatchParty("https://youtu.be/" + videoId, false); return UnitValue.INSTANCE; }
    // The callback gets the adapter in mode 0 and receives the mark-read result.
    case 22: { NotificationAdapter adapter = (NotificationAdapter) receiver; AppNotification notification = (AppNotification) payload; adapter.api.markRead(notification.id, new MainThreadPostAction(adapter, 0)); return UnitValue.INSTANCE; }
    // Marks all notifications read; the result goes to a PokeResponseListener holding the context
    // and adapter.
    case 23: { NotificationAdapter adapter = (NotificationAdapter) receiver; Context context = (Context) payload; adapter.api.markAllRead(new PokeResponseListener(context, adapter, 0)); return UnitValue.INSTANCE; }
    // Pending posts of this task are removed first, then it runs at once on the current thread, so
    // it runs here and is not run again from the queue.
    case 24: { Handler handler = (Handler) receiver; ReceiverFinishTask task = (ReceiverFinishTask) payload; int unsetId = NotificationActionReceiver.UNSET_ID; handler.removeCallbacks(task); task.run(); return UnitValue.INSTANCE; }
    // The payload is only used as a Context for reading a string. The direct battery-optimization
    // request is tried first, then the general settings list, and only when both throw is a banner
    // shown.
    case 25: { NotificationSettingsActivity activity = (NotificationSettingsActivity) receiver; Context context = (NotificationSettingsActivity) payload; int defaultState = NotificationSettingsActivity.DEFAULT_STATE; Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + activity.getPackageName())); try { activity.startActivity(intent); } catch (final Throwable unused) { try { activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")); } catch (final Throwable unused2) { String string8 = context.getString(R.string.notif_battery_blocked); MessageBanner.showWithDefaults(activity, string8, null, 0L, 12); } }; return UnitValue.INSTANCE; }
    // Does nothing when the category has no key or no auth token is stored. If starting the
    // request throws, the callback is told false with 0 right away, so callers still get an
    // answer.
    case 26: { NotificationCategory category = (NotificationCategory) receiver; NotificationsFragment fragment = (NotificationsFragment) payload; Set likeTypes = NotificationsFragment.LIKE_TYPES; String key = category.key; if (key != null) { SessionStore sessionManager = fragment.session; String token = sessionManager.getAuthToken(); if (token != null) { Set mentionTypes = NotificationCategories.mentionTypes; ActionCallback6 callback = new ActionCallback6(fragment, key, 27); Request request = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_notifications.php?action=mark_category_read").header("Authorization", "Bearer " + token).post(ViewUtils.formBody(null, 1, null, "category", key)).build(); try { ((OkHttpClient) NotificationCategories.categoryCache.getValue()).newCall(request).enqueue(new app.ui.ResponseHandler(14, callback)); } catch (final Throwable unused) { callback.invoke(Boolean.FALSE, 0); } } }; return UnitValue.INSTANCE; }
    case 27: { String username = (String) receiver; NotificationsFragment fragment = (NotificationsFragment) payload; Set likeTypes = NotificationsFragment.LIKE_TYPES; String url = "https://app.example/@" + username; Intent intent = new Intent("android.intent.action.SEND"); intent.setType("text/plain"); intent.putExtra("android.intent.extra.TEXT", url); fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.notify_share_profile_chooser))); return UnitValue.INSTANCE; }
    // Rebuilds only while the gate's flag is set. Both are released first, then secondary is set
    // up on the new surface, and primary last because it shares secondary's EGL context.
    // The folder id comes from the path entry AppHelpers2.getFromEnd(path, 2) returns. With fewer
    // than two path entries it falls back to 0.
    default: { OrgActivity activity = (OrgActivity) receiver; StorageInfo state = (StorageInfo) payload; int defaultValue = OrgActivity.DEFAULT_VALUE; ArrayList path = state.crumbs; activity.currentFolderId = path.size() >= 2 ? ((Breadcrumb) AppHelpers2.getFromEnd(path, 2)).id : 0; activity.openTab("files"); return UnitValue.INSTANCE; }
        }
    }
}
