/*
 * Holds three strings as a value object. Equality and hash take all three, and toString prints
 * them under the label KhullZeile.
 */
package app.core;

public final class KhullRow {
    public final String kekSalt;
    public final String khullWrap;
    public final String khid;

    public KhullRow(final String kekSalt, final String khullWrap, final String khid) {
        // Throws NullPointerException when kekSalt is null; the other two arguments are stored
        // unchecked.
        kekSalt.getClass();
        this.kekSalt = kekSalt;
        this.khullWrap = khullWrap;
        this.khid = khid;
    }

    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof KhullRow) {
                final KhullRow khull_row = (KhullRow) obj;
                if (Intrinsics.areEqual(kekSalt, khull_row.kekSalt) &&
                    khullWrap.equals(khull_row.khullWrap) && khid.equals(khull_row.khid)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines kekSalt's hash times 31 with khullWrap through HashUtils.mixString, then adds
        // khid's hash.
        return khid.hashCode() + HashUtils.mixString(kekSalt.hashCode() * 31, 31, khullWrap);
    }

    public final String toString() {
        return ViewUtils.appendAndBuild(HashUtils.startBuilder("KhullZeile(kekSalt=", kekSalt, ", khullWrap=", khullWrap, ", khid="), khid, ")");
    }
}
