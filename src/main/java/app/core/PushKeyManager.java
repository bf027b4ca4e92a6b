/*
 * Manages a device push key pair whose private half is sealed with an AES-GCM key from the Android
 * Keystore. The sealed half is kept in the ft_push_hybrid preferences together with the public
 * JSON and the fingerprint. ensureKeyPair reuses or creates that pair. register uploads the public
 * JSON to the push API and stores a stamp, so the upload is skipped while the same identity was
 * registered less than seven days ago. decryptEnvelope checks and opens incoming push envelopes
 * using this stored state. scheduleRetry wipes the state and starts a background thread at most
 * once per ten minutes. lock keeps key creation and the wipe from interleaving.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PushKeyManager {
    /**
     * Held by ensureKeyPair and by the wipe in scheduleRetry, so a pair is never being written
     * while the preferences are cleared.
     */
    public static final Object lock = new Object();
    public static volatile boolean retryScheduled;
    public static final StoreHolder base64Codec;

    static {
        base64Codec = new StoreHolder(0);
    }

    /*
     * Registriert den Geräteschlüssel public-only bei der api_push_ntfy.php
     * ("register_key"); ohne bekannten Account ist es ein No-Op.
     */
    public static void register(Context context, String accountToken) {
        String fingerprint;
        // Fails fast with NullPointerException on a null token, before any preference or network
        // work.
        accountToken.getClass();
        Context appContext = context.getApplicationContext();
        try {
            appContext.getClass();
            // A null fingerprint means no key could be created, so registration is skipped. Key
            // errors are logged here rather than thrown to the caller.
            fingerprint = ensureKeyPair(appContext);
            if (fingerprint == null) {
                return;
            }
        } catch (Throwable e) {
            ViewUtils.logFailure("anmelden failed: ", "PushSchluessel", e);
            return;
        }

        try {
            String pub = null;
            try {
                pub = appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0).getString("pub", null);
            } catch (Throwable ignore) {
            }
            if (pub == null) {
                return;
            }
            // Without a signed-in user (id 0 or below) there is no account to bind the key to.
            int userId = new SessionManager(appContext).getUserId();
            if (userId <= 0) {
                return;
            }
            // Whole days since the epoch in UTC. For example, 172,800,000 ms gives day 2.
            long today = System.currentTimeMillis() / 86_400_000L;
            // For user 42 with fingerprint abc the stamp is 42|abc|-. The stored record appends
            // the day, as in 42|abc|-|100, so cutting at the last '|' recovers the stamp.
            String stamp = userId + "|" + fingerprint + "|-";
            String rec = appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0).getString("angemeldet", null);

            // Noch aktive Anmeldung (gleiche Identität, < 7 Tage)?
            if (rec != null && StringsKt.substringBeforeLast(rec, '|', rec).equals(stamp)) {
                // An unparsable day becomes 0. The seven-day check then fails and registration
                // goes ahead.
                Long day = NumberParser.parseDecimalLong(StringsKt.substringAfterLast(rec, '|', rec));
                long dayVal = (day != null) ? day : 0L;
                // A record from day 100 suppresses calls on days 100 to 106, and day 107 registers
                // again. A changed user or fingerprint always re-registers.
                if (today - dayVal < 7L) return;
            }

            FormBody.Builder form = new FormBody.Builder()
                    .add("action", "register_key");
            String deviceId;
            try {
                // The device id is generated once and persisted. If the preferences fail, an empty
                // id is sent instead.
                SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("ft_push_geraet", 0);
                deviceId = prefs.getString("id", null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                    prefs.edit().putString("id", deviceId).apply();
                    deviceId.getClass();
                }
            } catch (Throwable t) {
                deviceId = "";
            }
            Request request = new Request.Builder()
                    .url("https://app.example/ajax/api_push_ntfy.php")
                    .header("Authorization", "Bearer ".concat(accountToken))
                    .header("Cache-Control", "no-store")
                    .post(form.add("device_id", deviceId).add("pub", pub).build())
                    .build();
            HttpClientProvider2 holder = HttpClientProvider2.instance;
            OkHttpClient client = holder.getDefaultClient(appContext);
            // try-with-resources closes the response on every path, including exceptions.
            try (Response response = client.newCall(request).execute()) {
                JSONObject json = null;
                // A missing, unreadable or non-JSON body leaves json null, and null is treated as
                // failure.
                try {
                    ResponseBody body = response.body();
                    String jsonStr = (body != null) ? body.string() : null;
                    if (jsonStr == null) jsonStr = "";
                    json = new JSONObject(jsonStr);
                } catch (Throwable t) { }
                // The stamp is recorded only when the call succeeds, the server confirms, and the
                // echoed fpr equals the local fingerprint. Otherwise nothing is stored and the
                // next call tries again.
                if (response.isSuccessful() && json != null && json.optBoolean("success") && Intrinsics.areEqual(json.optString("fpr"), fingerprint)) {
                    // The server's hybrid flag is saved here. decryptEnvelope only insists on
                    // envelopes once this flag and the stamp are set.
                    appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0).edit()
                            .putString("angemeldet", stamp + "|" + today)
                            .putBoolean("hybrid", json.optBoolean("hybrid", false))
                            .apply();
                } else {
                    response.code();
                }
            }
        } catch (Throwable e) {
            ViewUtils.logFailure("anmelden failed: ", "PushSchluessel", e);
        }
    }

    /**
     * Returns true if t or one of its first five causes (six throwables in all) is a bad GCM tag,
     * an unrecoverable or permanently invalidated key, or an IllegalArgumentException. A matching
     * cause deeper than that is not found.
     */
    public static boolean isFatalKeyError(Throwable t) {
        int depth = 0;
        Throwable th = t;
        while (th != null && depth < 6) {
            if ((th instanceof AEADBadTagException) || (th instanceof UnrecoverableKeyException) || (th instanceof IllegalArgumentException) || (th instanceof KeyPermanentlyInvalidatedException)) {
                return true;
            }
            depth++;
            th = th.getCause();
        }
        return false;
    }

    /*
     * Entschlüsselt einen Push-Umschlag; Klartext bleibt unverändert, außer wenn ein Umschlag erwartet wird.
     */
    public static JSONObject decryptEnvelope(Context context, String conversationId, JSONObject envelope) {
        JSONObject json;
        Context appContext = context.getApplicationContext();
        // Input that is not an envelope, including null, passes through unchanged unless this
        // device is fully set up for hybrid push, meaning the flag, stamp and fingerprint are all
        // stored.
        if (!CryptoUtils.isEnvelope(envelope)) {
            if (envelope != null) {
                appContext.getClass();
                try {
                    SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0);
                    if (!prefs.getBoolean("hybrid", false) || prefs.getString("angemeldet", null) == null) {
                        return envelope;
                    }
                    if (prefs.getString("fpr", null) == null) {
                        return envelope;
                    }
                } catch (Throwable ignore) {
                    // If the preferences cannot be read, the plaintext is passed through rather
                    // than dropped.
                    return envelope;
                }
                String type = envelope.optString("type");
                type.getClass();
                if (StringUtils.isBlank(type)) {
                    type = null;
                }
                // Once envelopes are expected, only these signalling types may still arrive in
                // plaintext. Any other type, including a blank one that was turned into null
                // above, returns null.
                if (!CollectionsKt.contains(ArraysKt.asList(new String[]{"call", "video_call", "call_cancel", "receipt", "group_receipt", "msg_update"}), type)) {
                    Log.w("PushSchluessel", "plaintext push where envelope expected -> neutral");
                    return null;
                }
            }
            return envelope;
        }
        int userId = 0;
        try {
            userId = new SessionManager(Objects.requireNonNull(appContext)).getUserId();
        } catch (Throwable ignore) {
        }
        // An envelope is dropped without a signed-in user, because the user id is part of the AAD
        // built below.
        if (userId <= 0) {
            return null;
        }
        long nowSec = System.currentTimeMillis() / 1000;
        PushHelperAction recentlyHandledAction = new PushHelperAction(appContext, 2);
        ChannelCallback decryptor = new ChannelCallback(23, appContext);
        if (envelope == null) {
            json = null;
        } else {
            if (!CryptoUtils.isEnvelope(envelope)) {
                return envelope;
            }
            try {
                // Only version 2 is accepted. Any parse or format error below ends in the catch
                // and returns null.
                if (envelope.optInt("v", 0) != 2 || userId <= 0) {
                    return null;
                }
                String fprField = envelope.optString("fpr");
                String recipientHash = envelope.optString("id");
                long timestamp = envelope.optLong("x", 0L);
                RegexPattern shortIdPattern = CryptoUtils.SHORT_ID_PATTERN;
                fprField.getClass();
                if (!shortIdPattern.matches(fprField)) {
                    return null;
                }
                RegexPattern keyPattern = CryptoUtils.KEY_PATTERN;
                recipientHash.getClass();
                if (!keyPattern.matches(recipientHash) || timestamp <= 0) {
                    return null;
                }
                // With a conversation id, the id field must equal the hex SHA-256 of ft-po-v1|
                // followed by that id. Without a conversation id this binding check is skipped.
                if (conversationId != null) {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] prefixBytes = ("ft-po-v1|" + conversationId).getBytes(TextEncodings.ENCODING);
                    prefixBytes.getClass();
                    byte[] hashBytes = digest.digest(prefixBytes);
                    hashBytes.getClass();
                    if (!CryptoUtils.toHex(hashBytes).equals(recipientHash)) {
                        return null;
                    }
                }
                // Umschlag älter als 30 Minuten
                if (timestamp + 1800 < nowSec) {
                    return null;
                }
                String envelopeBase64 = envelope.getString("b");
                envelopeBase64.getClass();
                // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
                // is caught and yields null.
                byte[] envelopeBytes = Base64.decode(envelopeBase64, 0);
                envelopeBytes.getClass();
                // The AAD joins the ft-push-v2 label with the user id, fingerprint, id and
                // timestamp, so the values checked above also go into decryption.
                byte[] aad = LabelBuilders.builderOf(userId, "ft-push-v2|", "|", fprField, "|").append(recipientHash).append("|")
                        .append(timestamp).toString().getBytes(TextEncodings.ENCODING);
                aad.getClass();
                // A null result from the decryptor drops the envelope.
                byte[] decrypted = (byte[]) decryptor.invoke(fprField, envelopeBytes, aad);
                if (decrypted == null) {
                    return null;
                }
                JSONObject plain;
                try {
                    // The plaintext is parsed only when the check on the recipient hash returns
                    // true. The finally block zeroes the decrypted bytes whether parsing happens,
                    // is skipped, or throws.
                    if (!(Boolean) recentlyHandledAction.invoke(recipientHash)) {
                        plain = null;
                    } else {
                        plain = new JSONObject(new String(decrypted, TextEncodings.DECODING));
                    }
                } finally {
                    Arrays.fill(decrypted, 0, decrypted.length, (byte) 0);
                }
                json = plain;
            } catch (Throwable ignore) {
                json = null;
            }
        }
        return json;
    }

    public static SecretKey getOrCreateKey(boolean create) throws WrappedException2 {
        try {
            // Loads the AES key under alias ft_push_hybrid_v1. When create is true and no key
            // exists, one is generated.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey("ft_push_hybrid_v1", null);
            SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
            if (secretKey == null && create) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // Purpose 3 is encrypt plus decrypt (1 | 2). GCM without padding and with
                // randomized encryption required means the keystore chooses each IV, which is why
                // the caller reads it back with getIV.
                keyGenerator.init(new KeyGenParameterSpec.Builder("ft_push_hybrid_v1", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).setRandomizedEncryptionRequired(true).build());
                return keyGenerator.generateKey();
            }
            return secretKey;
        } catch (Throwable e) {
            ViewUtils.logFailure("keystore unavailable: ", "PushSchluessel", e);
            // Beim reinen Lesen werden nur nicht-fatale Fehler weitergereicht
            if (create || !isFatalKeyError(e)) {
                if (create) return null;
                throw new WrappedException2(e);
            }
            return null;
        }
    }

    public static String ensureKeyPair(Context context) throws WrappedException2 {
        synchronized (lock) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0);
            String result = null;
            // The stored fingerprint is returned while fpr, priv and the keystore key all exist. A
            // wrapped read error also keeps it instead of replacing the pair.
            String existingFpr = prefs.getString("fpr", null);
            String existingPriv = prefs.getString("priv", null);
            if (existingFpr != null && existingPriv != null) {
                SecretKey existingKey;
                try {
                    existingKey = getOrCreateKey(false);
                } catch (WrappedException2 e) {
                    return existingFpr;
                }
                if (existingKey != null) {
                    return existingFpr;
                }
            }
            // From here a new pair replaces whatever is stored.
            SecretKey wrapKey = getOrCreateKey(true);
            if (wrapKey == null) {
                return null;
            }
            SecureRandom secureRandom = new SecureRandom();
            int i = 0;
            KeyExchangeSession keys = null;
            // Up to three attempts, each with fresh random seeds. Only an IllegalStateException
            // from key creation leads to another attempt, and other exceptions propagate. The
            // seeds are zeroed after every attempt.
            while (i < 3) {
                byte[] seed1 = new byte[64];              // exactly 64 bytes
                secureRandom.nextBytes(seed1);
                byte[] seed2 = new byte[32];              // exactly 32 bytes
                secureRandom.nextBytes(seed2);
                try {
                    keys = CryptoUtils.createKeyExchange(seed1, seed2);
                    break;
                } catch (IllegalStateException e) {
                    // retry
                } finally {
                    // guaranteed cleanup — runs regardless of success or exception
                    Arrays.fill(seed1, 0, 64, (byte) 0);
                    Arrays.fill(seed2, 0, 32, (byte) 0);
                }
                i++;
            }
            // After three failed attempts there is no pair and nothing is stored.
            if (keys == null) {
                return null;
            }

            // Private material is laid out as the 2400-byte KEM secret at offset 0, the 32-byte
            // X25519 secret at 2400, and the 32-byte X25519 public key at 2432: 2400 + 32 + 32 =
            // 2464 bytes.
            byte[] packed = new byte[2464];
            System.arraycopy(keys.kemSecretKey, 0, packed, 0, 2400);
            System.arraycopy(keys.x25519SecretKey, 0, packed, 2400, 32);
            System.arraycopy(keys.x25519PublicKey, 0, packed, 2432, 32);
            try {
                RegexPattern shortIdPattern = CryptoUtils.SHORT_ID_PATTERN;
                String fpr = CryptoUtils.fingerprint(keys.kemPublicKey, keys.x25519PublicKey);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The keystore key generates the IV.
                cipher.init(1, wrapKey);
                // Using the fingerprint in the AAD means the sealed blob authenticates only
                // together with that fingerprint.
                byte[] aad = ("ft-push-priv-v1|" + fpr).getBytes(TextEncodings.ENCODING);
                aad.getClass();
                cipher.updateAAD(aad);
                byte[] ciphertext = cipher.doFinal(packed);
                byte[] iv = cipher.getIV();
                // Gespeichert wird IV gefolgt vom Chiffrat
                byte[] encryptedBlob = new byte[iv.length + ciphertext.length];
                System.arraycopy(iv, 0, encryptedBlob, 0, iv.length);
                System.arraycopy(ciphertext, 0, encryptedBlob, iv.length, ciphertext.length);
                // Flag 2 is Base64.NO_WRAP, so the stored string has no line breaks.
                String privBlob = Base64.encodeToString(encryptedBlob, 2);
                byte[] ekPub = keys.kemPublicKey;
                byte[] pkXEph = keys.x25519PublicKey;
                ekPub.getClass();
                String pubJson;
                if (ekPub.length != 1184 || pkXEph.length != 32) {
                    Mandatory.throwIllegalArgumentMessage("Schlüssellänge");
                    pubJson = null;
                } else {
                    String pubFpr = CryptoUtils.fingerprint(ekPub, pkXEph);
                    String hexEk = CryptoUtils.toHex(ekPub);
                    String hexPkX = CryptoUtils.toHex(pkXEph);
                    // The public JSON holds the format tag, version, param, fingerprint and both
                    // public keys in hex. The 1184-byte ek becomes 2368 hex characters and pkX
                    // becomes 64.
                    pubJson = ViewUtils.appendAndBuild(TextBuilders.builderOf("{\"fmt\":\"FTQH-PUB\",\"v\":1,\"param\":1,\"fpr\":\"", pubFpr, "\",\"ek\":\"", hexEk, "\",\"pkX\":\""), hexPkX, "\"}");
                }
                // commit writes synchronously. The fingerprint is returned only after priv, pub
                // and fpr are saved and the old angemeldet stamp is removed, which makes register
                // upload the new key.
                if (prefs.edit().putString("priv", privBlob).putString("pub", pubJson).putString("fpr", fpr).remove("angemeldet").commit()) {
                    result = fpr;
                }
            } catch (Throwable e) {
                Log.w("PushSchluessel", "key store failed: " + e.getClass().getSimpleName());
            } finally {
                // Runs whether or not storing succeeded, so the packed secrets and the pair's own
                // buffers are wiped.
                Arrays.fill(packed, 0, 2464, (byte) 0);
                keys.wipe();
            }
            return result;
        }
    }

    /*
     * Löscht den gespeicherten Schlüsselzustand und startet höchstens alle 10 Minuten
     * einen Hintergrund-Thread zur Neuerzeugung.
     */
    public static void scheduleRetry(Context context) {
        long last;
        Context appContext = context.getApplicationContext();
        long now = System.currentTimeMillis();
        try {
            appContext.getClass();
            // last is read before the wipe. The ten-minute check below therefore uses the time of
            // the previous attempt.
            last = appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0).getLong("neu_versuch", 0L);
        } catch (Throwable t) {
            last = 0L;
        }
        appContext.getClass();
        synchronized (lock) {
            SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0);
            long lastRetry = 0L;
            try {
                lastRetry = prefs.getLong("neu_versuch", 0L);
            } catch (Throwable ignore) {
            }
            try {
                // clear removes the key, stamp and flags. neu_versuch is written back so the
                // throttle survives the wipe.
                prefs.edit().clear().putLong("neu_versuch", lastRetry).commit();
            } catch (Throwable ignore) {
            }
            retryScheduled = false;
        }
        long elapsed = now - last;
        boolean largeGap = elapsed >= 600000L;
        // The wipe always happens, but a thread starts only if at least 600,000 ms (ten minutes)
        // have passed or the clock went backwards. An attempt 5 minutes ago returns here, while
        // last = 0 always proceeds.
        if (0L <= elapsed && !largeGap) {
            return;
        }
        try {
            // The new time is stored before the thread starts, so a call within the next ten
            // minutes returns early.
            appContext.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0).edit().putLong("neu_versuch", now).apply();
        } catch (Throwable ignore) {
        }
        try {
            new Thread(new BackgroundTask2(appContext, 27), "ft-pushkey-neu").start();
        } catch (Throwable ignore) {
        }
    }
}
