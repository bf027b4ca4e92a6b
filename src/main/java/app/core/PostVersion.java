/*
 * Immutable record of one version of a post: its number, content, edit time, editor, and whether
 * it is the current version. Equality, hashing and text output cover all five fields, and editedAt
 * is the only one treated as nullable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PostVersion {
    public final int versionNumber;
    public final String content;
    public final String editedAt;
    public final String editorName;
    public final boolean isCurrent;

    public PostVersion(int versionNumber, String content, String editedAt, String editorName, boolean isCurrent) {
        this.versionNumber = versionNumber;
        this.content = content;
        this.editedAt = editedAt;
        this.editorName = editorName;
        this.isCurrent = isCurrent;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PostVersion) {
                PostVersion otherPost = (PostVersion) other;
                // editedAt uses a null-aware comparison, while content and editorName are
                // dereferenced and must be non-null.
                if (this.versionNumber == otherPost.versionNumber && this.content.equals(otherPost.content) && Intrinsics.areEqual(this.editedAt, otherPost.editedAt) && this.editorName.equals(otherPost.editorName) && this.isCurrent == otherPost.isCurrent) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, starting from versionNumber times 31, so
        // reordering the steps changes the hash.
        int hash = HashUtils.combine(Integer.hashCode(this.versionNumber) * 31, 31, this.content);
        String editedAt = this.editedAt;
        // A null editedAt contributes 0 before editorName is folded in.
        int combined = HashUtils.combine((hash + (editedAt == null ? 0 : editedAt.hashCode())) * 31, 31, this.editorName);
        return Boolean.hashCode(this.isCurrent) + combined;
    }

    @Override
    public String toString() {
        // The labels are passed in field order to give text of the form
        // PostVersion(versionNumber=…, content=…, editedAt=…, editorName=…, isCurrent=…).
        StringBuilder builder = AppHelpers5.newBuilderFive(this.versionNumber, "PostVersion(versionNumber=", ", content=", this.content, ", editedAt=");
        String editedAt = this.editedAt;
        String editorName = this.editorName;
        boolean isCurrent = this.isCurrent;
        AppHelpers5.appendAll4(builder, editedAt, ", editorName=", editorName, ", isCurrent=");
        return ViewUtils.appendBooleanAndClose(builder, isCurrent, ")");
    }
}
