package app.core;

import me.velrator.friendstime.NowPlayingActivity;

/**
 * Repeating work posted on a handler; kind selects the case.
 * Kind 18: the progress tick of {@link NowPlayingActivity}: refreshes the time texts and seek bar
 * and, while the controller plays, posts itself again after 500 ms.
 */
public final class PeriodicTask2 implements Runnable {
    public final int kind;
    public final NowPlayingActivity nowPlaying;

    public PeriodicTask2(int kind, NowPlayingActivity nowPlaying) {
        this.kind = kind;
        this.nowPlaying = nowPlaying;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 18: {
                NowPlayingActivity activity = this.nowPlaying;
                activity.updateProgress();
                androidx.media3.session.MediaController controller = activity.getController();
                if (controller != null && controller.isPlaying()) {
                    activity.getHandler().postDelayed(this, 500L);
                }
                return;
            }
            default:
                return;
        }
    }
}
