/*
 * Packs many small UI and callback jobs into one Runnable: kind picks the job, and target and
 * argument carry the two objects it needs, which run casts back to their concrete types. The two
 * constructors differ only in which slot gets which object. When the first argument is a
 * LiveKitCallActivity, the activity goes into argument and the other object into target. Kinds 0
 * to 28 each do one job, mostly updating a call or live-stream activity's state and views, and any
 * other kind hands a Location to a Consumer. The casts depend on kind, so each kind must be built
 * with the object types its branch expects, or run throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.WhiteboardView;

import org.json.JSONObject;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable11 implements Runnable {
    /**
     * Selects the branch in run; values 0 to 28 have their own job and any other value falls
     * through to the Location hand-over after the switch.
     */
    public final int kind;
    /**
     * First object of the job; for most kinds it is the receiver whose methods or fields the
     * branch uses.
     */
    public final Object target;
    /**
     * Second object of the job; for the kinds built with the LiveKitCallActivity constructor it
     * holds the activity itself.
     */
    public final Object argument;

    /**
     * Stores obj as target and obj2 as argument, in the order given.
     */
    public TaskRunnable11(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Chosen when the first argument is statically a LiveKitCallActivity; it swaps the slots,
     * which is why kinds 0, 1 and 3 read the activity from argument and their other object from
     * target.
     */
    public TaskRunnable11(LiveKitCallActivity liveKitCallActivity, Object obj, int i) {
        this.kind = i;
        this.argument = liveKitCallActivity;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Every case ends in its own return, so only a kind outside 0 to 28 leaves the switch.
        switch (this.kind) {
            // Moves the scroll sheet horizontally to the offset kept on the activity.
            case 0:
                ((ScrollView) this.target).setTranslationX(((LiveKitCallActivity) this.argument).sheetTranslationX);
                return;
            // Treats target as the new set of muted identities, compares it with the activity's
            // previous set, and rebuilds only the entries whose state changed. Example: previous
            // {a, b} and new {b, c} give changed {a, c}, so a is rebuilt with false and c with
            // true from set.contains, and b is left as it was.
            case 1: {
                Set set = (Set) this.target;
                LinkedHashMap linkedHashMap = ((LiveKitCallActivity) this.argument).participants;
                ArrayList arrayList = ((LiveKitCallActivity) this.argument).participantOrder;
                Set previous = ((LiveKitCallActivity) this.argument).mutedParticipants;
                // Identities that entered or left the set since the last update
                Set<String> changed = new HashSet();
                Iterator<String> it = set.iterator();
                while (it.hasNext()) {
                    Object e = it.next();
                    String id = (String) e;
                    if (!previous.contains(id)) {
                        changed.add(id);
                    }
                }

                // Second pass finds identities that were removed; together the two passes give the
                // symmetric difference.
                Iterator<String> it2 = previous.iterator();
                while (it2.hasNext()) {
                    Object e = it2.next();
                    String id = (String) e;
                    if (!set.contains(id)) {
                        changed.add(id);
                    }
                }
                // The stored set is overwritten before any tile work, so the next call compares
                // against this state even if a later step throws.
                previous.clear();
                previous.addAll(set);
                // With no changes, the participant map, the order list and the tiles are left
                // untouched.
                if (!changed.isEmpty()) {
                    Iterator<String> it3 = changed.iterator();
                    while (it3.hasNext()) {
                        Object e = it3.next();
                        String id = (String) e;
                        // Identities without a participant entry are skipped, so for them only the
                        // stored set changes.
                        IndexedEntry entry = (IndexedEntry) linkedHashMap.get(id);
                        if (entry != null) {
                            // Entries are replaced rather than mutated, and put on an existing key
                            // keeps the LinkedHashMap's insertion order, so tile order does not
                            // move.
                            linkedHashMap.put(id, new IndexedEntry(entry.id, entry.name, entry.avatarUrl, entry.videoView, entry.camOff, set.contains(id), entry.isLocal, null));
                        }
                    }
                    // The order list is rebuilt from the map values so it holds the new entry
                    // objects in map order.
                    arrayList.clear();
                    arrayList.addAll(linkedHashMap.values());
                    StreamGridBuilder grid = StreamGridBuilder.instance;
                    FrameLayout frameLayout = ((LiveKitCallActivity) this.argument).stageHolder;
                    if (frameLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stageHolder");
                        throw null;
                    }
                    // The stroke pass runs on both the main stage and the self picture-in-picture
                    // container, each getting the full list.
                    StreamGridBuilder.applyTileStrokes(frameLayout, arrayList);
                    FrameLayout frameLayout2 = ((LiveKitCallActivity) this.argument).selfPip;
                    if (frameLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    StreamGridBuilder.applyTileStrokes(frameLayout2, arrayList);
                }
                return;
            }
            // Adds a stroke from the JSON object to the whiteboard; any Throwable from that call
            // is dropped and run returns normally.
            case 2:
                try {
                    ((WhiteboardView) this.target).addNormalizedStroke((JSONObject) this.argument);
                } catch (Throwable unused) {
                }
                return;
            // Rebuilds the local participant's own tile after a camera change. The identity is
            // hidden while the camera is off and shown while it is on. The local view is then
            // re-added with the localised "you" label. The track in target is attached only when
            // both the stage tile and the engine exist.
            case 3: {
                boolean isLocal;
                if (((LiveKitCallActivity) this.argument).isCameraOn) {
                    ((LiveKitCallActivity) this.argument).hiddenParticipants.remove(((LiveKitCallActivity) this.argument).identity);
                } else {
                    ((LiveKitCallActivity) this.argument).hiddenParticipants.add(((LiveKitCallActivity) this.argument).identity);
                }
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) this.argument;
                String string = ((LiveKitCallActivity) this.argument).getString(R.string.you);
                String string2 = ((LiveKitCallActivity) this.argument).selfIdentity;
                isLocal = true;
                liveKitCallActivity.addParticipantView(((LiveKitCallActivity) this.argument).identity, string, string2, isLocal);
                // Looks up the tile just registered for the local identity; the track is attached
                // only if this lookup finds one and rtcEngine is set.
                ParticipantView stageTile = (ParticipantView) ((LiveKitCallActivity) this.argument).videoRenderers.get(((LiveKitCallActivity) this.argument).identity);
                if (stageTile != null && ((LiveKitCallActivity) this.argument).rtcEngine != null) {
                    LiveVideoManager.attachTrack(stageTile, ((RemoteVideoTrack) this.target));
                }
                ((LiveKitCallActivity) this.argument).refreshStage();
                return;
            }
            // Adds the local participant to the test activity with an empty name, the session's
            // profile picture URL, the track from argument and a final flag of true. A session
            // that is not yet initialised throws instead.
            case 4: {
                LiveKitTestActivity liveKitTestActivity = (LiveKitTestActivity) this.target;
                String identity = ((LiveKitTestActivity) this.target).identity;
                SessionStore session = ((LiveKitTestActivity) this.target).session;

                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                LiveKitTestActivity.addParticipant(liveKitTestActivity,
                        identity,
                        "",
                        session.getProfilePicUrl(),
                        (RemoteVideoTrack) this.argument,
                        true);
                return;
            }
            // Gives the bitmap to every listener in the list; a listener that throws is skipped,
            // so the listeners after it still receive the bitmap.
            case 5: {
                Iterator<Object> it4 = ((ArrayList<Object>) this.target).iterator();
                while (it4.hasNext()) {
                    Object e = it4.next();
                    ValueTransform listener = (ValueTransform) e;
                    try {
                        listener.invoke((Bitmap) this.argument);
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
            // Has the layout announce the text for accessibility; errors are ignored.
            case 6:
                try {
                    ((LinearLayout) this.target).announceForAccessibility((String) this.argument);
                } catch (Throwable unused) {
                }
                return;
            // Hands the location state to the transform callback.
            case 7:
                ((ValueTransform) this.target).invoke((LocationState) this.argument);
                return;
            // Forwards the gift event in argument to the score overlay.
            case 8:
                ((ScoreOverlay) this.target).onGift((GiftEvent) this.argument);
                return;
            // Applies the state in argument to the score overlay.
            case 9:
                ((ScoreOverlay) this.target).applyState((LivePkState) this.argument);
                return;
            // Kinds 10 to 12 each report failure to a different callback type by passing false and
            // the localised unknown-error text; kind 12 also passes 0 as its middle value.
            case 10: {
                ActionCallback6 callback = (ActionCallback6) this.target;
                Boolean valueOf = Boolean.FALSE;
                Context context = (Context) this.argument;
                callback.invoke(valueOf, context.getString(R.string.error_unknown));
                return;
            }
            case 11: {
                ResultCallback7 callback = (ResultCallback7) this.target;
                Boolean valueOf = Boolean.FALSE;
                Context context = (Context) this.argument;
                callback.invoke(valueOf, context.getString(R.string.error_unknown));
                return;
            }
            case 12: {
                TripleParamFunction callback = (TripleParamFunction) this.target;
                Boolean valueOf = Boolean.FALSE;
                int i = 0;
                Context context = (Context) this.argument;
                callback.invoke(valueOf, i, context.getString(R.string.error_unknown));
                return;
            }
            // Passes the JSON object to the ft.ApiState callback.
            case 13:
                ((ft.ApiState) this.target).invoke((JSONObject) this.argument);
                return;
            // Merges a live stats snapshot into the panel and keeps a history of viewer counts. A
            // panel that is no longer active ignores the update. Any Throwable ends the update
            // quietly, after whatever steps had already run.
            case 14: {
                StatsPanel liveStatsPanel = (StatsPanel) this.target;
                LiveStatsSnapshot snapshot = (LiveStatsSnapshot) this.argument;
                if (!liveStatsPanel.active) {
                    return;
                }
                try {
                    // mergeStyle combines the stored stats with the incoming snapshot, and its
                    // result replaces stats.
                    liveStatsPanel.stats = AppUtils.mergeStyle(liveStatsPanel.stats, snapshot);
                    Integer num = snapshot.viewersNow;
                    // Null or negative viewer counts add no sample.
                    if (num != null && num >= 0) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Within 20 seconds of the last sample only the peak of the current sample is raised
                        if (liveStatsPanel.updatedAt != 0 && elapsedRealtime - liveStatsPanel.updatedAt < 20000L) {
                            // With an empty history the count is dropped, because updatedAt stays
                            // the same and no new sample is started.
                            if (!liveStatsPanel.viewerSamples.isEmpty()) {
                                int lastIndex = liveStatsPanel.viewerSamples.size() - 1;
                                int intValue = num.intValue();
                                Object num2 = liveStatsPanel.viewerSamples.get(lastIndex);
                                // Example: last sample 40 and a new count of 55 within 20 s
                                // replaces it with 55, while a new count of 30 leaves 40.
                                if (intValue > ((Number) num2).intValue()) {
                                    liveStatsPanel.viewerSamples.set(lastIndex, num);
                                }
                            }
                        } else {
                            // Otherwise a new sample begins: the time is recorded and a clock
                            // label is added to joinSamples, which keeps both lists the same
                            // length and matched by index.
                            liveStatsPanel.updatedAt = elapsedRealtime;
                            liveStatsPanel.viewerSamples.add(num);

                            liveStatsPanel.joinSamples.add(liveStatsPanel.timeFormat.format(new Date()));
                            // History is capped at 120 samples by dropping the oldest from both
                            // lists together; samples are at least 20 s apart, so the history
                            // covers at least 2400 s, or 40 minutes.
                            while (liveStatsPanel.viewerSamples.size() > 120) {
                                liveStatsPanel.viewerSamples.remove(0);
                                int n = 0;
                                liveStatsPanel.joinSamples.remove(n);
                            }
                        }
                    }
                    Integer num3 = snapshot.followerCount;
                    // The first non-null follower count becomes a fixed baseline, and later counts
                    // never replace it.
                    if (num3 != null && liveStatsPanel.baseline == null) {
                        liveStatsPanel.baseline = num3;
                    }
                    // The footer redraws after every accepted snapshot, even one without viewer
                    // data.
                    liveStatsPanel.updateFooter();
                } catch (Throwable unused) {
                }
                return;
            }
            // Handles the result of a stats fetch. Loading ends either way. A null result marks
            // the load as failed, and otherwise the fetched totals are merged into the current
            // stats.
            case 15: {
                StatsPanel liveStatsPanel2 = (StatsPanel) this.target;
                StreamStats streamStats = (StreamStats) this.argument;
                if (!liveStatsPanel2.active) {
                    return;
                }
                liveStatsPanel2.loading = false;
                if (streamStats == null) {
                    liveStatsPanel2.loadFailed = true;
                } else {
                    LiveStatsSnapshot current = liveStatsPanel2.stats;
                    int streamId = liveStatsPanel2.streamId;
                    String title = streamStats.title;
                    // A blank title is passed as null rather than as blank text.
                    if (StringUtils.isBlank(title)) {
                        title = null;
                    }
                    Integer peakViewers = streamStats.peakViewers;
                    Integer totalViews = streamStats.totalViews;
                    Integer likesCount = streamStats.likesCount;
                    Integer reactionsCount = streamStats.reactionsCount;
                    Integer giftsCount = streamStats.giftsCount;

                    Integer coinsTotal = streamStats.coinsTotal;
                    Long longValue = streamStats.durationSeconds;
                    Integer l5 = null;
                    // The new snapshot carries the panel's own streamId, not a value taken from
                    // the fetched stats.
                    liveStatsPanel2.stats = AppUtils.mergeStyle(current, new LiveStatsSnapshot(streamId, title, null, peakViewers, totalViews, likesCount, reactionsCount, giftsCount,
                            coinsTotal, l5, longValue, null, 5636));
                    // Payout and top gifters are stored directly without merging, and the fetch
                    // time, formatted with seconds, goes into userName.
                    liveStatsPanel2.supporterCount = streamStats.streamerPayout;
                    liveStatsPanel2.supporters = streamStats.topGifters;
                    liveStatsPanel2.userName = liveStatsPanel2.timeWithSecondsFormat.format(new Date());
                }
                // The footer is refreshed after both success and failure.
                liveStatsPanel2.updateFooter();
                return;
            }
            // Runs the deferred action only while the activity is neither finishing nor destroyed.
            case 16: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.target;
                Action action = (Action) this.argument;
                if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                    action.invoke();
                }
                return;
            }
            case 17: {
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = (LiveStreamPlayerActivity) this.target;
                SignalSocket.Signal signal = (SignalSocket.Signal) this.argument;
                if (liveStreamPlayerActivity2.isFinishing() || liveStreamPlayerActivity2.isDestroyed()) {
                    return;
                }
                Runnable runnable = liveStreamPlayerActivity2.followCallback;
                // A signal whose getS() is 1 triggers a guest-invite poll, but only while
                // isDetached is true.
                if (signal.getS() == 1 && liveStreamPlayerActivity2.isDetached) {
                    liveStreamPlayerActivity2.pollGuestInvites();
                }

                // A signal for this stream runs the pending check right away
                if (liveStreamPlayerActivity2.streamId > 0 && signal.getRef() == liveStreamPlayerActivity2.streamId && liveStreamPlayerActivity2.inviteCheckActive) {
                    // The queued follow callback is taken off the handler before it runs here, so
                    // it does not also fire later from the queue.
                    liveStreamPlayerActivity2.mainHandler.removeCallbacks(runnable);
                    runnable.run();
                }
                return;
            }
            // Shows the thermal warning for HOT or CRITICAL at most once per 60 seconds. Example:
            // after a warning at t=0 s, one at t=45 s is skipped, and one at t=61 s is shown and
            // resets the timer.
            case 18: {
                LiveStreamPlayerActivity liveStreamPlayerActivity3 = (LiveStreamPlayerActivity) this.target;
                ThermalLevel streamThermalGuard = (ThermalLevel) this.argument;
                if (streamThermalGuard == ThermalLevel.HOT || streamThermalGuard == ThermalLevel.CRITICAL) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - liveStreamPlayerActivity3.lastThermalToastMs >= 60000) {
                        liveStreamPlayerActivity3.lastThermalToastMs = currentTimeMillis;
                        String string4 = liveStreamPlayerActivity3.getString(R.string.thermal_throttle_msg);
                        MessageBanner.showWarning(liveStreamPlayerActivity3, string4);
                    }
                }
                return;
            }
            // Shows the engine error as an error banner, with the exception message filled into
            // the localised template and 3800 as the duration argument.
            case 19: {
                Context context2 = (LiveStreamPlayerActivity) this.target;
                Object[] objArr = new Object[1];
                objArr[0] = ((Exception) this.argument).getMessage();
                String string5 = context2.getString(R.string.streaming_engine_error, objArr);
                NoticeType noticeType = NoticeType.ERROR;
                MessageBanner.showInternal(context2, string5, noticeType, 3800L);
                return;
            }
            // Adds an incoming chat message unless the activity is closing, the id is not
            // positive, the sender is blocked or the id was already seen; Set.add returning false
            // filters out duplicates.
            case 20: {
                LiveStreamPlayerActivity liveStreamPlayerActivity4 = (LiveStreamPlayerActivity) this.target;
                ChatMessage chatMessage = (ChatMessage) this.argument;
                int i = chatMessage.id;
                RecyclerView.Adapter adapter = liveStreamPlayerActivity4.chatAdapter;
                Set set4 = liveStreamPlayerActivity4.guestIds;
                List list3 = liveStreamPlayerActivity4.chatMessages;
                if (!liveStreamPlayerActivity4.isFinishing() && !liveStreamPlayerActivity4.isDestroyed() && i > 0 && !liveStreamPlayerActivity4.isBlockedUser(chatMessage) && set4.add(i)) {
                    try {
                        // Whether the list sits at the bottom is read before inserting, so the
                        // choice reflects where the user was reading.
                        boolean t = liveStreamPlayerActivity4.isChatAtBottom();
                        int itemCount = list3.size();
                        list3.add(chatMessage);
                        // itemCount is the size before the add, which is the new item's position.
                        adapter.notifyItemRangeInserted(itemCount, 1);
                        // Keeps at most 100 messages; each removal from the front also drops its
                        // id from the seen set, so that set holds only ids still in the list.
                        while (list3.size() > 100) {
                            set4.remove(((ChatMessage) list3.remove(0)).id);
                            adapter.notifyItemRemoved(0);
                        }
                        // At the bottom the list follows the new message; otherwise accentColor is
                        // incremented and the badges are updated instead of scrolling.
                        if (t) {
                            RecyclerView recyclerView = liveStreamPlayerActivity4.chatRecycler;
                            if (recyclerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                                throw null;
                            }
                            int size = list3.size() - 1;
                            recyclerView.scrollToPosition(size);
                        } else {
                            liveStreamPlayerActivity4.accentColor++;
                            liveStreamPlayerActivity4.updateCountBadges();
                        }
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
            // Shows the friends-watching overlay once. If it was already shown, or the friend list
            // is null or empty, the slot is hidden instead.
            case 21: {
                LiveStreamPlayerActivity liveStreamPlayerActivity5 = (LiveStreamPlayerActivity) this.target;
                List<FriendInfo2> list = (List<FriendInfo2>) this.argument;

                if (list == null) {
                    // A null list is handled the same as an empty one.
                    list = EmptyItems.INSTANCE;
                }
                if (liveStreamPlayerActivity5.isFeedLoaded) {
                    View view = liveStreamPlayerActivity5.overlayContainer2;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    return;
                } else if (list.isEmpty()) {
                    View view2 = liveStreamPlayerActivity5.overlayContainer2;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                    return;
                } else {
                    // Marks the overlay as shown, stops polling and removes any posted joinTimeout
                    // runnable before building the views.
                    liveStreamPlayerActivity5.isFeedLoaded = true;
                    liveStreamPlayerActivity5.isPolling = false;
                    liveStreamPlayerActivity5.mainHandler.removeCallbacks(liveStreamPlayerActivity5.joinTimeout);
                    ViewGroup viewGroup = liveStreamPlayerActivity5.overlayContainer2;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    // Earlier overlay content is removed so only one copy is shown.
                    viewGroup.removeAllViews();
                    LayoutInflater layoutInflater = liveStreamPlayerActivity5.getLayoutInflater();
                    int friends_watching = R.layout.overlay_friends_watching;
                    FrameLayout frameLayout = liveStreamPlayerActivity5.overlayContainer2;
                    if (frameLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    // Inflated with attachToRoot false so it can start transparent before it is
                    // added and faded in.
                    LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(friends_watching, frameLayout, false);
                    FrameLayout frameLayout2 = (FrameLayout) linearLayout.findViewById(R.id.friendAvatarsContainer);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.friendNameText);
                    float f = liveStreamPlayerActivity5.getResources().getDisplayMetrics().density;
                    // Avatars are 24 dp squares; at density 2.0 that is 48 px, and the corner
                    // radius of half that, 24 px, makes them circles.
                    int dpToPx = (int) (24 * f);
                    // Only the first three friends get an avatar, while the text below still
                    // counts the whole list.
                    Iterable<FriendInfo2> take = CollectionsKt.take(list, 3);
                    float f2 = dpToPx / 2.0f;
                    // Each avatar is offset by 16 dp against a width of 24 dp, so it overlaps the
                    // one before it by 8 dp.
                    int dpToPx2 = (int) (16 * f);
                    // Fully rounded corners for the avatar circles
                    com.google.android.material.shape.ShapeAppearanceModel shapeAppearance = com.google.android.material.shape.ShapeAppearanceModel.builder()
                            .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, f2).build();

                    Iterator<FriendInfo2> eachIterator = take.iterator();
                    int index = 0;

                    // Up to three avatars, overlapping horizontally
                    while (eachIterator.hasNext()) {
                        int next = index + 1;

                        ShapeableImageView imgFlag = new ShapeableImageView(liveStreamPlayerActivity5, null, 0);

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx);
                        layoutParams.leftMargin = index * dpToPx2;
                        imgFlag.setLayoutParams(layoutParams);
                        imgFlag.setScaleType((ImageView.ScaleType) ImageView.ScaleType.CENTER_CROP);
                        // The placeholder person icon is set first and stays in place when the
                        // friend has no usable avatar URL.
                        imgFlag.setImageResource(R.drawable.ic_person);
                        imgFlag.setShapeAppearanceModel(shapeAppearance);
                        // A 2 dp stroke in the card background colour outlines each avatar.
                        imgFlag.setStrokeWidth(f * 2.0f);
                        imgFlag.setStrokeColor(ColorStateList.valueOf(liveStreamPlayerActivity5.getColor(R.color.card_bg)));
                        frameLayout2.addView((View) imgFlag);
                        String avatarUrl = eachIterator.next().avatarUrl;
                        // Null or blank URLs skip loading.
                        if (avatarUrl != null) {
                            if (StringUtils.isBlank(avatarUrl)) {
                                avatarUrl = null;
                            }
                            if (avatarUrl != null) {
                                AppUtils6.loadAvatar(imgFlag, avatarUrl);
                            }
                        }

                        index = next;
                    }
                    // The label depends on list size. One friend gives the single template with
                    // their first name, the text before the first space. Two or three join the
                    // FriendNameLabel results with ", " and add the watching suffix. Four or more
                    // give the multiple template with the first friend's first name and the rest
                    // as a count, so five friends pass 4.
                    textView.setText((CharSequence) (list.size() == 1 ? liveStreamPlayerActivity5.getString(R.string.friend_join_single, CollectionsKt.first(StringsKt.split(((FriendInfo2) list.get(0)).displayName, new String[]{" "}, false, 0))) : (list.size() <= 3 ? CommonUtils.joinStrings(CollectionUtils.joinToString(list, ", ", null, null, 0, new FriendNameLabel(0), 30), liveStreamPlayerActivity5.getString(R.string.watching_stream)) : liveStreamPlayerActivity5.getString(R.string.friend_join_multiple, CollectionsKt.first(StringsKt.split(((FriendInfo2) list.get(0)).displayName, new String[]{" "}, false, 0)), list.size() - 1))));
                    // Starts at alpha 0 so the 350 ms animation below fades it in.
                    linearLayout.setAlpha(0.0f);
                    ViewGroup viewGroup2 = liveStreamPlayerActivity5.overlayContainer2;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    viewGroup2.addView((View) linearLayout);
                    View containerView = liveStreamPlayerActivity5.overlayContainer2;
                    if (containerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsWatchingSlot");
                        throw null;
                    }
                    containerView.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator animate = linearLayout.animate().alpha(1.0f);

                    animate.setDuration(350L);
                    animate.start();
                    liveStreamPlayerActivity5.mainHandler.postDelayed(new LiveStreamTask5(liveStreamPlayerActivity5, 7), LiveUiConfig.welcomeBannerMs);

                    return;
                }
            }
            // Clears the web view by loading a blank page, then hides the container and sets its
            // alpha back to 1 so it is opaque when next made visible.
            case 22: {
                LiveStreamPlayerActivity liveStreamPlayerActivity6 = (LiveStreamPlayerActivity) this.target;
                FrameLayout frameLayout3 = (FrameLayout) this.argument;
                try {
                    WebView webView = liveStreamPlayerActivity6.webView;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }
                } catch (Exception e) {
                }
                frameLayout3.setVisibility(View.GONE);

                frameLayout3.setAlpha(1.0f);
                return;
            }
            // Removes the guest layout from whatever ViewGroup holds it. pendingGuestView is then
            // cleared only if it still refers to this same layout, so a newer pending view set in
            // between is kept.
            case 23:
                try {
                    ViewParent parent = ((LinearLayout) this.target).getParent();
                    ViewGroup viewGroup2 = null;
                    if (parent instanceof ViewGroup) {
                        viewGroup2 = (ViewGroup) parent;
                    }
                    if (viewGroup2 != null) {
                        viewGroup2.removeView((View) ((LinearLayout) this.target));
                    }
                } catch (Throwable unused) {
                }
                if (((LiveStreamPlayerActivity) this.argument).pendingGuestView == this.target) {
                    ((LiveStreamPlayerActivity) this.argument).pendingGuestView = null;
                }
                return;
            // Applies a follow status, and a null status changes nothing. For the user's own
            // stream the chat flag is set and the follow and gift buttons are hidden. Otherwise
            // the flag is cleared, the following state is copied and the follow button is shown
            // and redrawn. reportRole runs after the flag is set in both branches.
            case 24: {
                FollowStatus status = (FollowStatus) this.target;
                if (status == null) {
                    return;
                }
                LiveStreamPlayerActivity liveStreamPlayerActivity7 = (LiveStreamPlayerActivity) this.argument;
                if (status.self) {
                    liveStreamPlayerActivity7.isChatOpen = true;
                    liveStreamPlayerActivity7.reportRole();
                    View followBtn = liveStreamPlayerActivity7.followButton;
                    if (followBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                        throw null;
                    }
                    followBtn.setVisibility(View.GONE);
                    // The gift button is looked up by id and may be absent from the layout, hence
                    // the null check.
                    View hideView = liveStreamPlayerActivity7.findViewById(R.id.giftButton);
                    if (hideView != null) {
                        hideView.setVisibility(View.GONE);
                    }
                } else {
                    liveStreamPlayerActivity7.isChatOpen = false;
                    liveStreamPlayerActivity7.reportRole();
                    liveStreamPlayerActivity7.isFollowed = status.following;
                    View followBtn = liveStreamPlayerActivity7.followButton;
                    if (followBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                        throw null;
                    }
                    followBtn.setVisibility(View.VISIBLE);
                    liveStreamPlayerActivity7.updateFollowButton();
                }
                return;
            }
            // Prepares the player and sets it to play when ready, unless the activity is
            // finishing; errors from the player are ignored.
            case 25: {
                LiveStreamPlayerActivity liveStreamPlayerActivity8 = (LiveStreamPlayerActivity) this.target;
                ExoPlayer exoPlayer = (ExoPlayer) this.argument;
                try {
                    if (!liveStreamPlayerActivity8.isFinishing()) {
                        exoPlayer.prepare();
                        exoPlayer.setPlayWhenReady(true);
                    }
                } catch (Throwable unused) {
                }
                return;
            }
            // Adds the user's own guest tile, keyed by the session user id passed through
            // ViewUtils.orDefault with "". It then schedules a self-view check on the main handler
            // with StreamAction kinds 6 to 9 and an ActionLambda2, all bound to that id.
            case 26: {
                LiveStreamPlayerActivity liveStreamPlayerActivity9 = (LiveStreamPlayerActivity) this.target;
                RemoteVideoTrack videoTrackWrapper = (RemoteVideoTrack) this.argument;
                if (!liveStreamPlayerActivity9.isFinishing() && !liveStreamPlayerActivity9.isDestroyed()) {
                    SessionManager session2 = liveStreamPlayerActivity9.session;
                    if (session2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String orDefault = ViewUtils.orDefault(session2.getUserId(), "");
                    LiveStreamPlayerActivity.addGuestTile(liveStreamPlayerActivity9, orDefault, liveStreamPlayerActivity9.getString(R.string.guest_you), videoTrackWrapper);
                    AppUtils6.scheduleSelfViewCheck(
                            liveStreamPlayerActivity9.mainHandler,
                            videoTrackWrapper,
                            "guest",
                            new StreamAction(6, orDefault, liveStreamPlayerActivity9),
                            new StreamAction(7, orDefault, liveStreamPlayerActivity9),
                            new StreamAction(8, orDefault, liveStreamPlayerActivity9),
                            new StreamAction(9, orDefault, liveStreamPlayerActivity9),
                            new ActionLambda2(8, orDefault, liveStreamPlayerActivity9, videoTrackWrapper)
                    );
                }
                return;
            }
            case 27: {
                // Several runnables can share the same AtomicBoolean; compareAndSet lets only the
                // first to reach it run the action.
                final AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                final LiveCameraAction2 liveCameraAction2 = (LiveCameraAction2) this.argument;
                // Runs the action only once
                if (atomicBoolean.compareAndSet(false, true)) {
                    liveCameraAction2.invoke();
                }
                return;
            }
            case 28: {
                final FrameRouter router = (FrameRouter) this.target;
                final PendingTask task = (PendingTask) this.argument;
                // Posts an ActionRunnable of kind 5 for the task on the router's handler. If post
                // returns false, as Handler.post does when its looper is quitting, the pending
                // flag is cleared so the task is not left marked pending.
                if (!router.handler.post(new ActionRunnable(5, task))) {
                    task.pending = false;
                }
                return;
            }
        }
        // LocationManagerCompat.getCurrentLocation's hand-over: the location goes to the consumer.
        ((Consumer<Location>) this.target).accept((Location) this.argument);
    }
}
