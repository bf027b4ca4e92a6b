package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.TransferKeyStore;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;

/**
 * Session-Daten des angemeldeten Users (Token, Profil, Rollen, Age-Flags).
 *
 * Bevorzugt wird ein verschluesselter Store genutzt. Fehlt er, werden
 * Auth-Token und E2EE-Passwort feldweise mit einem eigenen Schluessel
 * verschluesselt abgelegt.
 */
public class SessionStore {

    /**
     * Shared across instances so the encrypted store is opened and migrated once per process.
     * volatile makes the published instance visible to the unlocked first read below.
     */
    public static volatile SharedPreferences securePrefs;
    public static final Object lock = new Object();

    public final Context context;
    public final SharedPreferences prefs;
    public final boolean encryptedStore;
    public final LazyValue cipherKey;

    public SessionStore(Context context) {
        this.context = context;

        // Lazy-Init des Prefs-Singleton
        SharedPreferences p = securePrefs;
        // Only a successfully opened encrypted store is cached. After a failure, every new
        // SessionStore tries again and ends up on the legacy store again.
        if (p == null) {
            Context appCtx = context.getApplicationContext();
            // Fall back to the passed context when no application context is available.
            if (appCtx == null) appCtx = context;
            synchronized (lock) {
                // Double-check: ein anderer Konstruktor konnte uns zuvorkommen.
                p = securePrefs;
                if (p == null) {
                    p = SessionEncryption.openSecurePrefs(appCtx);
                    if (p != null) {
                        // Legacy values are migrated before the instance is published, so no
                        // constructor can get the store before migration has run.
                        SessionEncryption.migrateLegacyPrefs(appCtx, p);
                        securePrefs = p;
                    }
                }
            }
            if (p == null) {
                // Der Legacy-Store wird nicht als Singleton gemerkt.
                Log.w("SessionManager",
                    "EncryptedSharedPreferences nicht verf\u00fcgbar \u2014 Fallback auf Legacy-Store");
                // This legacy store is not kept in securePrefs, so the encrypted store can still
                // win on a later construction.
                p = context.getSharedPreferences("ft_session", Context.MODE_PRIVATE);
            }
        }
        this.prefs = p;
        // Decided by the prefs class name: only a store whose class name contains "Encrypted"
        // skips the per-field encryption used for token and E2EE password.
        this.encryptedStore = StringsKt.contains(p.getClass().getSimpleName(), "Encrypted", true);
        // cipherKey is only read on the paths where encryptedStore is false: saving the token or
        // password, and decryptField.
        this.cipherKey = new LazyValue(this::fieldKey);
    }

    /**
     * Eigener Feld-Schluessel ohne verschluesselten Store: AES-256 aus SHA-256 ueber ANDROID_ID
     * und Paketname, so dass er bei jedem Start gleich ist und alte Werte lesbar bleiben.
     */
    private SecretKey fieldKey() {
        try {
            String androidId = android.provider.Settings.Secure.getString(
                context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(
                (androidId + ":" + context.getPackageName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new javax.crypto.spec.SecretKeySpec(digest, "AES");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Schreib-Helfer ----

    /**
     * Speichert Token + User-Daten nach Login.
     */
    public void saveLogin(int userId, String token, String username, String email,
            String firstname, String role, String profilePic) {
        SharedPreferences.Editor e = prefs.edit();
        // The encrypted store holds the token as given; otherwise the token is field-encrypted.
        // getAuthToken reverses both cases through decryptField.
        e.putString("auth_token", encryptedStore ? token : SessionEncryption.encryptWithFallback(token,
            (SecretKey) cipherKey.getValue()));
        e.putInt("user_id", userId);
        e.putString("username", username);
        // email must be non-null here; the literal string "null" is stored as an empty string.
        e.putString("email", email.equals("null") ? "" : email);
        e.putString("firstname", firstname);
        e.putString("role", role);
        // Without a real picture value the previously stored profile_pic is kept, not removed.
        if (profilePic != null && !StringUtils.isBlank(profilePic) && !profilePic.equals("null")) {
            e.putString("profile_pic", profilePic);
        }
        // apply updates the in-memory prefs at once and writes to disk in the background, so reads
        // right after login already see the new values.
        e.apply();
        // Fehler duerfen den Login nicht aufhalten.
        try {
            AtomicBoolean started = KlangRepository.syncing;
            // Runs after the write, and any Throwable is swallowed so a failing sync never fails
            // the login.
            KlangRepository.triggerSync(context, StartDestination.LOGIN);
        } catch (Throwable ignore) {}
    }

    /**
     * Schreibt die Age-Flags.
     */
    public void saveAgeInfo(int userAgeSeconds, boolean isMinor, boolean isUnder18, boolean needsParentalConsent) {
        prefs.edit()
            .putInt("ft_user_age", userAgeSeconds)
            .putBoolean("ft_is_minor", isMinor)
            .putBoolean("ft_is_under_18", isUnder18)
            .putBoolean("ft_needs_parental_consent", needsParentalConsent)
            .apply();
    }

    /**
     * Uebernimmt die Age-Flags aus einem User-JSON; null wird ignoriert.
     */
    public void updateAgeFlags(JSONObject userOrNull) {
        if (userOrNull == null) return;
        // A missing age is stored as -1 and missing flags as false, so absent fields overwrite
        // earlier flags instead of keeping them.
        int age = userOrNull.optInt("age", -1);
        boolean isMinor = userOrNull.optBoolean("is_minor", false);
        boolean isUnder18 = userOrNull.optBoolean("is_under_18", false);
        boolean needsConsent = userOrNull.optBoolean("needs_parental_consent", false);
        saveAgeInfo(age, isMinor, isUnder18, needsConsent);
    }

    /**
     * Entfernt alle Session-Daten und nutzerbezogene Caches (Logout).
     * Jeder Schritt ist einzeln abgesichert, damit ein Fehler den Rest nicht aufhaelt.
     */
    @SuppressWarnings("deprecation")
    public void clearSession() {
        SharedPreferences localPrefs = prefs;
        // Feed-Cache des aktuellen Users loeschen, bevor die Prefs geleert werden.
        try {
            // Must run before the prefs are cleared further down, since user_id is needed for the
            // file name; user 42 gives "feed_cache_v1_u42.json". An id of 0 means nothing is
            // deleted.
            int cachedUid = localPrefs.getInt("user_id", 0);
            if (cachedUid > 0) {
                File legacy = new File(context.getCacheDir(), "feed_cache_v1_u" + cachedUid + ".json");
                boolean ignored = legacy.delete();
            }
        } catch (Throwable ignored) {}
        // E2EE-Geraet im Hintergrund abmelden.
        try {
            DeviceRegistry registry = DeviceRegistry.INSTANCE;
            // The id is read now, before the clear, and handed to the background task instead of
            // being read from the prefs later.
            int uid = localPrefs.getInt("user_id", 0);
            Context appCtx = context.getApplicationContext();
            Context logoutCtx = appCtx == null ? context : appCtx;
            // Drops this user's registration stamp, so the next login registers the device again.
            new Thread(() -> {
                if (uid <= 0) return;
                try {
                    SharedPreferences devicePrefs;
                    synchronized (registry) {
                        devicePrefs = DeviceRegistry.encryptedPrefs(logoutCtx);
                    }
                    devicePrefs.edit().remove(ViewUtils.buildRegKey(uid, "last_reg_ts_u")).apply();
                } catch (Throwable t) {
                    Log.w("DeviceRegistry", "device logout failed: " + t.getMessage());
                }
            }, "ft-e2ee-device-logout").start();
        } catch (Throwable ignored) {}
        // E2EE-Umzug-Marker und Transfer-Schluessel entfernen.
        try {
            // Inner try so a failure on the marker file does not skip clearing the transfer key
            // store.
            try {
                Context appCtx = context.getApplicationContext();
                SharedPreferences marker = (appCtx == null ? context : appCtx)
                    .getSharedPreferences("ft_e2ee_umzug_marker", Context.MODE_PRIVATE);
                marker.edit().clear().apply();
            } catch (Throwable ignored) {}
            SharedPreferences secTx = TransferKeyStore.openSecurePrefs(context);
            // Each stage is null-checked; when no secure transfer store can be opened this step
            // does nothing.
            if (secTx != null) {
                SharedPreferences.Editor e = secTx.edit();
                if (e != null) {
                    SharedPreferences.Editor cleared = e.clear();
                    if (cleared != null) {
                        cleared.apply();
                    }
                }
            }
        } catch (Throwable ignored) {}
        try {
            ft.ImageLoader.stopSofortPush(context);
        } catch (Throwable ignored) {}
        try {
            new Handler(Looper.getMainLooper())
                .post(() -> me.velrator.friendstime.E2EEManager.INSTANCE.reset());
        } catch (Throwable ignored) {}
        // Organisations-Kontext des vorigen Users wipen.
        try {
            context.getApplicationContext()
                .getSharedPreferences("ft_org_ctx", Context.MODE_PRIVATE)
                .edit().clear().apply();
        } catch (Throwable ignored) {}
        try {
            MapTileCache mgr = MapTileCache.INSTANCE;
            Context appCtx = context.getApplicationContext();
            try {
                new Handler(Looper.getMainLooper())
                    .post(MapTileCache::clearPending);
            } catch (Throwable ignored) {}
            // Empties the map tile disk cache on the cache's own executor.
            MapTileCache.executor.execute(new BackgroundTask2(appCtx, 13));
        } catch (Throwable ignored) {}
        // Clears whichever store is active, which may be the encrypted one, so the "ft_session"
        // file is cleared separately below. Not wrapped in try: an exception here skips every
        // later step.
        localPrefs.edit().clear().apply();
        // Gespiegelten Sprachcode entfernen.
        try {
            // Only the "code" entry is removed; other entries in this file stay.
            Context pctx = context.getApplicationContext();
            SharedPreferences msync =
                pctx.getSharedPreferences("ft_lang_mirror", Context.MODE_PRIVATE);
            SharedPreferences.Editor me = msync.edit();
            me.remove("code");
            me.apply();
        } catch (Throwable ignored) {}
        // Legacy-Store separat wipen.
        context.getSharedPreferences("ft_session", Context.MODE_PRIVATE).edit().clear().apply();
        Context cctx = context.getApplicationContext();
        // Evicts the HTTP response cache of the previous user.
        new Thread(new BackgroundTask2(cctx, 15)).start();
        // Bild-Caches leeren.
        try {
            // Memory and disk cache of the app's image loader; any failure is swallowed with the
            // rest of this step.
            coil.ImageLoader loader = coil.Coil.imageLoader(cctx);
            if (loader.getMemoryCache() != null) loader.getMemoryCache().clear();
            if (loader.getDiskCache() != null) loader.getDiskCache().clear();
        } catch (Throwable ignored) {}
        try {
            GameCardRenderer.recentCache.clear();
            GameCardRenderer.animatedKeys.clear();
            // Reset together with the two caches so the count matches the now empty caches.
            GameCardRenderer.cachedCount = 0;
            MomentE2EE.clearKeyCache();
        } catch (Throwable ignored) {}
        try {
            NetworkClient.clearAll(context);
        } catch (Throwable ignored) {}
        try {
            AdminAccess.reset(context);
        } catch (Throwable ignored) {}
        try {
            CoreUtils.resetOnLogout(context);
        } catch (Throwable ignored) {}
        try {
            DirectShare.resetDirectShare(context);
        } catch (Throwable ignored) {}
        // Weitere nutzerbezogene Prefs-Dateien; jede Datei einzeln abgesichert.
        for (String name : (List<String>) CollectionsKt.listOf(new String[]{
            "ft_gratitude",
            "ft_composer_draft_v1",
            "ft_search_history_v1"})) {
            // Each file gets its own try, so one failure does not keep the other files from being
            // cleared.
            try {
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                    .edit().clear().apply();
            } catch (Throwable ignored) {}
        }
        try {
            new Handler(Looper.getMainLooper())
                .post(() -> {
                    // Place moments of the previous user, read by the moment screens on the main thread.
                    PlaceMoments.cachedItems = null;
                    PlaceMoments.lastSyncTime = 0L;
                    PlaceMoments.viewerMinor = null;
                });
        } catch (Throwable ignored) {}
    }

    /** Uebernimmt nicht-leere Profilfelder. */
    public void saveProfile(String username, String firstname, String lastname,
            String email, String role, String profilePic) {
        SharedPreferences.Editor e = prefs.edit();
        // Blank values are skipped and the stored value stays, so a field cannot be cleared
        // through this method.
        if (!StringUtils.isBlank(username)) e.putString("username", username);
        if (!StringUtils.isBlank(firstname)) e.putString("firstname", firstname);
        if (!StringUtils.isBlank(lastname)) e.putString("lastname", lastname);
        if (!StringUtils.isBlank(email) && !email.equals("null")) e.putString("email", email);
        if (!StringUtils.isBlank(role)) e.putString("role", role);
        if (profilePic != null && !StringUtils.isBlank(profilePic) && !profilePic.equals("null")) {
            e.putString("profile_pic", profilePic);
        }
        e.apply();
    }

    /**
     * Speichert das E2EE-Passwort; ohne verschluesselten Store feldweise verschluesselt.
     */
    public void saveE2eePassword(String e2eePassword) {
        SharedPreferences.Editor e = prefs.edit();
        // Same storage rule as the auth token in saveLogin; getE2eePassword reverses it.
        e.putString("e2ee_password", encryptedStore
            ? e2eePassword
            : SessionEncryption.encryptWithFallback(e2eePassword, (SecretKey) cipherKey.getValue()));
        e.apply();
    }

    /**
     * Laedt das E2EE-Passwort (entschluesselt).
     *
     * @return Entschluesseltes Passwort oder null
     */
    public String getE2eePassword() {
        String val = prefs.getString("e2ee_password", null);
        // null both when nothing is stored and when decryption fails.
        return val == null ? null : decryptField(val, "e2ee_password");
    }

    /**
     * Entfernt die Markierung {@code e2ee_rewrap_pending}.
     */
    public void clearRewrapPending() {
        prefs.edit().remove("e2ee_rewrap_pending").apply();
    }

    /**
     * Setzt das Flag {@code pw_ist_code}.
     */
    public void setPasswordCodeFlag(boolean value) {
        prefs.edit().putBoolean("pw_ist_code", value).apply();
    }

    /**
     * Speichert Staff-Level, Rollenname und Rechte (kommagetrennt).
     */
    public void saveStaffInfo(int level, String role, List<String> perms) {
        prefs.edit()
            .putInt("staff_level", level)
            .putString("staff_role_name", role)
            .putString("staff_perms_csv", CollectionsKt.joinToString(perms, ",", "", "", -1, "...", null))
            .apply();
    }

    // ---- Getter ----

    public int getUserId() {
        return prefs.getInt("user_id", 0);
    }

    public String getAuthToken() {
        String val = prefs.getString("auth_token", null);
        if (val == null) return null;
        return decryptField(val, "auth_token");
    }

    /** Grobe Check: ist der User eingeloggt? */
    public boolean isLoggedIn() {
        String t = getAuthToken();
        // Needs a non-blank decrypted token and a positive user id; a token that cannot be
        // decrypted counts as logged out.
        return t != null && !StringsKt.isBlank(t) && getUserId() > 0;
    }

    public String getUsername() {
        return prefs.getString("username", null);
    }

    /** Returns the user's firstname + lastname or username or "Du" */
    public String getDisplayName() {
        String first = prefs.getString("firstname", null);
        // Blank names count as missing, so they add no stray space to the joined name.
        if (first != null && StringUtils.isBlank(first)) first = null;
        String last = prefs.getString("lastname", null);
        if (last != null && StringUtils.isBlank(last)) last = null;

        // Only the non-null parts are joined with a space, so a firstname alone gives just that
        // name.
        String joined = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{first, last}), " ", "", "", -1, "...", null);
        if (!StringUtils.isBlank(joined)) return joined;

        String user = getUsername();
        if (user != null) {
            if (StringUtils.isBlank(user)) user = null;
            if (user != null) return user;
        }
        return "Du";
    }

    public String getEmail() {
        String val = prefs.getString("email", null);
        if (val == null) val = "";
        // The literal string "null" is treated like a missing email.
        if (val.equals("null")) return "";
        return val;
    }

    /**
     * Absolute URL des Profilbilds; relative Pfade werden auf den Upload-Ordner
     * abgebildet, ohne Bild gibt es das Default-Bild.
     */
    public String getProfilePicUrl() {
        String pic = getProfilePic();
        if (pic == null || StringsKt.isBlank(pic) || pic.equals("null")) {
            return "https://app.example/uploads/profile_pics/default.png";
        }
        if (StringsKt.startsWith(pic, "http://", false) || StringsKt.startsWith(pic, "https://", false)) {
            return pic;
        }
        // Prefixes are stripped in the order "/", "uploads/", "profile_pics/";
        // "/uploads/profile_pics/x.png" becomes the upload base plus "x.png". Another order would
        // leave parts of the path behind.
        return "https://app.example/uploads/profile_pics/".concat(
            StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.removePrefix(pic, "/"), "uploads/"), "profile_pics/"));
    }

    public String getProfilePic() {
        return prefs.getString("profile_pic", null);
    }

    public String getRole() {
        String r = prefs.getString("role", "user");
        // Falls back to "user" when no role is stored.
        return r != null ? r : "user";
    }

    /** Lokaler Admin-Check (UI-Gating). */
    public boolean isAdmin() {
        String r = getRole();
        // A narrower list than isModerator: "mod" and "support" pass isModerator but not isAdmin.
        return CollectionsKt.listOf(new String[]{"admin", "moderator", "owner", "super_admin"}).contains(r);
    }

    public boolean isUnder18() {
        return prefs.getBoolean("ft_is_under_18", false);
    }

    /**
     * The wallet is one of the age-restricted features (LiveSessionHelper.restrictedFeatures), so
     * it is closed to users under 18.
     */
    public boolean isWalletRestricted() {
        return isUnder18() && LiveSessionHelper.restrictedFeatures.contains("wallet");
    }

    public boolean needsParentalConsent() {
        return prefs.getBoolean("ft_needs_parental_consent", false);
    }

    /**
     * Entschluesselt ein Feld. Bei verschluesseltem Store wird der Wert
     * unveraendert zurueckgegeben; Werte ohne Praefix werden mit dem alten
     * Verfahren gelesen und neu verschluesselt abgelegt. Bei Fehlern null.
     */
    public String decryptField(String val, String fieldName) {
        // Values in the encrypted store were saved as plain text and are returned unchanged.
        if (encryptedStore) return val;
        // Values without a "g0:" or "g1:" prefix are in the older format: Base64 over AES with the
        // same key. After a successful read they are rewritten in the new format, so each old
        // value is migrated on its first read.
        if (!StringsKt.startsWith(val, "g1:", false)
                && !StringsKt.startsWith(val, "g0:", false)) {
            try {
                SecretKey key = (SecretKey) cipherKey.getValue();
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] raw = Base64.decode(val, Base64.NO_WRAP);
                byte[] decrypted = cipher.doFinal(raw);
                String plain = new String(decrypted, TextCharsets.UTF_8);
                try {
                    SecretKey migrateKey = (SecretKey) cipherKey.getValue();
                    String migrated = SessionEncryption.encryptWithFallback(plain, migrateKey);
                    // fieldName must be the key that val was read from, or the migrated value
                    // lands under the wrong key.
                    prefs.edit().putString(fieldName, migrated).apply();
                } catch (Throwable migrateErr) {
                    // Migration fehlgeschlagen - der Klartext wird trotzdem geliefert.
                }
                return plain;
            } catch (Throwable e) {
                // Any failure here, such as bad Base64, a wrong key or bad padding, yields null,
                // which callers treat like a missing value.
                return null;
            }
        }
        // Werte mit g0:/g1:-Praefix
        try {
            return SessionEncryption.decrypt(val, (SecretKey) cipherKey.getValue());
        } catch (Throwable e) {
            // Kein Klartext-Fallback.
            return null;
        }
    }

    public boolean isStaff() {
        int staffLevel = prefs.getInt("staff_level", 0);
        // A missing staff_level reads as 0; level 50 or higher, or a moderator role, counts as
        // staff.
        return staffLevel >= 50 || isModerator();
    }

    public boolean isModerator() {
        String r = getRole();
        return CollectionsKt.listOf(
            new String[]{"admin", "owner", "super_admin", "moderator", "mod", "support"}
        ).contains(r);
    }

    /**
     * Setzt nur das Profilbild neu (nach Upload/Entfernen).
     * Behaelt alle anderen Session-Daten.
     *
     * <p>Bei null, leerem Wert oder "null" wird der Key entfernt.
     */
    public void setProfilePic(String url) {
        // null, blank or "null" removes the key, so getProfilePicUrl falls back to the default
        // picture.
        if (url == null || StringUtils.isBlank(url) || CoreUtils.areEqual(url, "null")) prefs.edit().remove("profile_pic").apply();
        else prefs.edit().putString("profile_pic", url).apply();
    }

    // ---- the other names callers use for the getters above ----

    public String getToken() {
        return getAuthToken();
    }

    public String token() {
        return getAuthToken();
    }

    public String readToken() {
        return getAuthToken();
    }

    public String authToken() {
        return getAuthToken();
    }

    public String accessToken() {
        return getAuthToken();
    }

    public int userId() {
        return getUserId();
    }

    public int currentUserId() {
        return getUserId();
    }

    public String username() {
        return getUsername();
    }

    public String displayName() {
        return getDisplayName();
    }

    public String storedPassword() {
        return getE2eePassword();
    }

    public void setPasswordIsCode(boolean value) {
        setPasswordCodeFlag(value);
    }

    public void clear() {
        clearSession();
    }

    public void logout() {
        clearSession();
    }

    /** The stored token of the signed-in user, read through a store for the context. */
    public static String getAuthToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }
}
