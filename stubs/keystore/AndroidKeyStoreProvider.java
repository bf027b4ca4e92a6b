/*
 * Stand-in of the device's "AndroidKeyStore" (the hardware-backed key store that Android gives
 * apps), which the host, Robolectric on a JVM, lacks. A plain JCA provider that keeps the keys in
 * memory: KeyStore, and KeyGenerator / KeyPairGenerator taking a KeyGenParameterSpec (read by
 * reflection, the spec being an Android class). The keys are ordinary JCE keys, so the app's
 * ciphers run on the JDK's own. Registered by a setting of the test JVM (pom.xml:
 * -Djava.security.properties=stubs/keystore/java.security), not by the app.
 */
package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {

    static final Map<String, Object> KEYS = new ConcurrentHashMap<>();
    static final Map<String, Date> DATES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in of the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        for (String alg : new String[] {"AES", "HmacSHA256", "HmacSHA1", "HmacSHA384", "HmacSHA512"}) {
            put("KeyGenerator." + alg, Secret.class.getName() + "$" + alg.replace("Hmac", "H"));
        }
        put("KeyPairGenerator.RSA", Pair.class.getName() + "$RSA");
        put("KeyPairGenerator.EC", Pair.class.getName() + "$EC");
    }

    static String alias(AlgorithmParameterSpec spec) {
        try {
            return (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a KeyGenParameterSpec: " + spec, e);
        }
    }

    static int size(AlgorithmParameterSpec spec, int fallback) {
        try {
            int n = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            return n > 0 ? n : fallback;
        } catch (ReflectiveOperationException e) {
            return fallback;
        }
    }

    /** A stored key pair's certificate: enough to hand out its public key. */
    static final class KeyCertificate extends Certificate {
        final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * The encoding is the bare public key, not a certificate, and verify accepts anything,
         * unlike the self-signed certificates of the device key store, whose verify checks the
         * signature.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String p) { }
        @Override public String toString() { return "KeyCertificate " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Object k = KEYS.get(alias);
            // Hands out the ordinary JCE key, whose getEncoded gives the raw key material; keys
            // from the device key store return null there.
            return k instanceof KeyPair ? ((KeyPair) k).getPrivate() : (Key) k;
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[] {c};
        }

        @Override public Certificate engineGetCertificate(String alias) {
            Object k = KEYS.get(alias);
            return k instanceof KeyPair ? new KeyCertificate(((KeyPair) k).getPublic()) : null;
        }

        @Override public Date engineGetCreationDate(String alias) { return DATES.get(alias); }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key instanceof PrivateKey && chain != null && chain.length > 0
                    ? new KeyPair(chain[0].getPublicKey(), (PrivateKey) key) : key);
            DATES.put(alias, new Date());
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            // Certificate-only entries are refused here, while the device key store can hold
            // trusted certificates.
            throw new UnsupportedOperationException();
        }

        @Override public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            DATES.remove(alias);
        }

        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Nothing is written or read; keys live only in the static maps for the life of the JVM,
         * whereas the device keeps them across restarts.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public abstract static class Secret extends KeyGeneratorSpi {
        final String algorithm;
        String alias;
        int size;

        Secret(String algorithm, int size) {
            this.algorithm = algorithm;
            this.size = size;
        }

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        /**
         * Only the alias and key size are read from the spec; purposes, block modes, paddings and
         * user-authentication settings are ignored, so a key works for any operation, unlike on
         * the device.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = alias(params);
            size = size(params, size);
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                javax.crypto.KeyGenerator g = javax.crypto.KeyGenerator.getInstance(algorithm);
                g.init(size);
                SecretKey key = g.generateKey();
                if (alias != null) {
                    KEYS.put(alias, key);
                    DATES.put(alias, new Date());
                }
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class AES extends Secret { public AES() { super("AES", 256); } }
        public static final class HSHA256 extends Secret { public HSHA256() { super("HmacSHA256", 256); } }
        public static final class HSHA1 extends Secret { public HSHA1() { super("HmacSHA1", 160); } }
        public static final class HSHA384 extends Secret { public HSHA384() { super("HmacSHA384", 384); } }
        public static final class HSHA512 extends Secret { public HSHA512() { super("HmacSHA512", 512); } }
    }

    public abstract static class Pair extends KeyPairGeneratorSpi {
        final String algorithm;
        String alias;
        int size;

        Pair(String algorithm, int size) {
            this.algorithm = algorithm;
            this.size = size;
        }

        @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = alias(params);
            size = size(params, size);
        }

        @Override public KeyPair generateKeyPair() {
            try {
                java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance(algorithm);
                // Every EC pair uses P-256 whatever size was asked for, while the device picks the
                // curve from the key size.
                if (algorithm.equals("EC")) g.initialize(new ECGenParameterSpec("secp256r1"));
                else g.initialize(size);
                KeyPair pair = g.generateKeyPair();
                if (alias != null) {
                    KEYS.put(alias, pair);
                    DATES.put(alias, new Date());
                }
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class RSA extends Pair { public RSA() { super("RSA", 2048); } }
        public static final class EC extends Pair { public EC() { super("EC", 256); } }
    }
}
