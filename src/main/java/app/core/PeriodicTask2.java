package app.core;

import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.NowPlayingActivity;

/**
 * Repeating work posted on a handler; kind selects the case.
 * Kind 4: the tick of a ScanCache timer (runs its callback every 20 s while started).
 * Kind 6: one poll step of {@link DeviceTransferActivity} (see DeviceTransferPoller).
 * Kind 18: the progress tick of {@link NowPlayingActivity}: refreshes the time texts and seek bar
 * and, while the controller plays, posts itself again after 500 ms.
 */
public final class PeriodicTask2 implements Runnable {
    public final int kind;
    public final NowPlayingActivity nowPlaying;

    public final Object target;

    public PeriodicTask2(int kind, NowPlayingActivity nowPlaying) {
        this.kind = kind;
        this.nowPlaying = nowPlaying;
        this.target = nowPlaying;
    }

    public PeriodicTask2(int kind, Object target) {
        this.kind = kind;
        this.nowPlaying = target instanceof NowPlayingActivity ? (NowPlayingActivity) target : null;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4: {
                // The 20 s tick of a ScanCache(Action) timer: while started, runs its callback and
                // posts itself again (ScanCache.start/stop).
                ScanCache timer = (ScanCache) this.target;
                if (timer.flag) {
                    ((Action) timer.primary).invoke();
                    ((android.os.Handler) timer.secondary).postDelayed(this, 20000L);
                }
                return;
            }
            case 6: {
                // The poll tick of DeviceTransferActivity: while polling, one poll of the current
                // channel runs on its own thread (the request blocks); DeviceTransferPoller posts
                // this runnable again or hands the answer on.
                DeviceTransferActivity activity = (DeviceTransferActivity) this.target;
                if (activity.polling && !activity.isClosing() && activity.channel.length() > 0) {
                    new Thread(new DeviceTransferPoller(activity, activity.channel, 5)).start();
                }
                return;
            }
            case 18: {
                NowPlayingActivity activity = this.nowPlaying;
                activity.updateProgress();
                androidx.media3.session.MediaController controller = activity.controller;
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
