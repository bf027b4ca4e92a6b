package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.NoSuchPaddingException;

/**
 * The hybrid key wrap under the name most callers use: it is {@link KeyWrapHelper}, whose statics
 * (WRAP_TYPES, buildWrapRequest, wrapWithKey, wrapWithX25519, parseX25519PublicKey, ...) it
 * inherits; the members below are the other names callers use.
 */
public class PqKeyWrap extends KeyWrapHelper {
    /** The "FTK3" prefix of a text-encoded hybrid wrap. */
    public static boolean hasEnohmPrefix(String s) {
        return hasFtkPrefix(s);
    }

    /** The "FTK3" magic of a decoded hybrid wrap. */
    public static boolean isHybridCiphertext(byte[] wrapped) {
        return hasFtkMagic(wrapped);
    }

    /** Unwraps a hybrid-wrapped key with the own ML-KEM private key. */
    public static byte[] unwrapHybrid(String wrapType, String keyId, int userId, byte[] blob, String x25519PublicKeyHash,
            byte[] kemPrivateKey) throws WrapException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        return wrapWithX25519(wrapType, keyId, userId, blob, x25519PublicKeyHash, kemPrivateKey);
    }
}
