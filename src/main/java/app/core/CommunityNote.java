package app.core;

/**
 * A community note with its author and vote counts.
 *
 * @property id             Unique note ID
 * @property content        Note text
 * @property sourceUrl      Optional supporting URL
 * @property createdAt      Creation timestamp
 * @property authorId       ID of the note author
 * @property authorName     Display name of the note author
 * @property authorAvatar   Avatar URL of the note author (optional)
 * @property isMine         True when the current user is the author
 * @property helpfulCount   Number of "helpful" votes
 * @property notHelpfulCount Number of "not helpful" votes
 * @property isHelpful      True when the current user voted "helpful"
 * @property myVote         Current user's vote, or null
 */
public final class CommunityNote {
        public final int    id;
        public final String content;
        public final String sourceUrl;
        public final String createdAt;
        public final int    authorId;
        public final String authorName;
        public final String authorAvatar;
        public final boolean isMine;
        /**
         * The vote fields are mutable yet take part in hashCode and equals. Changing them while a
         * note is a hash key or set member makes it unfindable.
         */
        public int helpfulCount;
        public int notHelpfulCount;
        public boolean isHelpful;
        public Integer myVote;
        /** True when the author is a verified expert in the note's field. */
        public final boolean isExpertAuthor;
        /** Expertise field of the author. */
        public final String expertField;

        /**
         * Arguments are stored without checks. A null content, createdAt or authorName is only
         * caught later, when hashCode or equals dereferences it.
         */
        public CommunityNote(
                int id,
                String content,
                String sourceUrl,
                String createdAt,
                int authorId,
                String authorName,
                String authorAvatar,
                boolean isMine,
                int helpfulCount,
                int notHelpfulCount,
                boolean isHelpful,
                Integer myVote,
                boolean isExpertAuthor,
                String expertField) {
                this.id              = id;
                this.content         = content;
                this.sourceUrl       = sourceUrl;
                this.createdAt       = createdAt;
                this.authorId        = authorId;
                this.authorName      = authorName;
                this.authorAvatar    = authorAvatar;
                this.isMine          = isMine;
                this.helpfulCount    = helpfulCount;
                this.notHelpfulCount = notHelpfulCount;
                this.isHelpful       = isHelpful;
                this.myVote          = myVote;
                this.isExpertAuthor  = isExpertAuthor;
                this.expertField     = expertField;
        }

        @Override public final String toString() {
                return "CommunityNote(id=" + id + ", content=" + content
                        + ", sourceUrl=" + sourceUrl + ", createdAt=" + createdAt
                        + ", authorId=" + authorId + ", authorName=" + authorName
                        + ", authorAvatar=" + authorAvatar + ", isMine=" + isMine
                        + ", helpfulCount=" + helpfulCount + ", notHelpfulCount=" + notHelpfulCount
                        + ", isHelpful=" + isHelpful + ", myVote=" + myVote
                        + ", isExpertAuthor=" + isExpertAuthor + ", expertField=" + expertField + ")";
        }

        /**
         * Mixes every field in declaration order with multiplier 31. This must stay in step with
         * equals.
         */
        @Override public final int hashCode() {
                int result = Integer.hashCode(id);
                // content, createdAt and authorName are dereferenced directly and must be
                // non-null. sourceUrl, authorAvatar, myVote and expertField may be null and hash
                // as 0.
                result = 31 * result + content.hashCode();
                result = 31 * result + (sourceUrl == null ? 0 : sourceUrl.hashCode());
                result = 31 * result + createdAt.hashCode();
                result = 31 * result + Integer.hashCode(authorId);
                result = 31 * result + authorName.hashCode();
                result = 31 * result + (authorAvatar == null ? 0 : authorAvatar.hashCode());
                result = 31 * result + Boolean.hashCode(isMine);
                result = 31 * result + Integer.hashCode(helpfulCount);
                result = 31 * result + Integer.hashCode(notHelpfulCount);
                result = 31 * result + Boolean.hashCode(isHelpful);
                result = 31 * result + (myVote == null ? 0 : myVote.hashCode());
                result = 31 * result + Boolean.hashCode(isExpertAuthor);
                result = 31 * result + (expertField == null ? 0 : expertField.hashCode());
                return result;
        }

        /**
         * Compares every field, including the vote counts and the viewer's vote. Two snapshots of
         * the same note taken before and after a vote are therefore not equal.
         */
        @Override public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof CommunityNote)) return false;
                CommunityNote otherNote = (CommunityNote) other;
                // Matching ids alone do not make notes equal. Null-tolerant comparison is used
                // only for the fields that may be null.
                return this.id == otherNote.id
                        && this.content.equals(otherNote.content)
                        && Intrinsics.areEqual(this.sourceUrl, otherNote.sourceUrl)
                        && this.createdAt.equals(otherNote.createdAt)
                        && this.authorId == otherNote.authorId
                        && this.authorName.equals(otherNote.authorName)
                        && Intrinsics.areEqual(this.authorAvatar, otherNote.authorAvatar)
                        && this.isMine == otherNote.isMine
                        && this.helpfulCount == otherNote.helpfulCount
                        && this.notHelpfulCount == otherNote.notHelpfulCount
                        && this.isHelpful == otherNote.isHelpful
                        && Intrinsics.areEqual(this.myVote, otherNote.myVote)
                        && this.isExpertAuthor == otherNote.isExpertAuthor
                        && Intrinsics.areEqual(this.expertField, otherNote.expertField);
        }
}
