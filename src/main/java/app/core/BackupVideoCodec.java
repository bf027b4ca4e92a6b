/*
 * Holds a video codec name that the constructor always sets to "vp8", whatever flags it gets;
 * equality compares only that name.
 */
package app.core;

public final class BackupVideoCodec {
    public final String codec;

    public BackupVideoCodec(int flags) {
        this.codec = "vp8";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof BackupVideoCodec) {
            BackupVideoCodec that = (BackupVideoCodec)other;
            return this.codec.equals(that.codec);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int hash = this.codec.hashCode();
        // Folds the codec hash with a fixed true term, which matches the simulcast=true that
        // toString prints, so equal codecs still give equal hashes.
        return hash * 31 * 31 + Boolean.hashCode(true);
    }

    public String toString() {
        return ViewUtils.appendAndClose(new StringBuilder("BackupVideoCodec(codec="), this.codec, ", encoding=null, simulcast=true)");
    }
}
