/*
 * Encrypts and stores session secrets. Values are AES-GCM encrypted either with a 256-bit key held
 * in the Android Keystore or with a key supplied by the caller. Each value is stored as Base64 of
 * the 12-byte IV followed by the ciphertext, and a three-character prefix tells decrypt which key
 * applies. openSecurePrefs opens the encrypted preferences store, and migrateLegacyPrefs copies
 * entries from the older plain preferences file into it once, guarded by a flag.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class SessionEncryption {
    // "g1:" = Schlüssel aus dem Android-Keystore, "g0:" = übergebener Ausweichschlüssel mit zufälligem IV
    public static final String encryptWithFallback(String plaintext, SecretKey fallback) {
        try {
            // The Keystore key is tried first; any failure here, including a failed check below,
            // falls through to the caller's key.
            SecretKey key = getOrCreateKey();
            // Passing false lets the Keystore cipher choose the IV itself, which encryptAesGcm
            // then reads back.
            String alt = encryptAesGcm(plaintext, key, false);
            // A decrypt round trip confirms that the Keystore key works before the prefixed value
            // is returned; a mismatch also falls back.
            if (decryptAesGcm(alt, key).equals(plaintext)) {
                return "g1:".concat(alt);
            }
        } catch (Throwable t) {
            ViewUtils.logFailure("Keystore-AES-GCM im Ausweichspeicher nicht möglich: ", "SessionManager", t);
        }
        // Errors on this path are not caught here, because encryptAesGcm rethrows them unchecked.
        return "g0:".concat(encryptAesGcm(plaintext, fallback, true));
    }

    public static String decrypt(String payload, SecretKey fallback) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (StringsKt.startsWith(payload, "g1:", false)) {
            return decryptAesGcm(payload.substring(3), getOrCreateKey());
        }
        if (StringsKt.startsWith(payload, "g0:", false)) {
            return decryptAesGcm(payload.substring(3), fallback);
        }
        // Any value without either prefix is rejected with this message.
        MultiTypeHandler.throwIllegalArgumentMessage("kein GCM-Wert");
        return null;
    }

    public static String decryptAesGcm(String packed, SecretKey key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Flag 2 is Base64.NO_WRAP, which matches how encryptAesGcm writes values.
        byte[] buf = Base64.decode(packed, 2);
        // The first 12 bytes are the IV, so a buffer needs more than 12 bytes to hold any
        // ciphertext and tag.
        if (buf.length <= 12) {
            MultiTypeHandler.throwIllegalArgumentMessage("zu kurz");
            return null;
        }
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is DECRYPT_MODE with a 128-bit tag. Example: a 5-byte plaintext is stored as 12
        // IV bytes, 5 cipher bytes and a 16-byte tag, 33 bytes in all, and doFinal reads the last
        // 21.
        cipher.init(2, key, new javax.crypto.spec.GCMParameterSpec(128, buf, 0, 12));
        byte[] pt = cipher.doFinal(buf, 12, buf.length - 12);
        pt.getClass();
        return new String(pt, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String encryptAesGcm(String plaintext, SecretKey key, boolean randomIv) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            if (randomIv) {
                // With randomIv set, each call draws a fresh 12-byte IV from SecureRandom.
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                cipher.init(1, key, new javax.crypto.spec.GCMParameterSpec(128, iv));
            } else {
                // Without randomIv, the provider generates the IV; getIV below returns it in both
                // cases.
                cipher.init(1, key);
            }
            byte[] iv2 = cipher.getIV();
            byte[] plain = plaintext.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            plain.getClass();
            byte[] ct = cipher.doFinal(plain);
            iv2.getClass();
            ct.getClass();
            // IV and ciphertext are joined in that order, the layout that decryptAesGcm splits at
            // byte 12.
            String str = Base64.encodeToString(ArraysKt.plus(iv2, ct), 2);
            str.getClass();
            return str;
        } catch (Throwable thrown) {
            // Checked cipher exceptions leave this method without being declared, so callers see
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // load(null) is required before any key lookup in AndroidKeyStore.
        ks.load(null);
        java.security.Key existing = ks.getKey("ft_session_fallback_gcm_v1", null);
        SecretKey secretKey = null;
        if (existing instanceof SecretKey) {
            java.security.Key key = existing;
            secretKey = (SecretKey) key;
        }
        if (secretKey != null) {
            return secretKey;
        }
        javax.crypto.KeyGenerator kg = javax.crypto.KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 combines encrypt and decrypt. The key is 256-bit AES for GCM without padding
        // and persists under the alias, so later calls return the same key.
        android.security.keystore.KeyGenParameterSpec spec = new android.security.keystore.KeyGenParameterSpec.Builder("ft_session_fallback_gcm_v1", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        kg.init(spec);
        SecretKey generateKey = kg.generateKey();
        generateKey.getClass();
        return generateKey;
    }

    public static void migrateLegacyPrefs(Context context, SharedPreferences secure) {
        // The flag is set after a successful migration, after finding the old file empty and after
        // a failure, so later calls return here.
        if (secure.getBoolean("_migrated_from_legacy_v2", false)) {
            return;
        }
        SharedPreferences old = context.getSharedPreferences("ft_session", 0);
        if (old.getAll().isEmpty()) {
            secure.edit().putBoolean("_migrated_from_legacy_v2", true).apply();
            return;
        }
        try {
            // Both legacy formats below are read with this single 32-byte digest key.
            SecretKeySpec legacyKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(("friendstime-app-v2-" + context.getPackageName()).getBytes(java.nio.charset.StandardCharsets.UTF_8)), "AES");
            LinkedHashMap migrated = new LinkedHashMap();
            // These two entries are read as encrypted values. Each is decrypted on its own, so one
            // failure logs and skips only that key.
            for (String prefKey : (List<String>) CollectionsKt.arrayListOf(new String[]{"auth_token", "e2ee_password"})) {
                boolean z = false;
                String raw = old.getString(prefKey, null);
                if (raw != null) {
                    try {
                        String it = raw;
                        if (StringsKt.startsWith(it, "g1:", false)) {
                            z = true;
                        } else if (StringsKt.startsWith(it, "g0:", false)) {
                            z = true;
                        }
                        String plain = "";
                        // Prefixed values go through decrypt, where g1 uses the Keystore key and
                        // g0 the legacy key. Unprefixed values are read as Base64 of the older
                        // padded format.
                        if (z) {
                            plain = decrypt(it, legacyKey);
                        } else {
                            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                            c.init(2, legacyKey);
                            byte[] doFinal = c.doFinal(Base64.decode(it, 2));
                            doFinal.getClass();
                            plain = new String(doFinal, java.nio.charset.StandardCharsets.UTF_8);
                        }
                        migrated.put(prefKey, plain);
                    } catch (Exception e) {
                        Log.w("SessionManager", "Legacy decrypt failed for " + prefKey + ": " + e.getMessage());
                    }
                }
            }
            for (String plainPrefKey : (List<String>) CollectionsKt.arrayListOf(new String[]{"username", "email", "firstname", "role", "profile_pic", "app_language"})) {
                String value = old.getString(plainPrefKey, null);
                if (value != null) {
                    migrated.put(plainPrefKey, value);
                }
            }
            // contains is checked first, so a missing id or flag is not stored as the default 0 or
            // false.
            if (old.contains("user_id")) {
                migrated.put("user_id", Integer.valueOf(old.getInt("user_id", 0)));
            }
            if (old.contains("app_lang_picked")) {
                migrated.put("app_lang_picked", Boolean.valueOf(old.getBoolean("app_lang_picked", false)));
            }
            SharedPreferences.Editor editor = secure.edit();
            for (Map.Entry entry : (Set<Map.Entry>) migrated.entrySet()) {
                String key = (String) entry.getKey();
                Object value2 = entry.getValue();
                if (value2 instanceof String) {
                    editor.putString(key, (String) value2);
                } else if (value2 instanceof Integer) {
                    editor.putInt(key, ((Number) value2).intValue());
                } else if (value2 instanceof Boolean) {
                    editor.putBoolean(key, ((Boolean) value2).booleanValue());
                }
            }
            // The done flag goes into the same edit as the migrated values, so both are applied
            // together.
            editor.putBoolean("_migrated_from_legacy_v2", true);
            editor.apply();
            // The old file is cleared only after the secure edit has been queued.
            old.edit().clear().apply();
            migrated.size();
        } catch (Exception e2) {
            Log.e("SessionManager", "Migration failed (continuing with empty secure store): " + e2.getMessage(), e2);
            // Marking the migration done here means a failed attempt is not retried, and the
            // secure store keeps whatever it already had.
            secure.edit().putBoolean("_migrated_from_legacy_v2", true).apply();
        }
    }

    /**
     * Returns null when creating the store fails, so callers must handle a missing store.
     */
    public static SharedPreferences openSecurePrefs(Context context) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            masterKey.getClass();
            // Key names are encrypted with AES256-SIV, which is deterministic so lookups by name
            // still work; values are encrypted with AES256-GCM.
            return EncryptedSharedPreferences.create(context, "ft_session_secure", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            Log.e("SessionManager", "EncryptedSharedPreferences.create() failed: " + e.getMessage(), e);
            return null;
        }
    }

    // Wirft eine geprüfte Ausnahme weiter, ohne sie zu deklarieren
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
