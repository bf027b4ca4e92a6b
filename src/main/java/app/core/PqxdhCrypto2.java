/*
 * Encrypts and decrypts text with a hybrid of X25519 and ML-KEM-768 and writes the result as a
 * JSON envelope. encryptHybridMessage runs one key agreement with the recipient to AES-GCM-encrypt
 * the text. It runs a second key agreement with the sender's own keys to wrap that same message
 * key as a self entry. decryptHybridMessage tries the given roles in turn and gets the message key
 * either directly or by unwrapping the self entry. It then decrypts the single payload. Versions 1
 * and 2 differ in key derivation and in whether AES-GCM uses associated data.
 */
package app.core;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import app.ui.AppUtils2;
import kotlin.text.Charsets;

public final class PqxdhCrypto2 {

    /**
     * Rethrows any Throwable unchanged. The unchecked generic cast lets checked exceptions leave
     * methods that don't declare them. The return type exists only so call sites can write "throw
     * sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
    public static final String zeroKeyText = PqxdhCrypto.encodeBase64(new byte[32]);

    /** AAD: Versionskennung, bei Selbst-Eintraegen "self|", dann der X25519-Public-Key (Base64). */
    public static byte[] aadBytes(String x25519PubB64, boolean self) {
        // The prefix is fixed, so the AAD for a recipient entry and a self entry differ only in
        // "self|" and the key text.
        String Text = AppHelpers2.concat3(
                "v2-pqxdh|2|ML-KEM-768|hybrid|", self ? "self|" : "", x25519PubB64);
        byte[] bytes = Text.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    /**
     * mode is a Cipher constant. GCM authenticates both data and AAD, so decrypting with a wrong
     * key, IV, AAD or altered bytes throws, and the error is rethrown unchecked.
     */
    public static byte[] aesGcmCrypt(int mode, byte[] key, byte[] iv, byte[] data, byte[] aad) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            AppHelpers2.initGcmCipher(128, iv, cipher, mode, new SecretKeySpec(key, "AES"));
            // Version 1 passes null, so no associated data is authenticated.
            if (aad != null) cipher.updateAAD(aad);
            byte[] out = cipher.doFinal(data);
            out.getClass();
            return out;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /** v1-Ableitung: HKDF(dh || kemShared) mit dem angegebenen HKDF-Info, leerer Salt. */
    public static byte[] deriveKey32(byte[] dh, byte[] kemShared, String hkdfInfo) {
        // Throws NullPointerException on a null kemShared before the length checks.
        kemShared.getClass();
        if (dh.length != 32 || kemShared.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("Geheimnisse muessen 32 B sein");
            return null;
        }
        // The input key material is dh followed by kemShared, 64 bytes in all, with an empty salt.
        // It is wiped after HKDF returns.
        byte[] Secret = new byte[64];
        System.arraycopy(dh, 0, Secret, 0, 32);
        System.arraycopy(kemShared, 0, Secret, 32, 32);
        byte[] nullSalt = new byte[0];
        byte[] hkdfText = hkdfInfo.getBytes(Charsets.UTF_8);
        hkdfText.getClass();
        byte[] Out = AppUtils2.hkdfSha256(Secret, nullSalt, hkdfText, 32);
        Arrays.fill(Secret, 0, Secret.length, (byte) 0);
        return Out;
    }

    /* ---  v2 hybrid  --------------------------------------------------------------------- */

    /**
     * KDF: HKDF(kemShared || dh || ephemeralX25519Pub || recipientX25519Pub, info, leerer Salt), 32 B.
     */
    public static byte[] deriveHybridKey(String Info, byte[] dh, byte[] kemShared,
                                           final byte[] ephemeralX25519Pub, final byte[] recipientX25519Pub) {
        kemShared.getClass();
        if (dh.length != 32 || kemShared.length != 32 || ephemeralX25519Pub.length != 32 || recipientX25519Pub.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("v2: Teile muessen 32 B sein");
            return null;
        }

        // 128 bytes: kemShared at 0, dh at 32, the ephemeral public key at 64 and the recipient
        // public key at 96. Decryption must rebuild this same order, with its own public key in
        // the last slot. The buffer is wiped after HKDF.
        final byte[] secret = new byte[32 + 32 + 32 + 32];
        System.arraycopy(kemShared         , 0, secret, 0  , 32);
        System.arraycopy(dh                , 0, secret, 32 , 32);
        System.arraycopy(ephemeralX25519Pub, 0, secret, 64 , 32);
        System.arraycopy(recipientX25519Pub, 0, secret, 96 , 32);
        byte[] nullSalt = new byte[]{};
        final byte[] infoText = Info.getBytes(Charsets.UTF_8);

        byte[] Out = AppUtils2.hkdfSha256(secret, nullSalt, infoText, 32);
        Arrays.fill(secret, 0, secret.length, (byte) 0);
        return Out;
    }

    /** Verschluesselt eine Nachricht fuer den Empfaenger und legt den Schluessel als Selbst-Eintrag ab (v1 oder v2/hybrid). */
    public static String encryptHybridMessage(final byte[] recipientX25519Pub,
            final byte[] recipientMlkemPub, final byte[] senderX25519Pub,
            final byte[] senderMlkemPub, String plaintext, int Version) {
        // Only Version 2 selects the hybrid derivation and AAD. Every other value uses version 1.
        final boolean useHybrid = Version == 2;
        if (recipientX25519Pub.length != 32 || senderX25519Pub.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("X25519-Schluessel 32 B");
            return null;
        }
        // 1184 bytes is the ML-KEM-768 public key size. The sender's key is checked too because
        // the self entry encapsulates to it.
        if (recipientMlkemPub.length != 1184
                || senderMlkemPub.length != 1184) {
            MultiTypeHandler.throwIllegalArgumentMessage("ML-KEM-768-Schluessel 1184 B");
            return null;
        }

        SecureRandom Rng = new SecureRandom();
        byte[] NullSalt = DialogFactory.zeroSalt;

        /* Nachricht an den Empfaenger */
        final byte[] recipientEphemeralPrivate = new byte[32];
        Rng.nextBytes(recipientEphemeralPrivate);
        final byte[] ephemeralX25519Pub = DialogFactory.x25519Base(recipientEphemeralPrivate, NullSalt);
        final byte[] Dh = DialogFactory.x25519Shared(recipientEphemeralPrivate, recipientX25519Pub);
        // first is written as kem_ciphertext, and second is the shared secret fed into the KDF.
        BytePair Encapsulation = MlKem.encapsulateRandom(recipientMlkemPub);
        byte[] kemShared = Encapsulation.second;
        // The recipient and self entries use different info strings, so their derivations stay
        // separate even though they share a scheme.
        byte[] shared = useHybrid
                ? deriveHybridKey("friendstime-pqxdh-v2|hybrid-768", Dh, kemShared,
                ephemeralX25519Pub, recipientX25519Pub)
                : deriveKey32(Dh, kemShared, "friendstime-pqxdh-v1");
        // A new random 12-byte IV for each encryption, as GCM needs a unique IV under each key.
        byte[] iv = new byte[12];
        Rng.nextBytes(iv);
        final String ephemeralB64 = PqxdhCrypto.encodeBase64(ephemeralX25519Pub);
        final byte[] String1 = plaintext.getBytes(Charsets.UTF_8);
        String1.getClass();
        // In version 2, the AAD binds the payload to the ephemeral key's Base64 text exactly as it
        // is written to the envelope.
        final byte[] ciphertext = aesGcmCrypt(Cipher.ENCRYPT_MODE, shared, iv, String1, useHybrid ? aadBytes(ephemeralB64, false) : null);

        /* Selbst-Eintrag an uns (key_self) — ein frischer Ephemeral-Schluessel. */
        final byte[] SelfRecipientEphemeralPrivate = new byte[32];
        Rng.nextBytes(SelfRecipientEphemeralPrivate);
        final byte[] SelfRecipientEphemeralPublic = DialogFactory.x25519Base(SelfRecipientEphemeralPrivate, NullSalt);
        final byte[] selfDh = DialogFactory.x25519Shared(SelfRecipientEphemeralPrivate, senderX25519Pub);
        BytePair selfEncapsulation = MlKem.encapsulateRandom(senderMlkemPub);
        byte[] selfKemShared = selfEncapsulation.second;
        byte[] selfShared = useHybrid
                ? deriveHybridKey("friendstime-pqxdh-v2|hybrid-768|self", selfDh, selfKemShared,
                SelfRecipientEphemeralPublic, senderX25519Pub)
                : deriveKey32(selfDh, selfKemShared, "friendstime-pqxdh-v1|self");
        byte[] selfIv = new byte[12];
        Rng.nextBytes(selfIv);
        // The message key itself is wrapped for the sender.
        final byte[] selfKeyCiphertext = aesGcmCrypt(Cipher.ENCRYPT_MODE, selfShared, selfIv, shared,
                useHybrid ? aadBytes(PqxdhCrypto.encodeBase64(SelfRecipientEphemeralPublic), true) : null);

        StringBuilder Builder = new StringBuilder(5000);
        Builder.append("{\"algo\":\"v2-pqxdh");
        // algo and crypto_version read v2-pqxdh in both versions. Only v, plus mode in version 2,
        // tells the versions apart.
        if(useHybrid){
            Builder.append("\",\"v\":2,\"mode\":\"hybrid-768\",\"x25519_pub\":\"");
        }
        else{
            Builder.append("\",\"v\":1,\"x25519_pub\":\"");
        }
        Builder.append(PqxdhCrypto.encodeBase64(ephemeralX25519Pub));
        Builder.append("\",\"kem_ciphertext\":\"");
        Builder.append(PqxdhCrypto.encodeBase64(Encapsulation.first));
        Builder.append("\",\"iv\":\"");
        Builder.append(PqxdhCrypto.encodeBase64(iv));
        Builder.append("\",\"payload\":\"");
        Builder.append(PqxdhCrypto.encodeBase64( ciphertext));
        Builder.append("\",\"x25519_pub_self\":\"");
        Builder.append(PqxdhCrypto.encodeBase64( SelfRecipientEphemeralPublic));
        Builder.append("\",\"kem_ciphertext_self\":\"");
        Builder.append(PqxdhCrypto.encodeBase64( selfEncapsulation.first));
        Builder.append("\",\"iv_self\":\"");
        Builder.append(PqxdhCrypto.encodeBase64( selfIv));
        Builder.append("\",\"key_self\":\"");
        String Out = ViewUtils.concatStrings(Builder, PqxdhCrypto.encodeBase64( selfKeyCiphertext),
                "\",\"crypto_version\":\"v2-pqxdh\"}");
        // The DH outputs, both derived keys and both ephemeral private keys are wiped once the
        // envelope string is complete.
        Arrays.fill(Dh, 0, 32, (byte) 0);
        Arrays.fill(selfDh, 0, 32, (byte) 0);

        Arrays.fill(shared, 0, shared.length, (byte) 0);
        Arrays.fill(selfShared, 0, selfShared.length, (byte) 0);
        Arrays.fill(recipientEphemeralPrivate, 0, 32, (byte) 0);
        Arrays.fill(SelfRecipientEphemeralPrivate, 0, 32, (byte) 0);
        return Out;
    }

    /** Entschluesselt einen v1/v2-hybrid-Umschlag; probiert die Rollen aus {@code attempts} der Reihe nach. */
    public static Pair2 decryptHybridMessage(PqxdhEnvelope dto,
            final byte[] myX25519Private, final byte[] myMlkemSecret, final List attempts) {
        String dhVal = dto.x25519Pub;
        String selfPayload = dto.payloadSelf;
        String selfIv = dto.ivSelf;
        String selfKemCt = dto.kemCiphertextSelf;
        String selfDhPub = dto.x25519PubSelf;

        // Only formats 1 and 2 are accepted. Format 2 also requires mode hybrid-768.
        if (dto.format != 1 && dto.format != 2) {
            MultiTypeHandler.throwIllegalArgumentMessage("hybrid: Format unbekannt");
            return null;
        }
        boolean isV2 = dto.format == 2;
        if (isV2 && !Intrinsics.areEqual(dto.mode, "hybrid-768")) {
            MultiTypeHandler.throwIllegalArgumentMessage("hybrid v2: Modus unbekannt");
            return null;
        }
        byte[] myPub = null;
        // The version 2 KDF includes the recipient public key, so that key is recomputed here from
        // our private key. Version 1 doesn't need it.
        if(isV2) {
            myPub = DialogFactory.x25519Base(myX25519Private, DialogFactory.zeroSalt);
        }

        final byte[] recipientIv = PqxdhCrypto.decodeBase64(dto.iv);
        final byte[] recipientCiphertext = PqxdhCrypto.decodeBase64(dto.payload);
        // Both roles use this payload IV, so it is checked once before the loop.
        if (recipientIv.length != 12) {
            MultiTypeHandler.throwIllegalArgumentMessage("iv");
            return null;
        }

        // The self role needs all four self fields. If any is null, a "self" attempt is skipped
        // rather than counted as a failure.
        boolean hasSelf = selfDhPub != null && selfKemCt != null
                && selfIv != null && selfPayload != null;
        Throwable selfErr = null;
        // Roles are tried in list order and the first one that decrypts wins. Any role string
        // other than "self" takes the recipient path. For example, with attempts ["self", r] and
        // an envelope without iv_self, "self" is skipped and r is tried.
        for (String role : (List<String>) attempts) {
            if (Intrinsics.areEqual(role, "self") && !hasSelf) continue;
            try {
                byte[] shared;
                if (Intrinsics.areEqual(role, "self")) {
                    selfDhPub.getClass();
                    byte[] dh = PqxdhCrypto.decodeBase64(selfDhPub);
                    selfKemCt.getClass();
                    byte[] selfKemCiphertext = PqxdhCrypto.decodeBase64(selfKemCt);
                    // Requires a 32-byte X25519 key and a 1088-byte ML-KEM-768 ciphertext.
                    if (dh.length != 32 || selfKemCiphertext.length != 1088) {
                        throw new IllegalArgumentException("Selbst-Felder");
                    }
                    // Hybrid: reiner DH aus unserer dauerhaften DH-Identitaet mit dem frischen (Ephemeral-)Schluessel des Eintrags.
                    byte[] Dh = DialogFactory.x25519Shared(myX25519Private, dh);
                    byte[] KemShared = MlKem.decapsulate(myMlkemSecret, selfKemCiphertext);
                    // The last KDF input is our own public key, matching the sender's X25519 key
                    // that was used when the self entry was made.
                    byte[] selfShared = isV2
                            ? deriveHybridKey("friendstime-pqxdh-v2|hybrid-768|self", Dh, KemShared, dh, myPub)
                            : deriveKey32(Dh, KemShared, "friendstime-pqxdh-v1|self");
                    byte[] iv = PqxdhCrypto.decodeBase64(selfIv);
                    byte[] ciphertext = PqxdhCrypto.decodeBase64(selfPayload);
                    // The self entry holds the wrapped message key.
                    shared = aesGcmCrypt(Cipher.DECRYPT_MODE, selfShared, iv, ciphertext,
                            isV2 ? aadBytes(selfDhPub, true) : null);
                    Arrays.fill(selfShared, 0, selfShared.length, (byte) 0);
                    // The unwrapped value is the message key and must be exactly 32 bytes before
                    // the payload is decrypted with it.
                    if (shared.length != 32) {
                        throw new IllegalArgumentException("Selbst-Wrap " + shared.length + " B");
                    }
                } else {
                    byte[] dh =  PqxdhCrypto.decodeBase64(dhVal);
                    byte[] kemCiphertext = PqxdhCrypto.decodeBase64(dto.kemCiphertext);
                    if (dh.length != 32 || kemCiphertext.length != 1088) {
                        throw new IllegalArgumentException("Felder");
                    }
                    // Hybrid: reiner DH aus unserer dauerhaften DH-Identitaet mit dem frischen (Ephemeral-)Schluessel des Eintrags.
                    byte[] Dh = DialogFactory.x25519Shared(myX25519Private, dh);
                    byte[] KemShared = MlKem.decapsulate(myMlkemSecret, kemCiphertext);
                    shared = isV2
                            ? deriveHybridKey("friendstime-pqxdh-v2|hybrid-768", Dh, KemShared, dh, myPub)
                            : deriveKey32(Dh, KemShared, "friendstime-pqxdh-v1");
                }
                // Both roles finish with the same payload and IV. In version 2 the AAD comes from
                // x25519_pub, matching what the encryptor used for the message.
                byte[] plaintext = aesGcmCrypt(Cipher.DECRYPT_MODE, shared, recipientIv, recipientCiphertext,
                        isV2 ? aadBytes(dhVal, false) : null);
                Arrays.fill(shared, 0, shared.length, (byte) 0);
                return new Pair2(new String(plaintext, Charsets.UTF_8), role);
            } catch (Throwable t) {
                // Keeps only the latest failure, so the remaining roles still run.
                selfErr = t;
            }
        }
        // Reached only when no role succeeds. The last Exception is rethrown.
        // IllegalStateException is thrown when nothing ran (such as an empty list, or only "self"
        // without self fields) or when the last failure was an Error.
        throw sneakyThrow(selfErr instanceof Exception ? (Exception) selfErr : new IllegalStateException("hybrid: kein passender Schluessel"));
    }

}
