package app.core;

/**
 * A row of the reconnect list (WiedersehenActivity), built from api_friend_moments.php?action=
 * reconnect_list. {@code viewType} 510 is a section header (only {@code header} set), 393 someone
 * who sent the user an appreciation (subtitle: the reason, extra: when), 1 a friend not heard from
 * for a while (subtitle: the last contact, extra: "never" or "long ago").
 */
public final class WiedersehenItem {
    public static final int TYPE_HEADER = 510;
    public static final int TYPE_RECEIVED = 393;
    public static final int TYPE_FRIEND = 1;

    public final int userId;
    public final int viewType;
    public final String header;
    public final String displayName;
    public final String username;
    public final String profilePic;
    public final String subtitle;
    public final String extra;
    /** Friend rows open the chat; received rows open the sender's profile. */
    public final boolean isFriend;

    public WiedersehenItem(int userId, int viewType, String header, String displayName, String username,
            String profilePic, String subtitle, String extra) {
        this.userId = userId;
        this.viewType = viewType;
        this.header = header;
        this.displayName = displayName;
        this.username = username;
        this.profilePic = profilePic;
        this.subtitle = subtitle;
        this.extra = extra;
        this.isFriend = viewType == TYPE_FRIEND;
    }
}
