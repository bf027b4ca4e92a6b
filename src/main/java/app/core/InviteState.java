package app.core;

/**
 * An open badge invitation from a friend (ResponseData.invites): who sent it, whether the user
 * has already answered it and whether it should still be announced.
 */
public final class InviteState {
    public final String name;
    public final boolean handled;
    public final boolean shouldNotify;

    public InviteState(String name, boolean handled, boolean shouldNotify) {
        this.name = name;
        this.handled = handled;
        this.shouldNotify = shouldNotify;
    }
}
