/*
 * Holds a wiki page as nine fields: id, group id and version as ints, and title, content, author
 * and last editor names and created and updated timestamps as strings. equals, hashCode and
 * toString all cover every field, so two instances with the same values compare equal and hash
 * alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class WikiPage {
    public final String authorName;
    public final String content;
    public final String createdAt;
    public final int groupId;
    public final int id;
    public final String lastEditorName;
    public final String title;
    public final String updatedAt;
    public final int version;

    public WikiPage(int id, int groupId, int version, String title, String content, String authorName, String lastEditorName, String createdAt, String updatedAt) {
        this.id = id;
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.version = version;
        this.authorName = authorName;
        this.lastEditorName = lastEditorName;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WikiPage) {
                WikiPage wikiPage = (WikiPage) other;
                // Strings are compared with Intrinsics.areEqual, which treats two nulls as equal.
                if (this.id != wikiPage.id || this.groupId != wikiPage.groupId || !Intrinsics.areEqual(this.title, wikiPage.title) || !Intrinsics.areEqual(this.content, wikiPage.content) || this.version != wikiPage.version || !Intrinsics.areEqual(this.authorName, wikiPage.authorName) || !Intrinsics.areEqual(this.lastEditorName, wikiPage.lastEditorName) || !Intrinsics.areEqual(this.createdAt, wikiPage.createdAt) || !Intrinsics.areEqual(this.updatedAt, wikiPage.updatedAt)) {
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
        // Folds the fields in the same order equals checks them, multiplying the running value by
        // 31 before each addition. Overflow simply wraps, as int arithmetic does.
        int hash = (((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.groupId)) * 31) + this.title.hashCode()) * 31) + this.content.hashCode()) * 31) + Integer.hashCode(this.version)) * 31) + this.authorName.hashCode()) * 31) + this.lastEditorName.hashCode()) * 31) + this.createdAt.hashCode()) * 31) + this.updatedAt.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "GxWikiPage(id=" + this.id + ", groupId=" + this.groupId + ", title=" + this.title + ", content=" + this.content + ", version=" + this.version + ", authorName=" + this.authorName + ", lastEditorName=" + this.lastEditorName + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ")";
    }
}
