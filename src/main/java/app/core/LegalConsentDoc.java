/*
 * Immutable record of one legal document's consent state: its slug, its current version, the
 * version the user accepted, and a needs flag. Only acceptedVersion is compared and hashed
 * null-safely. equals and hashCode call methods on slug and currentVersion directly, so those two
 * must not be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LegalConsentDoc {
    public final String acceptedVersion;
    public final String currentVersion;
    public final boolean needs;
    public final String slug;

    public LegalConsentDoc(String str, String str2, String str3, boolean z) {
        this.slug = str;
        this.currentVersion = str2;
        this.acceptedVersion = str3;
        this.needs = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalConsentDoc)) {
            return false;
        }
        LegalConsentDoc legalConsentDoc = (LegalConsentDoc) obj;
        // Two docs are equal only when all four values match; two null accepted versions count as
        // equal.
        return this.slug.equals(legalConsentDoc.slug) && this.currentVersion.equals(legalConsentDoc.currentVersion) && Intrinsics.areEqual(this.acceptedVersion, legalConsentDoc.acceptedVersion) && this.needs == legalConsentDoc.needs;
    }

    @Override
    public final int hashCode() {
        int iHashCode = HashUtils.combineHash(this.slug.hashCode() * 31, 31, this.currentVersion);
        String str = this.acceptedVersion;
        // A null acceptedVersion adds 0. The running sum is then multiplied by 31 before the needs
        // hash is added, so flipping needs alone still changes the result.
        return Boolean.hashCode(this.needs) + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbConcatLabeled = HashUtils.concatLabeled("LegalConsentDoc(slug=", this.slug, ", currentVersion=", this.currentVersion, ", acceptedVersion=");
        return ToStringHelper.finish(sbConcatLabeled, this.acceptedVersion, ", needs=", this.needs, ")");
    }
}
