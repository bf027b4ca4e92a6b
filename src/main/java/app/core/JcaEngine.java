package app.core;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

/**
 * Makes one kind of JCA engine for an algorithm name, from the given provider or, for a null
 * provider, from the default ones (the engines of Tink's EngineFactory).
 */
public final class JcaEngine implements CipherFactory {
    public static final int CIPHER = 0;
    public static final int MAC = 1;
    public static final int SIGNATURE = 2;
    public static final int MESSAGE_DIGEST = 3;
    public static final int KEY_AGREEMENT = 4;
    public static final int KEY_PAIR_GENERATOR = 5;
    public static final int KEY_FACTORY = 6;

    public final int kind;

    public JcaEngine(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createCipher(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (kind) {
            case CIPHER:
                return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
            case MAC:
                return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
            case SIGNATURE:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
            case MESSAGE_DIGEST:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
            case KEY_AGREEMENT:
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            case KEY_PAIR_GENERATOR:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            default:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
        }
    }
}
