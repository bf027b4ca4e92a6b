package app.core;

/**
 * A user near the signed-in one (the nearby list of ResponseCallback3 1, shown on the home nearby card): the
 * profile picture is null when the server sent none.
 */
public final class NearbyUser {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String location;
    public final boolean isVerified;

    public NearbyUser(int userId, String username, String displayName, String profilePic, String location, boolean isVerified) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.location = location;
        this.isVerified = isVerified;
    }
}
