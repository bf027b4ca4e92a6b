/*
 * Immutable value holding a success flag, page id, version, an optional message and a conflict
 * flag, with field-by-field equality, a matching hash and a readable toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GxWikiSaveResult {
    public final boolean conflict;
    public final String message;
    public final boolean ok;
    public final int pageId;
    public final int version;

    /**
     * The parameter order (message, pageId, version, ok, conflict) differs from the order of
     * fields and of toString, so callers must pass the arguments positionally as written here.
     */
    public GxWikiSaveResult(String message, int pageId, int version, boolean ok, boolean conflict) {
        this.ok = ok;
        this.pageId = pageId;
        this.version = version;
        this.message = message;
        this.conflict = conflict;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GxWikiSaveResult) {
                // Every field must match; message is compared null-safe.
                return (ok == ((GxWikiSaveResult) obj).ok) && (pageId == ((GxWikiSaveResult) obj).pageId) && (version == ((GxWikiSaveResult) obj).version) && Intrinsics.areEqual(message, ((GxWikiSaveResult) obj).message) && (conflict == ((GxWikiSaveResult) obj).conflict);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int hash = Boolean.hashCode(ok) * 31;
        int hash1 = HashUtils.combineInt(pageId, hash, 31);
        int hash2 = HashUtils.combineInt(version, hash1, 31);
        String str = message;
        // A null message contributes 0 before the multiplication by 31, and conflict is added last
        // without a multiplier.
        int hash3 = (hash2 + (str == null ? 0 : str.hashCode())) * 31;
        return Boolean.hashCode(conflict) + hash3;
    }

    @Override
    public String toString() {
        return "GxWikiSaveResult(ok=" + ok + ", pageId=" + pageId + ", version=" + version + ", message=" + message + ", conflict=" + conflict + ')';
    }
}
