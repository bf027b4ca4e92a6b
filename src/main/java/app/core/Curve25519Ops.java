package app.core;

import org.bouncycastle.math.ec.rfc7748.X25519;

/**
 * X25519 (RFC 7748) on 32-byte little-endian strings, handed on to BouncyCastle's rfc7748
 * implementation (the scalar is clamped there).
 */
public final class Curve25519Ops {
    /** The base point u = 9. */
    public static final byte[] BASE_POINT = new byte[32];

    static {
        BASE_POINT[0] = 9;
    }

    private Curve25519Ops() {
    }

    /** scalar * u. */
    public static byte[] scalarMult(byte[] scalar, byte[] u) {
        byte[] result = new byte[X25519.POINT_SIZE];
        X25519.scalarMult(scalar, 0, u, 0, result, 0);
        return result;
    }

    /** The shared secret of a private scalar and a peer's public value; an all-zero result is rejected. */
    public static byte[] sharedSecret(byte[] privateKey, byte[] peerPublic) {
        byte[] result = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(privateKey, 0, peerPublic, 0, result, 0)) {
            throw new IllegalArgumentException("X25519 shared secret is all zero");
        }
        return result;
    }
}
