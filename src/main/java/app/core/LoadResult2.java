package app.core;

import java.util.Objects;

/**
 * The private profile note the server returned for one friend (api "get" of the notes endpoint):
 * the plain note text, the encrypted note (note_enc, null when there is none), whether the note
 * is stored encrypted, and the caller's own key data ("me": public key hash and X25519 public
 * key, null when the server sent no "me" object).
 */
public final class LoadResult2 {
    /** The plain note text; empty when the note is stored encrypted or there is none. */
    public final String content;
    /** The encrypted note (note_enc), or null. */
    public final String encryptedContent;
    /** True only when the server flags the note as encrypted and sent its ciphertext. */
    public final boolean available;
    /** The caller's own key data, checked before a plain note is re-stored encrypted. */
    public final MeKeys publicKey;

    public LoadResult2(String content, String encryptedContent, boolean available, MeKeys publicKey) {
        content.getClass();
        this.content = content;
        this.encryptedContent = encryptedContent;
        this.available = available;
        this.publicKey = publicKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadResult2)) {
            return false;
        }
        LoadResult2 that = (LoadResult2) other;
        return available == that.available && content.equals(that.content)
                && Objects.equals(encryptedContent, that.encryptedContent) && Objects.equals(publicKey, that.publicKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, encryptedContent, available, publicKey);
    }

    @Override
    public String toString() {
        return "LoadResult2(content=" + content + ", encryptedContent=" + encryptedContent + ", available=" + available
                + ", publicKey=" + publicKey + ")";
    }
}
