/*
 * Immutable value holder for one question entry: author ids and names, avatar, verified flag,
 * text, upvote count, status and whether it is the viewer's own question. equals, hashCode and
 * toString cover all ten fields in declaration order, in the manner of a Kotlin data class.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionItem {
    public final int id;
    public final int userId;
    public final String username;
    public final String displayName;
    public final String avatar;
    public final boolean isVerified;
    public final String text;
    public final int upvotes;
    public final String status;
    public final boolean isSelf;

    public QuestionItem(int id, int userId, String username, String displayName, String avatar, boolean isVerified, String text, int upvotes, String status, boolean isSelf) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.avatar = avatar;
        this.isVerified = isVerified;
        this.text = text;
        this.upvotes = upvotes;
        this.status = status;
        this.isSelf = isSelf;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QuestionItem) {
                QuestionItem questionItem = (QuestionItem) obj;
                // Only avatar is compared through the null-tolerant areEqual; username,
                // displayName, text and status are compared with equals on this object's side, so
                // they are expected to be non-null.
                if (this.id != questionItem.id || this.userId != questionItem.userId || !this.username.equals(questionItem.username) || !this.displayName.equals(questionItem.displayName) || !Intrinsics.areEqual(this.avatar, questionItem.avatar) || this.isVerified != questionItem.isVerified || !this.text.equals(questionItem.text) || this.upvotes != questionItem.upvotes || !this.status.equals(questionItem.status) || this.isSelf != questionItem.isSelf) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded into the hash in declaration order with a multiplier of 31; a null
        // avatar contributes 0. This must stay consistent with the fields compared in equals.
        int i = HashHelper.mixString(HashHelper.mixString(HashHelper.mixInt(this.userId, Integer.hashCode(this.id) * 31, 31), 31, this.username), 31, this.displayName);
        String str = this.avatar;
        return Boolean.hashCode(this.isSelf) + HashHelper.mixString(HashHelper.mixInt(this.upvotes, HashHelper.mixString(TextSteps.mixBoolean((i + (str == null ? 0 : str.hashCode())) * 31, 31, this.isVerified), 31, this.text), 31), 31, this.status);
    }

    @Override
    public final String toString() {
        // The printed form starts with "Question(" and lists fields in declaration order, for
        // example "Question(id=3, userId=7, …, isSelf=false)".
        StringBuilder sbBuildSequence = AppHelpers2.buildSequence("Question(id=", this.id, ", userId=", this.userId, ", username=");
        StringBuilders.appendAll4(sbBuildSequence, this.username, ", displayName=", this.displayName, ", avatar=");
        JsonFieldReader.appendWithBoolean(sbBuildSequence, this.avatar, ", isVerified=", this.isVerified, ", text=");
        StringBuilders.appendMixed(this.upvotes, this.text, ", upvotes=", ", status=", sbBuildSequence);
        return JsonFieldReader.finishWithBoolean(sbBuildSequence, this.status, ", isSelf=", this.isSelf, ")");
    }
}
