/*
 * Refreshes the now-playing screen whenever the Media3 player reports events: onEvents null-checks
 * both arguments with getClass, then calls the activity's updateUi once per batch of events.
 */
package app.core;

import androidx.media3.common.Player;

import me.velrator.friendstime.NowPlayingActivity;

public final class NowPlayingPlayerListener implements Player.Listener {
    public final NowPlayingActivity activity;

    public NowPlayingPlayerListener(NowPlayingActivity nowPlayingActivity) {
        this.activity = nowPlayingActivity;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        player.getClass();
        events.getClass();
        int zeroFlag = NowPlayingActivity.ZERO_FLAG;
        this.activity.updateUi();
    }
}
