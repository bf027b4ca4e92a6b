/*
 * Immutable value object for a wiki page, holding ids, version, title, content, author names and
 * timestamp strings. equals, hashCode and toString each cover all nine fields.
 */
package app.ui;
import app.core.TextJoin;
import app.core.HashUtils;

public final class WikiPage {
    public final int id;
    public final int groupId;
    public final String title;
    public final String content;
    public final int version;
    public final String authorName;
    public final String lastEditorName;
    public final String createdAt;
    public final String updatedAt;

    /**
     * The parameter order differs from the field order: version is the third parameter, before
     * title.
     */
    public WikiPage(int id, int groupId, int version, String title, String content, String authorName,
            String lastEditorName, String createdAt, String updatedAt) {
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
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WikiPage)) {
            return false;
        }
        WikiPage page = (WikiPage) obj;
        if (this.id != page.id) {
            return false;
        }
        if (this.groupId != page.groupId) {
            return false;
        }
        // String fields are compared by calling equals on this page's value. A null here throws,
        // while a null only in the other page just makes the pages unequal.
        if (!this.title.equals(page.title)) {
            return false;
        }
        if (!this.content.equals(page.content)) {
            return false;
        }
        if (this.version != page.version) {
            return false;
        }
        if (!this.authorName.equals(page.authorName)) {
            return false;
        }
        if (!this.lastEditorName.equals(page.lastEditorName)) {
            return false;
        }
        if (!this.createdAt.equals(page.createdAt)) {
            return false;
        }
        return this.updatedAt.equals(page.updatedAt);
    }

    @Override
    public final int hashCode() {
        // The hash runs through the fields in the order id, groupId, title, content, version,
        // authorName, lastEditorName, createdAt. Each step passes the running value and 31 to
        // HashUtils.mixInt or mixString, and updatedAt's hash is added last.
        int hashCode = Integer.hashCode(this.id) * 31;
        int head = HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.groupId, hashCode, 31), 31, this.title), 31, this.content);
        int tail = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.version, head, 31), 31, this.authorName), 31, this.lastEditorName), 31, this.createdAt);
        return this.updatedAt.hashCode() + tail;
    }

    @Override
    public final String toString() {
        // The text is built in pieces by helpers in TextJoin, HttpUrls and ShapeFactory, which all
        // append to the same builder l in field order, starting with "GxWikiPage(".
        StringBuilder l = TextJoin.startBuilder("GxWikiPage(id=", this.id, ", groupId=", this.groupId, ", title=");
        HttpUrls.appendPair(l, this.title, ", content=", this.content, ", version=");
        ShapeFactory.appendIntPair(this.version, ", authorName=", this.authorName, ", lastEditorName=", l);
        HttpUrls.appendPair(l, this.lastEditorName, ", createdAt=", this.createdAt, ", updatedAt=");
        return AppUtils2.appendString(l, this.updatedAt, ")");
    }
}
