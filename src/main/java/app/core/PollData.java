/*
 * Holds one poll attached to a post: its ids, question, timing, vote count, the user's chosen
 * option and the option list. equals, hashCode and toString cover all nine fields in the same
 * order. totalVotes and myOptionId can be reassigned, and both take part in equals and hashCode. A
 * PollData changed after it is put in a hash-based set or map can therefore no longer be found
 * there.
 */
package app.core;


import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PollData {
    public final String createdAt;
    public final String expiresAt;
    public final int id;
    public final boolean isExpired;
    public final String question;
    public int totalVotes;
    /**
     * The element type is not declared; equality and hashing rely on ArrayList comparing the
     * elements' own equals and hashCode in order.
     */
    public final ArrayList options;
    public final int postId;
    public Integer myOptionId;

    public PollData(int id, int postId, String question, String expiresAt, boolean isExpired, String createdAt, int totalVotes, Integer myOptionId, ArrayList options) {
        this.id = id;
        this.postId = postId;
        this.question = question;
        this.expiresAt = expiresAt;
        this.isExpired = isExpired;
        this.createdAt = createdAt;
        this.totalVotes = totalVotes;
        this.myOptionId = myOptionId;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PollData) {
            PollData pollData = (PollData) obj;
            // expiresAt and myOptionId may be null and are compared with areEqual. question,
            // createdAt and options are dereferenced directly, so a null in this object's copy of
            // any of them makes equals throw NullPointerException.
            if (this.id == pollData.id && this.postId == pollData.postId && this.question.equals(pollData.question) && Intrinsics.areEqual(this.expiresAt, pollData.expiresAt) && this.isExpired == pollData.isExpired && this.createdAt.equals(pollData.createdAt) && this.totalVotes == pollData.totalVotes && Intrinsics.areEqual(this.myOptionId, pollData.myOptionId) && this.options.equals(pollData.options)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, and a null expiresAt or myOptionId
        // contributes 0.
        int hashCode = Integer.hashCode(this.id) * 31;
        int afterQuestion = HashUtils.combineString(HashUtils.combineInt(this.postId, hashCode, 31), 31, this.question);
        String expires = this.expiresAt;
        int afterCreatedAt = HashUtils.combineString(CommonUtils.hashBoolean((afterQuestion + (expires == null ? 0 : expires.hashCode())) * 31, 31, this.isExpired), 31, this.createdAt);
        int afterVotes = HashUtils.combineInt(this.totalVotes, afterCreatedAt, 31);
        Integer optionId = this.myOptionId;
        return this.options.hashCode() + ((afterVotes + (optionId != null ? optionId.hashCode() : 0)) * 31);
    }

    public final String toString() {
        int votes = this.totalVotes;
        Integer optionId = this.myOptionId;
        StringBuilder sb = new StringBuilder("PollData(id=");
        sb.append(this.id);
        sb.append(", postId=");
        sb.append(this.postId);
        sb.append(", question=");
        AppHelpers5.appendAll4(sb, this.question, ", expiresAt=", this.expiresAt, ", isExpired=");
        DrawableFactory.appendWithBoolean(sb, this.isExpired, ", createdAt=", this.createdAt, ", totalVotes=");
        sb.append(votes);
        sb.append(", myOptionId=");
        sb.append(optionId);
        sb.append(", options=");
        sb.append(this.options);
        sb.append(")");
        return sb.toString();
    }
}
