package app.core;

/**
 * One line of a live stream's chat (api_live_chat.php), as the player's and the camera's chat
 * lists hold it (ChatMessageParser.parse builds it from the server's JSON). The sender badges are
 * the host role, a moderator and a top gifter; a line from a blocked sender that is not
 * highlighted is shown as a placeholder until it is tapped (as RoomTextMessage in the rooms).
 */
public final class ChatMessage {
    public final int id;
    public final int userId;
    /** The sender's viewer level (0: none), shown as an "Lv n" badge. */
    public final int level;
    public final String username;
    public final String displayName;
    public final String avatarUrl;
    public final String text;
    public final String createdAt;
    public final boolean isOwn;
    public final boolean verified;
    public final boolean isHidden;
    public final boolean deleted;
    public final boolean blockedSender;
    public final boolean highlighted;
    /** "host", "mod", "viewer" ... */
    public final String role;
    public final boolean isModerator;
    public final boolean isTopGifter;
    public final int likeCount;
    /** Picks the name colour; may be negative. */
    public final int colorIndex;

    public ChatMessage(int id, int userId, int level, String username, String displayName, String avatarUrl,
            String text, String createdAt, boolean isOwn, boolean verified, boolean isHidden, boolean deleted,
            boolean blockedSender, boolean highlighted, String role, boolean isModerator, boolean isTopGifter,
            int likeCount, int colorIndex) {
        this.id = id;
        this.userId = userId;
        this.level = level;
        this.username = username;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.text = text;
        this.createdAt = createdAt;
        this.isOwn = isOwn;
        this.verified = verified;
        this.isHidden = isHidden;
        this.deleted = deleted;
        this.blockedSender = blockedSender;
        this.highlighted = highlighted;
        this.role = role;
        this.isModerator = isModerator;
        this.isTopGifter = isTopGifter;
        this.likeCount = likeCount;
        this.colorIndex = colorIndex;
    }

    public int getId() {
        return id;
    }

    /** The placeholder of a blocked sender's line: the given name and text, no username or avatar. */
    public static ChatMessage copy(ChatMessage m, String displayName, String text) {
        return new ChatMessage(m.id, m.userId, m.level, "", displayName, null, text, m.createdAt,
                m.isOwn, m.verified, m.isHidden, m.deleted, m.blockedSender, m.highlighted, m.role, m.isModerator,
                m.isTopGifter, m.likeCount, m.colorIndex);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatMessage)) return false;
        ChatMessage m = (ChatMessage) o;
        return id == m.id && userId == m.userId && level == m.level && isOwn == m.isOwn && verified == m.verified
                && isHidden == m.isHidden && deleted == m.deleted && blockedSender == m.blockedSender && highlighted == m.highlighted
                && isModerator == m.isModerator && isTopGifter == m.isTopGifter && likeCount == m.likeCount
                && colorIndex == m.colorIndex && java.util.Objects.equals(username, m.username)
                && java.util.Objects.equals(displayName, m.displayName) && java.util.Objects.equals(avatarUrl, m.avatarUrl)
                && java.util.Objects.equals(text, m.text) && java.util.Objects.equals(createdAt, m.createdAt)
                && java.util.Objects.equals(role, m.role);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, userId, level, username, displayName, avatarUrl, text, createdAt, isOwn,
                verified, isHidden, deleted, blockedSender, highlighted, role, isModerator, isTopGifter, likeCount, colorIndex);
    }
}
