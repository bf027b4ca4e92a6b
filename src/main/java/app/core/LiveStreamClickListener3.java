/*
 * Dispatches clicks in the live stream player to one of the actions with ids 0 to 22, picked by
 * the id given at construction; any other id opens the gift picker, as id 12 does. Most cases
 * forward to a single method on LiveStreamPlayerActivity. A few cases read or write its fields
 * directly: the options sheet (1) reads mic, camera, recording, chat, mute, VOD and stream id
 * state; tapping (7) keeps lastTapTime; and following (14) flips isFollowed before the server
 * answers. Sheet items carry LiveStreamActionTask instances whose ids select what a tap on them
 * runs. Network requests go through the activity's httpClient with a Bearer token from its
 * session.
 */
package app.core;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class LiveStreamClickListener3 implements View.OnClickListener {
    public final int actionId;
    public final LiveStreamPlayerActivity activity;

    public LiveStreamClickListener3(LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.actionId = i;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        LiveStreamPlayerActivity activity = this.activity;
        switch (actionId) {
            case 0:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.leaveGuestSession();
                    return;
                }
            case 1:
                {
                    // Builds and shows the player options sheet
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    // Red tint for items in an off or warning state
                    Integer integer = -1096636;
                    // The sheet is rebuilt from the activity's current flags on each click, so
                    // labels and tints always match the state at the moment it opens.
                    TaggedHolder sheet = DialogFactory.createSheet(activity, activity.getString(2131958599), activity.getString(2131958980), true);
                    String string = activity.getString(2131958905);
                    sheet.addHeader(string);
                    boolean z = activity.micEnabled;
                    // The icon and the label both follow micEnabled, and the red tint is passed
                    // only while the mic is off. Tapping the item runs action task 7.
                    int i1 = z ? 2131231305 : 2131231306;
                    String string1 = activity.getString(z ? 2131958740 : 2131958742);
                    TaggedHolder.addItem(sheet, i1, string1, false, activity.micEnabled ? null : integer, null, new LiveStreamActionTask(activity, 7), 20);
                    // The camera item works the same way as the mic item, driven by cameraEnabled,
                    // and runs action task 11.
                    boolean z1 = activity.cameraEnabled;
                    int i2 = z1 ? 2131231300 : 2131231301;
                    String string2 = activity.getString(z1 ? 2131958628 : 2131958631);
                    TaggedHolder.addItem(sheet, i2, string2, false, activity.cameraEnabled ? null : integer, null, new LiveStreamActionTask(activity, 11), 20);
                    String string3 = activity.getString(2131958680);
                    TaggedHolder.addItem(sheet, 2131231302, string3, false, null, null, new LiveStreamActionTask(activity, 12), 28);
                    // The label is a resource string followed by the current locale label from
                    // LocaleHelper, and the icon also comes from LocaleHelper.
                    TaggedHolder.addItem(sheet, LocaleHelper.getLocaleIcon(), StringConcat.concat(activity.getString(2131958602), LocaleHelper.getLocaleLabel()), false, null, null, new LiveStreamActionTask(activity, 13), 28);
                    String string4 = activity.getString(2131958915);
                    sheet.addHeader(string4);
                    // The recording and chat items swap their label by isRecording and chatHidden
                    // but keep a fixed icon and no tint.
                    String string5 = activity.getString(activity.isRecording ? 2131958735 : 2131958853);
                    TaggedHolder.addItem(sheet, 2131231303, string5, false, null, null, new LiveStreamActionTask(activity, 14), 28);
                    String string6 = activity.getString(activity.chatHidden ? 2131958700 : 2131958927);
                    TaggedHolder.addItem(sheet, 2131231336, string6, false, null, null, new LiveStreamActionTask(activity, 15), 28);
                    String string7 = activity.getString(activity.streamMuted ? 2131958619 : 2131958621);
                    // The mute item is tinted red when streamMuted is true, which is the reverse
                    // of the mic and camera items, where red marks the feature switched off.
                    TaggedHolder.addItem(sheet, 2131231342, string7, false, activity.streamMuted ? integer : null, null, new LiveStreamActionTask(activity, 16), 20);
                    // The item for task 17 appears only for elevated roles, and only while an
                    // overlay container or a bottom overlay exists.
                    if (app.ui.FtUtils.hasElevatedRole() && (activity.overlayContainer != null || activity.bottomOverlay != null)) {
                        String string8 = activity.getString(2131958640);
                        TaggedHolder.addItem(sheet, 2131231337, string8, false, null, null, new LiveStreamActionTask(activity, 17), 28);
                    }
                    String string8 = activity.getString(2131958916);
                    sheet.addHeader(string8);
                    // The stream-bound items (tasks 18 and 8) need a live stream and a positive
                    // streamId. With a streamId of 0 or a VOD stream they are left out.
                    if (!activity.isVod && activity.streamId > 0) {
                        String string9 = activity.getString(2131958714);
                        TaggedHolder.addItem(sheet, 2131231370, string9, false, null, activity.getString(2131958715), new LiveStreamActionTask(activity, 18), 12);
                    }
                    // Only live streams get the extra header and the stats view from
                    // createStatsView; VOD playback skips both.
                    if (!activity.isVod) {
                        String string9 = activity.getString(2131958914);
                        sheet.addHeader(string9);
                        TaggedHolder.addView(sheet, activity.createStatsView(), 0, 0, 6);
                    }
                    String string9 = activity.getString(2131958924);
                    TaggedHolder.addItem(sheet, 2131231297, string9, false, null, null, new LiveStreamActionTask(activity, 19), 28);
                    if (!activity.isVod && activity.streamId > 0) {
                        String string10 = activity.getString(2131958872);
                        TaggedHolder.addItem(sheet, 2131231332, string10, false, null, activity.getString(2131958884), new LiveStreamActionTask(activity, 8), 12);
                    }
                    String string10 = activity.getString(2131958755);
                    // Admins and moderators get an extra string appended to the subtitle. For
                    // other users an empty string is appended, which leaves the base text
                    // unchanged.
                    TaggedHolder.addItem(sheet, 2131231341, string10, false, null,
                            StringConcat.concat(activity.getString(2131958756), !app.ui.FtUtils.isAdmin && !app.ui.FtUtils.isModerator() ? "" : activity.getString(2131958754)),
                            new LiveStreamActionTask(activity, 9), 12);
                    String string11 = activity.getString(2131958728);
                    // This last item is the only one built with true as its fourth argument.
                    TaggedHolder.addItem(sheet, 2131231304, string11, true, null, null, new LiveStreamActionTask(activity, 10), 24);
                    sheet.show();
                    return;
                }
            case 2:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    // The decor view is null-checked before haptic feedback. The chat is then
                    // toggled according to its current hidden flag.
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView != null) {
                        decorView.performHapticFeedback(3);
                    }
                    if (activity.chatHidden) {
                        activity.showChat();
                    } else {
                        activity.hideChat();
                    }
                    return;
                }
            case 3:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.shareStream();
                    return;
                }
            case 4:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.openGiftPanel();
                    return;
                }
            case 5:
                {
                    ArrayList list = activity.chatMessages;
                    // Scrolls to the newest message only when there is one, so an empty list never
                    // asks for position -1. The unread count is reset in both cases.
                    if (!list.isEmpty()) {
                        RecyclerView view1 = activity.chatRecycler;
                        if (view1 == null) {
                            // chatRecycler is initialised late; a click that arrives before it is
                            // set throws the uninitialised-property exception.
                            Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                            throw null;
                        }
                        view1.scrollToPosition(list.size() - 1);
                    }
                    activity.unreadCount = 0;
                    activity.updateCountBadges();
                    return;
                }
            case 6:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.sendChatMessage();
                    return;
                }
            case 7:
                {
                    // Two taps within 400 ms count as a double tap
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Worked example: taps at 1000 ms and 1300 ms differ by 300, which is under
                    // 400, so onDoubleTap fires and 0 is stored. A third tap at 1500 ms is then
                    // measured against 0 and counts as a single tap, so three quick taps never
                    // give two double taps.
                    if (currentTimeMillis - activity.lastTapTime < 400L) {
                        activity.onDoubleTap();
                        currentTimeMillis = 0L;
                    }
                    activity.lastTapTime = currentTimeMillis;
                    return;
                }
            case 8:
                {
                    int i;
                    // The viewer list needs a live stream, a positive streamId and a stored auth
                    // token. When the stream checks fail, one toast string is shown; when only the
                    // token is missing, a different one is shown.
                    if (activity.streamId > 0 && !activity.isVod) {
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String s = session.getAuthToken();
                        if (s != null) {
                            Request.Builder builder = new Request.Builder();
                            Request request = ViewUtils.buildWithAuthHeader("Bearer ", s,
                                    UrlHelpers.builderWithId("https://streams.example/ajax/api_live.php?action=viewer_list&stream_id=", activity.streamId,
                                    builder), "Authorization");
                            // The reply is handled by LiveStreamCallback with id 14. This path
                            // returns right after enqueueing, so no toast is shown.
                            activity.httpClient.newCall(request).enqueue(new LiveStreamCallback(activity, 14));
                            return;
                        }
                        i = 2131958801;
                    } else {
                        i = 2131958971;
                    }
                    AppHelpers5.showStringToast(i, activity, activity);
                    return;
                }
            case 9:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.reportStream();
                    return;
                }
            case 10:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    // Ids 9 and 10 both report the stream.
                    activity.reportStream();
                    return;
                }
            case 11:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.switchCamera();
                    return;
                }
            case 12:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.showGiftPicker(0, null);
                    return;
                }
            case 13:
                {
                    RecyclerView view1 = activity.chatRecycler;
                    if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                        throw null;
                    }
                    // Does the same as id 5 (scroll to the last index, then clear the unread count
                    // and refresh the badges), but without the empty-list check.
                    view1.scrollToPosition(activity.chatMessages.size() - 1);
                    activity.unreadCount = 0;
                    activity.updateCountBadges();
                    return;
                }
            case 14:
                {
                    SessionStore session = activity.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String s = session.getAuthToken();
                    // Without an auth token a follow tap does nothing at all: the state, the
                    // button and the network are left untouched.
                    if (s != null) {
                        // The flag is flipped and the button refreshed before the request is sent,
                        // so the UI reflects the tap at once. The callback receives the new value
                        // in followed.
                        boolean wasFollowed = activity.isFollowed;
                        boolean followed = activity.isFollowed = !wasFollowed;
                        activity.updateFollowButton();
                        View followBtn = activity.followBtn;
                        if (followBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                            throw null;
                        }
                        // Any running scale animation is cancelled first. The button then grows to
                        // 1.2 over 120 ms, and LiveStreamTask5 with id 2 runs when it ends.
                        followBtn.animate().cancel();
                        View followBtn2 = activity.followBtn;
                        if (followBtn2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                            throw null;
                        }
                        followBtn2.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).withEndAction(new LiveStreamTask5(activity, 2)).start();
                        int i = activity.streamId;
                        // ActionCallback7 kind 4 posts the answer (FollowStatus) to the player.
                        ActionCallback7 callback = new ActionCallback7(4, activity, followed);
                        // The old value picks the action: not followed before sends
                        // follow_streamer, followed before sends unfollow_streamer.
                        String s1 = !wasFollowed ? "follow_streamer" : "unfollow_streamer";
                        // stream_id goes in the POST form body, while the action name goes in the
                        // query string of the URL.
                        FormBody body = FormUtils.buildWithInt(i, new FormBody.Builder(), "stream_id");
                        Request request = FormUtils.buildAuthorizedPost("Bearer ", s,
                                new Request.Builder().url("https://streams.example/ajax/api_live.php?action=".concat(s1)),
                                "Authorization", body);
                        // The answer reaches ActionCallback7 through ApiCallback with id 27.
                        activity.httpClient.newCall(request).enqueue(new ApiCallback(27, callback));
                    }
                    return;
                }
            case 15:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.shareStream();
                    return;
                }
            case 16:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.toggleStreamMute();
                    return;
                }
            case 17:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.openGiftPanel();
                    return;
                }
            case 18:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.openStreamerProfile();
                    return;
                }
            case 19:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.finish();
                    return;
                }
            case 20:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.finish();
                    return;
                }
            case 21:
                // hintDismissed makes this run only once. The hint view, if found, fades to
                // transparent over 160 ms with acceleration, and ViewRunnable 26 runs at the end.
                if (!activity.hintDismissed) {
                    activity.hintDismissed = true;
                    View view1 = activity.findViewById(2131363868);
                    if (view1 != null) {
                        view1.animate().cancel();
                        view1.animate().alpha(0.0F).setDuration(160L).setInterpolator(new AccelerateInterpolator())
                                .withEndAction(new ViewRunnable(view1, 26)).start();
                    }
                }
                return;
            case 22:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    activity.showStreamInfo();
                    return;
                }
            default:
                {
                    int i = LiveStreamPlayerActivity.STATIC_FLAG;
                    // Unlisted ids fall back to the same gift picker call as id 12.
                    activity.showGiftPicker(0, null);
                    return;
                }
        }
    }
}
