/*
 * Immutable row for one idea entry: ids, author name, five text fields, a nullable target wave, an
 * upvote count and an iUpvoted flag. equals, hashCode and toString cover all eleven fields.
 */
package app.core;

import java.util.Objects;

public final class IdeaRow {
    public final int ideaId, userId, upvotes;
    public final String username, title, body, category, status, adminNote;
    /**
     * The only field compared null-safely: equals uses Objects.equals and hashCode maps null to 0,
     * so two rows with no target wave still match.
     */
    public final Integer targetWave;
    public final boolean iUpvoted;

    public IdeaRow(int ideaId, int userId, String username, String title, String body,
                   String category, String status, String adminNote, Integer targetWave,
                   int upvotes, boolean iUpvoted) {
        this.ideaId = ideaId; this.userId = userId; this.username = username;
        this.title = title; this.body = body; this.category = category;
        this.status = status; this.adminNote = adminNote; this.targetWave = targetWave;
        this.upvotes = upvotes; this.iUpvoted = iUpvoted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdeaRow)) return false;
        IdeaRow other = (IdeaRow) o;
        // The six strings are dereferenced directly, so equals and hashCode expect them non-null;
        // an absent admin note must be passed as a string, not null.
        return ideaId == other.ideaId && userId == other.userId && username.equals(other.username)
                && title.equals(other.title) && body.equals(other.body) && category.equals(other.category)
                && status.equals(other.status) && adminNote.equals(other.adminNote)
                && Objects.equals(targetWave, other.targetWave) && upvotes == other.upvotes
                && iUpvoted == other.iUpvoted;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order: add each hash, multiply by 31, and add the
        // iUpvoted hash last. For ideaId 1 and userId 2: 1*31 = 31, then (31 + 2)*31 = 1023.
        int result = Integer.hashCode(ideaId) * 31;
        result = (result + Integer.hashCode(userId)) * 31;
        result = (result + username.hashCode()) * 31;
        result = (result + title.hashCode()) * 31;
        result = (result + body.hashCode()) * 31;
        result = (result + category.hashCode()) * 31;
        result = (result + status.hashCode()) * 31;
        result = (result + adminNote.hashCode()) * 31;
        result = (result + (targetWave == null ? 0 : targetWave.hashCode())) * 31;
        result = (result + Integer.hashCode(upvotes)) * 31;
        return Boolean.hashCode(iUpvoted) + result;
    }

    @Override
    public String toString() {
        // The id is labelled id=, not ideaId=, as in IdeaRow(id=7, userId=3, ...); a null target
        // wave prints as null.
        StringBuilder builder = new StringBuilder("IdeaRow(id=");
        builder.append(ideaId).append(", userId=").append(userId).append(", username=");
        builder.append(username).append(", title=").append(title).append(", body=");
        builder.append(body).append(", category=").append(category).append(", status=");
        builder.append(status).append(", adminNote=").append(adminNote).append(", targetWave=");
        builder.append(targetWave).append(", upvotes=").append(upvotes).append(", iUpvoted=")
                .append(iUpvoted).append(")");
        return builder.toString();
    }
}
