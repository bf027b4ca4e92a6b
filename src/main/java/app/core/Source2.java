/*
 * Value type made of a TrustLevel, a note and a verified flag. Equality, hashing and the text form
 * all come from those three fields.
 */
package app.core;

public final class Source2 {
    public final TrustLevel level;
    public final String note;
    public final boolean verified;

    public Source2(TrustLevel trustLevel, String note, boolean verified) {
        this.level = trustLevel;
        this.note = note;
        this.verified = verified;
    }

    /**
     * level is compared by reference, note with equals and verified directly. note is dereferenced
     * here, so it must be non-null on this side.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Source2)) {
            return false;
        }
        Source2 source2 = (Source2) obj;
        return this.level == source2.level && this.note.equals(source2.note) && this.verified == source2.verified;
    }

    /**
     * Stays consistent with equals because it uses the same three fields. The level hash is
     * multiplied by 31 before it is combined with the note.
     */
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.verified) + HashUtils.combine(this.level.hashCode() * 31, 31, this.note);
    }

    /**
     * Produces text in the form Src(level=..., note=..., verified=...). The flag and the closing
     * part are left to ViewUtils.appendAndClose.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Src(level=");
        sb.append(this.level);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", verified=");
        return ViewUtils.appendAndClose(sb, this.verified, ")");
    }
}
