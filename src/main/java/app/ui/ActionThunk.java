/*
 * Bundles many small deferred UI steps into one Action. The constructor stores a kind number with
 * a target and an argument, and invoke() switches on that kind, casts both objects to the types
 * that kind expects and runs the step. Each kind must be paired with matching target and argument
 * types, or invoke() fails with a ClassCastException when it runs, not when the thunk is built.
 * Several kinds only hand work on, to an activity method, a listener, a Handler or an OkHttp call
 * whose callback finishes later. Handled kinds return UnitValue.INSTANCE, and kinds without a
 * case, such as 15, 16 and 18, return null.
 */
package app.ui;

import app.core.LiveStartCallback2;

import app.core.MuteApiClient;


import ft.ApiState;

import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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


import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationResumeReceiver;
import me.velrator.friendstime.LiveStartActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.NotificationsFragment;
import app.core.AppHelpers2;
import app.core.MutedListBiAction;
import app.core.ReceiverFinishTask;
import app.core.ReminderStore;
import app.core.ShareCardBuilder;
import app.core.TaskItem;
import app.core.NotificationCategory;
import app.core.NotificationCategories;
import app.core.FormHelpers;
import app.core.SessionStore;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiNotice;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.MutedUser;
import app.core.UnitValue;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.BooleanHolder;
import app.core.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ActionThunk implements Action {
    // Selects which deferred action invoke() runs.
    public final int kind;
    /**
     * The receiver of the step for most kinds, such as an activity, listener, Handler or
     * BooleanHolder. For kind 27 it is a NotificationCategory, and for kind 28 it is the username
     * string.
     */
    public final Object target;
    /**
     * The value the step works on. For kinds 6 and 7 it is another action to post or run, and for
     * kind 5 it is a BroadcastReceiver.PendingResult that may be null.
     */
    public final Object argument;

    /**
     * The kind comes last and the target first: new ActionThunk(activity, url, 14) opens url from
     * that activity when invoked.
     */
    public ActionThunk(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Shared return value for each handled kind that completes normally; only the default
        // branch returns null.
        UnitValue unit = UnitValue.INSTANCE;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) obj2;
                CategoryItem categoryItem = (CategoryItem) obj;
                // CategoryItem is used as a pair. Its first value is read as a Number and narrowed
                // to int, its second is passed as the String, and the third startCall argument is
                // always null here.
                liveKitCallActivity.startCall(((Number) categoryItem.first).intValue(), (String) categoryItem.second, null);
                return unit;
            case 1:
                LiveKitCallActivity liveKitCallActivity2 = (LiveKitCallActivity) obj2;
                app.core.RoomMember member = (app.core.RoomMember) obj;
                // Only the member's id and display name are passed on; the RoomMember object
                // itself is not kept.
                liveKitCallActivity2.showInviteMenu(member.userId, member.displayName, null);
                return unit;
            case 2:
                ((LiveKitListener) obj2).onLocalTrack((app.core.TrackInfo) obj);
                return unit;
            case 3:
                ((LiveKitListener) obj2).onParticipants((Set) obj);
                return unit;
            case 4:
                LiveLocationMapActivity liveLocationMapActivity = (LiveLocationMapActivity) obj2;
                View view = (View) obj;
                // The view is only ever revealed, never hidden. If the activity is finishing or
                // destroyed, the view is null, or MapTileCache.sources has one entry or none, the
                // view keeps whatever visibility it had.
                if (!liveLocationMapActivity.isFinishing() && !liveLocationMapActivity.isDestroyed() && MapTileCache.sources.size() > 1 && view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return unit;
            case 5:
                BooleanHolder holder = (BooleanHolder) obj2;
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) obj;
                // The flag is set before finish(), so a second call through this or another thunk
                // holding the same BooleanHolder does nothing, even if the first finish() threw.
                // Finishing one PendingResult twice would throw on Android.
                if (!holder.value) {
                    holder.value = true;
                    if (result != null) {
                        try {
                            result.finish();
                        } catch (Throwable unused) {
                        }
                    }
                }
                return unit;
            case 6:
                Handler handler = (Handler) obj2;
                ActionThunk thunk = (ActionThunk) obj;
                // The argument thunk is not run here. It is wrapped in ActionRunnable3 with mode 1
                // and posted, so it runs later on the Handler's looper thread.
                handler.post(new ActionRunnable3(thunk, 1));
                return unit;
            case 7:
                BooleanHolder holder2 = (BooleanHolder) obj2;
                Action action = (Action) obj;
                // Same once-only guard as kind 5, applied to any action. Anything the action
                // throws is dropped, and the flag stays set, so the action is not retried.
                if (!holder2.value) {
                    holder2.value = true;
                    try {
                        action.invoke();
                    } catch (Throwable unused2) {
                    }
                }
                return unit;
            case 8:
                // Asks for confirmation in an unlock sheet before running the task. The task is
                // handed to ActionDispatcher3 with kind 8 as the sheet's callback.
                Activity activity = (Activity) obj2;
                ActionTask5 task = (ActionTask5) obj;
                activity.getClass();
                try {
                    String string = activity.getString(R.string.unlock_sheet_title);
                    string.getClass();
                    String string2 = activity.getString(R.string.unlock_sheet_body);
                    string2.getClass();
                    String string3 = activity.getString(R.string.unlock_sheet_cost);
                    string3.getClass();
                    ConfirmDialog.show(activity, string, string2, string3, activity.getString(R.string.unlock_sheet_cta), "🏆", true, false, null, new ActionDispatcher3(8, task), 384);
                    return unit;
                } catch (Throwable unused3) {
                    task.invoke();
                    return unit;
                }
            case 9:
                // Builds a reminder sheet with a hint row and one option for each entry in
                // DurationPresets.durations, in list order.
                Activity activity2 = (Activity) obj2;
                LiveCameraCallback callback = (LiveCameraCallback) obj;
                activity2.getClass();
                try {
                    TaggedHolder dialog = DialogFactory.create(activity2, activity2.getString(R.string.task_remind_sheet_title), activity2.getString(R.string.task_remind_sheet_body), true);
                    String string4 = activity2.getString(R.string.task_remind_sheet_hint);
                    string4.getClass();
                    dialog.addTextRow(string4);
                    Iterator it = app.core.DurationPresets.durations.iterator();
                    while (it.hasNext()) {
                        int intValue = ((Number) it.next()).intValue();
                        // Labels use integer division by 60, so 900 shows as 15 and 90 as 1. The
                        // option's callback still receives the undivided value, 900 or 90.
                        String string5 = activity2.getString(R.string.task_remind_option_min, Integer.valueOf(intValue / 60));
                        string5.getClass();
                        TaggedHolder.addOption(dialog, R.drawable.lottie_star, string5, false, null, null, (app.core.Action) () -> callback.invoke(Integer.valueOf(intValue)), 28);
                    }
                    dialog.show();
                    return unit;
                } catch (Throwable unused4) {
                    AppHelpers2.showMessage(activity2, R.string.task_remind_unavailable, activity2);
                    return unit;
                }
            case 10:
                ((CallbackDispatcher3) obj2).invoke((String) obj);
                return unit;
            case 11:
                LiveStartActivity liveStartActivity = (LiveStartActivity) obj2;
                String str = (String) obj;
                // Posts stream_id with the bearer token to the stop action. The response is
                // handled asynchronously by LiveStartCallback2. The started stream's id stands in
                // mediaType, where LiveStartResponseTask keeps it.
                HttpClientProvider.INSTANCE.get(liveStartActivity).newCall(ShapeFactory.authorizedRequest("Bearer ", str, HttpUrls.builder("https://app.example/ajax/api_live.php?action=stop"), "Authorization", ShapeFactory.formBody(liveStartActivity.mediaType, new FormBody.Builder(), "stream_id"))).enqueue(new LiveStartCallback2(liveStartActivity, 1));
                return unit;
            case 12:
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) obj2;
                Action onClosed = (Action) obj;
                // embedUrl is cleared first, outside the try, so it is empty even if removing the
                // views throws.
                liveStreamPlayerActivity.embedUrl = "";
                try {
                    FrameLayout frameLayout = liveStreamPlayerActivity.embedContainer;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.setVisibility(View.GONE);
                    }
                } catch (Throwable unused5) {
                }
                onClosed.invoke();
                return unit;
            case 13:
                LoginActivity loginActivity = (LoginActivity) obj2;
                String str2 = (String) obj;
                // The token is checked as a session (api_auth.php?action=check_session); ApiState kind 14
                // hands the AuthResult to the login screen.
                ApiState sessionState = new ApiState(14, loginActivity);
                loginActivity.getNetworkClient().checkSession(sessionState::invoke, str2);
                return unit;
            case 14:
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) obj2;
                String str3 = (String) obj;
                try {
                    // The first choice is a Custom Tab with its title shown and the URL bar kept
                    // visible while scrolling.
                    CustomTabsIntent build = new CustomTabsIntent.Builder().setShowTitle(true).setUrlBarHidingEnabled(false).build();
                    build.getClass();
                    build.launchUrl(marketplaceDetailActivity, Uri.parse(str3));
                    return unit;
                } catch (Exception unused6) {
                    try {
                        marketplaceDetailActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str3)));
                        return unit;
                    } catch (Exception unused7) {
                        String string6 = marketplaceDetailActivity.getString(R.string.error_link_open);
                        string6.getClass();
                        ToastHelper.error(marketplaceDetailActivity, string6);
                        return unit;
                    }
                }
            case 17:
                MerkAufgabenActivity merkAufgabenActivity = (MerkAufgabenActivity) obj2;
                TaskItem task2 = (TaskItem) obj;
                // Removes the stored reminder for this task's id, then rebuilds the list so the
                // row no longer shows it.
                ReminderStore.removeReminder(merkAufgabenActivity, task2.id);
                merkAufgabenActivity.refreshList();
                return unit;
            case 19:
                View view2 = (FtuiNotice) obj2;
                ShareCardBuilder cardBuilder = (ShareCardBuilder) obj;
                // The notice is hidden before the QR code loads again, so the reload shows without it.
                view2.setVisibility(View.GONE);
                cardBuilder.loadQrCode();
                return unit;
            case 20:
                MutedFriendsListActivity mutedFriendsListActivity = (MutedFriendsListActivity) obj2;
                FriendItem friend = (FriendItem) obj;
                int friendId = friend.id;
                // Muted friend ids are stored as strings in a string set, and a missing set means
                // nobody is muted. Ids of 0 or below skip storage entirely but still get the toast
                // and refresh.
                if (friendId > 0) {
                    Set<String> stringSet = mutedFriendsListActivity.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).getStringSet("ft_muted_friends_v1", null);
                    if (stringSet != null) {
                        // The set is edited in a copy because the one returned by getStringSet
                        // must not be changed in place. For example, stored {"4","9"} with friend
                        // 9 writes back {"4"}, while friend 7 writes nothing.
                        HashSet hashSet = new HashSet(stringSet);
                        if (hashSet.remove(String.valueOf(friendId))) {
                            mutedFriendsListActivity.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).edit().putStringSet("ft_muted_friends_v1", hashSet).apply();
                        }
                    }
                }
                // The success toast and refresh run even when nothing was removed.
                String string7 = mutedFriendsListActivity.getString(R.string.muted_friends_toast_unmuted);
                string7.getClass();
                ToastHelper.success(mutedFriendsListActivity, string7);
                mutedFriendsListActivity.refresh();
                return unit;
            case 21:
                MutedListActivity mutedListActivity = (MutedListActivity) obj2;
                MutedUser mutedUser = (MutedUser) obj;
                MuteApiClient apiClient = mutedListActivity.client;
                // client is a late-initialised property, so using this kind before it is set
                // throws UninitializedPropertyAccessException. MutedListBiAction with mode 1
                // receives the server reply.
                if (apiClient != null) {
                    apiClient.send("unmute", mutedUser.userId, new MutedListBiAction(mutedListActivity, 1));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 22:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) obj2;
                String str4 = (String) obj;
                // The argument is a video id appended to the short video link prefix; false is
                // passed as startWatchParty's second argument.
                nativeCallActivity.startWatchParty("https://youtu.be/".concat(str4), false);
                return unit;
            case 23:
                app.core.NotificationAdapter notificationAdapter = (app.core.NotificationAdapter) obj2;
                app.core.AppNotification notification = (app.core.AppNotification) obj;
                // Marks one notification read on the server. The reply goes to
                // MainThreadPostAction mode 0, bound to this adapter.
                notificationAdapter.api.markRead(notification.id, new app.core.MainThreadPostAction(notificationAdapter, 0));
                return unit;
            case 24:
                app.core.NotificationAdapter notificationAdapter2 = (app.core.NotificationAdapter) obj2;
                Context context = (Context) obj;
                // Marks every notification read. The context is handed on to PokeResponseListener
                // mode 0 together with the adapter.
                notificationAdapter2.api.markAllRead(new app.core.PokeResponseListener(context, notificationAdapter2, 0));
                return unit;
            case 25:
                Handler handler2 = (Handler) obj2;
                ReceiverFinishTask pending = (ReceiverFinishTask) obj;
                // The queued copy is removed first, so the task runs now, on the caller's thread,
                // and does not run a second time later from the Handler.
                handler2.removeCallbacks(pending);
                pending.run();
                return unit;
            case 26:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) obj2;
                // Target and argument are both cast to NotificationSettingsActivity. The target
                // launches the intents and shows the toast, while the argument only supplies the
                // error string.
                NotificationSettingsActivity settingsActivity = (NotificationSettingsActivity) obj;
                // Asks for this package to be exempt from battery optimisation. If the direct
                // request cannot start, the general optimisation settings list opens, and if that
                // also fails, a battery_hint_error toast is shown.
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + notificationSettingsActivity.getPackageName()));
                try {
                    notificationSettingsActivity.startActivity(intent);
                    return unit;
                } catch (Throwable unused8) {
                    try {
                        notificationSettingsActivity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        return unit;
                    } catch (Throwable unused9) {
                        String string8 = settingsActivity.getString(R.string.battery_hint_error);
                        string8.getClass();
                        ToastHelper.show(notificationSettingsActivity, string8, null, 0L, 12);
                        return unit;
                    }
                }
            case 27:
                NotificationCategory categoryMarker = (NotificationCategory) obj2;
                NotificationsFragment fragment = (NotificationsFragment) obj;
                String str5 = categoryMarker.key;
                // A category without a key, or a session with no auth token, ends here with no
                // request and no callback. A session that was never set throws instead.
                if (str5 != null) {
                    SessionStore session = fragment.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.getAuthToken();
                    if (token != null) {
                        DispatchCallback onResult = new DispatchCallback(fragment, str5, 24);
                        // Sends the key as the category form field, with a Bearer token, to the
                        // mark_category_read action.
                        Request request = HttpUrls.builder("https://app.example/ajax/api_notifications.php?action=mark_category_read").header("Authorization", "Bearer ".concat(token)).post(FormHelpers.newBuilder(null, 1, null, "category", str5).build()).build();
                        try {
                            ((OkHttpClient) NotificationCategories.categoryCache.getValue()).newCall(request).enqueue(new ResponseHandler(14, onResult));
                            return unit;
                        } catch (Throwable unused10) {
                            // If building or enqueueing the call throws, onResult is told
                            // directly, with false and 0.
                            onResult.invoke(Boolean.FALSE, 0);
                            return unit;
                        }
                    }
                }
                return unit;
            case 28:
                String str6 = (String) obj2;
                NotificationsFragment fragment2 = (NotificationsFragment) obj;
                // Builds the public profile link from the username in target and offers it as
                // plain text through the system share chooser, titled with profile_share_chooser.
                String str7 = "https://app.example/@".concat(str6);
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.TEXT", str7);
                fragment2.startActivity(Intent.createChooser(intent2, fragment2.getString(R.string.profile_share_chooser)));
                return unit;
            default:
                // No kind of the app lands here: the merged lambda of pedro's OpenGlView (RTMP
                // library, left out of the build with GlViewTask) stood here.
                return null;
        }
    }
}
