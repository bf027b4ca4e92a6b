/*
 * Runs one of many small jobs, chosen by kind, when posted. The int form holds a target and two
 * ints, the object form holds a target and a payload, and the page form holds a group screen's
 * next page with its footer and group. run sends both object forms to runObjectForm and handles
 * the int form in its own switch, where each kind casts target to the type it needs. The two
 * numberings overlap, so kind 10 or 13 means a different job depending on objectForm.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.processing.SurfaceEdge;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomVoiceActivity;

import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the job; what a number means depends on objectForm.
     */
    public final int kind;
    /**
     * Cast in run to the type the kind needs; a target of the wrong type throws ClassCastException
     * there.
     */
    public final Object target;
    /**
     * Read differently by each kind (indices, sizes, colours, ids or counts); in the page form it
     * holds the load serial.
     */
    public final int first;
    public final int second;

    /** The value of the object form (see the three-argument constructor); null in the int form. */
    public final Object payload;
    /** True for the object form, whose kinds are numbered apart from the int form's. */
    public final boolean objectForm;
    /** Page form (kind 10 of the object form): the loading footer, the loaded posts, the group. */
    public final LinearLayout footer;
    public final List page;
    public final GroupBundle group;

    /**
     * Int form: objectForm is false and every object-form field is null, so run takes the int
     * switch.
     */
    public TaskRunnable(Object obj, int first, int second, int kind) {
        this.kind = kind;
        this.target = obj;
        this.first = first;
        this.second = second;
        this.payload = null;
        this.objectForm = false;
        this.footer = null;
        this.page = null;
        this.group = null;
    }

    /**
     * Object form, posted to the main thread with a result: kind 13 hands the followed hashtags
     * (a List of FollowedHashtag, null when the request failed) to FollowedHashtagsActivity; kinds
     * 18 and 19 hand the reply of an SOS escalation request (JsonOkResult or FailureResult) to a
     * SosEscalationAction, 18 for reading the settings and 19 for saving them.
     */
    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.first = 0;
        this.second = 0;
        this.objectForm = true;
        this.footer = null;
        this.page = null;
        this.group = null;
    }

    /**
     * Page form (object-form kind 10), posted by the group screen's "load more" callback: serial is
     * the activity's loadSerial when the request was sent, posts the next page of GroupPost (null
     * when the request failed), footer the spinner row added below the posts while loading.
     */
    public TaskRunnable(int serial, int kind, GroupDetailActivity activity, LinearLayout footer, List posts, GroupBundle group) {
        this.kind = kind;
        this.target = activity;
        this.first = serial;
        this.second = 0;
        this.payload = null;
        this.objectForm = true;
        this.footer = footer;
        this.page = posts;
        this.group = group;
    }

    /** Runs the object form; see the three-argument constructor. */
    private void runObjectForm() {
        switch (this.kind) {
            case 10: {
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                // The spinner row goes in every case.
                android.view.ViewParent parent = this.footer.getParent();
                // The footer may already be detached; removeView runs only while it still has a
                // ViewGroup parent.
                if (parent instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) parent).removeView(this.footer);
                }
                // A closing screen is left untouched, apart from the spinner removed above.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A full reload since the request bumped loadSerial; it owns the list and the
                // loading flag now, so this page is dropped.
                if (this.first != activity.loadSerial) {
                    return;
                }
                // Cleared only for the current request, so a stale reply cannot end a newer load.
                activity.loadingPosts = false;
                // A failed request adds nothing; hasMorePosts stays, so scrolling tries again.
                if (this.page == null) {
                    return;
                }
                for (Object o : this.page) {
                    GroupPost post = (GroupPost) o;
                    // Posts already shown (the list shifted between requests) are skipped.
                    if (!activity.visiblePostIds.add(post.id)) {
                        continue;
                    }
                    // Each new post goes into postCache and filterChips whether or not it passes
                    // the filter; only posts that match become feed rows.
                    activity.postCache.put(post.id, post);
                    activity.filterChips.add(post);
                    if (activity.matchesFilter(post)) {
                        activity.posts.add(activity.toFeedPost(post, this.group));
                    }
                }
                // Grows by the whole page, skipped duplicates included, e.g. a page of 20 with 3
                // already shown still adds 20.
                activity.loadedCount += this.page.size();
                // As for the first page: another page is tried only after a full one (20 posts).
                activity.hasMorePosts = this.group != null && this.group.group != null && this.group.group.isMember && this.page.size() >= 20;
                // The adapter may not be set yet; the lists are updated either way.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 13: {
                FollowedHashtagsActivity activity = (FollowedHashtagsActivity) this.target;
                List tags = (List) this.payload;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                LinearLayout skeleton = activity.skeletonLayout;
                // The skeleton fades out whether the request succeeded or failed.
                if (skeleton != null) {
                    app.ui.AppUtils.fadeOut(skeleton);
                }
                // A failed request keeps the rows already shown; only an empty screen gets the
                // empty state with its retry action.
                if (tags == null) {
                    if (activity.hashtags.isEmpty()) {
                        activity.showEmptyState();
                    }
                    return;
                }
                // A successful reply replaces the whole list rather than appending to it.
                activity.hashtags.clear();
                activity.hashtags.addAll(tags);
                RecyclerView.Adapter adapter = activity.recycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // An empty successful list shows the empty state; any other list fades the empty
                // view out.
                if (tags.isEmpty()) {
                    activity.showEmptyState();
                } else {
                    app.ui.AppUtils.fadeOut(activity.emptyView);
                }
                return;
            }
            case 18: {
                // Here target is the reply and payload is the action, unlike kind 13, where target
                // is the activity.
                FeedBaseEntity reply = (FeedBaseEntity) this.target;
                SosEscalationAction action = (SosEscalationAction) this.payload;
                if (reply instanceof FailureResult) {
                    // No settings, with the error text: the action shows it with a retry.
                    action.invoke(null, ((FailureResult) reply).message);
                } else {
                    // The settings are read and shown by the screen's own loader.
                    action.activity.loadEscalations();
                }
                return;
            }
            default: {
                // 19: the reply to saving the settings, as success flag and message.
                FeedBaseEntity reply = (FeedBaseEntity) this.target;
                SosEscalationAction action = (SosEscalationAction) this.payload;
                if (reply instanceof JsonOkResult) {
                    JSONObject json = ((JsonOkResult) reply).json;
                    // A missing json counts as failure. message is taken from message, then from
                    // error, then is empty, and it is null only when there is no json.
                    boolean success = json != null && json.optBoolean("success");
                    String message = json != null ? json.optString("message", json.optString("error", "")) : null;
                    action.invoke(Boolean.valueOf(success), message);
                } else {
                    // Any reply other than JsonOkResult is a failure; only a FailureResult
                    // supplies a message.
                    String message = reply instanceof FailureResult ? ((FailureResult) reply).message : null;
                    action.invoke(Boolean.FALSE, message);
                }
                return;
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Object-form kinds share numbers with the int form, so this check must come before the
        // int switch.
        if (this.objectForm) {
            runObjectForm();
            return;
        }
        switch (this.kind) {
            case 1:
                ChatActivity chatActivity = (ChatActivity) this.target;
                int liveId = this.first;
                int attempt = this.second;
                int none = ChatActivity.NONE;
                // Retries live location for the same id with the attempt one higher, e.g. second 2
                // starts attempt 3.
                chatActivity.startLiveLocation(liveId, attempt + 1);
                return;
            case 2:
                ChatAdapter chatAdapter = (ChatAdapter) this.target;
                int fromIndex = this.first;
                int toIndex = this.second;
                List<ChatMessage3> list = chatAdapter.messages;
                // An empty list has no valid index, so nothing is refreshed.
                if (!list.isEmpty()) {
                    // Both indices are clamped into 0..size-1, e.g. 7 and 12 in a list of 10
                    // become 7 and 9. A range that is still reversed after clamping does nothing.
                    int start = AppUtils6.coerceInt(fromIndex, 0, list.size() - 1);
                    int end = AppUtils6.coerceInt(toIndex, 0, list.size() - 1);
                    if (start <= end) {
                        // Widen the range to whole groups of adjacent single-image messages
                        while (start > 0 && chatAdapter.isSingleImageMessage(list.get(start))) {
                            // start moves back one step at a time while the previous message is
                            // also a single image in the same time window, e.g. images at 3, 4 and
                            // 5 with start 5 end at 3.
                            int previous = start - 1;
                            if (!chatAdapter.isSingleImageMessage(list.get(previous)) || !chatAdapter.isSameTimeWindow(list.get(previous), list.get(start))) {
                                break;
                            }
                            start = previous;
                        }
                        // end moves forward the same way, e.g. images at 5, 6 and 7 with end 5 end
                        // at 7, and it stops at the last index.
                        while (end < list.size() - 1 && chatAdapter.isSingleImageMessage(list.get(end))) {
                            int following = end + 1;
                            if (!chatAdapter.isSingleImageMessage(list.get(following)) || !chatAdapter.isSameTimeWindow(list.get(end), list.get(following))) {
                                break;
                            }
                            end = following;
                        }
                        // Scans start..end inclusive for any single-image message; if none is
                        // found the method returns without notifying.
                        IntRangeValue range = new IntRangeValue(start, end, 1);
                        Iterator it = range.iterator();
                        do {
                            if (!((IntRangeIterator) it).hasRemaining) {
                                return;
                            }
                        } while (!chatAdapter.isSingleImageMessage(list.get(((IntRangeIterator) it).nextInt())));
                        RecyclerView recyclerView = chatAdapter.recyclerView;
                        // RecyclerView rejects item changes during a layout pass, so the refresh
                        // is handed to scheduleImageRefresh with the unclamped indices.
                        if (recyclerView != null && recyclerView.isComputingLayout()) {
                            chatAdapter.scheduleImageRefresh(fromIndex, toIndex);
                            return;
                        }
                        // isScrolling is true only around the notify call. Errors from that call
                        // are swallowed, so the flag is reset in every case.
                        chatAdapter.isScrolling = true;
                        // Inclusive range size, e.g. start 3 and end 5 give 3 items.
                        int itemCount = (end + 1) - start;
                        try {
                            chatAdapter.notifyItemRangeChanged(start, itemCount);
                        } catch (Throwable ignored) {
                        }
                        chatAdapter.isScrolling = false;
                        return;
                    }
                }
                return;
            case 3:
                Context context = (Context) this.target;
                int dbKey = this.first;
                int mediaId = this.second;
                // Holding ChatCache.lock keeps this delete from running alongside other code that
                // holds the same lock.
                synchronized (ChatCache.lock) {
                    context.getClass();
                    // No database means nothing is deleted, and errors from the delete are
                    // ignored.
                    SQLiteDatabase database = ChatCache.openDatabase(dbKey, context);
                    if (database != null) {
                        try {
                            database.delete("medien", "id = ?", new String[]{String.valueOf(mediaId)});
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return;
            case 4:
                TaggedHolder dialogBuilder = (TaggedHolder) this.target;
                int areaWidth = this.first;
                int areaHeight = this.second;
                // Here the holder's first is the context, second the FrameLayout area, third the
                // Handler and fourth the list of labels.
                TextView confettiView = new TextView((ActionHost) dialogBuilder.first);
                // Picks a random label from fourth; Kotlin's random throws on an empty list.
                CharSequence label = (CharSequence) CollectionsKt.random((List) dialogBuilder.fourth, kotlin.random.Random.Default);
                SerializableRandom serializableRandom = RangedRandom.fallbackRng;
                confettiView.setText(label);
                // Size is 18 plus 18 times the random value, e.g. 0.5 gives 27.
                confettiView.setTextSize((serializableRandom.randomFloatValue() * 18.0f) + 18.0f);
                confettiView.setAlpha(0.0f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                // The left margin scales the random value over the area width, e.g. 0.25 of 800 is
                // 200. The -80 top margin starts the label above the area.
                layoutParams.leftMargin = (int) (serializableRandom.randomFloatValue() * areaWidth);
                layoutParams.topMargin = -80;
                confettiView.setLayoutParams(layoutParams);
                ((FrameLayout) dialogBuilder.second).addView(confettiView);
                // Sideways drift is centred on zero, e.g. a value of 0.2 gives (0.2 - 0.5) * 250 =
                // -75.
                float randomFloatValue = (serializableRandom.randomFloatValue() - 0.5f) * 250.0f;
                AnimatorSet animatorSet = new AnimatorSet();
                // All six animators run for 3000 ms together: fade in, hold and fade out; fall to
                // 100 past the area's height; drift; spin by up to 1080 degrees; scale from 0.7 to
                // 1.2 to 0.8.
                ObjectAnimator duration = ObjectAnimator.ofFloat(confettiView, "alpha", 0.0f, 1.0f, 1.0f, 0.0f).setDuration(3000L);
                ObjectAnimator duration2 = ObjectAnimator.ofFloat(confettiView, "translationY", 0.0f, areaHeight + 100.0f).setDuration(3000L);
                duration2.setInterpolator(new AccelerateInterpolator(1.3f));
                animatorSet.playTogether(duration, duration2, ObjectAnimator.ofFloat(confettiView, "translationX", 0.0f, randomFloatValue).setDuration(3000L), ObjectAnimator.ofFloat(confettiView, "rotation", 0.0f, serializableRandom.randomFloatValue() * 1080.0f).setDuration(3000L), ObjectAnimator.ofFloat(confettiView, "scaleX", 0.7f, 1.2f, 0.8f).setDuration(3000L), ObjectAnimator.ofFloat(confettiView, "scaleY", 0.7f, 1.2f, 0.8f).setDuration(3000L));
                animatorSet.start();
                // The label is taken out of the area once its animation has ended.
                FrameLayout confettiArea = (FrameLayout) dialogBuilder.second;
                ((Handler) dialogBuilder.third).postDelayed(() -> confettiArea.removeView(confettiView), 3200L);
                return;
            case 5:
                OverlayAnimator overlayAnimator = (OverlayAnimator) this.target;
                int overlayWidth = this.first;
                int overlayHeight = this.second;
                // Follows kind 4 with star symbols instead: larger text (22 plus 22 times the
                // random value), a -60 top margin, up to 150 drift either way, 3200 ms and no
                // scaling.
                TextView sparkleView = new TextView(overlayAnimator.activity);
                List symbols = CollectionsKt.arrayListOf(new String[]{"✨", "⭐", "💫", "🌟", "🌠"});
                SerializableRandom serializableRandom2 = RangedRandom.fallbackRng;
                sparkleView.setText((CharSequence) CollectionsKt.random(symbols, kotlin.random.Random.Default));
                sparkleView.setTextSize((serializableRandom2.randomFloatValue() * 22.0f) + 22.0f);
                sparkleView.setAlpha(0.0f);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                layoutParams2.leftMargin = (int) (serializableRandom2.randomFloatValue() * overlayWidth);
                layoutParams2.topMargin = -60;
                sparkleView.setLayoutParams(layoutParams2);
                overlayAnimator.container.addView(sparkleView);
                AnimatorSet animatorSet2 = new AnimatorSet();
                ObjectAnimator duration3 = ObjectAnimator.ofFloat(sparkleView, "alpha", 0.0f, 1.0f, 1.0f, 0.0f).setDuration(3200L);
                ObjectAnimator duration4 = ObjectAnimator.ofFloat(sparkleView, "translationY", 0.0f, overlayHeight + 100.0f).setDuration(3200L);
                // The fall speeds up as in kind 4.
                duration4.setInterpolator(new AccelerateInterpolator(1.3f));
                animatorSet2.playTogether(duration3, duration4, ObjectAnimator.ofFloat(sparkleView, "translationX", 0.0f, (serializableRandom2.randomFloatValue() - 0.5f) * 300.0f).setDuration(3200L), ObjectAnimator.ofFloat(sparkleView, "rotation", 0.0f, serializableRandom2.randomFloatValue() * 1080.0f).setDuration(3200L));
                animatorSet2.start();
                // Removal is posted 3400 ms later, 200 ms after the animation ends, through
                // RemoveViewRunnable kind 2.
                overlayAnimator.handler.postDelayed(new RemoveViewRunnable(overlayAnimator, sparkleView, 2), 3400L);
                return;
            case 6:
                GroupVoiceChannelActivity groupVoiceChannelActivity = (GroupVoiceChannelActivity) this.target;
                int connectedCount = this.first;
                int totalCount = this.second;
                // Nothing changes while a retry is scheduled.
                if (!groupVoiceChannelActivity.retryScheduled) {
                    // Any connected peer clears hasLeft and resets retryCount.
                    if (connectedCount > 0) {
                        groupVoiceChannelActivity.hasLeft = false;
                        groupVoiceChannelActivity.retryCount = 0;
                    }
                    TextView banner = groupVoiceChannelActivity.connectingBanner;
                    // The banner follows the counts. A total of 0 shows connecting. A connected
                    // count equal to the total shows connection lost and schedules
                    // GroupVoiceChannelTask 3. Any other pair shows reconnecting with both counts,
                    // e.g. 2 of 5.
                    if (totalCount == 0) {
                        if (banner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        banner.setText(groupVoiceChannelActivity.getString(R.string.voice_channel_connecting));
                        TextView connectingView = groupVoiceChannelActivity.connectingBanner;
                        if (connectingView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        connectingView.setVisibility(View.VISIBLE);
                    } else if (connectedCount == totalCount) {
                        if (banner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        banner.setText(groupVoiceChannelActivity.getString(R.string.voice_channel_connection_lost));
                        TextView lostView = groupVoiceChannelActivity.connectingBanner;
                        if (lostView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        lostView.setVisibility(View.VISIBLE);
                        // Only this branch schedules a follow-up, 4000 ms later.
                        groupVoiceChannelActivity.mainHandler.postDelayed(new GroupVoiceChannelTask(groupVoiceChannelActivity, 3), 4000L);
                    } else {
                        if (banner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        banner.setText(groupVoiceChannelActivity.getString(R.string.voice_channel_reconnecting, Integer.valueOf(connectedCount), Integer.valueOf(totalCount)));
                        TextView reconnectingView = groupVoiceChannelActivity.connectingBanner;
                        if (reconnectingView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        reconnectingView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 7:
                LegalDocActivity legalDocActivity = (LegalDocActivity) this.target;
                int scrollPos = this.first;
                int scrollMax = this.second;
                View content = legalDocActivity.contentBox;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                int height = content.getHeight();
                if (height > 0) {
                    NestedScrollView nestedScrollView = legalDocActivity.scrollView;
                    if (nestedScrollView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                    // Maps scrollPos/scrollMax onto the content height in long arithmetic, so the
                    // product cannot overflow int, e.g. 300 of 1000 over 5000 px scrolls to 1500.
                    // scrollMax must not be 0.
                    nestedScrollView.scrollTo(0, (int) (((long) scrollPos * height) / scrollMax));
                }
                return;
            case 8:
                TextView gradientText = (TextView) this.target;
                int startColor = this.first;
                int endColor = this.second;
                int width = gradientText.getWidth();
                Paint paint = gradientText.getPaint();
                CharSequence text = gradientText.getText();
                String plainText;
                // A null text is measured as an empty string.
                if (text == null || (plainText = text.toString()) == null) {
                    plainText = "";
                }
                // The gradient spans the wider of the view width and the measured text width. A
                // width of 0 with empty text skips the shader.
                float max = Math.max(width, paint.measureText(plainText));
                if (max <= 0.0f) {
                    return;
                }
                // CLAMP keeps endColor beyond the gradient's end, and invalidate redraws the text
                // with the new shader.
                gradientText.getPaint().setShader(new LinearGradient(0.0f, 0.0f, max, 0.0f, new int[]{startColor, endColor}, (float[]) null, Shader.TileMode.CLAMP));
                gradientText.invalidate();
                return;
            case 9:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) this.target;
                int peerId = this.first;
                int peerAttempt = this.second;
                LinkedHashMap connections = nativeCallActivity.peerConnections;
                PeerConnection peerConnection = (PeerConnection) connections.get(Integer.valueOf(peerId));
                PeerConnection.IceConnectionState iceConnectionState = peerConnection != null ? peerConnection.iceConnectionState() : null;
                // A peer that is already connected or completed needs nothing.
                if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED || iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
                    return;
                }
                // From attempt 2 on, the connection is rebuilt only when selfUserId is lower than
                // peerId.
                if (peerAttempt >= 2 && nativeCallActivity.selfUserId < peerId) {
                    String tag = nativeCallActivity.tag;
                    try {
                        PeerConnection oldConnection = (PeerConnection) connections.get(Integer.valueOf(peerId));
                        if (oldConnection != null) {
                            try {
                                // Close errors are ignored, so the map entry is still removed.
                                oldConnection.close();
                            } catch (Throwable ignored) {
                            }
                            connections.remove(Integer.valueOf(peerId));
                            // Rebuild the connection so that it only uses TURN relay candidates
                            PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(new java.util.ArrayList<>(nativeCallActivity.iceServers));
                            config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                            config.iceTransportsType = PeerConnection.IceTransportsType.RELAY;
                            PeerConnectionFactory peerConnectionFactory = nativeCallActivity.pcFactory;
                            if (peerConnectionFactory != null) {
                                // A null pcFactory throws Kotlin's uninitialised-property
                                // exception inside the try, so it is caught and logged below.
                                PeerConnection newConnection = peerConnectionFactory.createPeerConnection(config, new CallPeerObserver(nativeCallActivity, peerId));
                                if (newConnection != null) {
                                    // The new connection replaces the map entry and gets the local
                                    // audio track, plus the video track in a video call, under the
                                    // stream id ft_stream_ followed by the own user id.
                                    connections.put(Integer.valueOf(peerId), newConnection);
                                    AudioTrack audioTrack = nativeCallActivity.audioTrack;
                                    if (audioTrack != null) {
                                        newConnection.addTrack(audioTrack, CollectionsKt.listOf("ft_stream_" + nativeCallActivity.selfUserId));
                                    }
                                    if (nativeCallActivity.isVideo) {
                                        VideoTrack videoTrack = nativeCallActivity.localVideoTrack;
                                        if (videoTrack != null) {
                                            newConnection.addTrack(videoTrack, CollectionsKt.listOf("ft_stream_" + nativeCallActivity.selfUserId));
                                        }
                                    }
                                    Log.w(tag, "Peer " + peerId + ": TURN-only-Mode aktiviert (Relay)");
                                    NativeCallActivity.logEvent(nativeCallActivity, "force-turn-relay", peerId, null, null, null, null, 60);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pcFactory");
                                throw null;
                            }
                        }
                    } catch (Throwable error) {
                        // Any failure is only logged; the ICE restart below still runs.
                        StringBuilders.logError("forceTurnRelayForPeer error: ", error.getMessage(), tag);
                    }
                }
                // Runs for every peer that is not yet connected, rebuilt or not, with a reason
                // that names the attempt, e.g. watchdog-after-restart#2.
                nativeCallActivity.attemptIceRestart(peerId, "watchdog-after-restart#" + peerAttempt);
                return;
            case 10:
                RoomVoiceActivity roomVoiceActivity = (RoomVoiceActivity) this.target;
                int roomTotal = this.first;
                int roomConnected = this.second;
                // Skipped while the screen is closing or destroyed, or once hasStatus is set.
                if (!roomVoiceActivity.isFinishing() && !roomVoiceActivity.isDestroyed() && !roomVoiceActivity.hasStatus) {
                    String status;
                    // Same texts as kind 6, but here first is the total and second the connected
                    // count, the reverse of kind 6.
                    if (roomTotal == 0) {
                        status = roomVoiceActivity.getString(R.string.voice_channel_connecting);
                    } else if (roomConnected == roomTotal) {
                        status = roomVoiceActivity.getString(R.string.voice_channel_connection_lost);
                    } else {
                        status = roomVoiceActivity.getString(R.string.voice_channel_reconnecting, Integer.valueOf(roomConnected), Integer.valueOf(roomTotal));
                    }
                    // The text is stored first and then shown by updateStatusText.
                    roomVoiceActivity.lastStatus = status;
                    roomVoiceActivity.updateStatusText();
                }
                return;
            case 11:
                // CameraX's own call: the edge's rotation and target rotation, applied on the main thread.
                ((SurfaceEdge) this.target).updateTransformation(this.first, this.second);
                return;
            case 12:
                // WebRTC's own call: the texture buffer size, applied on the helper's thread.
                ((SurfaceTextureHelper) this.target).setTextureSize(this.first, this.second);
                return;
            // Same as kind 12 for LiveKit's copy of the WebRTC classes.
            case 13:
                ((livekit.org.webrtc.SurfaceTextureHelper) this.target).setTextureSize(this.first, this.second);
                return;
            case 14:
                // WebRTC's own call: the (already rotated) frame size, so rotation 0; the renderer
                // then resizes its surface and lays itself out again.
                ((SurfaceViewRenderer) this.target).onFrameResolutionChanged(this.first, this.second, 0);
                return;
            // Same as kind 14 for LiveKit's copy of the WebRTC classes.
            case 15:
                ((livekit.org.webrtc.SurfaceViewRenderer) this.target).onFrameResolutionChanged(this.first, this.second, 0);
                return;
            default:
                // Any int-form kind not listed above, 0 and 16 on included, lands here and needs a
                // ParticipantView target.
                ParticipantView participantView = (ParticipantView) this.target;
                int viewWidth = this.first;
                int viewHeight = this.second;
                // The new size is stored before applyDimensions and the layout request that
                // follow.
                participantView.first = viewWidth;
                participantView.second = viewHeight;
                participantView.applyDimensions();
                participantView.requestLayout();
                return;
        }
    }
}
