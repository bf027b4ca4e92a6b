/*
 * Immutable value holder for one viewer entry: the constructor copies each of its seven arguments
 * into the same-named final field, and nothing changes after that.
 */
package app.core;

/** One viewer of a story (StoriesClient's viewer list): who, when, with which reaction. */
public final class StoryItem {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String viewedAt;
    public final String reaction;
    public final boolean isVerified;

    /**
     * The five String arguments share one type, so swapping two of them in a call compiles without
     * any warning.
     */
    public StoryItem(int userId, String username, String displayName, String profilePic, String viewedAt,
                     String reaction, boolean isVerified) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.viewedAt = viewedAt;
        this.reaction = reaction;
        this.isVerified = isVerified;
    }
}
