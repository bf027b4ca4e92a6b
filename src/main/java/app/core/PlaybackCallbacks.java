/*
 * Callbacks for one chat row, packed into a single ValueTransform whose kind decides what the
 * incoming value is. Kinds 0 and 1 receive a loaded event or poll, clear the row position from the
 * adapter's matching loading set, and post a runnable onto the row's detail view to render it.
 * Kind 2 caches a poll state by position before posting its render. The remaining kind handles a
 * voice clip's seek bar: it seeks the adapter's player when this row is the one playing, and
 * otherwise only updates the time shown.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Objects;

public final class PlaybackCallbacks implements ValueTransform {
    public final FallViewHolder holder;
    public final int position;
    public final int kind;
    public final ChatAdapter adapter;

    /**
     * Fixes kind 3, so invoke always takes the seek-bar branch.
     */
    public PlaybackCallbacks(ChatAdapter chatAdapter, FallViewHolder fallViewHolder, int position) {
        this.kind = 3;
        this.adapter = chatAdapter;
        this.holder = fallViewHolder;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ChatEvent chatEvent = (ChatEvent) obj;
                // The loading mark is cleared even when the detail view is gone and nothing gets
                // posted.
                this.adapter.eventLoadingIds.remove(this.position);
                View view = this.holder.detailText;
                if (view != null) {
                    // post runs the render later on the view's main thread, not inside this
                    // callback.
                    view.post(new ViewPostRunnable(chatEvent, this.adapter, this.position, this.holder, 10));
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ChatPoll loadedPoll = (ChatPoll) obj;
                this.adapter.pollLoadingIds.remove(this.position);
                View view = this.holder.detailText;
                if (view != null) {
                    view.post(new PollViewRunnable(loadedPoll, this.adapter, this.position, this.holder));
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                ChatPoll poll = (ChatPoll) obj;
                // A null poll leaves both the cache and the row untouched.
                if (poll != null) {
                    this.adapter.pollStateCache.put(this.position, poll);
                    View view = this.holder.detailText;
                    if (view != null) {
                        view.post(new PollViewRunnable(this.holder, this.position, this.adapter, poll));
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // Seek bar moved: position holds the clip length in seconds here.
                float progress = ((Float) obj).floatValue();
                MediaPlayer mp = this.adapter.mediaPlayer;
                // This row counts as current only when it is the adapter's playing holder, the
                // player exists and the player is prepared.
                boolean isCurrent = Objects.equals(this.adapter.playingHolder, this.holder) && mp != null && this.adapter.mediaPrepared;
                if (!isCurrent) {
                    // When the row is not playing, only the label moves. Example: progress 0.5 on
                    // a 90-second clip gives 45 seconds, shown as 0:45.
                    int seekSec = (int) (progress * this.position);
                    TextView textView = this.holder.durationView;
                    if (textView != null) {
                        textView.setText(String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seekSec / 60), Integer.valueOf(seekSec % 60)}, 2)));
                    }
                } else {
                    try {
                        // Prefers the player's own duration, falling back to the clip length in
                        // milliseconds when the player reports zero or less. Example: 120000 ms at
                        // progress 0.25 seeks to 30000 and shows 0:30.
                        int durationMs = mp.getDuration() > 0 ? mp.getDuration() : this.position * 1000;
                        int seekMs = (int) (progress * durationMs);
                        // The clamp keeps the seek within 0 and the duration even when progress
                        // falls outside 0 to 1.
                        int coerceInSafe = MathUtils.coerceInSafe(seekMs, 0, durationMs);
                        mp.seekTo(coerceInSafe);
                        int seekSec2 = coerceInSafe / 1000;
                        TextView textView2 = this.holder.durationView;
                        if (textView2 != null) {
                            textView2.setText(String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seekSec2 / 60), Integer.valueOf(seekSec2 % 60)}, 2)));
                        }
                    } catch (Exception e) {
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * Lets the caller choose the kind. For kinds 0 to 2, position is the key into the adapter's
     * loading sets and poll cache.
     */
    public PlaybackCallbacks(int position, int kind, FallViewHolder fallViewHolder, ChatAdapter chatAdapter) {
        this.kind = kind;
        this.adapter = chatAdapter;
        this.position = position;
        this.holder = fallViewHolder;
    }
}
