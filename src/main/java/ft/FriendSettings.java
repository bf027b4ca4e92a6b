package ft;

import java.util.List;

/**
 * The SOS auto-contact settings as api_sos_escalation.php returns them: whether escalation is
 * on, the wait in minutes before the next friend is contacted (1 to 30), the friend ids in
 * contact order, and the friends that can be picked.
 */
public final class FriendSettings {
    public final boolean enabled;
    public final int waitMin;
    public final List order;
    public final List friends;

    public FriendSettings(boolean enabled, int waitMin, List order, List friends) {
        this.enabled = enabled;
        this.waitMin = waitMin;
        this.order = order;
        this.friends = friends;
    }
}
