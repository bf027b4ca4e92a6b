/*
 * Value object for a loaded legal document with its cache origin, saved time and offline flag;
 * equals compares all four fields, doc null-safely through Intrinsics.areEqual.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LegalDocResult {
    public final boolean offline;
    public final boolean fromCache;
    public final long savedAt;
    public final LegalDocument doc;

    public LegalDocResult(LegalDocument doc, boolean fromCache, long savedAt, boolean offline) {
        this.doc = doc;
        this.fromCache = fromCache;
        this.savedAt = savedAt;
        this.offline = offline;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LegalDocResult)) return false;
        return Intrinsics.areEqual(doc, ((LegalDocResult) o).doc) && fromCache == ((LegalDocResult) o).fromCache && savedAt == ((LegalDocResult) o).savedAt && offline == ((LegalDocResult) o).offline;
    }

    public int hashCode() {
        LegalDocument d = doc;
        // doc's hash, 0 when doc is null, times 31 starts the fold; fromCache and savedAt are
        // mixed in next and offline's hash is added last.
        return Boolean.hashCode(offline) + AppHelpers5.hashLongTimes(savedAt, CommonUtils.hashBoolean((d == null ? 0 : d.hashCode()) * 31, 31, fromCache), 31);
    }

    public String toString() {
        return "LegalDocResult(doc=" + doc + ", fromCache=" + fromCache + ", savedAt=" + savedAt + ", offline=" + offline + ")";
    }
}
