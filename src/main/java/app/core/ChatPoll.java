/*
 * Value holder for a poll with its id, question, active flag, vote total, the chosen option id and
 * an options list. equals, hashCode and toString all take every field into account.
 */
package app.core;

import java.util.ArrayList;

public final class ChatPoll {
    public final int id;
    public final boolean isActive;
    /**
     * Null when no option is chosen; equality uses Intrinsics.areEqual for it, and a null hashes
     * as 0.
     */
    public final Integer myOptionId;
    public final ArrayList options;
    public final String question;
    public final int totalVotes;

    public ChatPoll(int i, String str, boolean z, int i2, Integer num, ArrayList arrayList) {
        this.id = i;
        this.question = str;
        this.isActive = z;
        this.totalVotes = i2;
        this.myOptionId = num;
        this.options = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatPoll)) {
            return false;
        }
        ChatPoll chatPoll = (ChatPoll) obj;
        // question and options are called directly, so both must be non-null for equals to work.
        return this.id == chatPoll.id && this.question.equals(chatPoll.question) && this.isActive == chatPoll.isActive && this.totalVotes == chatPoll.totalVotes && Intrinsics.areEqual(this.myOptionId, chatPoll.myOptionId) && this.options.equals(chatPoll.options);
    }

    @Override
    public final int hashCode() {
        int combine = DataClassHelpers.hashBoolean(HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.question), 31, this.isActive);
        int combine2 = HashUtils.combineInt(this.totalVotes, combine, 31);
        Integer num = this.myOptionId;
        return this.options.hashCode() + ((combine2 + (num == null ? 0 : num.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.question;
        boolean z = this.isActive;
        int i2 = this.totalVotes;
        Integer num = this.myOptionId;
        ArrayList arrayList = this.options;
        StringBuilder builder = ToStringHelpers.builderWith(i, "ChatPoll(id=", ", question=", str, ", isActive=");
        DrawableFactory.appendBoolInt(i2, ", totalVotes=", ", myOptionId=", builder, z);
        // Appended as an object, so a null myOptionId prints as "null".
        builder.append(num);
        builder.append(", options=");
        builder.append(arrayList);
        builder.append(")");
        return builder.toString();
    }
}
