package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.NowPlayingActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ServerZukaufActivity;

/**
 * Click on an indexed row or chip; kind selects the case.
 * Kind 6: a person row of {@link ConnectionActivity} (index is the user id): opens that profile.
 * Kind 14: a queue row of {@link NowPlayingActivity}: plays that queue item from its start.
 * Kind 19: a sort chip of {@link ServerZukaufActivity} (index is the sort mode): re-sorts the offers.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final int kind;
    public final NowPlayingActivity nowPlaying;
    public final ConnectionActivity connection;
    public final int index;
    public final ServerZukaufActivity serverShop;

    public ChipClickListener(NowPlayingActivity nowPlaying, int index, int kind) {
        this.kind = kind;
        this.nowPlaying = nowPlaying;
        this.connection = null;
        this.serverShop = null;
        this.index = index;
    }

    public ChipClickListener(ConnectionActivity connection, int index, int kind) {
        this.kind = kind;
        this.nowPlaying = null;
        this.connection = connection;
        this.serverShop = null;
        this.index = index;
    }

    /** Kind 1: a pill-style chip of the profile share card (ProfileActionHandler2 kind 3; index is the style). */
    public ShareCardController shareCard;

    public ChipClickListener(int index, ShareCardController shareCard, int kind) {
        this.kind = kind;
        this.nowPlaying = null;
        this.connection = null;
        this.serverShop = null;
        this.shareCard = shareCard;
        this.index = index;
    }

    public ChipClickListener(ServerZukaufActivity serverShop, int index, int kind) {
        this.kind = kind;
        this.nowPlaying = null;
        this.connection = null;
        this.serverShop = serverShop;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // The chips stand in shareCard.cards in style order: only the tapped one is selected.
                ShareCardController card = this.shareCard;
                card.selectedIndex = this.index;
                for (int i = 0; i < card.cards.size(); i++) {
                    ((SelectableChip) card.cards.get(i)).updateSelectedState(i == this.index);
                }
                card.render();
                return;
            }
            case 6: {
                this.connection.startActivity(new Intent(this.connection, ProfileActivity.class).putExtra("user_id", this.index));
                return;
            }
            case 14: {
                androidx.media3.session.MediaController controller = this.nowPlaying.controller;
                if (controller != null && this.index < controller.getMediaItemCount()) {
                    controller.seekToDefaultPosition(this.index);
                }
                return;
            }
            case 19: {
                this.serverShop.sortMode = this.index;
                this.serverShop.renderOffers();
                return;
            }
            default:
                return;
        }
    }
}
