package app.core;

import java.util.ArrayList;
import java.util.Map;

/**
 * The friend-badge catalog (api_friend_badges.php?action=list, JsonResponseCallback4 kind 16):
 * the badges that can be offered to a friend, the badge each friend has (earned or pending) and
 * the open badge invitations, by friend id.
 */
public final class ResponseData {
    /** The badges on offer (BadgeOffer), in the server's order. */
    public final ArrayList entries;
    /** The badge of each friend (friend id to BadgeInfo). */
    public final Map badges;
    /** The open badge invitations (friend id to InviteState). */
    public final Map invites;

    public ResponseData(ArrayList entries, Map badges, Map invites) {
        this.entries = entries;
        this.badges = badges;
        this.invites = invites;
    }
}
