/*
 * Encrypts a UTF-8 text message for a recipient with KEM encapsulation plus AES-256-GCM and writes
 * the result as a JSON string with Base64 fields. Each AES key comes from deriveKey, which feeds a
 * 32-byte KEM shared secret and an info label into AppUtils2.hkdfSha256. A second encapsulation to
 * the sender's own public key yields a wrapping key that encrypts the payload key again
 * (key_self), which decryptSelfWrappedMessage reverses with the own private key. Each method
 * checks its input lengths first; on a mismatch it calls Failures with the actual length and
 * returns null.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ui.AppUtils2;
import ft.KemCodec;
import kotlin.text.Charsets;

public final class PqxdhCrypto {
  public static final PqxdhCrypto INSTANCE = new PqxdhCrypto();

  private static final String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";
  private static final String AES_ALGORITHM = "AES";
  private static final int AES_KEY_LENGTH_BYTES = 32;
  private static final int AES_GCM_IV_LENGTH_BYTES = 12;
  private static final int GCM_TAG_LENGTH_BYTES = 16;

  private static final int MLKEM1024_PUBLIC_KEY_LENGTH_BYTES = 1568;
  private static final int MLKEM1024_SECRET_KEY_LENGTH_BYTES = 3168;
  private static final int MLKEM1024_CIPHERTEXT_LENGTH_BYTES = 1568;
  private static final int MLKEM1024_SHARED_SECRET_LENGTH_BYTES = 32;

  private static final int SELF_WRAP_KEY_LENGTH_BYTES = 32;
  /**
   * A 32-byte payload key plus the 16-byte tag gives the 48-byte key_self length that wrap and
   * unwrap both check.
   */
  private static final int SELF_WRAP_CIPHERTEXT_LENGTH_BYTES = SELF_WRAP_KEY_LENGTH_BYTES + GCM_TAG_LENGTH_BYTES;

  /**
   * Random path: encapsulates once to the recipient and once to the sender's own key, draws two
   * fresh 12-byte IVs, wraps the recipient key under a key derived from the own encapsulation,
   * then hands everything to buildMessage. Both public keys must be exactly 1184 bytes.
   */
  public static PqxdhMessage encrypt(byte[] recipientPublicKey, byte[] ownPublicKey, String message)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    if (recipientPublicKey.length != 1184) {
      Failures.invalidArgument(IntMessages.suffixed(recipientPublicKey.length,
          "Empfaenger-Schluessel muss 1184 B sein (FIPS 203), war "));
      return null;
    }
    if (ownPublicKey.length != 1184) {
      Failures.invalidArgument(IntMessages.suffixed(ownPublicKey.length,
          "Eigener Schluessel muss 1184 B sein (FIPS 203), war "));
      return null;
    }
    BytePair recipientEnc = KemCodec.encapsulateRandom(recipientPublicKey);
    byte[] sharedSecret = recipientEnc.second;
    BytePair ownEnc = KemCodec.encapsulateRandom(ownPublicKey);
    // The payload and the self-wrap each get their own random IV, since GCM requires that a nonce
    // never repeats under the same key.
    SecureRandom sr = new SecureRandom();
    byte[] iv = new byte[AES_GCM_IV_LENGTH_BYTES];
    sr.nextBytes(iv);
    byte[] ivSelf = new byte[AES_GCM_IV_LENGTH_BYTES];
    sr.nextBytes(ivSelf);
    // Same info label and secret that buildMessage uses for the payload key, so the wrapped bytes
    // are derived the same way as that key.
    byte[] keyRecipient = deriveKey("friendstime-pqxdh-v1", sharedSecret);
    // The recipient's message key is wrapped under a key derived from the sender's own encapsulation.
    byte[] keySelfCiphertext = aesGcmEncrypt(keyRecipient, deriveKey("friendstime-pqxdh-v1|self", ownEnc.second),
        ivSelf);
    return buildMessage(recipientEnc.first, sharedSecret, iv, message,
        new Triple<byte[], byte[], byte[]>(ownEnc.first, ivSelf, keySelfCiphertext));
  }

  /**
   * Encrypts the message under a key derived from sharedSecret and writes the JSON by hand; every
   * value is Base64, whose characters need no JSON escaping. With a null selfWrap the three self
   * fields are left out. The returned PqxdhMessage also carries the raw KEM ciphertext, IV,
   * payload ciphertext, derived key and self-wrap parts.
   */
  public static PqxdhMessage buildMessage(byte[] kemCiphertext, byte[] sharedSecret, byte[] iv, String message,
      Triple<byte[], byte[], byte[]> selfWrap) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] key = deriveKey("friendstime-pqxdh-v1", sharedSecret);
    byte[] payloadCiphertext = aesGcmEncrypt(message.getBytes(Charsets.UTF_8), key, iv);
    StringBuilder sb = new StringBuilder(4200);
    // The X25519 public key is sent as 32 zero bytes.
    sb.append("{\"algo\":\"v2-pqxdh\",\"v\":1,\"x25519_pub\":\"");
    sb.append(encodeBase64(new byte[32]));
    sb.append("\",\"kem_ciphertext\":\"");
    sb.append(encodeBase64(kemCiphertext));
    sb.append("\",\"iv\":\"");
    sb.append(encodeBase64(iv));
    sb.append("\",\"payload\":\"");
    sb.append(encodeBase64(payloadCiphertext));
    // selfWrap holds the own KEM ciphertext, the self IV and the wrapped key, in the order encrypt
    // builds the Triple.
    if (selfWrap != null) {
      sb.append("\",\"kem_ciphertext_self\":\"");
      sb.append(encodeBase64((byte[]) selfWrap.first));
      sb.append("\",\"iv_self\":\"");
      sb.append(encodeBase64((byte[]) selfWrap.second));
      sb.append("\",\"key_self\":\"");
      sb.append(encodeBase64((byte[]) selfWrap.third));
    }
    String json = sb.append("\",\"crypto_version\":\"v2-pqxdh\"}").toString();
    return new PqxdhMessage(json, kemCiphertext, iv, payloadCiphertext, key,
        selfWrap != null ? (byte[]) selfWrap.first : null,
        selfWrap != null ? (byte[]) selfWrap.second : null,
        selfWrap != null ? (byte[]) selfWrap.third : null);
  }

  /**
   * Fixed-input variant of encrypt: takes finished encapsulations (first is the KEM ciphertext,
   * second the shared secret) and both IVs from the caller. Its info labels end in |ML-KEM-1024,
   * the same labels decryptMessage and decryptSelfWrappedMessage derive with.
   */
  public static PqxdhMessage buildSelfWrappedMessage(BytePair recipientEnc, BytePair ownEnc,
      byte[] iv, byte[] ivSelf, String message)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    byte[] recipientCiphertext = recipientEnc.first;
    byte[] ownCiphertext = ownEnc.first;
    // Both IVs must be 12 bytes and both KEM ciphertexts 1568 bytes before any key is derived.
    if (iv.length != AES_GCM_IV_LENGTH_BYTES || ivSelf.length != AES_GCM_IV_LENGTH_BYTES) {
      Failures.invalidInput("iv/ivSelbst muessen 12 B sein");
      return null;
    }
    if (recipientCiphertext.length != MLKEM1024_CIPHERTEXT_LENGTH_BYTES
        || ownCiphertext.length != MLKEM1024_CIPHERTEXT_LENGTH_BYTES) {
      Failures.invalidInput("ML-KEM-1024-Kapsel muss 1568 B sein");
      return null;
    }
    byte[] keyRecipient = deriveKey("friendstime-pqxdh-v1|ML-KEM-1024", recipientEnc.second);
    byte[] payloadCiphertext = aesGcmEncrypt(message.getBytes(Charsets.UTF_8), keyRecipient, iv);
    byte[] keySelfCiphertext = aesGcmEncrypt(keyRecipient,
        deriveKey("friendstime-pqxdh-v1|ML-KEM-1024|self", ownEnc.second), ivSelf);
    // A 32-byte keyRecipient wraps to 32 + 16 = 48 bytes; any other length is rejected here.
    if (keySelfCiphertext.length != SELF_WRAP_CIPHERTEXT_LENGTH_BYTES) {
      Failures.invalidArgument(StringBuilders.between(keySelfCiphertext.length, "Selbst-Wrap hat ", " B statt 48"));
      return null;
    }
    // Same field order as buildMessage plus a "kem" field after x25519_pub; the three self fields
    // are always present here.
    String json = new StringBuilder(StringBuilders.estimateCapacity(payloadCiphertext.length, 4, 3, 4700))
        .append("{\"algo\":\"v2-pqxdh\",\"v\":1,\"x25519_pub\":\"").append(encodeBase64(new byte[32]))
        .append("\",\"kem\":\"ML-KEM-1024\",\"kem_ciphertext\":\"").append(encodeBase64(recipientCiphertext))
        .append("\",\"iv\":\"").append(encodeBase64(iv))
        .append("\",\"payload\":\"").append(encodeBase64(payloadCiphertext))
        .append("\",\"kem_ciphertext_self\":\"").append(encodeBase64(ownCiphertext))
        .append("\",\"iv_self\":\"").append(encodeBase64(ivSelf))
        .append("\",\"key_self\":\"").append(encodeBase64(keySelfCiphertext))
        .append("\",\"crypto_version\":\"v2-pqxdh\"}").toString();
    return new PqxdhMessage(json, recipientEnc.first, iv, payloadCiphertext, keyRecipient, ownEnc.first,
        ivSelf, keySelfCiphertext);
  }

  /**
   * Recipient side: checks the private key (3168 B), KEM ciphertext (1568 B) and IV (12 B),
   * decapsulates to the shared secret, derives the key under the |ML-KEM-1024 label and decrypts.
   * A payload that fails GCM authentication surfaces as an exception from Cipher.doFinal, not as
   * null.
   */
  public static String decryptMessage(byte[] ownMlKemPrivateKey, byte[] ciphertext, byte[] iv, byte[] payloadCiphertext)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    if (ownMlKemPrivateKey.length != MLKEM1024_SECRET_KEY_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(ownMlKemPrivateKey.length,
          "ML-KEM-1024-Privkey muss 3168 B sein, war "));
      return null;
    }
    if (ciphertext.length != MLKEM1024_CIPHERTEXT_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(ciphertext.length, "ML-KEM-1024-Kapsel muss 1568 B sein, war "));
      return null;
    }
    if (iv.length != AES_GCM_IV_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(iv.length, "iv muss 12 B sein, war "));
      return null;
    }
    byte[] aesKey = deriveKey("friendstime-pqxdh-v1|ML-KEM-1024",
        MlKemCore.decapsulate(ownMlKemPrivateKey, ciphertext));
    return new String(aesGcmDecrypt(payloadCiphertext, aesKey, iv), Charsets.UTF_8);
  }

  /**
   * Sender side, for reading a message one sent: decapsulates the self ciphertext, derives the
   * wrapping key under the |self label, unwraps the 32-byte payload key from key_self with ivSelf,
   * then decrypts the payload with iv. All five fixed lengths are checked before any
   * decapsulation.
   */
  public static String decryptSelfWrappedMessage(byte[] ownMlKemPrivateKey, byte[] selfCiphertext, byte[] ivSelf,
      byte[] keySelfCiphertext, byte[] iv, byte[] payloadCiphertext)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    if (iv.length != AES_GCM_IV_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(iv.length, "iv muss 12 B sein, war "));
      return null;
    }
    if (ownMlKemPrivateKey.length != MLKEM1024_SECRET_KEY_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(ownMlKemPrivateKey.length,
          "ML-KEM-1024-Privkey muss 3168 B sein, war "));
      return null;
    }
    if (selfCiphertext.length != MLKEM1024_CIPHERTEXT_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(selfCiphertext.length,
          "ML-KEM-1024-Selbst-Kapsel muss 1568 B sein, war "));
      return null;
    }
    if (ivSelf.length != AES_GCM_IV_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(ivSelf.length, "iv_self muss 12 B sein, war "));
      return null;
    }
    if (keySelfCiphertext.length != SELF_WRAP_CIPHERTEXT_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(keySelfCiphertext.length, "key_self muss 48 B sein, war "));
      return null;
    }
    byte[] keyPlaintext = aesGcmDecrypt(keySelfCiphertext,
        deriveKey("friendstime-pqxdh-v1|ML-KEM-1024|self", MlKemCore.decapsulate(ownMlKemPrivateKey, selfCiphertext)),
        ivSelf);
    if (keyPlaintext.length != SELF_WRAP_KEY_LENGTH_BYTES) {
      Failures.invalidArgument(StringBuilders.between(keyPlaintext.length, "Selbst-Wrap ergab ", " B statt 32"));
      return null;
    }
    byte[] plaintext = aesGcmDecrypt(payloadCiphertext, keyPlaintext, iv);
    return new String(plaintext, Charsets.UTF_8);
  }

  /**
   * Checks the 16-byte tag at the end of ciphertext and returns the plaintext; a wrong key, a
   * wrong IV or any altered byte makes doFinal throw AEADBadTagException, a BadPaddingException. A
   * new Cipher per call shares no cipher state between callers.
   */
  public static byte[] aesGcmDecrypt(byte[] ciphertext, byte[] keyBytes, byte[] iv)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, AES_ALGORITHM),
        new GCMParameterSpec(GCM_TAG_LENGTH_BYTES * 8, iv));
    byte[] result = cipher.doFinal(ciphertext);
    return result;
  }

  /**
   * Returns the ciphertext with the 16-byte tag appended, so 32 plaintext bytes become 48; the iv
   * must never repeat under the same key.
   */
  public static byte[] aesGcmEncrypt(byte[] plaintext, byte[] keyBytes, byte[] iv)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, AES_ALGORITHM),
        new GCMParameterSpec(GCM_TAG_LENGTH_BYTES * 8, iv));
    byte[] result = cipher.doFinal(plaintext);
    return result;
  }

  /**
   * Turns a 32-byte KEM secret into a 32-byte AES key using an empty salt; encryption and
   * decryption must pass identical info labels for the same secret.
   */
  public static byte[] deriveKey(String info, byte[] kemSharedSecret) {
    if (kemSharedSecret.length != MLKEM1024_SHARED_SECRET_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(kemSharedSecret.length, "ML-KEM-Geheimnis muss 32 B sein, war "));
      return null;
    }
    // The first 32 bytes of the input key material stay zero.
    byte[] ikm = new byte[64];
    // The secret fills bytes 32..63 of ikm, so secret byte 0 lands at ikm[32].
    System.arraycopy(kemSharedSecret, 0, ikm, MLKEM1024_SHARED_SECRET_LENGTH_BYTES, MLKEM1024_SHARED_SECRET_LENGTH_BYTES);
    byte[] salt = new byte[0];
    byte[] infoBytes = info.getBytes(Charsets.UTF_8);
    return AppUtils2.hkdfSha256(ikm, salt, infoBytes, AES_KEY_LENGTH_BYTES);
  }

  /**
   * Checks both key lengths (1568 B) first, then canonical encoding of each; the first failing
   * check is reported through Failures and the later ones are skipped.
   */
  public static void validateKeys(byte[] recipientPublicKey, byte[] ownPublicKey) {
    if (recipientPublicKey.length != MLKEM1024_PUBLIC_KEY_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(recipientPublicKey.length,
          "Empfaenger-Schluessel muss 1568 B sein (ML-KEM-1024), war "));
      return;
    }
    if (ownPublicKey.length != MLKEM1024_PUBLIC_KEY_LENGTH_BYTES) {
      Failures.invalidArgument(IntMessages.suffixed(ownPublicKey.length,
          "Eigener Schluessel muss 1568 B sein (ML-KEM-1024), war "));
      return;
    }
    if (!MlKemCore.isCanonicalEncapsKey(recipientPublicKey)) {
      Failures.invalidInput("Empfaenger-Schluessel ist nicht kanonisch kodiert");
      return;
    }
    if (!MlKemCore.isCanonicalEncapsKey(ownPublicKey)) {
      Failures.invalidInput("Eigener Schluessel ist nicht kanonisch kodiert");
    }
  }

  /**
   * Builds a self-wrapped message with the fixed text K1024-Selbsttest; no SecureRandom is used
   * here, so the entropy for both encapsulations and both IVs come from the arguments.
   */
  public static PqxdhMessage selfTest(byte[] recipientPublicKey, byte[] ownPublicKey,
      byte[] recipientEntropy, byte[] ownEntropy, byte[] ivRecipient, byte[] ivOwn)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    validateKeys(recipientPublicKey, ownPublicKey);
    if (recipientEntropy.length != 32 || ownEntropy.length != 32) {
      Failures.invalidInput("m/mSelbst muessen 32 B sein");
      return null;
    }
    if (ivRecipient.length != AES_GCM_IV_LENGTH_BYTES || ivOwn.length != AES_GCM_IV_LENGTH_BYTES) {
      Failures.invalidInput("iv/ivSelbst muessen 12 B sein");
      return null;
    }

    BytePair recipientEnc = MlKemCore.encapsulateDeterministic(recipientPublicKey, recipientEntropy);
    BytePair ownEnc = MlKemCore.encapsulateDeterministic(ownPublicKey, ownEntropy);

    return buildSelfWrappedMessage(recipientEnc, ownEnc, ivRecipient, ivOwn, "K1024-Selbsttest");
  }

  // Accepts both the standard and the URL-safe alphabet; whitespace is skipped and '=' ends the input.
  public static byte[] decodeBase64(String value) {
    ArrayList<Byte> out = new ArrayList<>((value.length() * 3 / 4) + 3);
    int bits = 0;
    int acc = 0;
    // Each symbol adds 6 bits to acc, and a byte is emitted once 8 or more are pending. Example
    // "TWE=": T=19 and W=22 give acc 1238 with 12 bits, emitting 1238>>>4 = 77 ('M'); E=4 gives
    // acc 79236 with 10 bits, emitting (79236>>>2)&0xFF = 97 ('a'); '=' then stops.
    for (int i = 0; i < value.length(); i++) {
      int c = value.charAt(i);
      int v;
      if (65 <= c && c < 91) {
        v = c - 65;
      } else if (97 <= c && c < 123) {
        v = c - 97 + 26;
      } else if (48 <= c && c < 58) {
        v = c - 48 + 52;
      } else if (c == 43 || c == 45) {
        v = 62;
      } else if (c == 47 || c == 95) {
        v = 63;
      } else if (c == 61) {
        break;
      } else if (c == 10 || c == 13 || c == 32 || c == 9) {
        continue;
      } else {
        throw new IllegalArgumentException("Ungueltiges Base64-Zeichen: '" + (char) c + "'");
      }
      // High bits of acc fall off the int as it grows, which does not matter: only the low 13
      // pending bits are ever read through the 0xFF mask.
      acc = (acc << 6) | v;
      bits += 6;
      if (bits >= 8) {
        bits -= 8;
        out.add(Byte.valueOf((byte) ((acc >>> bits) & 0xFF)));
      }
    }
    // Leftover bits short of a byte are dropped, so "TQ" yields only 'M' and empty input yields an
    // empty array.
    byte[] result = new byte[out.size()];
    for (int i = 0; i < result.length; i++) {
      Object obj = out.get(i);
      result[i] = ((Number) obj).byteValue();
    }
    return result;
  }

  /**
   * Standard alphabet with '=' padding; the output has ((n + 2) / 3) * 4 chars, so 32 bytes give
   * 44 and empty input gives "".
   */
  public static String encodeBase64(byte[] data) {
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    StringBuilder sb = new StringBuilder(((data.length + 2) / 3) * 4);
    int i = 0;
    while (i + 2 < data.length) {
      // Packs three bytes big-endian into 24 bits and emits four 6-bit indices from the top down.
      int triple = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
      sb.append(alphabet.charAt((triple >>> 18) & 63))
          .append(alphabet.charAt((triple >>> 12) & 63))
          .append(alphabet.charAt((triple >>> 6) & 63))
          .append(alphabet.charAt(triple & 63));
      i += 3;
    }
    // One or two trailing bytes are zero-padded to 24 bits; for "Ma" (77, 97) the triple is
    // 5071104 and the indices are 19, 22, 4, giving "TWE=".
    int remaining = data.length - i;
    if (remaining == 1) {
      int triple = (data[i] & 0xFF) << 16;
      sb.append(alphabet.charAt((triple >>> 18) & 63))
          .append(alphabet.charAt((triple >>> 12) & 63))
          .append("==");
    } else if (remaining == 2) {
      int triple = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8);
      sb.append(alphabet.charAt((triple >>> 18) & 63))
          .append(alphabet.charAt((triple >>> 12) & 63))
          .append(alphabet.charAt((triple >>> 6) & 63))
          .append('=');
    }
    return sb.toString();
  }
}
