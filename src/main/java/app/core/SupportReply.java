/*
 * Value object for one reply in a support conversation, with all fields final. equals and hashCode
 * both use all ten fields, and toString prints them in the same order through shared builder
 * helpers.
 */
package app.core;

public final class SupportReply {
    public final String attachmentKind;
    public final String attachmentUrl;
    public final String authorName;
    public final int authorId;
    public final String createdAt;
    public final boolean isAdmin;
    public final boolean isMine;
    public final int id;
    public final String message;
    public final String timeAgo;

    /**
     * isAdmin and isMine come last among the parameters, unlike their position in equals and
     * toString.
     */
    public SupportReply(int id, int authorId, String authorName, String message, String attachmentUrl, String createdAt, String timeAgo, String attachmentKind, boolean isAdmin, boolean isMine) {
        this.id = id;
        this.authorId = authorId;
        this.authorName = authorName;
        this.isAdmin = isAdmin;
        this.isMine = isMine;
        this.message = message;
        this.attachmentUrl = attachmentUrl;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.attachmentKind = attachmentKind;
    }

    @Override 
    public boolean equals(Object that) {
        // String fields are compared by calling equals on this instance's values, so a null string
        // field here throws a NullPointerException.
        if (this == that) return true;
        if (!(that instanceof SupportReply)) return false;
        SupportReply other = (SupportReply)that;
        return id == other.id
            && authorId == other.authorId
            && authorName.equals(other.authorName)
            && isAdmin == other.isAdmin
            && isMine == other.isMine
            && message.equals(other.message)
            && attachmentUrl.equals(other.attachmentUrl)
            && createdAt.equals(other.createdAt)
            && timeAgo.equals(other.timeAgo)
            && attachmentKind.equals(other.attachmentKind);
    }

    @Override 
    public int hashCode() {
        // Mixes the fields with the multiply-by-31 scheme in the same order equals checks them, so
        // equal replies hash alike, and overflow wraps. For example, id 1 and authorId 2 give
        // 1*31+2 = 33 before the strings are added.
        int v = Integer.hashCode(id);
        v = (v * 31) + Integer.hashCode(authorId);
        // A null string field throws a NullPointerException here as well.
        v = (v * 31) + authorName.hashCode();
        v = (v * 31) + Boolean.hashCode(isAdmin);
        v = (v * 31) + Boolean.hashCode(isMine);
        v = (v * 31) + message.hashCode();
        v = (v * 31) + attachmentUrl.hashCode();
        v = (v * 31) + createdAt.hashCode();
        v = (v * 31) + timeAgo.hashCode();
        v = (v * 31) + attachmentKind.hashCode();
        return v;
    }

    @Override 
    public String toString() {
        // Label strings are passed between the values, so the output reads as name=value pairs in
        // the order equals uses, with a closing parenthesis at the end.
        StringBuilder sb = AppHelpers2.buildSequence("SupportReply(id=", id, ", authorId=", authorId, ", authorName=");
        DrawableFactory.appendStringBoolPair(sb, authorName, ", isAdmin=", isAdmin, ", isMine=");
        DrawableFactory.appendBoolStringPair(sb, isMine, ", message=", message, ", attachmentUrl=");
        AppHelpers5.appendAll4(sb, attachmentUrl, ", createdAt=", createdAt, ", timeAgo=");
        return AppHelpers5.appendFour(sb, timeAgo, ", attachmentKind=", attachmentKind, ")");
    }
}
