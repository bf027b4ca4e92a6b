/*
 * Performs one of three UI updates, chosen by kind, which depends on the constructor used. Kind 0
 * records a participant's state in a call screen and shows or hides a restriction banner. Kind 1
 * spawns one floating reaction icon over a live stream and animates it away. Kind 2 applies a page
 * of reels to a reels fragment, either replacing the list or appending new ones. Kinds 0 and 2
 * drop the update when the stored generation or request id no longer matches the screen's, so a
 * late result cannot overwrite newer state.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

public final class MultiActionRunnable implements Runnable {

    /**
     * 0 or 1 selects the call or reaction branch; 2, and any other value, runs the reels branch.
     */
    public final int kind;

    /**
     * Generation for kind 0, container width for kind 1, request id for kind 2.
     */
    public final int position;

    public final Object target;

    public final Object payload;

    /**
     * Kind 0: apply the update to the local state; kind 1: accent tint rather than green; kind 2:
     * replace the list instead of appending.
     */
    public final boolean flag;

    /**
     * Kind 0: the new state; kind 1: container height; kind 2: the reel id expected first.
     */
    public final int value;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LiveKitCallActivity activity = (LiveKitCallActivity) target;
                String userId = (String) payload;
                // Posts from an earlier generation are ignored.
                if (position != activity.currentGeneration) return;
                HashMap participantStates = activity.participantStates;
                int targetState = value;
                // The update goes to the local state when flag is set or the id is the local
                // user's; otherwise it goes into the per-participant map.
                if (flag || userId.equals(activity.localUserId)) {
                    activity.localState = targetState;
                } else {
                    participantStates.put(userId, targetState);
                }
                TextView tv = activity.statusView;
                if (tv == null) return;
                Iterable entrySet = participantStates.entrySet();
                Object found = null;
                Iterator it = entrySet.iterator();
                // Finds the first participant whose state is 0 or 1; HashMap iteration order is
                // unspecified, so with several such participants the one named can vary.
                while (it.hasNext()) {
                    Object next = it.next();
                    Map.Entry entry = (Map.Entry) next;
                    Number value = (Number) entry.getValue();
                    int state = value.intValue();
                    if (state >= 0 && state < 2) {
                        found = next;
                        break;
                    }
                }
                Map.Entry primaryEntry = (Map.Entry) found;
                int localState = activity.localState;
                String text;
                // A local restriction takes precedence over a participant's, and with neither the
                // banner is hidden. For example, local state 2 and one participant at state 1
                // shows that participant's name, or fallbackName when the participant is unknown.
                if (localState >= 0 && localState < 2) {
                    text = activity.getString(R.string.livekit_status_restricted);
                } else if (primaryEntry != null) {
                    IndexedEntry indexedEntry = (IndexedEntry) activity.participants.get(primaryEntry.getKey());
                    String pName = (indexedEntry == null || (pName = indexedEntry.name) == null) ? activity.fallbackName : pName;
                    text = activity.getString(R.string.livekit_status_participant_restricted, pName);
                } else {
                    text = null;
                }
                if (text == null) {
                    tv.setVisibility(View.GONE);
                    return;
                }
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) target;
                String emojiStr = (String) payload;
                // No icon is spawned once heartsSpawned reaches maxGuests; the count rises by one
                // per spawned icon.
                if (activity.heartsSpawned < activity.maxGuests) {
                    float intensity = 1.35F;
                    // Icon size in pixels is (10 × random + 28) × 1.35 × density; for example,
                    // random 0.5 at density 2 gives 33 × 1.35 × 2 = 89 px.
                    int per = (int) ((RangedRandom.fallbackRng.randomFloatValue() * 10.0F + 28.0F) * intensity * activity.getResources().getDisplayMetrics().density);
                    ImageView iv = new ImageView(activity);
                    // Unknown emoji fall back to the heart drawable; known ones use the icon at
                    // the same index in reactionIcons.
                    int idx = activity.giftList.indexOf(emojiStr);
                    iv.setImageResource(idx >= 0 ? activity.reactionIcons[idx] : R.drawable.ic_heart_emoji);
                    int tintRes = flag ? R.color.colorAccent : R.color.readyGreen;
                    iv.setColorFilter(activity.getColor(tintRes));
                    // The icon starts invisible, and the fade-in animation reveals it.
                    iv.setAlpha(0.0F);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(per, per);
                    int w = position;
                    int h = value;
                    // The left margin is 8% of the width plus random × 18% of the width; the top
                    // margin puts the icon at 78% of the height, so a height of 1000 gives 780.
                    lp.leftMargin = (int) (RangedRandom.fallbackRng.randomFloatValue() * w * 0.18F + 0.08F * w);
                    lp.topMargin = (int) (h * 0.78F);
                    iv.setLayoutParams(lp);
                    ViewGroup parent = activity.bottomContainer;
                    if (parent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("reactionsOverlay");
                        return;
                    }
                    parent.addView(iv);
                    // Layer type 2 is a hardware layer, used while the alpha, scale and rotation
                    // animations run.
                    iv.setLayerType(2, null);
                    activity.heartsSpawned++;
                    // Drift: horizontal offset of (random − 0.5) × 220, a rise of 55% of the
                    // height plus random × 10%, and a tilt of (random − 0.5) × 30 degrees.
                    float dx = ((float) (RangedRandom.fallbackRng.randomFloatValue() - 0.5F)) * 220.0F;
                    float targetY = -(0.55F * h) - RangedRandom.fallbackRng.randomFloatValue() * h * 0.1F;
                    float targetRot = ((RangedRandom.fallbackRng.randomFloatValue() - 0.5F) * 30.0F);
                    AnimatorSet s = new AnimatorSet();
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(iv, "alpha", new float[]{0.0F, 1.0F}).setDuration(250L);
                    float intensity2 = 1.0F;
                    ObjectAnimator transX = ObjectAnimator.ofFloat(iv, "translationX", new float[]{0.0F, dx}).setDuration(2800L);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(iv, "translationY", new float[]{0.0F, targetY}).setDuration(2800L);
                    float intensity3 = 1.5F;
                    transY.setInterpolator(new DecelerateInterpolator(intensity3));
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", new float[]{0.5F, 1.3F, intensity2}).setDuration(600L);
                    scaleX.setInterpolator(new OvershootInterpolator(1.8F));
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", new float[]{0.5F, 1.3F, intensity2}).setDuration(600L);
                    scaleY.setInterpolator(new OvershootInterpolator(1.8F));
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(iv, "rotation", new float[]{0.0F, targetRot}).setDuration(2800L);
                    // The fade-out starts at 1900 ms and lasts 800 ms, ending at 2700 ms, just
                    // before the 2800 ms motion finishes.
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(iv, "alpha", new float[]{intensity2, 0.0F}).setDuration(800L);
                    fadeOut.setStartDelay(1900L);
                    fadeOut.setInterpolator(new AccelerateInterpolator());
                    s.playTogether(fadeIn, transX, transY, scaleX, scaleY, rotate, fadeOut);
                    s.addListener(new ReactionAnimationListener(iv, activity, 2));
                    s.start();
                    return;
                }
                return;
            }
            default: {
                ReelsFragment fragment = (ReelsFragment) target;
                List<Reel> list = (List<Reel>) payload;
                // Skips when the fragment is detached or a newer request has been issued since
                // this one.
                if (!fragment.isAdded() || position != fragment.requestId) return;
                // Appending loads clear the loading flag here; replacing loads leave it as is.
                if (!flag) {
                    fragment.setLoading(false);
                }
                fragment.setLoaderVisible(false);
                // A null list is a failed load: only a replacing load with no items switches to
                // the empty state, and otherwise nothing changes.
                if (list == null) {
                    if (flag && fragment.items.isEmpty()) {
                        if (fragment.emptyLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            return;
                        } else {
                            ReelsFragment.fadeOut(fragment.emptyLayout);
                            ReelsFragment.fadeIn(fragment.emptyState);
                            return;
                        }
                    }
                    return;
                } else {
                    int n = 0;
                    Iterator it = ((Iterable) list).iterator();
                    while (it.hasNext()) {
                        // Counts reels that are not live; the negative check guards against int
                        // overflow of the count.
                        if (!((Reel) it.next()).isLive && (n = n + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            return;
                        }
                    }
                    Reel first = null;
                    // An appending load advances loadOffset by the non-live count. A replacing
                    // load resets it to that count, minus one when the first reel is the targeted
                    // reel (value > 0), clamped at 0. For example, 5 non-live reels with the
                    // target first give 4.
                    if (!flag) {
                        fragment.loadOffset += n;
                    } else {
                        int targetReelId = value;
                        boolean hasSelf = false;
                        if (targetReelId > 0 && (first = (Reel) CollectionsKt.firstOrNull(list)) != null && first.reelId == targetReelId) {
                            hasSelf = true;
                        }
                        int excluded = n - (hasSelf ? 1 : 0);
                        fragment.loadOffset = excluded < 0 ? 0 : excluded;
                    }
                    if (list.isEmpty()) {
                        // An empty replacing reply shows the items from position 0 if
                        // insertStartItem returns true and items exist; otherwise it shows the
                        // empty layout. An empty appending reply does nothing.
                        if (flag) {
                            if (fragment.insertStartItem() && !fragment.items.isEmpty()) {
                                if (fragment.emptyLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    return;
                                } else {
                                    ReelsFragment.fadeOut(fragment.emptyLayout);
                                    fragment.getAdapter().notifyDataSetChanged();
                                    if (fragment.pager == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                                        return;
                                    } else {
                                        fragment.pager.setCurrentItem(0, false);
                                        fragment.getAdapter().playAt(0);
                                        return;
                                    }
                                }
                            } else if (fragment.emptyLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                return;
                            } else {
                                ReelsFragment.fadeIn(fragment.emptyLayout);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        if (fragment.emptyLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            return;
                        } else {
                            ReelsFragment.fadeOut(fragment.emptyLayout);
                            ReelsFragment.fadeOut(fragment.emptyState);
                            // Replace: the items become the reply, insertStartItem runs, and the
                            // pager jumps to 0 without animation, plays that item and prefetches
                            // from there.
                            if (flag) {
                                fragment.items.clear();
                                fragment.items.addAll(list);
                                fragment.insertStartItem();
                                fragment.getAdapter().notifyDataSetChanged();
                                if (fragment.pager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                                    return;
                                } else {
                                    fragment.pager.setCurrentItem(0, false);
                                    fragment.getAdapter().playAt(0);
                                    fragment.prefetchVideos(0);
                                }
                            } else {
                                // Append: ids already present are collected, skipping ids of 0 or
                                // below, so reels without a positive id are never treated as
                                // duplicates.
                                HashSet seen = new HashSet();
                                int i = 0;
                                for (int size = fragment.items.size(); i < size; i++) {
                                    int rid = ((Reel) fragment.items.get(i)).reelId;
                                    if (rid > 0) {
                                        seen.add(rid);
                                    }
                                }
                                ArrayList fresh = new ArrayList();
                                Iterator it2 = ((Iterable) list).iterator();
                                while (it2.hasNext()) {
                                    Object obj = it2.next();
                                    Reel r = (Reel) obj;
                                    int rid = r.reelId;
                                    boolean dup = rid > 0 && seen.contains(rid);
                                    if (!dup) {
                                        fresh.add(obj);
                                    }
                                }
                                // Only the new reels are inserted, as a range at the old end, and
                                // prefetching resumes from the current position.
                                if (!fresh.isEmpty()) {
                                    int oldSize = fragment.items.size();
                                    fragment.items.addAll(fresh);
                                    fragment.getAdapter().notifyItemRangeInserted(oldSize, fresh.size());
                                    fragment.prefetchVideos(fragment.currentPosition);
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public MultiActionRunnable(ReelsFragment fragment, int requestId, boolean keepPosition, List<Reel> serverList, int targetReelId) {
        // Reels update; sets kind 2.
        this.kind = 2;
        this.target = fragment;
        this.position = requestId;
        this.flag = keepPosition;
        this.payload = serverList;
        this.value = targetReelId;
    }

    public MultiActionRunnable(LiveStreamPlayerActivity liveStreamPlayerActivity, int width, int height, String emoji, boolean finalize) {
        // Reaction spawn; sets kind 1, with width and height stored in position and value.
        this.kind = 1;
        this.target = liveStreamPlayerActivity;
        this.position = width;
        this.value = height;
        this.payload = emoji;
        this.flag = finalize;
    }

    public MultiActionRunnable(int generation, LiveKitCallActivity liveKitCallActivity, String participantSid, boolean fromSuccess, int participantId) {
        // Call-state update; sets kind 0.
        this.kind = 0;
        this.position = generation;
        this.target = liveKitCallActivity;
        this.payload = participantSid;
        this.flag = fromSuccess;
        this.value = participantId;
    }
}
