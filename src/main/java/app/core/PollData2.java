package app.core;

import java.util.ArrayList;

/**
 * Value object for one poll; equals, hashCode and toString cover every field.
 */
public final class PollData2 {

    public final String endsAt;
    public final String question;
    public final int totalVotes;
    public final int groupId;
    public final boolean canVote;
    public final boolean myVoted;
    public final boolean ended;
    public final boolean isMultiple;
    public final ArrayList options;
    public final String creatorName;
    public final int creatorId;
    public final String createdAt;
    public final int id;

    /**
     * hasVoted is stored as myVoted and isOpen as canVote, so argument names differ from field
     * names.
     */
    public PollData2(int pollId, int groupId, String question, boolean isMultiple, String endsAt, boolean isEnded, String createdAt, int creatorId, String creatorName, ArrayList options, int totalVotes, boolean hasVoted, boolean isOpen) {
        this.id = pollId;
        this.groupId = groupId;
        this.question = question;
        this.isMultiple = isMultiple;
        this.endsAt = endsAt;
        this.ended = isEnded;
        this.createdAt = createdAt;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.options = options;
        this.totalVotes = totalVotes;
        this.myVoted = hasVoted;
        this.canVote = isOpen;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PollData2) {
            PollData2 other2 = (PollData2) other;
            // endsAt is the only field compared null-safely; question, createdAt, creatorName and
            // options must be non-null or equals throws.
            if (this.id == other2.id && this.groupId == other2.groupId && this.question.equals(other2.question) && this.isMultiple == other2.isMultiple && CoreUtils.areEqual(this.endsAt, other2.endsAt) && this.ended == other2.ended && this.createdAt.equals(other2.createdAt) && this.creatorId == other2.creatorId && this.creatorName.equals(other2.creatorName) && this.options.equals(other2.options) && this.totalVotes == other2.totalVotes && this.myVoted == other2.myVoted && this.canVote == other2.canVote) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as equals, each step multiplying by 31, so equal
        // polls always hash equally.
        int hashInt = Integer.hashCode(this.id) * 31;
        int hashString = CommonUtils.hashBoolean(HashUtils.combineString(HashUtils.combineInt(this.groupId, hashInt, 31), 31, this.question), 31, this.isMultiple);
        String str = this.endsAt;
        // A null endsAt contributes 0 to the hash.
        int afterCreatedAt = HashUtils.combineString(CommonUtils.hashBoolean((hashString + (str == null ? 0 : str.hashCode())) * 31, 31, this.ended), 31, this.createdAt);
        int afterCreatorName = HashUtils.combineString(HashUtils.combineInt(this.creatorId, afterCreatedAt, 31), 31, this.creatorName);
        int afterOptions = DataClassSupport.combineObject(this.options, afterCreatorName, 31);
        int afterMyVoted = CommonUtils.hashBoolean(HashUtils.combineInt(this.totalVotes, afterOptions, 31), 31, this.myVoted);
        // canVote is added last without a further multiply by 31.
        return Boolean.hashCode(this.canVote) + afterMyVoted;
    }

    @Override
    public final String toString() {
        // The text is labelled "GxPoll", not the class name.
        StringBuilder sb = AppHelpers2.buildSequence("GxPoll(id=", this.id, ", groupId=", this.groupId, ", question=");
        DrawableFactory.append(sb, this.question, ", isMultiple=", this.isMultiple, ", endsAt=");
        DrawableFactory.append(sb, this.endsAt, ", ended=", this.ended, ", createdAt=");
        sb.append(this.createdAt).append(", creatorId=").append(this.creatorId).append(", creatorName=");
        sb.append(this.creatorName);
        sb.append(", options=");
        sb.append(this.options);
        sb.append(", totalVotes=");
        HashUtils.append(this.totalVotes, ", myVoted=", ", canVote=", sb, this.myVoted);
        return TextHelpers.appendAndClose(sb, this.canVote, ")");
    }
}
