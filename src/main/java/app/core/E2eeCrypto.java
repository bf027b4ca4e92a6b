/*
 * Encrypts short UTF-8 notes into versioned JSON packages and opens them again. encryptMessage
 * draws a random package id, AES key and nonce, then seals the text with AES-GCM, binding the
 * package through buildAad to two positive ints and the id. PqKeyWrap turns a 1184-byte KEM public
 * key and a 32-byte X25519 key into the "w" and "h" fields. decryptPayload checks the package,
 * gets the AES key through PqKeyWrap from the 2400-byte secret key that fetchKemPrivateKey loads,
 * and reverses the GCM step with the same ints. Failures surface as ApiException reason codes, and
 * both paths zero the AES key after use.
 */
package app.core;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.E2EEManager;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.Charsets;

public final class E2eeCrypto {
    /**
     * Format required of the package id "u": 32 lowercase hex characters, the length a 16-byte
     * value takes in hex.
     */
    public static final RegexPattern hex32Pattern = new RegexPattern("^[0-9a-f]{32}$");
    /**
     * Format required of the key hash "h": 64 lowercase hex characters.
     */
    public static final RegexPattern sha256HexPattern = new RegexPattern("^[0-9a-f]{64}$");
    public static final SecureRandom secureRandom = new SecureRandom();
    /**
     * Shared encoder and decoder for the "iv" and "ct" fields; they are volatile so a replaced
     * instance is seen by every thread.
     */
    public static volatile IndexedFunction hexEncoder = new IndexedFunction(29);
    public static volatile ImageBlockedReplacer hexDecoder = new ImageBlockedReplacer(0);

    // Associated data for AES-GCM: "fn1|<i>|<envelope id>|<i2>".
    public static byte[] buildAad(int i, int i2, String str) {
        StringBuilder sb = new StringBuilder("fn1|");
        sb.append(i);
        sb.append("|");
        sb.append(str);
        sb.append("|");
        sb.append(i2);
        // encryptMessage and decryptPayload must build identical bytes here, or GCM rejects the
        // package. For example buildAad(7, 9, id) gives "fn1|7|<id>|9", with the second int placed
        // last.
        byte[] bytes = sb.toString().getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    public static void loadPrivateKey(Context context, ResultCallback2 resultAction) {
        // Only the application context reaches the asynchronous lookup and PrivateKeyHandler, so
        // no Activity reference is kept while the lookup runs.
        Context applicationContext = context.getApplicationContext();
        E2EEManager e2EEManager = E2EEManager.INSTANCE;
        applicationContext.getClass();
        e2EEManager.kemPrivateKey(applicationContext, new PrivateKeyHandler(applicationContext, resultAction));
    }

    /**
     * Loads the own note key set on a worker thread and hands it to callback there: the
     * ML-KEM-768 private key kept in the secure prefs ("k768_" + user id; its 1184-byte public key
     * sits at offset 1152 inside it, FIPS 203) and the own X25519 pair (NativePQ). The callback
     * gets null when a part is missing or the keys are not unlocked.
     */
    public static void fetchKemPrivateKey(Context context, ValueTransform callback) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            KeyExchangeSession session = null;
            try {
                // The prefs entry is keyed by the current user id, so each account reads its own
                // stored KEM key.
                int userId = new SessionManager(app).getUserId();
                android.content.SharedPreferences prefs = me.velrator.friendstime.TransferKeyStore.openSecurePrefs(app);
                String stored = prefs == null ? null : prefs.getString("k768_" + userId, null);
                java.security.PrivateKey privateKey = E2EEManager.INSTANCE.privateKeyOrNull();
                if (stored != null && privateKey != null) {
                    byte[] kemSecret = android.util.Base64.decode(stored, android.util.Base64.NO_WRAP);
                    // NativePQ receives the E2EE private key in order to return the own X25519
                    // private key, so this part also depends on that key being present.
                    byte[] x25519Private = me.velrator.friendstime.NativePQ.INSTANCE.eigenerX25519Priv(app, privateKey);
                    byte[] x25519Public = me.velrator.friendstime.NativePQ.INSTANCE.eigenerX25519Pub(app);
                    // The public key occupies bytes 1152 to 2335 of the 2400-byte secret key, and
                    // 1152 + 1184 = 2336 is the exclusive end passed to copyOfRange. Any other
                    // stored length leaves the session null.
                    if (kemSecret.length == 2400 && x25519Private != null && x25519Public != null) {
                        session = new KeyExchangeSession(1, Arrays.copyOfRange(kemSecret, 1152, 2336), kemSecret, x25519Private, x25519Public);
                    }
                }
            } catch (Exception e) {
                session = null;
            }
            // The callback runs once per call on the worker thread, with null on every failure
            // path, so it must switch to the main thread before touching views.
            callback.invoke(session);
        }).start();
    }

    /**
     * str is the JSON package, bArr the 2400-byte KEM secret key, and i and i2 the two ints bound
     * into the associated data when the package was sealed. Checks run in order: key length, JSON
     * syntax, version, field formats, the PqKeyWrap step, hex decoding, sizes, then GCM. The first
     * check that fails decides the reason code.
     */
    public static String decryptPayload(String str, byte[] bArr, int i, int i2) {
        try {
            String str3 = "bad_pkg";
            bArr.getClass();
            if (bArr.length != 2400) {
                throw new ApiException("no_key");
            }
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(str);
            } catch (Throwable unused) {
                throw new ApiException("bad_pkg");
            }
            // A missing or non-numeric "v" reads as -1. For example v=2 gives "update_needed",
            // while v=0 or a missing v gives "bad_pkg".
            int optInt = jSONObject.optInt("v", -1);
            if (optInt != 1) {
                throw new ApiException(optInt > 1 ? "update_needed" : str3);
            }
            RegexPattern regexPattern = hex32Pattern;
            String optString = jSONObject.optString("u");
            optString.getClass();
            // Any failed format check below drops out of the nested ifs to the single "bad_pkg"
            // throw at the end.
            if (regexPattern.matches(optString)) {
                RegexPattern regexPattern2 = sha256HexPattern;
                String optString2 = jSONObject.optString("h");
                optString2.getClass();
                if (regexPattern2.matches(optString2)) {
                    String optString3 = jSONObject.optString("w");
                    optString3.getClass();
                    if (optString3.length() != 0) {
                        String optString4 = jSONObject.optString("iv");
                        optString4.getClass();
                        if (optString4.length() != 0) {
                            String optString5 = jSONObject.optString("ct");
                            optString5.getClass();
                            if (optString5.length() != 0) {
                                String string = jSONObject.getString("u");
                                byte[] bArr3;
                                try {
                                    Set set = PqKeyWrap.WRAP_TYPES;
                                    string.getClass();
                                    String string2 = jSONObject.getString("w");
                                    string2.getClass();
                                    String string3 = jSONObject.getString("h");
                                    string3.getClass();
                                    // PqKeyWrap receives i, the package id, "w", "h" and the
                                    // secret key, and returns the AES key. A WrapException reason
                                    // is passed on unchanged as the ApiException reason.
                                    bArr3 = PqKeyWrap.wrapWithKey(i, "notiz", string, string2, string3, bArr);
                                } catch (WrapException e) {
                                    throw new ApiException(e.reason);
                                }
                                // The unwrapped key is wiped on every exit path.
                                try {
                                    byte[] bArr4;
                                    try {
                                        ImageBlockedReplacer imageBlockedReplacer = hexDecoder;
                                        String string4 = jSONObject.getString("iv");
                                        string4.getClass();
                                        bArr4 = (byte[]) imageBlockedReplacer.invoke(string4);
                                    } catch (Throwable unused2) {
                                        throw new ApiException("bad_pkg");
                                    }
                                    byte[] bArr5;
                                    try {
                                        ImageBlockedReplacer imageBlockedReplacer2 = hexDecoder;
                                        String string5 = jSONObject.getString("ct");
                                        string5.getClass();
                                        bArr5 = (byte[]) imageBlockedReplacer2.invoke(string5);
                                    } catch (Throwable unused3) {
                                        throw new ApiException("bad_pkg");
                                    }
                                    // The nonce must be 12 bytes, and ct must hold the 16-byte GCM
                                    // tag plus at least one byte, because encryptMessage never
                                    // seals empty text.
                                    if (bArr4.length != 12 || bArr5.length < 17) {
                                        throw new ApiException("bad_pkg");
                                    }
                                    byte[] doFinal;
                                    try {
                                        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                                        // Mode 2 is Cipher.DECRYPT_MODE and 128 is the tag length
                                        // in bits. doFinal checks the tag, so a wrong key, altered
                                        // ciphertext, or mismatched ints or id all end as "stale".
                                        instance.init(2, new SecretKeySpec(bArr3, "AES"), new GCMParameterSpec(128, bArr4));
                                        instance.updateAAD(buildAad(i, i2, string));
                                        doFinal = instance.doFinal(bArr5);
                                    } catch (Throwable unused4) {
                                        throw new ApiException("stale");
                                    }
                                    return new String(Objects.requireNonNull(doFinal), Charsets.UTF_8);
                                } finally {
                                    Arrays.fill(bArr3, 0, bArr3.length, (byte) 0);
                                }
                            }
                        }
                    }
                }
            }
            throw new ApiException("bad_pkg");
        } catch (Throwable th) {
            // ApiException and other throwables pass through sneakyThrow unchanged, so the method
            // signature need not declare checked exceptions.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns true only when meKeys and the local X25519 public key are present and both values
     * match. pubHash must equal the encodeWith form of SHA-256 over the local KEM public key, and
     * keyMaterial must equal the hexEncoder form of the X25519 public key. Any missing part gives
     * false.
     */
    public static boolean verifyPublicKey(KeyExchangeSession localKeyPair, MeKeys meKeys) {
        try {
            localKeyPair.getClass();
            if (meKeys != null && localKeyPair.x25519PublicKey != null) {
                String str = meKeys.pubHash;
                if (str != null) {
                    String str2 = meKeys.keyMaterial;
                    if (str2 != null) {
                        byte[] bArr = localKeyPair.kemPublicKey;
                        byte[] digest = MessageDigest.getInstance("SHA-256").digest(bArr);
                        digest.getClass();
                        if (str.equals(ArrayUtils.encodeWith(digest, new ImageBlockedReplacer(1))) && str2.equals(hexEncoder.invoke(localKeyPair.x25519PublicKey))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * str is the plain text and i and i2 are ints bound into the associated data; only i also goes
     * to PqKeyWrap. bArr must be a 1184-byte KEM public key and bArr2 a 32-byte X25519 key, and
     * each failed check throws its own reason code.
     */
    public static String encryptMessage(String str, int i, int i2, byte[] bArr, byte[] bArr2) throws ApiException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        str.getClass();
        if (i <= 0 || i2 <= 0) {
            throw new ApiException("bad_input");
        } else if (bArr.length != 1184) {
            throw new ApiException("no_key");
        } else if (bArr2 == null || bArr2.length != 32) {
            throw new ApiException("no_x25519");
        } else {
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            bytes.getClass();
            int length = bytes.length;
            // Size is counted in UTF-8 bytes, not characters: 2000 copies of "ä" make 4000 bytes
            // and pass, while 2001 copies make 4002 and fail.
            if (length == 0 || length > 4000) {
                throw new ApiException("bad_input");
            }
            // Every call draws a fresh package id, AES key and nonce, so no nonce is reused with
            // the same key.
            byte[] bArr5 = new byte[16];
            SecureRandom secureRandom2 = secureRandom;
            secureRandom2.nextBytes(bArr5);
            String encodeWith = ArrayUtils.encodeWith(bArr5, new ImageBlockedReplacer(1));
            byte[] bArr6 = new byte[32];
            secureRandom2.nextBytes(bArr6);
            byte[] bArr7 = new byte[12];
            secureRandom2.nextBytes(bArr7);
            try {
                JSONObject buildWrapRequest;
                try {
                    Set set = PqKeyWrap.WRAP_TYPES;
                    buildWrapRequest = PqKeyWrap.buildWrapRequest("notiz", encodeWith, i, bArr6, bArr, bArr2);
                } catch (WrapException e) {
                    throw new ApiException(e.reason);
                }
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE. doFinal appends the 16-byte tag to the
                // ciphertext, so "ct" decodes to 16 bytes more than the text.
                instance.init(1, new SecretKeySpec(bArr6, "AES"), new GCMParameterSpec(128, bArr7));
                instance.updateAAD(buildAad(i, i2, encodeWith));
                byte[] doFinal = instance.doFinal(bytes);
                // The package carries version 1, the id, the KEM ciphertext as "w", the key hash
                // as "h", and the encoded nonce and ciphertext: exactly the fields decryptPayload
                // checks.
                JSONObject put2 = new JSONObject().put("v", 1).put("u", encodeWith).put("w", buildWrapRequest.getString("kem_ct")).put("h", buildWrapRequest.getString("pub_hash")).put("iv", hexEncoder.invoke(bArr7));
                IndexedFunction indexedFunction = hexEncoder;
                doFinal.getClass();
                String jSONObject = put2.put("ct", indexedFunction.invoke(doFinal)).toString();
                jSONObject.getClass();
                return jSONObject;
            } finally {
                // The AES key is zeroed whether sealing succeeded or threw.
                Arrays.fill(bArr6, 0, 32, (byte) 0);
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)" so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
