/*
 * Runs one UI or connection step on a LiveStreamPlayerActivity, picked by the action code given at
 * construction, and reads and writes the activity's fields directly (loader, cache, pendingJobs,
 * hasError, the retry counters and flags). Some actions queue further instances of this class: 7
 * chains to 9 as an animation end action, and 24 posts 25 and 26 posts 27 on mainHandler after a
 * delay, which forms the fade-out and retry sequences. Where a required view or session field is
 * still null, the action throws UninitializedPropertyAccessException naming it, unless a
 * surrounding catch swallows it. Codes without their own case fall to default, which calls
 * closeOnce.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamTask5 implements Runnable {
    /**
     * Case selector for run(); any code outside 0 to 27 ends in closeOnce, just like 23 and 28.
     */
    public final int action;
    public final LiveStreamPlayerActivity activity;

    public LiveStreamTask5(LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.action = i;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        String string;
        switch (i) {
            case 0:
                RecyclerView recyclerView = liveStreamPlayerActivity.chatRecycler;
                if (recyclerView != null) {
                    // Scrolls to the last chat row, index size minus one; with three messages that
                    // is position 2.
                    recyclerView.scrollToPosition(liveStreamPlayerActivity.chatMessages.size() - 1);
                    return;
                } else {
                    // throwUninitializedPropertyAccessException always throws, so throw null is
                    // never reached; the same pair of lines guards the other view fields below.
                    Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                    throw null;
                }
            case 1:
                // The demo notice is shown only to guests and only while the activity is neither
                // finishing nor destroyed, so a run that arrives after exit does nothing.
                if (liveStreamPlayerActivity.isGuestMode && !liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                    string = liveStreamPlayerActivity.getString(R.string.live_stream_guest_demo_message);
                    string.getClass();
                    MessageBanner.showInternal(liveStreamPlayerActivity, string, NoticeType.INFO, 4500L);
                    return;
                }
                return;
            case 2:
                View view = liveStreamPlayerActivity.followButton;
                if (view != null) {
                    // Animates the follow button back to scale 1.0 over 180 ms; case 3 does the
                    // same for the like button over 150 ms.
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                    throw null;
                }
            case 3:
                View view2 = liveStreamPlayerActivity.likeButton;
                if (view2 != null) {
                    view2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("likeBtn");
                    throw null;
                }
            case 4:
                // Cases 4 and 13 both just re-run updatePlayerLayout.
                liveStreamPlayerActivity.updatePlayerLayout();
                return;
            case 5:
                // isLiked is cleared before sending, so the flag is already false while
                // sendPendingLikes runs.
                liveStreamPlayerActivity.isLiked = false;
                liveStreamPlayerActivity.sendPendingLikes();
                return;
            case 6:
                OverlayController pinnedView = liveStreamPlayerActivity.pinnedView;
                if (pinnedView != null) {
                    pinnedView.hide();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                    throw null;
                }
            case 7:
                try {
                    View view3 = liveStreamPlayerActivity.overlayContainer2;
                    if (view3 != null) {
                        // Fades the slot to transparent over 400 ms; only when the fade ends does
                        // action 9 hide it, empty it and restore its alpha, so the views stay in
                        // place for the whole fade.
                        view3.animate().alpha(0.0f).setDuration(400).withEndAction(new LiveStreamTask5(liveStreamPlayerActivity, 9)).start();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                } catch (Throwable ignored) {
                    return;
                }
            case 8:
                ImageView imageView = liveStreamPlayerActivity.avatarView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                    throw null;
                }
                // Hides the avatar first, then resets its alpha to 1 so that the next time it is
                // shown it is fully opaque.
                imageView.setVisibility(View.GONE);
                ImageView imageView2 = liveStreamPlayerActivity.avatarView;
                if (imageView2 != null) {
                    imageView2.setAlpha(1.0f);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                    throw null;
                }
            case 9:
                View view4 = liveStreamPlayerActivity.overlayContainer2;
                if (view4 != null) {
                    // Hide, remove the children, then reset alpha to 1; without the reset the slot
                    // would stay at the alpha 0 left by the fade in case 7 and would be invisible
                    // the next time it is shown.
                    view4.setVisibility(View.GONE);
                    ViewGroup viewGroup = liveStreamPlayerActivity.overlayContainer2;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                        View view5 = liveStreamPlayerActivity.overlayContainer2;
                        if (view5 != null) {
                            view5.setAlpha(1.0f);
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
            case 10:
                // The banner text is cleared before the views are touched, so it is reset even if
                // the removal below throws.
                liveStreamPlayerActivity.currentBannerText = "";
                try {
                    FrameLayout frameLayout = liveStreamPlayerActivity.bannerContainer;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.setVisibility(View.GONE);
                        return;
                    }
                    // A null bannerContainer is not treated as an error; the action just ends.
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 11:
                View view6 = liveStreamPlayerActivity.loader;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                } else if (view6.getVisibility() != 0 || !liveStreamPlayerActivity.cache.isEmpty()) {
                    return;
                } else {
                    View view7 = liveStreamPlayerActivity.loader;
                    if (view7 != null) {
                        view7.setVisibility(View.GONE);
                        string = liveStreamPlayerActivity.getString(R.string.live_stream_status_reconnecting);
                        string.getClass();
                        // Swaps the loader for the reconnecting text and then hands over to
                        // scheduleReconnect; case 18 runs the same steps without the visibility
                        // and cache check.
                        liveStreamPlayerActivity.showOverlayText(string, false);
                        liveStreamPlayerActivity.scheduleReconnect();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
            case 12:
                // If the activity is gone or any of isStopped, isTerminated or isEnded is set,
                // only hasError is cleared and no rejoin is attempted.
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed() || liveStreamPlayerActivity.isStopped || liveStreamPlayerActivity.isTerminated || liveStreamPlayerActivity.isEnded) {
                    liveStreamPlayerActivity.hasError = false;
                    return;
                }
                try {
                    // Tear-down before rejoining: the current LiveVideoManager is released and
                    // dropped, and release, each job close and the redraw swallow their own
                    // errors, so one failure cannot stop the rejoin.
                    LiveVideoManager cancellable = liveStreamPlayerActivity.chatAdapter2;
                    if (cancellable != null) {
                        cancellable.release();
                    }
                } catch (Throwable ignored) {
                }
                liveStreamPlayerActivity.chatAdapter2 = null;
                Iterable iterable = liveStreamPlayerActivity.pendingJobs.values();
                iterable.getClass();
                // Values are treated as AutoCloseable; every job is closed before clear() so that
                // none is dropped from the map while still open.
                for (AutoCloseable closeable2 : (Iterable<AutoCloseable>) iterable) {
                    try {
                        closeable2.close();
                    } catch (Throwable ignored) {
                    }
                }
                liveStreamPlayerActivity.pendingJobs.clear();
                liveStreamPlayerActivity.cache.clear();
                try {
                    // Redraws with the now empty cache before joining.
                    liveStreamPlayerActivity.renderParticipants(false);
                } catch (Throwable ignored) {
                }
                // hasError is cleared just before joinLiveKitRoom, so the new join starts with the
                // flag down.
                liveStreamPlayerActivity.hasError = false;
                liveStreamPlayerActivity.joinLiveKitRoom();
                return;
            case 13:
                liveStreamPlayerActivity.updatePlayerLayout();
                return;
            case 14:
                // Resets local control state: hides controls, refreshes the mute button and drops
                // pendingUrl before the participant list is checked.
                liveStreamPlayerActivity.controlsVisible = false;
                liveStreamPlayerActivity.updateMuteButton();
                liveStreamPlayerActivity.pendingUrl = null;
                SessionStore sessionStore = liveStreamPlayerActivity.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                int userId = sessionStore.getUserId();
                // Redraws stage and participants only when userId is positive and was actually
                // present in participantNames; e.g. userId 0 skips both the removal and the
                // redraw.
                if (userId > 0 && liveStreamPlayerActivity.participantNames.remove(Integer.valueOf(userId)) != null) {
                    liveStreamPlayerActivity.renderStageMembers();
                    liveStreamPlayerActivity.renderParticipants(false);
                }
                string = liveStreamPlayerActivity.getString(2131958709);
                string.getClass();
                MessageBanner.showWithDefaults(liveStreamPlayerActivity, string, null, 0L, 12);
                return;
            case 15:
                StringBuilders.showStringToast(R.string.live_stream_status_not_found, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 16:
                StringBuilders.showStringToast(R.string.live_stream_status_disconnected, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 17:
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed()) {
                    return;
                }
                // Success path: clears the retry counter, the error and guestAway flags and the
                // overlay text, and removes any dataSource still queued on mainHandler so that it
                // does not run after this point.
                liveStreamPlayerActivity.reconnectAttempts = 0;
                liveStreamPlayerActivity.hasError = false;
                liveStreamPlayerActivity.guestAway = false;
                liveStreamPlayerActivity.setStatus("ok");
                liveStreamPlayerActivity.hideOverlayText();
                liveStreamPlayerActivity.mainHandler.removeCallbacks(liveStreamPlayerActivity.dataSource);
                // When cache is still empty and a user id is known, a host entry is added so the
                // participant list is not empty; its map key and its id both come from
                // Strings.formatId(currentUserId, "u").
                if (liveStreamPlayerActivity.cache.isEmpty() && liveStreamPlayerActivity.currentUserId > 0) {
                    String formatId = Strings.formatId(liveStreamPlayerActivity.currentUserId, "u");
                    String formatId2 = Strings.formatId(liveStreamPlayerActivity.currentUserId, "u");
                    TextView textView = (TextView) liveStreamPlayerActivity.findViewById(R.id.tv_host_name);
                    CharSequence text;
                    String hostName;
                    // The host name falls back to the placeholder string when the tv_host_name
                    // view is missing or its text is null.
                    if (textView == null || (text = textView.getText()) == null || (hostName = text.toString()) == null) {
                        hostName = liveStreamPlayerActivity.getString(R.string.live_stream_host_placeholder);
                        hostName.getClass();
                    }
                    liveStreamPlayerActivity.cache.put(formatId, new LiveParticipant(formatId2, hostName, false, null, true, "HOST"));
                    liveStreamPlayerActivity.renderParticipants(false);
                }
                View view8 = liveStreamPlayerActivity.loader;
                if (view8 != null) {
                    view8.setVisibility(View.GONE);
                    // active is set only after the loader is hidden; an unset loader throws before
                    // active changes.
                    liveStreamPlayerActivity.active = true;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            case 18:
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed()) {
                    return;
                }
                // Unlike case 11, this runs whatever the loader's visibility or the cache
                // contents, after dropping the queued dataSource.
                liveStreamPlayerActivity.mainHandler.removeCallbacks(liveStreamPlayerActivity.dataSource);
                View view9 = liveStreamPlayerActivity.loader;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view9.setVisibility(View.GONE);
                string = liveStreamPlayerActivity.getString(R.string.live_stream_status_reconnecting);
                string.getClass();
                liveStreamPlayerActivity.showOverlayText(string, false);
                liveStreamPlayerActivity.scheduleReconnect();
                return;
            case 19:
                string = liveStreamPlayerActivity.getString(R.string.live_stream_status_error);
                string.getClass();
                // 19 and 20 show warning banners, while 15, 16, 21 and 22 use toasts; 21 and 22
                // show the same connecting text.
                MessageBanner.showWarning(liveStreamPlayerActivity, string);
                return;
            case 20:
                string = liveStreamPlayerActivity.getString(R.string.network_error_message);
                string.getClass();
                MessageBanner.showWarning(liveStreamPlayerActivity, string);
                return;
            case 21:
                StringBuilders.showStringToast(R.string.live_stream_status_connecting, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 22:
                StringBuilders.showStringToast(R.string.live_stream_status_connecting, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 23:
                liveStreamPlayerActivity.closeOnce();
                return;
            case 24:
                try {
                    int attempts = liveStreamPlayerActivity.reconnectAttempts2;
                    // Bounded retry with a linear delay: requestCode serves as the limit on
                    // reconnectAttempts2. Each try increments the counter and waits counter × 2000
                    // ms, so the first retry runs after 2000 ms, the second after 4000 ms and the
                    // third after 6000 ms. With requestCode 3, the fourth call goes to
                    // fetchResumeState("detail") instead.
                    if (attempts < liveStreamPlayerActivity.requestCode) {
                        liveStreamPlayerActivity.reconnectAttempts2 = attempts + 1;
                        try {
                            View view10 = liveStreamPlayerActivity.loader;
                            if (view10 != null) {
                                view10.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                throw null;
                            }
                        } catch (Throwable ignored) {
                        }
                        // Showing the loader and the banner are each best effort; a failure in
                        // either still lets the retry be posted.
                        try {
                            string = liveStreamPlayerActivity.getString(R.string.network_reconnect_cta);
                            string.getClass();
                            MessageBanner.showWarning(liveStreamPlayerActivity, string);
                        } catch (Throwable ignored) {
                        }
                        liveStreamPlayerActivity.mainHandler.postDelayed(new LiveStreamTask5(liveStreamPlayerActivity, 25), ((long) liveStreamPlayerActivity.reconnectAttempts2) * 2000);
                        return;
                    }
                    liveStreamPlayerActivity.fetchResumeState("detail");
                    return;
                } catch (Throwable ignored) {
                    // A throwable outside the inner guards, such as one from postDelayed or
                    // fetchResumeState, ends in closeOnce.
                    liveStreamPlayerActivity.closeOnce();
                    return;
                }
            case 25:
                // 25 and 27 both reload the stream detail; 25 checks only isFinishing, while 27
                // also checks isDestroyed.
                if (liveStreamPlayerActivity.isFinishing()) {
                    return;
                }
                liveStreamPlayerActivity.loadStreamDetail();
                return;
            case 26:
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed()) {
                    return;
                }
                // Single-retry path: the first run sets hasRetried and reloads after 2000 ms
                // through action 27; any later run calls closeOnce instead.
                if (liveStreamPlayerActivity.hasRetried) {
                    liveStreamPlayerActivity.closeOnce();
                    return;
                }
                liveStreamPlayerActivity.hasRetried = true;
                try {
                    View view11 = liveStreamPlayerActivity.loader;
                    if (view11 != null) {
                        view11.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                } catch (Throwable ignored) {
                }
                liveStreamPlayerActivity.mainHandler.postDelayed(new LiveStreamTask5(liveStreamPlayerActivity, 27), 2000);
                return;
            case 27:
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed()) {
                    return;
                }
                liveStreamPlayerActivity.loadStreamDetail();
                return;
            case 28:
                liveStreamPlayerActivity.closeOnce();
                return;
            // 28 and every unlisted code call closeOnce, as 23 does.
            default:
                liveStreamPlayerActivity.closeOnce();
                return;
        }
    }
}
