package app.core;

import java.util.List;

/**
 * An organisation's invite-link settings from the server (ResponseDispatcher mode 9): the
 * existing invite links (sorted), the allowed validity durations in hours, the roles an invite
 * may grant and the most uses one link may allow.
 */
public final class InviteSettings {
    public final List links;
    public final List<Integer> durations;
    public final List<String> roles;
    public final int maxUses;

    public InviteSettings(List links, List durations, List roles, int maxUses) {
        this.links = links;
        this.durations = durations;
        this.roles = roles;
        this.maxUses = maxUses;
    }
}
