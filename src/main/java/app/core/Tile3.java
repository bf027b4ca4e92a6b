/*
 * A value holder for a key, a destination rectangle and a mirror flag, with equality and hashing
 * over all three. key and dst must be non-null, because equals and hashCode dereference them.
 */
package app.core;

import android.graphics.RectF;

/** Kachel mit Schlüssel, Zielrechteck und Spiegelungs-Flag. */
public final class Tile3 {
    public final String key;
    public final RectF dst;
    public final boolean mirror;

    public Tile3(String str, RectF rectF, boolean z) {
        this.key = str;
        this.dst = rectF;
        this.mirror = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Tile3) {
                Tile3 tile3 = (Tile3) obj;
                return this.key.equals(tile3.key) && this.dst.equals(tile3.dst) && this.mirror == tile3.mirror;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × (31 × key hash + dst hash) + Boolean.hashCode(mirror). For key hash 1,
        // dst hash 2 and mirror true this is 31 × 33 + 1231 = 2254; for mirror false it is 2260.
        return Boolean.hashCode(this.mirror) + ((this.dst.hashCode() + (this.key.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Tile(key=");
        sb.append(this.key);
        sb.append(", dst=");
        sb.append(this.dst);
        sb.append(", mirror=");
        return ViewUtils.appendBoolean(sb, this.mirror, ")");
    }
}
