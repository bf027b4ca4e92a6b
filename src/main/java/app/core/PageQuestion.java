/*
 * Immutable value for one question on a page: the asker's id, username and picture, the question
 * text and an optional answer, its status, a pin flag, an upvote count, a myUpvote flag, an
 * anonymity flag and the creation time. equals compares all twelve fields in declaration order,
 * hashCode folds the same fields in that order so equal questions hash alike, and toString prints
 * them all.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class PageQuestion {
    public final int id;
    public final int userId;
    public final String askerUsername;
    /**
     * askerPic and answer are the only nullable fields: equals compares them with
     * Intrinsics.areEqual and hashCode adds 0 for them. equals dereferences the other strings
     * directly, so those must be non-null.
     */
    public final String askerPic;
    public final String question;
    public final String answer;
    public final String status;
    public final boolean isPinned;
    public final int upvotes;
    public final boolean myUpvote;
    public final boolean isAnonymous;
    public final String createdAt;

    /**
     * Parameters are not in field order. The three ints come first (id, userId, upvotes), then the
     * six strings, then the three booleans, so upvotes is passed third and createdAt comes right
     * after status.
     */
    public PageQuestion(int id, int userId, int upvotes, String askerUsername, String askerPic, String question, String answer, String status,
                        String createdAt, boolean isPinned, boolean myUpvote, boolean isAnonymous) {
        this.id = id;
        this.userId = userId;
        this.askerUsername = askerUsername;
        this.askerPic = askerPic;
        this.question = question;
        this.answer = answer;
        this.status = status;
        this.isPinned = isPinned;
        this.upvotes = upvotes;
        this.myUpvote = myUpvote;
        this.isAnonymous = isAnonymous;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PageQuestion)) {
                return false;
            } else {
                PageQuestion that = (PageQuestion) other;
                // Fields are checked in declaration order and the first mismatch returns false.
                // upvotes and myUpvote take part, so two copies that differ only in vote state are
                // unequal.
                if (this.id != that.id) {
                    return false;
                } else if (this.userId != that.userId) {
                    return false;
                } else if (!this.askerUsername.equals(that.askerUsername)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.askerPic, that.askerPic)) {
                    return false;
                } else if (!this.question.equals(that.question)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.answer, that.answer)) {
                    return false;
                } else if (!this.status.equals(that.status)) {
                    return false;
                } else if (this.isPinned != that.isPinned) {
                    return false;
                } else if (this.upvotes != that.upvotes) {
                    return false;
                } else if (this.myUpvote != that.myUpvote) {
                    return false;
                } else if (this.isAnonymous != that.isAnonymous) {
                    return false;
                } else {
                    return this.createdAt.equals(that.createdAt);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Seeds with id times 31, then adds each field's hash and multiplies by 31 in the same
        // order as equals. A null askerPic or answer adds 0, and createdAt is added last without a
        // multiply.
        int hash = Integer.hashCode(this.id) * 31;
        int hash1 = TypeFaceUtil.combineString(TypeFaceUtil.combineInt(this.userId, hash, 31), 31, this.askerUsername);
        String askerPic = this.askerPic;
        int hash2 = TypeFaceUtil.combineString((hash1 + (askerPic == null ? 0 : askerPic.hashCode())) * 31, 31, this.question);
        String answer = this.answer;
        int hash3 = CommonUtils.hashBoolean(TypeFaceUtil.combineString(
                (hash2 + (answer != null ? answer.hashCode() : 0)) * 31, 31, this.status), 31, this.isPinned);
        int hash4 = CommonUtils.hashBoolean(CommonUtils.hashBoolean(
                TypeFaceUtil.combineInt(this.upvotes, hash3, 31), 31, this.myUpvote), 31, this.isAnonymous);
        return this.createdAt.hashCode() + hash4;
    }

    @Override
    public final String toString() {
        // Output follows declaration order, for example "PageQuestion(id=5, userId=9,
        // askerUsername=..., ..., createdAt=...)". A null askerPic or answer is printed as "null".
        StringBuilder builder = AppHelpers2.buildSequence("PageQuestion(id=", this.id, ", userId=", this.userId,
                ", askerUsername=");
        builder.append(this.askerUsername).append(", askerPic=").append(this.askerPic).append(", question=");
        builder.append(this.question).append(", answer=").append(this.answer).append(", status=");
        DrawableFactory.appendStringAndBool(builder, this.status, ", isPinned=", this.isPinned, ", upvotes=");
        TypeFaceUtil.appendFields(this.upvotes, ", myUpvote=", "", builder, this.myUpvote);
        return builder.append(this.isAnonymous).append(", createdAt=").append(this.createdAt).append(")").toString();
    }
}
