/*
 * Prepares a reel's ExoPlayer when run, and starts playback only if the holder still owns that
 * player and sits at the adapter's selected position. The ownership check skips the work when the
 * view was rebound to another player after posting. Any error from the player is swallowed, and
 * every action value runs the same steps.
 */
package app.core;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerPrepareRunnable implements Runnable {
    public final int action;
    public final PostViewHolder2 holder;
    public final ExoPlayer player;
    /**
     * The adapter whose selectedPosition decides whether playback starts.
     */
    public final ReelsAdapter position;

    public PlayerPrepareRunnable(PostViewHolder2 holder, ExoPlayer player, ReelsAdapter position, int action) {
        this.action = action;
        this.holder = holder;
        this.player = player;
        this.position = position;
    }

    @Override
    public final void run() {
        int action = this.action;
        ReelsAdapter reelsAdapter = this.position;
        Player player = this.player;
        PostViewHolder2 holder = this.holder;
        switch (action) {
            case 0:
                try {
                    // Identity check: if the holder was rebound to a different player since
                    // posting, this stale player is left unprepared.
                    if (holder.player == player) {
                        player.prepare();
                        // Only the selected reel gets play-when-ready; other reels are prepared
                        // without it.
                        if (holder.getBindingAdapterPosition() == reelsAdapter.selectedPosition) {
                            player.setPlayWhenReady(true);
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            default:
                try {
                    if (holder.player == player) {
                        player.prepare();
                        if (holder.getBindingAdapterPosition() == reelsAdapter.selectedPosition) {
                            player.setPlayWhenReady(true);
                        }
                    }
                } catch (Throwable e) {
                }
                return;
        }
    }
}
