package app.core;

import android.view.View;

import me.velrator.friendstime.NowPlayingActivity;

/**
 * Click on an indexed row or chip; kind selects the case.
 * Kind 14: a queue row of {@link NowPlayingActivity}: plays that queue item from its start.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final int kind;
    public final NowPlayingActivity nowPlaying;
    public final int index;

    public ChipClickListener(NowPlayingActivity nowPlaying, int index, int kind) {
        this.kind = kind;
        this.nowPlaying = nowPlaying;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 14: {
                androidx.media3.session.MediaController controller = this.nowPlaying.getController();
                if (controller != null && this.index < controller.getMediaItemCount()) {
                    controller.seekToDefaultPosition(this.index);
                }
                return;
            }
            default:
                return;
        }
    }
}
