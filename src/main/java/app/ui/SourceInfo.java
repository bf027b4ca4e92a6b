/*
 * Value class pairing a TrustLevel with a note and a verified flag, compared, hashed and printed
 * by all three fields.
 */
package app.ui;
import app.core.HashUtils;
import app.core.TrustLevel;

public final class SourceInfo {
    public final TrustLevel level;
    public final String note;
    public final boolean verified;

    public SourceInfo(TrustLevel trustLevel, String str, boolean z) {
        this.level = trustLevel;
        this.note = str;
        this.verified = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SourceInfo) {
            SourceInfo sourceInfo = (SourceInfo) obj;
            // level is compared with ==, so two levels match only when they are the same instance;
            // note must be non-null, because equals is called on it.
            if (this.level == sourceInfo.level && this.note.equals(sourceInfo.note) && this.verified == sourceInfo.verified) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.verified) + HashUtils.mix(this.level.hashCode() * 31, 31, this.note);
    }

    @Override
    public final String toString() {
        // The text form starts with "Src(", not the class name.
        return AppUtils2.appendAndBuild(new StringBuilder("Src(level=").append(this.level).append(", note=").append(this.note).append(", verified="), this.verified, ")");
    }
}
