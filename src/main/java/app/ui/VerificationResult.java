/*
 * Immutable value pairing a domain with a TrustLevel, a note resource id and a verified flag.
 * Equality, hashing and text output are all built from these four fields.
 */
package app.ui;
import app.core.HashUtils;
import app.core.TrustLevel;
import kotlin.jvm.internal.Intrinsics;

public final class VerificationResult {
    public final String domain;
    public final TrustLevel level;
    public final int noteRes;
    public final boolean verified;

    public VerificationResult(String str, TrustLevel trustLevel, int i, boolean z) {
        // getClass() acts as a null check here. A null domain or level throws NullPointerException
        // at construction, so equals and hashCode can use both fields without checks.
        str.getClass();
        trustLevel.getClass();
        this.domain = str;
        this.level = trustLevel;
        this.noteRes = i;
        this.verified = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerificationResult)) {
            return false;
        }
        VerificationResult result = (VerificationResult) obj;
        if (!Intrinsics.areEqual(this.domain, result.domain)) {
            return false;
        }
        if (this.level != result.level) {
            return false;
        }
        if (this.noteRes != result.noteRes) {
            return false;
        }
        return this.verified == result.verified;
    }

    @Override
    public final int hashCode() {
        // Mixes all four fields that equals compares, so equal results hash alike. Domain and
        // level go in first, then noteRes through HashUtils.combine, then the flag.
        return Boolean.hashCode(this.verified) + HashUtils.combine(this.noteRes, (this.level.hashCode() + (this.domain.hashCode() * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Result(domain=" + this.domain + ", level=" + this.level + ", noteRes=" + this.noteRes + ", verified=" + this.verified + ")";
    }
}
