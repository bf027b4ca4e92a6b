/*
 * Applies a parsed poll batch to a live camera screen and records the batch stamp in a per-kind
 * field. Gifts and reactions also tune their own poll delay, resetting it to 3000 ms when a batch
 * has items and stretching it otherwise, while chat appends deduplicated messages to a bounded
 * list shown by the adapter.
 */
package app.core;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * Applies one poll result of a {@code LiveCameraActivity} on the main thread, chosen by
 * {@code kind}: 0 gifts, 1 welcome entries, 2 reactions, any other kind chat messages. The
 * given stamp is stored in the activity afterwards.
 */
public final class LiveUpdateRunnable implements Runnable {

    public final int kind;
    public final List items;
    public final LiveCameraActivity activity;
    public final int stamp;

    public LiveUpdateRunnable(List parsed, LiveCameraActivity activity, int stamp, int kind) {
        this.kind = kind;
        this.items = parsed;
        this.activity = activity;
        this.stamp = stamp;
    }

    /** Plays new gifts; the poll delay resets on results and grows up to 9 s otherwise. */
    private void runGifts() {
        LiveCameraActivity local = activity;
        if (items != null && !items.isEmpty()) {
            // The list is cast unchecked, so for kind 0 it must hold GiftEvent objects, or the
            // loop throws ClassCastException.
            for (GiftEvent gift : (List<GiftEvent>) items) {
                local.giftAnimator.show(gift);
                // chunkCounter keeps growing across batches, and its running total is what
                // recordSuccess receives.
                local.chunkCounter += gift.amount;
                try {
                    GiftObserver observer = local.giftObserver;
                    if (observer != null) {
                        observer.onGift(gift);
                    }
                } catch (Throwable ignored) {
                    // Observer failures are ignored
                }
            }
            LiveCameraActivity.recordSuccess(local, 0, 0, local.chunkCounter, 3);
            local.audioBufferIndex = 3000L;
        } else {
            // With no gifts the delay steps 3000, 4500, 6000, 7500, 9000 ms and then stays at
            // 9000.
            local.audioBufferIndex = Math.min(local.audioBufferIndex + 1500L, 9000L);
        }
        local.lastGiftStamp = stamp;
    }

    /** Queues new welcome entries. */
    private void runWelcomes() {
        LiveCameraActivity local = activity;
        // The welcome overlay (ViewerJoinOverlay) queues the entries; without one none is shown.
        if (items != null && !items.isEmpty() && local.chatController != null) {
            for (JoinRequest entry : (List<JoinRequest>) items) {
                local.chatController.enqueue(entry);
            }
        }
        local.lastWelcomeStamp = stamp;
    }

    /** Posts three staggered fly-ups per reaction while below the limit. */
    private void runReactions() {
        LiveCameraActivity local = activity;
        if (items != null && !items.isEmpty()) {
            for (LiveReaction reaction : (List<LiveReaction>) items) {
                String label = reaction.emoji;
                // Reactions over the limit are skipped, yet the batch still counts as a result and
                // resets the delay below.
                if (local.retryCount2 >= local.reactionLimit) {
                    continue;
                }
                View axis = local.videoGridContainer;
                int width = axis.getWidth();
                // A view not yet laid out reports 0, so the display width and height are used
                // instead.
                int measuredWidth =
                        width > 0 ? width : local.getResources().getDisplayMetrics().widthPixels;
                View videoGridContainer = local.videoGridContainer;
                int height = videoGridContainer.getHeight();
                int measuredHeight =
                        height > 0 ? height : local.getResources().getDisplayMetrics().heightPixels;
                for (int i = 0; i < 3; i++) {
                    // Each reaction posts its three tasks at 0, 180 and 360 ms.
                    local.mainHandler.postDelayed(
                            new TaskDispatcher3(local, measuredWidth, measuredHeight, label, 7),
                            i * 180);
                }
            }
            local.reactionPollDelay = 3000L;
        } else {
            local.reactionPollDelay = Math.min(local.reactionPollDelay + 1500L, 9000L);
        }
        local.lastReactionStamp = stamp;
    }

    /** Appends unseen chat messages, keeps at most 100 and scrolls to the last one. */
    private void runChat() {
        LiveCameraActivity local = activity;
        if (items != null && !items.isEmpty()) {
            ArrayList chatMessages = local.chatMessages;
            RecyclerView.Adapter chatAdapter = local.chatAdapter;
            HashSet bannedIds = local.bannedIds;
            // The size before appending is the position of the first inserted row.
            int size = chatMessages.size();
            int added = 0;
            for (ChatMessage message : (List<ChatMessage>) items) {
                // HashSet.add returns false for an id already present, so repeats within a batch
                // or from earlier batches are dropped.
                if (bannedIds.add(message.id)) {
                    chatMessages.add(message);
                    added++;
                }
            }
            if (added > 0) {
                chatAdapter.notifyItemRangeInserted(size, added);
                // Trimming drops from the front: 98 held plus 5 added makes 103, so three rows go,
                // and each of their ids leaves the set so it may be accepted again.
                while (chatMessages.size() > 100) {
                    bannedIds.remove(((ChatMessage) chatMessages.remove(0)).id);
                    chatAdapter.notifyItemRemoved(0);
                }
                RecyclerView chatRecycler = local.chatRecycler;
                chatRecycler.scrollToPosition(chatMessages.size() - 1);
            }
        }
        // Unlike the other kinds, the chat stamp only moves forward, so an older batch cannot
        // lower it.
        if (stamp > local.lastChatStamp) {
            local.lastChatStamp = stamp;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: runGifts(); break;
            case 1: runWelcomes(); break;
            case 2: runReactions(); break;
            default: runChat(); break;
        }
    }
}
