package app.core;

import android.util.Base64;

import java.util.Locale;

/**
 * The text codings of KeyWrapHelper, chosen by kind: 3 encodes bytes as Base64 without line
 * breaks (the kem_ct sent to the server), 4 decodes such Base64 text back to bytes (wrapped blobs
 * and peers' public keys), 5 turns one byte into two lower-case hex digits (for hex digests).
 */
public final class EncodingFunction implements ValueTransform {
    public final int kind;

    public EncodingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 3:
                return Base64.encodeToString((byte[]) arg, Base64.NO_WRAP);
            case 4:
                return Base64.decode((String) arg, Base64.NO_WRAP);
            case 5:
                return String.format(Locale.ROOT, "%02x", ((Byte) arg).byteValue() & 0xff);
            default:
                throw new IllegalStateException("EncodingFunction: unknown kind " + this.kind);
        }
    }
}
