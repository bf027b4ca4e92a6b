/*
 * Keeps one RSA-2048 keypair and a random UUID per install in encrypted preferences, and mirrors
 * them into static fields once initDevice succeeds. ensureRegistered runs that initialization at
 * most once per process, then hands the token to a named background thread. registerWithServer
 * posts the UUID, a device label and the PEM public key with Bearer auth, and reports the JSON
 * "success" flag. It returns false while the statics are still null, so initialization must come
 * first. registrationKey builds a preference key name, per user id or per token hash.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * <p>Builds a local RSA keypair, stores a device UUID in encrypted preferences, and registers the
 * public key with the server (Bearer auth).</p>
 */
public final class DeviceRegistry {
    private static final String PREFS = "ft_e2ee_device_v1";
    private static final String K_UUID = "device_uuid";
    /**
     * The private key is stored as single-line Base64 of its PKCS#8 encoding, and the public key
     * is stored as full PEM text.
     */
    private static final String K_PRIV_B64 = "device_priv_pkcs8_b64";
    private static final String K_PUB_PEM = "device_pub_pem";

    /**
     * Written last in initDevice. Because the field is volatile, a thread that reads true also
     * sees deviceUuid, privateKey and publicKeyPem.
     */
    public static volatile boolean initialized;
    public static String deviceUuid;
    public static PrivateKey privateKey;
    public static String publicKeyPem;

    public static final DeviceRegistry INSTANCE = new DeviceRegistry();

    public static final Set<String> registry = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Built on first getValue. It is used only when no app context is held or the shared provider
     * returns no client.
     */
    public static final LazyValue lazyHttpClient = new LazyValue(new ServiceFactory(0)::invoke);

    /**
     * Synchronized on the instance, so concurrent calls cannot run initDevice twice at once. An
     * initDevice failure propagates and leaves initialized false, so the next call retries.
     */
    public final synchronized void ensureRegistered(Context ctx, String token) {
        if (!initialized) {
            initDevice(ctx);
        }
        // A null or empty token still initializes the keys but starts no registration thread.
        if (token == null || token.length() == 0) {
            return;
        }
        // Prefers the application context for the background task, falling back to ctx when
        // getApplicationContext returns null.
        Context applicationContext = ctx.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = ctx;
        }
        AppHelpers4.startNamedThread(22, new LinkTask(applicationContext, token, 5), "ft-e2ee-device-reg");
    }

    public static boolean registerWithServer(String token) {
        Response response;
        String pubPem = publicKeyPem;
        String dev = deviceUuid;
        if (dev == null || pubPem == null) {
            return false;
        }
        // The label is the brand and model joined by a space and cut to 120 characters.
        String safeLabel = StringsKt.take(String.valueOf(Build.BRAND) + ' ' + Build.MODEL, 120);
        try {
            FormBody body = new FormBody.Builder()
                    .add("action", "register")
                    .add("device_uuid", dev)
                    .add("device_label", safeLabel)
                    .add("device_public_key", pubPem)
                    .add("device_pubkey_format", "rsa-oaep-sha256-pem")
                    .add("platform", "android")
                    .build();
            Request request = new Request.Builder()
                    .url("https://service.example/ajax/e2ee_device.php?action=register")
                    .header("Authorization", "Bearer " + token)
                    .post(body)
                    .build();
            Context appContext = AppContextHolder.context;
            // Uses the app-wide default client when a context is held, otherwise the lazily built
            // fallback.
            OkHttpClient client = appContext != null ? HttpClientProvider2.instance.getDefaultClient(appContext) : null;
            if (client == null) {
                client = (OkHttpClient) lazyHttpClient.getValue();
            }
            // Network or request-building errors end here with a logged warning and false. No
            // response exists yet to close.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            String message = e.getMessage();
            AppHelpers5.logWarning("registerWithServer failed: ", message, "DeviceRegistry");
            return false;
        }
        try {
            boolean success;
            try {
                ResponseBody responseBody = response.body();
                String raw = responseBody != null ? responseBody.string() : null;
                // A missing body counts as failure without parsing.
                if (raw == null) {
                    success = false;
                } else {
                    JSONObject jSONObject = new JSONObject(raw);
                    success = jSONObject.optBoolean("success");
                    if (success) {
                        jSONObject.optInt("device_id");
                    } else {
                        String tag = "DeviceRegistry";
                        StringBuilder append = new StringBuilder().append("Device register failed: ");
                        String string = jSONObject.optString("message");
                        // The server's "message" text is logged to explain why registration
                        // failed.
                        Log.w(tag, append.append(string).toString());
                    }
                }
            } catch (Throwable t) {
                // On a parse error the response is closed before rethrowing. The outer catch then
                // logs and returns false, so the connection is released on every path.
                AppUtils4.closeFinally(response, t);
                throw t;
            }
            response.close();
            return success;
        } catch (Exception e) {
            String message = e.getMessage();
            AppHelpers5.logWarning("registerWithServer failed: ", message, "DeviceRegistry");
            return false;
        }
    }

    public static String registrationKey(Context ctx, String token) {
        int userId = 0;
        try {
            SessionManager session = new SessionManager(ctx);
            String storedToken = session.getAuthToken();
            // Only trust the stored user id if the stored token matches the token we're registering.
            if (Intrinsics.areEqual(storedToken, token)) {
                userId = session.getUserId();
            } else {
                userId = -1;
            }
        } catch (Throwable ignored) {
            userId = 0;
        }

        // A negative id means the stored token belongs to another session, so no key is produced.
        if (userId < 0) return null;
        if (userId > 0) {
            return ViewUtils.buildRegKey(userId, "last_reg_ts_u");
        }

        // userId unknown: stable hash of token
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashed = digest.digest(token.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Uses only the first 8 bytes of the SHA-256 digest, so the same token always maps to
            // the same key name. A null token throws inside the try and yields null.
            List firstBytes = ArraysKt.take(hashed, 8);
            IndexedFunction indexedFunction = new IndexedFunction(9);
            return "last_reg_ts_t" + CollectionUtils.joinToString(firstBytes, "", null, null, 0, indexedFunction, 30);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Generates or loads keys + UUID from EncryptedSharedPreferences.
     */
    public static void initDevice(Context ctx) {
        try {
            SharedPreferences prefs = encryptedPrefs(ctx);
            String uuid = prefs.getString(K_UUID, null);
            // The UUID is created only once and reused on later runs, even when the keys are
            // regenerated.
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(K_UUID, uuid).apply();
            }
            deviceUuid = uuid;

            String privB64 = prefs.getString(K_PRIV_B64, null);
            String pubPem = prefs.getString(K_PUB_PEM, null);

            // If either stored key string is missing, a fresh pair replaces both, so the private
            // key and the PEM always stay a matching pair.
            if (privB64 == null || pubPem == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keyPair = generator.generateKeyPair();
                PrivateKey priv = keyPair.getPrivate();
                Key pub = keyPair.getPublic();
                byte[] privBytes = priv.getEncoded();
                byte[] pubBytes = pub.getEncoded();
                String privOut = Base64.encodeToString(privBytes, Base64.NO_WRAP);
                String pubRaw = Base64.encodeToString(pubBytes, Base64.NO_WRAP);
                // Splits the Base64 into 64-character lines for PEM. A 2048-bit key with a common
                // exponent encodes to 294 bytes, which is 392 characters: six full lines plus one
                // of 8.
                String pubJoined = CollectionsKt.joinToString(StringsKt.chunked(pubRaw, 64), "\n", "", "", -1, "...", null);
                String pubOut = "-----BEGIN PUBLIC KEY-----\n" + pubJoined + "\n-----END PUBLIC KEY-----";
                prefs.edit()
                        .putString(K_PRIV_B64, privOut)
                        .putString(K_PUB_PEM, pubOut)
                        .apply();
                privateKey = priv;
                publicKeyPem = pubOut;
            } else {
                // On later runs only the private key is rebuilt from PKCS#8 bytes. The stored PEM
                // is used as is, not re-derived.
                byte[] privBytes2 = Base64.decode(privB64, Base64.NO_WRAP);
                PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privBytes2);
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
                publicKeyPem = pubPem;
            }
            initialized = true;
        } catch (Throwable t) {
            // Any failure is rethrown unchanged, and initialized stays false.
            throw sneakyThrow(t);
        }
    }

    public static SharedPreferences encryptedPrefs(Context ctx) {
        // Keystore and file errors reach the caller unchanged, as unchecked throws.
        try {
            MasterKey.KeyScheme scheme = MasterKey.KeyScheme.AES256_GCM;
            MasterKey masterKey = new MasterKey.Builder(ctx)
                    .setKeyScheme(scheme)
                    .build();
            // SIV is deterministic, so an encrypted preference name is the same on every lookup.
            // Values use randomized GCM.
            EncryptedSharedPreferences.PrefKeyEncryptionScheme prefKeyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme =
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    ctx,
                    PREFS,
                    masterKey,
                    prefKeyScheme,
                    valueScheme
            );
            return sharedPreferences;
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            throw DeviceRegistry.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
