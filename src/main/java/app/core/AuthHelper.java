/*
 * The key pair from generateKeyCredentials is packed into a TaskDispatcher: credential id first,
 * public key second, private key third, all Base64. saveKeyPair stores the private key in
 * encrypted preferences under "priv_" plus the credential id, and signChallenge signs server
 * challenges with it. For register or recover, the caller first solves the proof of work and signs
 * the challenge, then sends nonce, keys and signature. postApiRequest turns every outcome into a
 * ServerResponse. The code-mode helpers read SessionManager to swap labels and to reformat typed
 * codes.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.TaskRunnable;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Registrierung und Wiederherstellung ohne E-Mail: Links im Login-UI, Code-Modus,
 * Ed25519-Geräteschlüssel, Proof of Work und die zugehörigen API-Aufrufe.
 */
public final class AuthHelper {

    /** Tag des eingefügten Link-Blocks; verhindert doppeltes Einfügen. */
    private static final String LINK_TAG = "rom1305";

    /** Ein Recovery-Code hat 24 Zeichen in 4er-Gruppen mit Bindestrichen, z. B. ABCD-EFGH-JKLM-NPQR-STUV-WXYZ. */
    public static final int RECOVERY_CODE_DASHED_LEN = 29;

    /** Handler des Main-Loopers, über den die Auth-Dialoge ihre Ergebnisse zurückgeben. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    // ===================================================================

    /**
     * Fügt direkt unter dem Anker-View einmalig einen zunächst unsichtbaren Block mit den Links
     * zum Registrieren und optional zum Wiederherstellen ein.
     */
    public static void addAuthLinks(ActionHost a, @NonNull View anchor, boolean showRecover) {
        try {
            ViewParent pv = anchor.getParent();
            LinearLayout p = (pv instanceof LinearLayout) ? (LinearLayout) pv : null;
            // Works only when the anchor's parent is a LinearLayout; with any other parent nothing
            // is inserted.
            if (p == null) return;
            if (p.findViewWithTag(LINK_TAG) != null) {
                return; // Doppeleinfügung verhindern
            }
            Resources res = a.getResources();
            float d = res.getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(a);
            row.setTag(LINK_TAG);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            // Zunächst unsichtbar.
            row.setVisibility(View.GONE);
            row.addView(createOptionButton(a, d, R.string.auth_link_new2, "register"));
            if (showRecover) {
                row.addView(createOptionButton(a, d, R.string.auth_link_recover3, "recover"));
            }
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inserted at the anchor's index plus one, so the block sits directly below it.
            p.addView(row, p.indexOfChild(anchor) + 1, rowLp);
            // Hintergrund-Thread mit Handler für den Main-Looper.
            Handler h = new Handler(Looper.getMainLooper());
            Context ctx = a.getApplicationContext();
            // The row starts GONE, and this method never shows it; that is left to the
            // TaskRunnable of kind 24, which runs on a new thread and gets a main-looper handler.
            new Thread(new TaskRunnable(ctx, h, a, row, 24)).start();
        } catch (Throwable ignored) {
            // Bei Problemen einfach nicht anzeigen.
        }
    }

    /** Kleine, klar bedienbare Inline-Option. */
    public static final TextView createOptionButton(ActionHost a, float d, int res, String mode) {
        TextView tv = new TextView(a);
        tv.setText(a.getString(res));
        TextViewCompat.setTextAppearance(tv, R.style.TextAppearance_MaterialComponents_Button);
        tv.setTextColor(ContextCompat.getColor(a, R.color.ios_blue));
        tv.setGravity(Gravity.CENTER);
        // ≥48dp Touch-Target.
        tv.setMinimumHeight((int) (48 * a.getResources().getDisplayMetrics().density + 0.5f));
        int px = (int) (12 * d);
        int py = (int) (8 * d);
        tv.setPadding(px, py, px, py);
        tv.setClickable(true);
        tv.setFocusable(true);
        // The listener receives the mode string, "register" or "recover", that this option stands
        // for.
        tv.setOnClickListener(new ActionClickListener20(a, mode, 7));
        return tv;
    }

    // ===================================================================
    // Public / UX helpers
    // ===================================================================

    /** True für verbreitete Freemail-Anbieter (Domain-Teil nach '@'). */
    public static boolean isCommonMailDomain(String email) {
        String domain = StringsKt.trim(StringsKt.substringAfterLast(email, '@', "")).toString();
        Locale locale = Locale.ROOT;
        String lower = domain.toLowerCase(locale);
        return lower.length() != 0 && (java.util.Arrays.asList(new String[]{"gmail.com", "googlemail.com",
                "outlook.com", "icloud.com", "me.com", "aol.com"}).contains(lower)
                || StringsKt.startsWith(lower, "hotmail.", false)
                || StringsKt.startsWith(lower, "live.", false)
                || StringsKt.startsWith(lower, "yahoo.", false));
    }

    /** Liefert im Code-Modus das Code-Label, sonst das übergebene Label. */
    public static String pickLabel(@NonNull Context ctx, String passwordLabel) {
        if (isCodeModeEnabled(ctx)) {
            return ctx.getString(R.string.label_code);
        }
        return passwordLabel;
    }

    /**
     * Gegenstück für kurze UI-Texte (Tab-/Button-Beschriftungen): im Code-Modus das kurze
     * Code-Label, sonst unverändert das übergebene Label.
     */
    public static String pickAltLabel(@NonNull Context ctx, String passwordLabel) {
        if (isCodeModeEnabled(ctx)) {
            return ctx.getString(R.string.label_code_short);
        }
        return passwordLabel;
    }

    /** Code-Modus: keine E-Mail hinterlegt oder pw_ist_code gesetzt. */
    public static boolean isCodeModeEnabled(@NonNull Context ctx) {
        try {
            SessionManager sm = new SessionManager(ctx);
            return StringUtils.isBlank(sm.getEmail()) || sm.prefs.getBoolean("pw_ist_code", false);
        } catch (Throwable t) {
            return false; // sicherer Fallback = Passwort
        }
    }

    /** Validiert ein Recovery-Code (eingegebenes Format, kein normalisierter Speicherwert). */
    public static boolean isValidRecoveryCode(String code) {
        // The raw input must be exactly 29 characters and leave exactly 24 after dashes are
        // removed; where the dashes sit is not checked. The alphabet check is case-sensitive and
        // contains no I, O, 0 or 1, so "abcd-…" or any code holding an O fails.
        String compact = StringsKt.replace(code, "-", "", false);
        if (code.length() != RECOVERY_CODE_DASHED_LEN || compact.length() != 24) return false;
        final String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < compact.length(); i++) {
            if (!StringsKt.contains(alphabet, compact.charAt(i), false)) return false;
        }
        return true;
    }

    /** Großschreibung, nur A-Z und 0-9 behalten, dann in 4er-Gruppen mit Bindestrichen. */
    public static String normalizeRecoveryCode(String rawCode) {
        // Characters other than A–Z and 0–9 are dropped after uppercasing. The rest is cut into
        // groups of four, and a short last group is kept: ten characters give "ABCD-EFGH-JK". A
        // limit of -1 means joinToString never truncates.
        String compact = rawCode.toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (char ch : compact.toCharArray()) {
            if (('A' <= ch && ch < 'Z' + 1) || ('0' <= ch && ch < '9' + 1)) {
                sb.append(ch);
            }
        }
        return CollectionsKt.joinToString(
                StringsKt.chunked(sb.toString(), 4), "-", "", "",
                -1, "...", null);
    }

    /**
     * Outside code mode the input is returned unchanged. In code mode the normalized form is
     * returned only if it validates, otherwise the raw input. Example: "abcd efgh jkmn pqrs tuvw
     * xyz2" becomes "ABCD-EFGH-JKMN-PQRS-TUVW-XYZ2".
     */
    public static String formatCodeIfEnabled(@NonNull Context ctx, String passwordOrCode) {
        if (!isCodeModeEnabled(ctx)) return passwordOrCode;
        String normalized = normalizeRecoveryCode(passwordOrCode);
        return isValidRecoveryCode(normalized) ? normalized : passwordOrCode;
    }

    // ===================================================================
    // Identitäts-Material (Ed25519-Gerätebindung)
    // ===================================================================

    /** Erzeugt ein neues Ed25519-Schlüsselpaar samt zufälliger Credential-ID. */
    public static TaskDispatcher generateKeyCredentials() {
        try {
            // Needs platform support for Ed25519; any exception is rethrown as-is through
            // sneakyThrow.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("Ed25519");
            KeyPair kp = kpg.generateKeyPair();
            String pub = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);
            String priv = Base64.encodeToString(kp.getPrivate().getEncoded(), Base64.NO_WRAP);
            // URL-safe Base64 of the 36-byte UUID string is 48 characters with no padding, so
            // take(64) leaves it whole.
            String credId = Base64.encodeToString(
                    UUID.randomUUID().toString().getBytes(TextCharsets.UTF_8),
                    Base64.NO_WRAP | Base64.URL_SAFE);
            return new TaskDispatcher(StringsKt.take(credId, 64), pub, priv, 14);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void saveKeyPair(@NonNull Context ctx, @NonNull TaskDispatcher tri) {
        Context appCtx = ctx.getApplicationContext();
        SharedPreferences prefs;
        try {
            MasterKey masterKey = new MasterKey.Builder(appCtx)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            prefs = EncryptedSharedPreferences.create(appCtx, "passkey_keys", masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // Only the private key is stored. commit writes synchronously, whereas removeStoredKey
        // uses apply. A failure to open the encrypted preferences is rethrown.
        prefs.edit()
                .putString("priv_" + tri.first, (String) tri.third)
                .commit();
    }

    /**
     * Every exception is swallowed, so removal fails silently, for example when the encrypted
     * store cannot be opened.
     */
    public static void removeStoredKey(@NonNull Context ctx, @NonNull TaskDispatcher tri) {
        try {
            Context appCtx = ctx.getApplicationContext();
            MasterKey masterKey = new MasterKey.Builder(appCtx)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            SharedPreferences prefs = EncryptedSharedPreferences.create(appCtx, "passkey_keys",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            prefs.edit().remove("priv_" + tri.first).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Decodes the PKCS#8 private key from the third slot, signs the challenge's UTF-8 bytes and
     * returns the signature as Base64 without line breaks.
     */
    public static String signChallenge(@NonNull TaskDispatcher tri,
                                       @NonNull String challenge) {
        try {
            byte[] privBytes = Base64.decode((String) tri.third, Base64.NO_WRAP);
            KeyFactory kf = KeyFactory.getInstance("Ed25519");
            PrivateKey priv = kf.generatePrivate(new PKCS8EncodedKeySpec(privBytes));
            Signature sig = Signature.getInstance("Ed25519");
            sig.initSign(priv);
            sig.update(challenge.getBytes(TextCharsets.UTF_8));
            byte[] sigBytes = sig.sign();
            return Base64.encodeToString(sigBytes, Base64.NO_WRAP);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // ===================================================================
    // Proof of Work für die Registrierung
    // ===================================================================

    /**
     * Sucht eine Nonce, deren SHA-256 über "challenge:nonce" mit mindestens difficultyBits
     * Null-Bits beginnt (höchstens 40). Liefert null, sobald cancelled gesetzt ist.
     */
    public static String solveProofOfWork(String challenge, int difficultyBits, AtomicBoolean cancelled,
                                          ValueTransform progress) {
        try {
            // Clamping means 0 bits accepts nonce 0 at once. Example with 20 bits: zeroBytes is 2
            // and restBits is 4, so the first two hash bytes must be zero and so must the high
            // nibble of the third.
            int bits = RangesKt.coerceIn(difficultyBits, 0, 40);
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] prefix = challenge.concat(":").getBytes(TextCharsets.HASH_INPUT);
            int zeroBytes = bits / 8;
            int restBits = bits % 8;
            int mask;
            if (restBits == 0) {
                mask = 0;
            } else {
                // For restBits 4: 255 << 4 = 0xFF0, masked to 0xF0, which selects the top four
                // bits of the byte after the zero bytes.
                mask = (255 << (8 - restBits)) & 0xff;
            }
            long nonce = 0L;
            while (true) {
                // Alle 16384 Versuche: Abbruch prüfen und Fortschritt melden.
                if ((0x3fffL & nonce) == 0L) {
                    if (cancelled.get()) {
                        return null;
                    }
                    // Progress is not reported for nonce 0, so the first report comes at 16384.
                    if (nonce > 0L) {
                        progress.invoke(nonce);
                    }
                }
                String candidate = String.valueOf(nonce);
                // The prefix is fed again for every candidate because digest resets the
                // MessageDigest.
                sha.update(prefix);
                byte[] hash = sha.digest(candidate.getBytes(TextCharsets.HASH_INPUT));
                boolean found = true;
                for (int i = 0; i < zeroBytes; i++) {
                    if (hash[i] != 0) {
                        found = false;
                        break;
                    }
                }
                // With a whole number of bytes the mask is 0 and this test is skipped.
                // hash[zeroBytes] is read only when restBits is nonzero, which keeps the index at
                // 4 or below within the 32-byte hash.
                if (found && mask != 0 && (hash[zeroBytes] & mask) != 0) {
                    found = false;
                }
                if (found) {
                    return candidate;
                }
                // The loop ends only when a nonce is found, cancel is seen or an exception occurs.
                nonce += 1L;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // ===================================================================
    // API-Helfer
    // ===================================================================

    @NonNull
    public static ServerResponse postApiRequest(@NonNull Context ctx,
                                                @NonNull String action,
                                                @NonNull Map<String, String> fields,
                                                String bearer) {
        // Each map entry becomes one form field. The Authorization header is added only for a
        // non-blank bearer.
        FormBody.Builder boxes = new FormBody.Builder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            boxes.add(f.getKey(), f.getValue());
        }
        var req = new Request.Builder()
                .url("https://app.example/ajax/reg_ohne_mail.php?action=" + action)
                .post(boxes.build());
        if (bearer != null && !StringUtils.isBlank(bearer)) {
            req.header("Authorization", "Bearer " + bearer);
        }
        // The response is closed by try-with-resources. An empty or unparseable body leaves j
        // null. Success needs a 2xx status, parsed JSON and "success" true, so a 200 with
        // {"success":false} returns false with code 200 and the JSON. Any exception while the
        // request runs returns code 0, no JSON and the last flag true.
        try (var http = HttpClientProvider2.instance.getDefaultClient(ctx.getApplicationContext()).newCall(req.build()).execute()) {
            JSONObject j = null;
            try {
                var body = http.body();
                j = new JSONObject(body != null ? body.string() : "");
            } catch (Throwable ignored) {
            }
            return new ServerResponse(http.isSuccessful() && j != null && j.optBoolean("success"), http.code(), j, false);
        } catch (Throwable t) {
            return new ServerResponse(false, 0, null, true);
        }
    }

    /** Wirft die Ausnahme unverändert weiter, auch geprüfte. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so checked exceptions escape undeclared. The method
        // never returns, and the RuntimeException return type lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }

    // --- Registrieren --------------------------------------------------

    public static ServerResponse requestNewCode(@NonNull Context ctx, String bearer, String challenge,
                                                String credentialId, String signature) {
        // Sends the challenge, credential id and signature, with the optional bearer token.
        return postApiRequest(ctx, "code_new",
                MapUtils.mapOf(new ValuePair("client", "app"), new ValuePair("challenge", challenge),
                        new ValuePair("credential_id", credentialId), new ValuePair("signature", signature)),
                bearer);
    }

    public static ServerResponse recover(@NonNull Context ctx, String username, @NonNull String recoveryCode,
                                         String challenge, String powNonce, TaskDispatcher keys,
                                         String signature, String deviceName) {
        // The public key is read from the second slot of keys and the credential id from the
        // first. "website" is always sent empty.
        ValuePair[] fields = new ValuePair[]{
                new ValuePair("client", "app"),
                new ValuePair("username", username),
                new ValuePair("recovery_code", recoveryCode),
                new ValuePair("website", ""),
                new ValuePair("challenge", challenge),
                new ValuePair("pow_nonce", powNonce),
                new ValuePair("public_key", (String) keys.second),
                new ValuePair("credential_id", (String) keys.first),
                new ValuePair("signature", signature),
                new ValuePair("device_name", deviceName)
        };
        return postApiRequest(ctx, "recover", MapUtils.mapOf(fields), null);
    }

    public static ServerResponse register(@NonNull Context ctx, String username, @NonNull String birthdate,
                                          @NonNull String country, String challenge, String powNonce,
                                          TaskDispatcher keys, String signature, String deviceName) {
        // "terms" is always sent as "1", alongside the same key, challenge and proof-of-work
        // fields as recover.
        ValuePair[] fields = new ValuePair[]{
                new ValuePair("client", "app"),
                new ValuePair("username", username),
                new ValuePair("birthdate", birthdate),
                new ValuePair("country", country),
                new ValuePair("terms", "1"),
                new ValuePair("website", ""),
                new ValuePair("challenge", challenge),
                new ValuePair("pow_nonce", powNonce),
                new ValuePair("public_key", (String) keys.second),
                new ValuePair("credential_id", (String) keys.first),
                new ValuePair("signature", signature),
                new ValuePair("device_name", deviceName)
        };
        return postApiRequest(ctx, "register", MapUtils.mapOf(fields), null);
    }
}
