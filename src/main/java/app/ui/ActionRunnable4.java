/*
 * Bundles many small deferred UI and callback steps into one Runnable, so a caller can post a
 * single object type and choose the work with an integer. The constructor stores a target, a
 * payload and an action id, and run() switches on the id. Each case casts both fields to the types
 * it expects and acts on them, so an id paired with the wrong objects fails with
 * ClassCastException only when run() executes. Many cases touch views, which Android allows only
 * from the thread that created them. Several cases first check isFinishing or isDestroyed so a
 * post that arrives after the screen closes does nothing, and some swallow every Throwable so a
 * failing step does not escape run().
 */
package app.ui;

import app.core.SessionStore;
import app.core.AuthResult;

import app.core.LiveVideoManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;


import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.WhiteboardView;

import org.json.JSONObject;
import app.core.FollowStatus;
import app.core.JsonCallback;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.ChatMessage;
import app.core.ValueTransform;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.core.Action;

/**
 * Runs one of several deferred actions, selected by actionId, on a target with a payload.
 */
public final class ActionRunnable4 implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 through 26 and 28 have their own case, and the default
     * branch handles every other value.
     */
    public final int actionId;
    /**
     * Object the action works on, usually an activity, view, panel or callback. Its real type is
     * fixed by actionId and is checked only by the cast in run().
     */
    public final Object target;
    /**
     * Data handed to the target. For ids 21 and 22 the roles are swapped: the payload is the
     * activity, and the target is the banner view or the follow status.
     */
    public final Object payload;

    /**
     * The argument order is target, payload, id, which differs from the field order, so callers
     * must pass the objects in exactly this order for the casts in run() to succeed.
     */
    public ActionRunnable4(Object obj, Object obj2, int i) {
        this.actionId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // Each case reads the two fields into typed locals by cast and ends with a return or a
        // throw, so no case falls through into the next.
        switch (this.actionId) {
            case 0:
                WhiteboardView board = (WhiteboardView) this.target;
                JSONObject payload = (JSONObject) this.payload;
                try {
                    // The stroke JSON is handed to the board unchanged. Any Throwable from reading
                    // or drawing it is dropped, so a malformed stroke is skipped instead of
                    // propagating out of run().
                    board.addNormalizedStroke(payload);
                    return;
                } catch (Throwable t) {
                    return;
                }
            case 1: {
                LiveKitCallActivity callActivity = (LiveKitCallActivity) this.target;
                app.core.RemoteVideoTrack participant = (app.core.RemoteVideoTrack) this.payload;
                // The hidden set must be updated before the local tile is added so that it is
                // drawn with the current camera state.
                if (callActivity.isCameraOn) {
                    callActivity.hiddenParticipants.remove(callActivity.identity);
                } else {
                    callActivity.hiddenParticipants.add(callActivity.identity);
                }
                // The tile is keyed by the activity's identity, the same key used in
                // hiddenParticipants above and read back from videoRenderers on the next line, so
                // that lookup can find the tile just added.
                callActivity.addParticipantView(callActivity.identity, callActivity.getString(R.string.call_you), callActivity.selfIdentity, true);
                app.core.ParticipantView stageTile = (app.core.ParticipantView) callActivity.videoRenderers.get(callActivity.identity);
                // Video is bound only when the local tile exists and an engine is present.
                // Without an engine the tile shows no video.
                if (stageTile != null && callActivity.rtcEngine != null) {
                    LiveVideoManager.attachTrack(stageTile, participant);
                }
                // refreshStage runs whether or not a track was attached, so the stage is redrawn
                // with the new tile and hidden state in both cases.
                callActivity.refreshStage();
                return;
            }
            case 2:
                LiveKitTestActivity testActivity = (LiveKitTestActivity) this.target;
                app.core.RemoteVideoTrack participant2 = (app.core.RemoteVideoTrack) this.payload;
                String roomName = testActivity.identity;
                SessionStore inter = testActivity.session;
                // There is no fallback tile without a session. That path ends in Intrinsics.throwUninitializedPropertyAccessException followed
                // by a throw.
                if (inter != null) {
                    // Adds the local tile with the fixed label "Du" and the session's profile
                    // picture, passing the payload track along. The final true matches the flag
                    // used for the local tile in case 1.
                    LiveKitTestActivity.addParticipant(testActivity, roomName, "Du", inter.getProfilePicUrl(), participant2, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
            case 3:
                ArrayList listeners = (ArrayList) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                // Every listener gets the same Bitmap instance, in list order. A listener that
                // throws is skipped and the remaining listeners still run.
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    ValueTransform listener = (ValueTransform) item;
                    try {
                        listener.invoke(bitmap);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 4:
                LinearLayout view = (LinearLayout) this.target;
                String message = (String) this.payload;
                try {
                    // Sends the text to accessibility services such as a screen reader. A failure
                    // is dropped and nothing else happens.
                    view.announceForAccessibility(message);
                    return;
                } catch (Throwable ex) {
                    return;
                }
            case 5:
                ValueTransform result = (ValueTransform) this.target;
                app.core.LocationState result2 = (app.core.LocationState) this.payload;
                // Unlike cases 0, 3 and 4, this case has no catch, so an exception from the
                // callback propagates out of run().
                result.invoke(result2);
                return;
            case 6:
                app.core.ScoreOverlay controller = (app.core.ScoreOverlay) this.target;
                app.core.GiftEvent chunk = (app.core.GiftEvent) this.payload;
                // Forwards the gift event to the overlay. Case 7 uses the same target type but
                // passes a whole state object instead.
                controller.onGift(chunk);
                return;
            case 7:
                app.core.ScoreOverlay controller2 = (app.core.ScoreOverlay) this.target;
                app.core.LivePkState range = (app.core.LivePkState) this.payload;
                controller2.applyState(range);
                return;
            case 8:
                DispatchCallback callback = (DispatchCallback) this.target;
                Context context2 = (Context) this.payload;
                // Reports failure to the callback with the localized network error text. Cases 9
                // and 10 do the same for other callback types.
                callback.invoke(Boolean.FALSE, context2.getString(R.string.error_network));
                return;
            case 9:
                ResultNotifier handler = (ResultNotifier) this.target;
                Context context3 = (Context) this.payload;
                handler.invoke(Boolean.FALSE, context3.getString(R.string.error_network));
                return;
            case 10:
                QrRotateCallback fn = (QrRotateCallback) this.target;
                Context context4 = (Context) this.payload;
                // QrRotateCallback takes three arguments, so a 0 is passed between the false flag
                // and the error message.
                fn.invoke(Boolean.FALSE, 0, context4.getString(R.string.error_network));
                return;
            case 11:
                ((JsonCallback) this.target).invoke((JSONObject) this.payload);
                return;
            case 12:
                app.core.StatsPanel state = (app.core.StatsPanel) this.target;
                app.core.LiveStatsSnapshot incoming = (app.core.LiveStatsSnapshot) this.payload;
                // Nothing happens while the panel is inactive: the snapshot is not merged into
                // stats and no sample is recorded.
                boolean active = state.active;
                ArrayList times = state.joinSamples;
                ArrayList viewers = state.viewerSamples;
                if (active) {
                    try {
                        // The merged result replaces state.stats before viewer sampling, so the
                        // footer drawn later reflects this snapshot.
                        state.stats = AppUtils.mergeStyle(state.stats, incoming);
                        Integer t = incoming.viewersNow;
                        // A missing or negative viewer count is not sampled, but the follower
                        // baseline and footer below still run.
                        if (t != null && t.intValue() >= 0) {
                            // At most one sample per 20 s; within that window keep the highest count.
                            long now = SystemClock.elapsedRealtime();
                            // For example, with updatedAt 100000 and a stored 40, a reading of 55
                            // at 105000 replaces the 40. A reading at 121000 is 21000 ms later, so
                            // it appends a new entry. An updatedAt of 0 means no sample has been
                            // taken yet, so the first reading appends.
                            if (state.updatedAt != 0 && now - state.updatedAt < 20000) {
                                if (!viewers.isEmpty()) {
                                    int lastV = viewers.size() - 1;
                                    if (t.intValue() > ((Number) viewers.get(lastV)).intValue()) {
                                        viewers.set(lastV, t);
                                    }
                                }
                            } else {
                                state.updatedAt = now;
                                viewers.add(t);
                                // A formatted time label is appended with each new viewer sample,
                                // so times and viewers stay the same length and index i in one
                                // matches index i in the other.
                                times.add(state.timeFormat.format(new Date()));
                                // Both lists are capped at 120 entries by dropping the oldest pair
                                // together. At no more than one sample per 20 s, 120 entries span
                                // roughly 40 minutes or more.
                                while (viewers.size() > 120) {
                                    viewers.remove(0);
                                    times.remove(0);
                                }
                            }
                        }
                        Integer viewers2 = incoming.followerCount;
                        // Only the first non-null followerCount is kept as the baseline. Later totals
                        // never overwrite it.
                        if (viewers2 != null && state.baseline == null) {
                            state.baseline = viewers2;
                        }
                        // The footer is redrawn from the new values. Any Throwable from the merge,
                        // sampling or footer is dropped, and whatever was already changed stays in
                        // place.
                        state.updateFooter();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 13:
                app.core.StatsPanel state2 = (app.core.StatsPanel) this.target;
                app.core.StreamStats summary = (app.core.StreamStats) this.payload;
                if (state2.active) {
                    // Loading ends on both outcomes. A null summary only sets loadFailed, while a
                    // non-null summary is merged into stats.
                    state2.loading = false;
                    if (summary == null) {
                        state2.loadFailed = true;
                    } else {
                        app.core.LiveStatsSnapshot config = state2.stats;
                        int id = state2.streamId;
                        String str = summary.title;
                        // The new snapshot takes the panel's own streamId rather than one from the
                        // summary, and a blank title is passed as null.
                        state2.stats = AppUtils.mergeStyle(config, new app.core.LiveStatsSnapshot(id, !StringUtils.isBlank(str) ? str : null, null, summary.peakViewers, summary.totalViews, summary.likesCount, summary.reactionsCount, summary.giftsCount, summary.coinsTotal, null, summary.durationSeconds, null, 5636));
                        state2.supporterCount = summary.streamerPayout;
                        state2.supporters = summary.topGifters;
                        // userName receives the formatted time of this update, including seconds.
                        state2.userName = state2.timeWithSecondsFormat.format(new Date());
                    }
                    // The footer is refreshed after both success and failure, so the cleared
                    // loading flag is shown in either case.
                    state2.updateFooter();
                }
                return;
            case 14:
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.target;
                Action action = (Action) this.payload;
                int i2 = LiveStreamPlayerActivity.stableMarker;
                // The action runs only while the activity is neither finishing nor destroyed, so
                // work posted before the screen closed is dropped instead of touching released
                // views.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    action.invoke();
                    return;
                }
                return;
            case 15:
                LiveStreamPlayerActivity activity2 = (LiveStreamPlayerActivity) this.target;
                SignalSocket.Signal signal = (SignalSocket.Signal) this.payload;
                int i3 = LiveStreamPlayerActivity.stableMarker;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    // An s value of 1 triggers onStreamStart only while awaitingStart is set.
                    if (signal.getS() == 1 && activity2.awaitingStart) {
                        activity2.onStreamStart();
                    }
                    // A signal answers the pending request only when a positive ref was recorded,
                    // the signal's ref equals it, and the activity is still waiting. The delayed
                    // timeout is then removed and run directly, so its handling happens now and
                    // once rather than after the delay.
                    if (activity2.pendingSignalRef > 0 && signal.getRef() == activity2.pendingSignalRef && activity2.awaitingSignal) {
                        activity2.handler.removeCallbacks(activity2.signalTimeout);
                        activity2.signalTimeout.run();
                    }
                    return;
                }
                return;
            case 16:
                LiveStreamPlayerActivity activity3 = (LiveStreamPlayerActivity) this.target;
                app.core.ThermalLevel state3 = (app.core.ThermalLevel) this.payload;
                int i4 = LiveStreamPlayerActivity.stableMarker;
                // Only HOT and CRITICAL levels can warn; any other level does nothing.
                if (state3 == app.core.ThermalLevel.HOT || state3 == app.core.ThermalLevel.CRITICAL) {
                    long now2 = System.currentTimeMillis();
                    // Warnings are limited to one per 60000 ms of wall-clock time. For example, a
                    // warning at time 0 suppresses further hot reports until 60000.
                    if (now2 - activity3.lastThermalWarning >= 60000) {
                        activity3.lastThermalWarning = now2;
                        String warning = activity3.getString(R.string.video_reduce_effects);
                        ToastHelper.showHint(activity3, warning);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                LiveStreamPlayerActivity activity4 = (LiveStreamPlayerActivity) this.target;
                Exception exc = (Exception) this.payload;
                int i5 = LiveStreamPlayerActivity.stableMarker;
                // The exception message is inserted into the localized connect-error text, and a
                // null message formats as the word null. The result is shown as an error toast for
                // 3800 ms.
                String message2 = activity4.getString(R.string.live_error_connect, exc.getMessage());
                ToastHelper.show(activity4, message2, ToastLevel.ERROR, 3800L);
                return;
            case 18:
                LiveStreamPlayerActivity activity5 = (LiveStreamPlayerActivity) this.target;
                ChatMessage message3 = (ChatMessage) this.payload;
                int i6 = LiveStreamPlayerActivity.stableMarker;
                RecyclerView.Adapter adapter = activity5.chatAdapter;
                HashSet seenIds = activity5.chatIds;
                ArrayList allMessages = activity5.chatMessages;
                // A message is dropped when the screen is closing, its id is not positive, it is
                // hidden, or its id was already seen. seenIds.add returns false for a duplicate,
                // and because it comes last in the chain, an id is recorded only when every
                // earlier check passed.
                if (activity5.isFinishing() || activity5.isDestroyed() || message3.id <= 0 || activity5.isHiddenMessage(message3) || !seenIds.add(message3.id)) {
                    return;
                }
                try {
                    // Whether the list sits at the bottom is read before the insert, so it
                    // reflects what the user was viewing.
                    boolean wasAtBottom = activity5.isChatAtBottom();
                    int oldSize = allMessages.size();
                    allMessages.add(message3);
                    adapter.notifyItemRangeInserted(oldSize, 1);
                    // The list is capped at 100 messages. Adding a 101st removes index 0, notifies
                    // removal at 0, and frees that message's id in seenIds, so the evicted id
                    // would be accepted again.
                    while (allMessages.size() > 100) {
                        ChatMessage removedMsg = (ChatMessage) allMessages.remove(0);
                        seenIds.remove(removedMsg.id);
                        adapter.notifyItemRemoved(0);
                    }
                    // When the user was at the bottom, the list scrolls to the new last item and
                    // the unread count is left alone. Otherwise the count grows and the badge is
                    // updated.
                    if (wasAtBottom) {
                        RecyclerView recyclerView = activity5.chatRecycler;
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(allMessages.size() - 1);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                            throw null;
                        }
                    }
                    activity5.unreadCount++;
                    activity5.updateUnreadBadge();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 19:
                LiveStreamPlayerActivity activity6 = (LiveStreamPlayerActivity) this.target;
                List friends = (List) this.payload;
                int i7 = LiveStreamPlayerActivity.stableMarker;
                // A null list is replaced by CollectionsKt.emptyList(), so the checks below run on a non-null list.
                if (friends == null) {
                    friends = CollectionsKt.emptyList();
                }
                // Once the overlay has been shown, later calls only hide the slot, so it appears
                // at most once while friendsWatchingShown stays true.
                if (activity6.friendsWatchingShown) {
                    View view2 = activity6.friendsWatchingSlot;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                } else if (friends.isEmpty()) {
                    View view3 = activity6.friendsWatchingSlot;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                } else {
                    // The shown flag is set before the view is built, and any hide still pending
                    // from an earlier post is cancelled so it cannot remove this new row early.
                    activity6.friendsWatchingShown = true;
                    activity6.friendsWatchingDismissed = false;
                    activity6.handler.removeCallbacks(activity6.friendsWatchingHide);
                    ViewGroup viewGroup = activity6.friendsWatchingSlot;
                    if (viewGroup != null) {
                        // Old content is cleared so the slot holds only the row built here.
                        viewGroup.removeAllViews();
                        LayoutInflater layoutInflater = activity6.getLayoutInflater();
                        int i8 = R.layout.overlay_friends_watching;
                        FrameLayout view4 = activity6.friendsWatchingSlot;
                        if (view4 != null) {
                            // The row is inflated against the slot with attachToRoot false, so it
                            // takes the slot's layout params but is added by hand further down,
                            // after its content is filled.
                            View inflate = layoutInflater.inflate(i8, view4, false);
                            View rowView = (LinearLayout) inflate;
                            FrameLayout avatarRow = (FrameLayout) rowView.findViewById(R.id.friendsAvatarRow);
                            TextView textView = (TextView) rowView.findViewById(R.id.friendsGroupText);
                            float f = activity6.getResources().getDisplayMetrics().density;
                            // Avatars are 24 dp wide and each is offset 16 dp from the previous
                            // one, so neighbours overlap by 8 dp. At density 2.0 that gives 48 px
                            // tiles at left margins 0, 32 and 64 px.
                            int sizePx = (int) (24.0f * f);
                            Iterable iterableFirst = ListUtils2.take(friends, 3);
                            // Half the tile size, for example 24 px for a 48 px tile, used as the
                            // corner radius below.
                            float f2 = sizePx / 2.0f;
                            int offsetPx = (int) (16.0f * f);
                            // Fully rounded avatar shape.
                            com.google.android.material.shape.ShapeAppearanceModel shapeModelBuilder = com.google.android.material.shape.ShapeAppearanceModel.builder()
                                    .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, f2).build();
                            Iterator it = iterableFirst.iterator();
                            int i9 = 0;
                            while (it.hasNext()) {
                                int i10 = i9 + 1;
                                app.core.FriendInfo2 friend = (app.core.FriendInfo2) it.next();
                                // Each avatar starts with the placeholder image and gets a 2 dp
                                // ring in the card color. At most three are built, because of the
                                // take(friends, 3) above.
                                ShapeableImageView shapeableImageView = new ShapeableImageView(activity6, null, 0);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizePx, sizePx);
                                layoutParams.leftMargin = i9 * offsetPx;
                                shapeableImageView.setLayoutParams(layoutParams);
                                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                shapeableImageView.setImageResource(R.drawable.profile_picture_placeholder);
                                shapeableImageView.setShapeAppearanceModel(shapeModelBuilder);
                                shapeableImageView.setStrokeWidth(2.0f * f);
                                shapeableImageView.setStrokeColor(ColorStateList.valueOf(activity6.getColor(R.color.bg_card)));
                                avatarRow.addView(shapeableImageView);
                                // A null or blank avatarUrl leaves the placeholder in place; only
                                // a non-blank URL is loaded.
                                String nullIfBlank = friend.avatarUrl;
                                if (nullIfBlank != null) {
                                    if (StringUtils.isBlank(nullIfBlank)) {
                                        nullIfBlank = null;
                                    }
                                    if (nullIfBlank != null) {
                                        app.core.AppUtils6.loadAvatar(shapeableImageView, nullIfBlank);
                                    }
                                }
                                i9 = i10;
                            }
                            // The label depends on the count. One friend gives the first
                            // space-separated word of their display name. Two or three give all
                            // names joined by ", " plus a suffix. Four or more give the first
                            // friend's first word and the number of others, so 5 friends pass 4.
                            textView.setText(friends.size() == 1 ? activity6.getString(R.string.friends_watching_one, new Object[]{ListUtils2.first(StringsKt.split(((app.core.FriendInfo2) friends.get(0)).displayName, new String[]{" "}, false, 0))}) : friends.size() <= 3 ? BooleanHashUtils.concat(ListUtils2.joinToString(friends, ", ", null, null, 0, new app.core.FriendNameLabel(0), 30), activity6.getString(R.string.friends_watching_suffix)) : activity6.getString(R.string.friends_watching_more, new Object[]{ListUtils2.first(StringsKt.split(((app.core.FriendInfo2) friends.get(0)).displayName, new String[]{" "}, false, 0)), Integer.valueOf(friends.size() - 1)}));
                            // The row starts transparent and fades in over 350 ms. Hiding is
                            // scheduled after LiveUiConfig.welcomeBannerMs.
                            rowView.setAlpha(0.0f);
                            ViewGroup viewGroup2 = activity6.friendsWatchingSlot;
                            if (viewGroup2 != null) {
                                viewGroup2.addView(rowView);
                                View view5 = activity6.friendsWatchingSlot;
                                if (view5 != null) {
                                    view5.setVisibility(View.VISIBLE);
                                    rowView.animate().alpha(1.0f).setDuration(350L).start();
                                    activity6.handler.postDelayed(new app.core.LiveStreamTask5(activity6, 7), app.core.LiveUiConfig.welcomeBannerMs);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                                    throw null;
                                }
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                    throw null;
                }
            case 20:
                LiveStreamPlayerActivity activity7 = (LiveStreamPlayerActivity) this.target;
                FrameLayout ui = (FrameLayout) this.payload;
                int i11 = LiveStreamPlayerActivity.stableMarker;
                try {
                    // The overlay page is replaced with about:blank before the container is
                    // hidden. An Exception there is ignored, and hiding still happens.
                    WebView webView = activity7.overlayWebView;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }
                } catch (Exception e) {
                }
                ui.setVisibility(View.GONE);
                // Alpha is set back to 1 after hiding, so the container is not left transparent
                // when it is shown again.
                ui.setAlpha(1.0f);
                return;
            case 21:
                View view6 = (LinearLayout) this.target;
                LiveStreamPlayerActivity activity8 = (LiveStreamPlayerActivity) this.payload;
                int i12 = LiveStreamPlayerActivity.stableMarker;
                try {
                    // The banner is detached from its parent ViewGroup. A view with no parent, or
                    // with a parent that is not a ViewGroup, is left where it is.
                    ViewParent parent = view6.getParent();
                    ViewGroup viewGroup3 = null;
                    if (parent instanceof ViewGroup) {
                        viewGroup3 = (ViewGroup) parent;
                    }
                    if (viewGroup3 != null) {
                        viewGroup3.removeView(view6);
                    }
                } catch (Throwable ignored) {
                }
                // activeBanner is cleared only if it still points at this banner, so a newer
                // banner set in the meantime is kept.
                if (activity8.activeBanner == view6) {
                    activity8.activeBanner = null;
                    return;
                }
                return;
            case 22:
                FollowStatus status = (FollowStatus) this.target;
                LiveStreamPlayerActivity activity9 = (LiveStreamPlayerActivity) this.payload;
                // A null status leaves the follow state and button unchanged.
                if (status == null) {
                    int i13 = LiveStreamPlayerActivity.stableMarker;
                    return;
                }
                // When the viewer already follows, the button and the followText view are hidden.
                // A missing followText view is tolerated.
                activity9.following = status.following;
                activity9.updateFollowState();
                if (status.following) {
                    View view7 = activity9.followBtn;
                    if (view7 != null) {
                        view7.setVisibility(View.GONE);
                        View findViewById = activity9.findViewById(R.id.followText);
                        if (findViewById != null) {
                            findViewById.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                    throw null;
                }
                // When the viewer does not follow, the streamer's user id is stored as the follow
                // target before the button is shown and refreshed.
                activity9.followTargetId = status.streamerUserId;
                View view8 = activity9.followBtn;
                if (view8 != null) {
                    view8.setVisibility(View.VISIBLE);
                    activity9.refreshFollowBtn();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                throw null;
            case 23:
                LiveStreamPlayerActivity activity10 = (LiveStreamPlayerActivity) this.target;
                ExoPlayer player = (ExoPlayer) this.payload;
                try {
                    // The player is prepared and set to play when ready only if the activity is
                    // not finishing. Any Throwable from the player is dropped.
                    if (!activity10.isFinishing()) {
                        player.prepare();
                        player.setPlayWhenReady(true);
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 24:
                LiveStreamPlayerActivity activity11 = (LiveStreamPlayerActivity) this.target;
                app.core.LiveParticipant pi = (app.core.LiveParticipant) this.payload;
                if (activity11.isFinishing() || activity11.isDestroyed()) {
                    return;
                }
                Session session = activity11.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The tile id comes from the session user id and "u" via concatInt. The same id is
                // bound into all five callbacks passed to scheduleSelfViewCheck below.
                String tileId = AppUtils2.concatInt(session.getUserId(), "u");
                String string = activity11.getString(R.string.friends_you);
                // The guest tile is added for every participant, including one whose track is not
                // a RemoteVideoTrack.
                LiveStreamPlayerActivity.addGuestTile(activity11, tileId, string, pi);
                // The self-view check watches the guest's own video track; a participant without
                // a remote track has nothing to check.
                if (pi.track instanceof app.core.RemoteVideoTrack) {
                    app.core.RemoteVideoTrack guestTrack = (app.core.RemoteVideoTrack) pi.track;
                    // The four StreamAction callbacks differ only by their codes 6 to 9, and each
                    // is bound to this tile id and activity. The check also receives the
                    // activity's handler, the guest track and the label "guest".
                    app.core.AppUtils6.scheduleSelfViewCheck(activity11.handler, guestTrack, "guest", new app.core.StreamAction(6, tileId, activity11), new app.core.StreamAction(7, tileId, activity11), new app.core.StreamAction(8, tileId, activity11), new app.core.StreamAction(9, tileId, activity11), new app.core.ActionLambda2(8, tileId, activity11, guestTrack));
                }
                return;
            case 25:
                AtomicBoolean done = (AtomicBoolean) this.target;
                app.core.LiveCameraAction2 onceAction = (app.core.LiveCameraAction2) this.payload;
                // compareAndSet lets only the first run among all runnables sharing this
                // AtomicBoolean invoke the action. Later runs see true and return, even when they
                // run on other threads.
                if (done.compareAndSet(false, true)) {
                    onceAction.invoke();
                    return;
                }
                return;
            case 26:
                app.core.FrameRouter holder = (app.core.FrameRouter) this.target;
                app.core.PendingTask flag = (app.core.PendingTask) this.payload;
                // Handler.post returns false when the message cannot be queued, usually because
                // the looper is exiting. In that case the posted task never runs, so pending is
                // cleared here rather than left set.
                if (!holder.handler.post(new app.core.ActionRunnable(5, flag))) {
                    flag.pending = false;
                    return;
                }
                return;
            case 28:
                StringReceiver client = (StringReceiver) this.target;
                String raw = (String) this.payload;
                // The raw string is delivered to the receiver unchanged.
                client.receive(raw);
                return;
            // Any actionId without its own case lands here, so target must then be a LoginActivity
            // and payload a AuthResult.
            default:
                LoginActivity activity12 = (LoginActivity) this.target;
                AuthResult event = (AuthResult) this.payload;
                // A result that arrives after the login screen has closed is ignored.
                if (activity12.isFinishing() || activity12.isDestroyed()) {
                    return;
                }
                // The auth result is turned into display text by buildLoginMessage, then shown
                // through showWithDefaults.
                String asString = app.core.UiUtils.buildLoginMessage(activity12, event);
                ToastHelper.showWithDefaults(activity12, asString, null, 0L, 12);
                // The follow-up SwitchTask runs 2200 ms after the error toast.
                activity12.mainHandler.postDelayed(new ft.SwitchTask(activity12, 1), 2200L);
                return;
        }
    }
}
