/*
 * Immutable user entry with three public constructors, all of which feed one private constructor
 * that sets every field. Several fields repeat one value: id and userId hold the user id, name
 * copies displayName, and profilePic, avatarUrl and imageUrl share one picture. Friend and search
 * entries get mutualCount 0, a null reason and requested false. Suggestions get isOnline false.
 * The minimal entry uses its one name for both username and displayName, and empty strings for the
 * frame and the style.
 */
package app.ui;

/**
 * A user in a friend, search or suggestion list: id, names, avatar and the list's flags. For a
 * suggestion, mutualCount and reason say why it is suggested.
 */
public final class FriendItem {
    public final int id;
    public final int userId;
    public final String username;
    public final String displayName;
    public final String name;
    public final String profilePic;
    public final String avatarUrl;
    public final String imageUrl;
    public final boolean isVerified;
    public final boolean isOnline;
    public final int friendshipId;
    public final boolean isPremium;
    public final String avatarFrame;
    public final String nameStyle;
    public final int mutualCount;
    public final String reason;
    public final boolean requested;

    /** Friend list or search entry; flags mark defaulted arguments (Kotlin default arguments). */
    public FriendItem(int userId, String username, String displayName, String profilePic, boolean isVerified,
                      boolean isOnline, int friendshipId, boolean isPremium, String avatarFrame, String nameStyle,
                      int flags) {
        // Bit 256 of flags, or a null avatarFrame, stores ""; bit 512 does the same for nameStyle.
        // With avatarFrame "gold", flags 256 stores "" and flags 0 stores "gold". No other bit is
        // read.
        this(userId, 0, username, displayName, profilePic, isVerified, isOnline, friendshipId, isPremium,
                (flags & 256) != 0 || avatarFrame == null ? "" : avatarFrame,
                (flags & 512) != 0 || nameStyle == null ? "" : nameStyle, null, false);
    }

    /** Suggestion entry. */
    public FriendItem(int userId, int friendshipId, int mutualCount, String username, String displayName,
                      String profilePic, String avatarFrame, String nameStyle, String reason, boolean isVerified,
                      boolean requested, boolean isPremium) {
        // mutualCount moves to second place and friendshipId to eighth, and isOnline is fixed at
        // false. avatarFrame and nameStyle are passed as given, so a null stays null here, unlike
        // in the friend constructor.
        this(userId, mutualCount, username, displayName, profilePic, isVerified, false, friendshipId, isPremium,
                avatarFrame, nameStyle, reason, requested);
    }

    /** Minimal entry: id, name and picture. */
    public FriendItem(int userId, String name, String profilePic) {
        // The one name fills both username and displayName, so name gets it as well.
        this(userId, 0, name, name, profilePic, false, false, 0, false, "", "", null, false);
    }

    private FriendItem(int userId, int mutualCount, String username, String displayName, String profilePic,
                       boolean isVerified, boolean isOnline, int friendshipId, boolean isPremium, String avatarFrame,
                       String nameStyle, String reason, boolean requested) {
        // id and userId always hold the same value.
        this.id = userId;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        // name copies displayName, not username.
        this.name = displayName;
        this.profilePic = profilePic;
        // avatarUrl and imageUrl both copy profilePic, so they are null whenever it is.
        this.avatarUrl = profilePic;
        this.imageUrl = profilePic;
        this.isVerified = isVerified;
        this.isOnline = isOnline;
        this.friendshipId = friendshipId;
        this.isPremium = isPremium;
        this.avatarFrame = avatarFrame;
        this.nameStyle = nameStyle;
        this.mutualCount = mutualCount;
        this.reason = reason;
        this.requested = requested;
    }
}
