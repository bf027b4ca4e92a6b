/*
 * Refreshes the mini-player bar after every batch of player events, whichever events they contain.
 */
package app.core;

import androidx.media3.common.Player;

import me.velrator.friendstime.MiniPlayerLeiste;

public final class MiniPlayerListener implements Player.Listener {

    public final MiniPlayerLeiste bar;

    public MiniPlayerListener(MiniPlayerLeiste bar) {
        this.bar = bar;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        bar.refresh();
    }
}
