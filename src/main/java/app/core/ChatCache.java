/*
 * Keeps chat messages in an encrypted SQLite file per account id, with a random 32-byte data key
 * that is wrapped by an AES key in the Android Keystore and stored in SharedPreferences.
 * openDatabase loads that key and the helper into static fields, and encrypt and decrypt rely on
 * it being loaded first. Each message row holds IV plus AES-GCM ciphertext of the JSON built by
 * messageToJson, bound by associated data to account, chat and message id. The loaders hold lock
 * while they use this shared state and keep decrypted JSON per chat in one map. wipeAll removes
 * files, wrapped keys and the Keystore key, and clears the failure flag.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.ranges.RangesKt;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Verschlüsselter lokaler Puffer für Chatnachrichten (SQLite, Schlüssel im
 * Android-Keystore verpackt).
 */
public abstract class ChatCache {

    /**
     * Monitor that wipeAll, loadPlainTexts and loadHistory hold around every use of the database,
     * the key and the cache map below.
     */
    public static final Object lock = new Object();
    /**
     * Account id whose database and key are loaded, 0 when closed; it is also the first part of
     * every message's associated data, so a row only decrypts while the same id is open.
     */
    public static int chatId;
    /**
     * Unwrapped data key for chatId, loaded by openDatabase and zeroed and dropped by
     * closeDatabase.
     */
    public static byte[] key;
    public static ChatDatabaseHelper dbHelper;

    /** einmal gerissen – für diesen Prozess nie wieder versucht */
    public static volatile boolean disabled;

    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory(1));

    /** Zwischenspeicher Klartexte je Chat; wechselt der Chat, wird er leer */
    public static String currentChat = "";
    /**
     * Maps boxed message id to decrypted JSON text, for currentChat only; cacheFor empties it when
     * the chat changes.
     */
    public static final HashMap cache = new HashMap();

    /**
     * The group id wins when positive: (5, 9) passes 9 with prefix "g", while (5, 0) passes 5 with
     * prefix "u".
     */
    public static String chatKey(int partnerId, int gruppenId) {
        if (gruppenId > 0) {
            return CommonHelpers.withPrefix(gruppenId, "g");
        }
        return CommonHelpers.withPrefix(partnerId, "u");
    }

    /**
     * There is only one shared map, so switching chats discards it, and entries of one chat are
     * never returned for another.
     */
    public static HashMap cacheFor(String key) {
        if (!currentChat.equals(key)) {
            cache.clear();
            currentChat = key;
        }
        return cache;
    }

    // ------------------------------------------------------------------
    // Datenbank / Schlüssel
    // ------------------------------------------------------------------

    /** schließen und den Chat-Schlüssel aus dem Speicher tilgen */
    public static void closeDatabase() {
        // Close errors are swallowed so the state below is still reset.
        try {
            if (dbHelper != null) dbHelper.close();
        } catch (Throwable ignored) {
        }
        dbHelper = null;
        // The bytes are zeroed in place before the reference is dropped, so the key does not stay
        // in the old array.
        if (key != null) Arrays.fill(key, (byte) 0);
        key = null;
        chatId = 0;
        currentChat = "";
        cache.clear();
        // disabled bleibt wie es ist
    }

    /** Alle lokalen Chat-Datenbanken, verpackten Schlüssel und den Keystore-Eintrag entfernen. */
    public static void wipeAll(Context context) {
        Context app = context.getApplicationContext();
        synchronized (lock) {
            closeDatabase();
            try {
                // Only files named chatlokal_*.db are removed, the names openDatabase creates.
                String[] names = app.databaseList();
                if (names != null) {
                    ArrayList found = new ArrayList();
                    for (String name : names) {
                        if (StringsKt.startsWith(name, "chatlokal_", false)
                                && StringsKt.endsWith(name, ".db", false)) {
                            found.add(name);
                        }
                    }
                    int n = found.size();
                    int i = 0;
                    while (i < n) {
                        String name = (String) found.get(i);
                        i++;
                        try {
                            app.deleteDatabase(name);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            try {
                // Drops the wrapped data key of every account at once.
                app.getSharedPreferences("ft_chatlokal_schluessel", Context.MODE_PRIVATE)
                        .edit().clear().commit();
            } catch (Throwable ignored) {
            }
            try {
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                // With the wrapping key gone, the next loadOrCreateKey generates a new one.
                ks.deleteEntry("ft_chatlokal_kek_v1");
            } catch (Throwable ignored) {
            }
            // Cleared so that openDatabase may try again after a wipe.
            disabled = false;
        }
    }

    /**
     * Returns a writable database for account id, or null for id <= 0 or once disabled is set;
     * callers hold lock.
     */
    public static SQLiteDatabase openDatabase(int id, Context context) {
        if (id <= 0 || disabled) return null;
        // Switching accounts closes first, so key, helper and chatId always belong together.
        if (chatId != id) closeDatabase();
        try {
            if (key == null) {
                // The key is loaded before the helper is built, so a key failure leaves no helper
                // open.
                key = loadOrCreateKey(id, context.getApplicationContext());
            }
            if (dbHelper == null) {
                dbHelper = new ChatDatabaseHelper(
                        Objects.requireNonNull(context.getApplicationContext()), "chatlokal_" + id + ".db",
                        null, 1);
            }
            // chatId is set only after key and helper both succeeded.
            chatId = id;
            return dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            // Einmal gerissen: danach nicht erneut versuchen
            Log.w("ChatLokal", "nicht nutzbar: ".concat(e.getClass().getSimpleName()));
            // Any failure resets everything and sets disabled, so later calls return null at once
            // until wipeAll clears it.
            closeDatabase();
            disabled = true;
            return null;
        }
    }

    /** Zufälligen 256-Bit-Chat-Schlüssel, im Android-Keystore verpackt. */
    public static byte[] loadOrCreateKey(int id, Context context)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The stored value is Base64 of a 12-byte IV followed by GCM ciphertext and 16-byte tag of
        // the key, under the name "k" plus id.
        SharedPreferences prefs = context.getSharedPreferences("ft_chatlokal_schluessel",
                Context.MODE_PRIVATE);
        String stored = prefs.getString("k" + id, null);
        if (stored != null && !StringsKt.isBlank(stored)) {
            try {
                byte[] packed = Base64.decode(stored, Base64.NO_WRAP);

                Cipher unwrap = Cipher.getInstance("AES/GCM/NoPadding");

                // The IV is read from the first 12 bytes of the value, with a 128-bit tag.
                unwrap.init(Cipher.DECRYPT_MODE, getOrCreateKek(),
                        new GCMParameterSpec(128, packed, 0, 12));

                // This associated data ties the wrapped key to its id, so a value copied to
                // another id fails the tag check.
                byte[] aad = ("ft-chatlokal-dek|" + id).getBytes(Charsets.UTF_8);
                unwrap.updateAAD(aad);

                byte[] plain = unwrap.doFinal(packed, 12, packed.length - 12);
                // Only exactly 32 bytes are accepted; any other result falls through to a new key.
                if (plain.length == 32) return plain;
            } catch (Throwable e) {
                // Beschädigt: den Puffer gleich mit weg
                CommonHelpers.logFailure("Schluessel nicht entpackbar: ", "ChatLokal", e);
            }
            // Reached when a stored value could not be used; the rows of that file were encrypted
            // under the lost key, so the file is deleted before a new key is made.
            try {
                context.deleteDatabase("chatlokal_" + id + ".db");
            } catch (Throwable ignored) {
            }
        }
        byte[] fresh = new byte[32];
        new SecureRandom().nextBytes(fresh);
        Cipher wrap = Cipher.getInstance("AES/GCM/NoPadding");

        // No IV is passed here, so the cipher picks one and getIV reads it back below.
        wrap.init(Cipher.ENCRYPT_MODE, getOrCreateKek());

        byte[] aad = ("ft-chatlokal-dek|" + id).getBytes(Charsets.UTF_8);
        wrap.updateAAD(aad);

        byte[] cipherBytes = wrap.doFinal(fresh);
        byte[] iv = wrap.getIV();
        // The IV must be 12 bytes to match the layout the unwrap path reads.
        if (iv == null || iv.length != 12) {
            MultiTypeHandler.throwIllegalStateMessage("iv");
            return null;
        }
        // commit writes synchronously; if it fails an exception is thrown, so a key that is not
        // stored is never used for rows.
        if (!prefs.edit().putString("k" + id,
                Base64.encodeToString(ArraysKt.plus(iv, cipherBytes), Base64.NO_WRAP)).commit()) {
            MultiTypeHandler.throwIllegalStateMessage("prefs");
            return null;
        }
        return fresh;
    }

    /**
     * Returns the AES-256 Keystore key under the fixed alias, generating it on first use, limited
     * to GCM without padding as used by the wrap and unwrap ciphers.
     */
    public static SecretKey getOrCreateKek()
            throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        SecretKey existing = null;
        Key k = ks.getKey("ft_chatlokal_kek_v1", null);
        // An entry that is not a secret key counts as missing, and a new key is generated under
        // the same alias.
        if (k instanceof SecretKey) existing = (SecretKey) k;
        if (existing != null) return existing;
        KeyGenerator generator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("ft_chatlokal_kek_v1",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build();
        generator.init(spec);
        return generator.generateKey();
    }

    // ------------------------------------------------------------------
    // Ver- und Entschlüsselung
    // ------------------------------------------------------------------

    public static byte[] encrypt(int msgid, String key, String plaintext) {
        try {
            // A fresh random IV per call; it is returned in front of the ciphertext.
            byte[] iv = new byte[12];

            new SecureRandom().nextBytes(iv);

            Cipher aead = Cipher.getInstance("AES/GCM/NoPadding");
            // The parameter key is the chat key string, so the data key field is named through the
            // class; it is null unless openDatabase has run, and the exception is then passed on.
            aead.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Objects.requireNonNull(ChatCache.key), "AES"),
                    new GCMParameterSpec(128, iv));

            // For chatId 7, a chat key K and msgid 42 this is "7|K|42", so a blob moved to another
            // row, chat or account fails authentication.
            byte[] aad = (chatId + "|" + key + "|" + msgid).getBytes(Charsets.UTF_8);
            aead.updateAAD(aad);

            byte[] plain = plaintext.getBytes(Charsets.UTF_8);
            byte[] out = aead.doFinal(plain);
            // Output length is 12 plus the plaintext byte count plus 16 tag bytes.
            return ArraysKt.plus(iv, out);
        } catch (Throwable e) {
            // Checked exceptions pass through unchanged, without wrapping.
            throw rethrow(e);
        }
    }

    public static String decrypt(String key, int msgid, byte[] packed) {
        try {
            Cipher aead = Cipher.getInstance("AES/GCM/NoPadding");
            aead.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Objects.requireNonNull(ChatCache.key), "AES"),
                    new GCMParameterSpec(128, packed, 0, 12));

            byte[] aad = (chatId + "|" + key + "|" + msgid).getBytes(Charsets.UTF_8);
            aead.updateAAD(aad);

            // doFinal checks the tag; a mismatch, a wrong key or a blob shorter than 12 bytes
            // throws and ends in null.
            byte[] plain = aead.doFinal(packed, 12, packed.length - 12);
            return new String(plain, Charsets.UTF_8);
        } catch (Throwable e) {
            // falscher Schlüssel oder manipuliert
            return null;
        }
    }

    /** Entschlüsselten Eintrag einer Nachricht, erst aus dem Zwischenspeicher, sonst aus der Datenbank. */
    public static String loadPlainText(SQLiteDatabase db, int msgid, String key) throws IOException {
        HashMap kc = cacheFor(key);
        // Keys are boxed Integer ids, the same form loadHistory puts.
        String plain = (String) kc.get(msgid);
        if (plain != null) return plain;
        Cursor row = db.rawQuery("SELECT d FROM msg WHERE chat = ? AND id = ?",
                new String[]{key, String.valueOf(msgid)});
        try {
            // No row gives null and caches nothing.
            if (!row.moveToFirst()) return null;
            byte[] packed = row.getBlob(0);
            plain = decrypt(key, msgid, packed);
            if (plain == null) return null;
            // Zwischenspeicher begrenzen
            if (kc.size() > 4000) kc.clear();
            kc.put(msgid, plain);
            return plain;
        } finally {
            row.close();
        }
    }

    /**
     * Klartext-Inhalte holen.
     */
    public static Map loadPlainTexts(Context context, int uid, int usrId, int grpId,
                                     ArrayList messages) {
        // Without a partner or group there is no chat key to look up.
        if (messages.isEmpty() || (usrId <= 0 && grpId <= 0)) {
            return EmptyMapHolder.INSTANCE;
        }
        synchronized (lock) {
            // uid picks the file and key; usrId and grpId pick the chat inside it.
            SQLiteDatabase db = openDatabase(uid, context);
            if (db == null) return EmptyMapHolder.INSTANCE;
            String key = chatKey(usrId, grpId);
            HashMap out = new HashMap();
            try {
                int i = 0;
                int n = messages.size();
                while (i < n) {
                    ChatMessage3 m = (ChatMessage3) messages.get(i);
                    i++;
                    int msgid = m.id;
                    // View-once messages are skipped, as messageToJson never stores kt for them.
                    if (msgid <= 0 || m.viewOnce) continue;
                    JSONObject stored;
                    try {
                        String plain = loadPlainText(db, msgid, key);
                        if (plain == null) continue;
                        stored = new JSONObject(plain);
                    } catch (Throwable e) {
                        // kaputt: ignorieren
                        continue;
                    }
                    // gespeicherte Fassung muss zur Live-Nachricht passen
                    if (!matchesPlain(stored, m)) continue;

                    // Reached only if matchesPlain says the stored copy still describes the live
                    // message; an empty kt counts as absent, and the result maps message id to kt.
                    String kt = stored.optString("kt", "");

                    if (kt.length() <= 0) kt = null;

                    if (kt != null) out.put(m.id, kt);
                }
            } catch (Throwable e) {
                // A failure mid-loop still returns the entries collected so far.
                Log.w("ChatLokal", "klartexte: " + e.getClass().getSimpleName());
            }
            return out;
        }
    }

    /**
     * Returns up to want messages below nxtId, oldest first, with kt per id and the chat's meta
     * values; null for no chat, no database or any failure.
     */
    public static MessagePage loadHistory(Context context, int uid, int usrId, int grpId,
                                          int nxtId, int want) {
        if (usrId <= 0 && grpId <= 0) return null;
        synchronized (lock) {
            SQLiteDatabase db = openDatabase(uid, context);
            if (db == null) return null;
            try {
                String key = chatKey(usrId, grpId);
                long now = System.currentTimeMillis();

                // Expired media rows go first, because their subquery reads the msg rows deleted
                // next.
                db.execSQL("DELETE FROM medien WHERE id IN (SELECT id FROM msg WHERE exp > 0 AND exp < " + now + ")");
                db.execSQL("DELETE FROM msg WHERE exp > 0 AND exp < " + now);

                Cursor meta = db.rawQuery("SELECT cur, ts, block_ab, hoch, geleert FROM meta WHERE chat = ?",
                        new String[]{key});
                long leseid;
                long ts;
                int ablock;
                int luecke;

                String gelesenJson;
                try {
                    if (meta.moveToFirst()) {
                        leseid = meta.getLong(0);
                        ts = meta.getLong(1);
                        ablock = meta.getInt(2);
                        luecke = meta.getInt(3);
                        gelesenJson = meta.isNull(4) ? null : meta.getString(4);
                    } else {
                        // Defaults when the chat has no meta row.
                        leseid = -1;
                        ts = 0;
                        ablock = 0;
                        luecke = 0;
                        gelesenJson = null;
                    }
                } finally {
                    meta.close();
                }

                // nur Nachrichten ab block_ab, mindestens ab 1
                int blockAb = ablock;
                if (blockAb < 1) blockAb = 1;

                // Clamps the page size, e.g. want 0 becomes 1 and 500 becomes 200.
                int gefragt = RangesKt.coerceIn(want, 1, 200);

                ArrayList msgs = new ArrayList();
                HashMap keys = new HashMap();
                HashMap kc = cacheFor(key);
                // DESC with LIMIT picks the newest rows below nxtId; the reverse further down
                // turns ids 10, 9, 8 into 8, 9, 10.
                Cursor rows = db.rawQuery(
                        "SELECT id, d FROM msg WHERE chat = ? AND id < ? AND id >= ? ORDER BY id DESC LIMIT ?",
                        new String[]{key, String.valueOf(nxtId), String.valueOf(blockAb), String.valueOf(gefragt)});
                try {
                    while (rows.moveToNext()) {
                        int msgid = rows.getInt(0);
                        // haben wir ihn schon entschlüsselt?
                        String plain = (String) kc.get(msgid);
                        if (plain == null) {
                            byte[] packed = rows.getBlob(1);
                            plain = decrypt(key, msgid, packed);
                            if (plain == null) continue;
                        }
                        JSONObject o;
                        try {
                            o = new JSONObject(plain);
                        } catch (Throwable e) {
                            continue;
                        }

                        ChatMessage3 m = messageFromJson(o);

                        if (m == null) continue;

                        // unverarbeitet wegcachen und was wir brauchen aus dem gleichen Objekt lesen
                        kc.put(msgid, plain);
                        msgs.add(m);

                        String kt = o.optString("kt", "");

                        if (kt.length() <= 0) kt = null;

                        if (kt != null) keys.put(msgid, kt);
                    }
                } finally {
                    rows.close();
                }
                Collections.reverse(msgs);
                // True only with a meta row whose ts lies between 0 and 1036800000 ms before now,
                // a leseid >= 0 and a hoch above 0; with no meta row ts is 0, so false.
                boolean lueckenlos = ts > 0 && (now - ts) >= 0
                        && (now - ts) < 1036800001L
                        && leseid >= 0 && luecke > 0;
                return new MessagePage(msgs, keys, leseid, luecke, gelesenJson, lueckenlos);
            } catch (Throwable e) {
                Log.w("ChatLokal", "lesen: " + e.getClass().getSimpleName());
                return null;
            }
        }
    }

    // ------------------------------------------------------------------
    // Objekt <-> Text
    // ------------------------------------------------------------------

    public static JSONObject messageToJson(ChatMessage3 m, String kt) throws JSONException {
        // Optional fields are written only when set, so messageFromJson reads absent keys back as
        // null through optStringOrNull.
        JSONObject o = new JSONObject();
        o.put("id", m.id);
        o.put("sid", m.senderId);
        o.put("mine", m.mine);
        o.put("msg", m.msg);
        o.put("time", m.time);
        o.put("read", m.read);
        o.put("dlv", m.delivered);
        o.put("enc", m.encrypted);
        o.put("cv", m.cipherVersion);
        o.put("mt", m.messageType);
        if (m.contentRef != null) o.put("c", m.contentRef);
        if (m.keyRef != null) o.put("k", m.keyRef);
        if (m.ep != 0) o.put("ep", m.ep);
        // Reply fields are written only when replyId is non-zero.
        if (m.replyId != 0) {
            o.put("rid", m.replyId);
            if (m.replySender != null) o.put("rsn", m.replySender);
            if (m.replyPreview != null) o.put("rpv", m.replyPreview);
            o.put("rmine", m.replyMine);
            if (m.replyKind.length() > 0) o.put("rkind", m.replyKind);
            if (m.replyThumb != null) o.put("rth", m.replyThumb);
            if (m.replyCaption.length() > 0) o.put("rcap", m.replyCaption);
        }
        if (m.expires != null) o.put("exp", m.expires);
        if (m.storyId != 0) {
            o.put("stid", m.storyId);
            if (m.storyAuthor != null) o.put("sta", m.storyAuthor);
            if (m.storyThumb != null) o.put("stt", m.storyThumb);
            if (m.storyCaption != null) o.put("stc", m.storyCaption);
        }
        if (m.senderUser.length() > 0) o.put("su", m.senderUser);
        if (m.senderName.length() > 0) o.put("sn", m.senderName);
        if (m.edited != null) o.put("ed", m.edited);
        if (m.created != null) o.put("cr", m.created);
        if (m.systemText.length() > 0) o.put("sys", m.systemText);
        if (m.viewOnce) o.put("vo", true);
        if (m.blocked) o.put("blk", true);
        if (m.viewed) o.put("vw", true);
        // Klartext nicht bei einmal sichtbaren Nachrichten ablegen
        if (kt != null && kt.length() != 0 && !m.viewOnce) o.put("kt", kt);
        return o;
    }

    public static ChatMessage3 messageFromJson(JSONObject o) {
        int id = o.optInt("id", 0);
        // Ids <= 0 yield null, and callers skip that entry.
        if (id <= 0) return null;
        String msg;
        String cv;
        String su;
        // Missing keys fall back to defaults, e.g. cv to "plain" and rkind, rcap, su and sys to
        // empty strings.
        return new ChatMessage3(id, o.optInt("sid"), o.optBoolean("mine"), msg = o.optString("msg"),
                JsonHelpers.optString(msg, "time", o), o.optBoolean("read"), o.optBoolean("dlv"), o.optBoolean("enc"),
                cv = o.optString("cv", "plain"), JsonHelpers.readString(cv, o, "mt", "text"),
                optStringOrNull(o, "c"), optStringOrNull(o, "k"),
                o.optInt("ep", 0), o.optInt("rid", 0), optStringOrNull(o, "rsn"), optStringOrNull(o, "rpv"),
                o.optBoolean("rmine"), Objects.requireNonNull(o.optString("rkind", "")), optStringOrNull(o, "rth"),
                Objects.requireNonNull(o.optString("rcap", "")), optStringOrNull(o, "exp"), o.optInt("stid", 0),
                optStringOrNull(o, "sta"), optStringOrNull(o, "stt"), optStringOrNull(o, "stc"),
                su = o.optString("su", ""),
                JsonHelpers.readString(su, o, "sn", ""), optStringOrNull(o, "ed"), optStringOrNull(o, "cr"),
                null, null, null, 0, 0,
                Objects.requireNonNull(o.optString("sys", "")), o.optBoolean("vo"), o.optBoolean("vw"),
                o.optBoolean("blk"), -1040187392, 7);
    }

    /**
     * Separates a missing key (null) from a present one, where optString alone would give an empty
     * string.
     */
    public static final String optStringOrNull(JSONObject o, String name) {
        if (o.has(name)) {
            return o.optString(name);
        }
        return null;
    }

    /**
     * contentRef is compared only when both sides are non-empty: "" against "x" matches, "a"
     * against "b" does not; ed and cv must match with null as "" and "plain" as default, and blk
     * must equal blocked.
     */
    public static boolean matchesPlain(JSONObject o, ChatMessage3 m) {
        String oc = o.optString("c", "");
        String mc = m.contentRef != null ? m.contentRef : "";
        return (oc.length() == 0 || mc.length() == 0 || oc.equals(mc))
                && Intrinsics.areEqual(o.optString("ed", ""), m.edited != null ? m.edited : "")
                && Intrinsics.areEqual(o.optString("cv", "plain"), m.cipherVersion)
                && o.optBoolean("blk") == m.blocked;
    }

    /** geprüfte Ausnahmen ungeprüft weiterwerfen */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without being declared; it never
        // returns, and the return type allows "throw rethrow(e)".
        throw (T) thrown;
    }
}
