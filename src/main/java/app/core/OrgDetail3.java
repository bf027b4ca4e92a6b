package app.core;

/**
 * The viewer's side of an org page as the sidebar load (DeferredAction mode 4) reads it: whether
 * the member directory is switched on, and the viewer's own member card (null when not known).
 */
public final class OrgDetail3 {
    public final boolean directoryEnabled;
    public final UserCard userCard;

    public OrgDetail3(boolean directoryEnabled, UserCard userCard) {
        this.directoryEnabled = directoryEnabled;
        this.userCard = userCard;
    }
}
