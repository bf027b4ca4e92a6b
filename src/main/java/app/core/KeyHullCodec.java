package app.core;

import android.util.Base64;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.util.Locale;

/**
 * The encodings of the key hull: 3 Base64-encodes bytes (standard, padded, no line breaks),
 * 4 decodes such text, 6 turns one byte into two lowercase hex digits, 7 derives the X25519
 * public key of a 32-byte private key.
 */
public final class KeyHullCodec implements ValueTransform {
    public final int kind;

    public KeyHullCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 3:
                return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
            case 4:
                return Base64.decode((String) value, Base64.NO_WRAP);
            case 6:
                return String.format(Locale.ROOT, "%02x", ((Number) value).byteValue() & 0xff);
            case 7: {
                byte[] priv = (byte[]) value;
                if (priv.length != X25519.SCALAR_SIZE) throw new IllegalArgumentException("x25519 key length");
                byte[] pub = new byte[X25519.POINT_SIZE];
                X25519.scalarMultBase(priv, 0, pub, 0);
                return pub;
            }
            default:
                throw new IllegalStateException("KeyHullCodec kind " + kind);
        }
    }
}
