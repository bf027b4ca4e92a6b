/*
 * Keeps an encrypted, per-user offline copy of mail on the device. Bodies, attachments, folder
 * indexes, folder metadata and a queue each live in one file under ft_mail_store/<user dir>. Each
 * file is encrypted with AES-GCM under an Android Keystore key, and the associated data is built
 * from the user id and the logical key. entryFile maps logical keys such as "b:uid" or "o:folder"
 * to hashed file names. Folder indexes are cached in indexCache under the shared lock and
 * persisted by flushIndex. trimCache enforces the age and size limits read from the ft_mail
 * preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;

public abstract class OfflineMailCache {

    /**
     * Day counts matching the offline_tage preference read by trimCache, where 0 or less turns off
     * age-based pruning.
     */
    public static final List retentionDays = CollectionsKt.arrayListOf(new Integer[]{30, 90, 365, 0});
    public static final List sizeSteps = CollectionsKt.arrayListOf(new Integer[]{100, 500, 1000, 2000});
    /**
     * Guards indexCache and the cached JSONObject records; loadIndex does not lock itself, so its
     * callers must hold this lock.
     */
    public static final Object lock = new Object();
    /**
     * Holds folder indexes keyed by "userId|folder". Entries stay until clearAll, so changes go
     * through the cached FolderIndex and flushIndex persists them.
     */
    public static final HashMap indexCache = new HashMap<>();
    /**
     * A single thread, so the PrefetchTask runs queued by notifyChanged execute one at a time, in
     * order.
     */
    public static final ExecutorService writer = Executors.newSingleThreadExecutor();

    /**
     * Applies action to the record of each given key in every folder of MailClient.folderNames,
     * while holding the lock. It then reports the folders with at least one match to notifyChanged
     * outside the lock. A throwing action is ignored but still marks its folder touched, and keys
     * missing from a folder are skipped.
     */
    public static void forEachEntry(final int userId, final Context context,
                                    final ValueTransform action, final List keys) {

        final HashSet touched = new HashSet<>();
        synchronized (lock) {
            for (final String folder : (List<String>) MailClient.folderNames) {
                final FolderIndex entry = loadIndex(context, userId, folder);
                for (final String key : (List<String>) keys) {
                    final JSONObject record = (JSONObject) entry.records.get(key);
                    if (record == null) continue;
                    try { action.invoke(record); } catch (final Throwable alreadyGone) { }
                    touched.add(folder);
                }
            }
        }
        notifyChanged(context, userId, touched);
    }

    /**
     * The returned list is new, but its JSONObjects are the cached records, so callers must lock
     * before reading or changing them, as trimCache does.
     */
    public static ArrayList listEntries(final int userId, final Context context) {
        context.getClass();
        synchronized (lock) {
            final ArrayList records = new ArrayList();
            for (final String folder : (List<String>) MailClient.folderNames) {
                records.addAll(loadIndex(context, userId, folder).records.values());
            }
            return records;
        }
    }

    /**
     * Data over 2 MiB (2,097,152 bytes) is dropped without storing. The false result of a failed
     * write is discarded.
     */
    public static void putAttachment(final Context context, final int userId,
                                     final String folder, final String uid, final byte[] data) {
        context.getClass();
        folder.getClass();
        if (data.length > 2_097_152) return;
        writeEncrypted(context, userId, AppHelpers2.concat4("a:", folder, "|", uid), data);
    }

    public static void trimCache(final int userId, final Context context) {
        context.getClass();
        // Ids of 0 and below never get a store, because writeEncrypted refuses them, so there is
        // nothing to trim.
        if (userId <= 0) return;
        int days = 90;
        try {
            days = context.getApplicationContext()
                    .getSharedPreferences("ft_mail", 0).getInt("offline_tage", 90);
        } catch (final Throwable ignore) { }
        long total = 0L;
        try {
            // The cutoff is in epoch seconds. With 90 days and a current time of 1,000,000,000 s,
            // it is 1,000,000,000 − 7,776,000 = 992,224,000. A days value of 0 or less gives 0,
            // which skips age pruning.
            final long cutoff = days <= 0 ? 0L : System.currentTimeMillis() / 1000L - days * 86400L;
            if (cutoff > 0L) {
                final ArrayList records = listEntries(userId, context);
                for (final Object element : records) {
                    final JSONObject record = (JSONObject) element;
                    final long date;
                    final String key;
                    // Records are the shared cached objects, so they are read under the lock while
                    // the copied list is walked outside it.
                    synchronized (lock) {
                        date = record.optLong("date");
                        key = record.optString("id");
                    }
                    // optLong returns 0 when "date" is absent, so records without a date are never
                    // aged out.
                    if (date >= 1 && date < cutoff) {
                        key.getClass();
                        // Only drop messages whose body is still stored.
                        if (userId > 0 && entryFile(context, userId, "b:" + key).isFile()) {
                            final String uid = key;
                            uid.getClass();
                            removeEntry(context, userId, uid);
                        }
                    }
                }
            }
            final long sizeMb = maxSizeMb(context);
            // The limit in bytes: the default of 500 MB gives 524,288,000.
            final long maxBytes = 1048576L * sizeMb;
            final File[] files = storeDir(userId, context).listFiles();
            // listFiles returns null when the directory is missing or can't be listed, which means
            // nothing needs trimming.
            if (files == null) return;
            for (final File file : files) total += file.length();
            if (total <= maxBytes) return;

            // Only attachment (a_) and body (b_) files are candidates, so index, metadata and
            // queue files are never deleted to save space.
            final ArrayList bodies = new ArrayList();
            for (final File file : files) {
                final String fileName = file.getName();
                fileName.getClass();
                if (StringsKt.startsWith(fileName, "a_", false)) bodies.add(file);
                else {
                    final String fileName2 = file.getName();
                    fileName2.getClass();
                    if (StringsKt.startsWith(fileName2, "b_", false)) bodies.add(file);
                }
            }
            final List sorted = CollectionsKt.sortedWith(bodies, new SortComparator(25));
            // Shrink to 90% of the limit.
            final long target = 9437184L * sizeMb / 10L;
            for (final File file : (List<File>) sorted) {
                if (total <= target) return;
                final long length = file.length();
                // total drops only when the delete succeeds, so a file that can't be deleted does
                // not count as freed.
                if (file.delete()) total -= length;
            }
        } catch (final Throwable stayAlive) { }
    }

    /**
     * Clears the cached indexes, the whole store directory for every user and the Keystore key,
     * all under the lock. Each step's failure is ignored. The next write creates a new key, so
     * files written with the old one can no longer be decrypted.
     */
    public static void clearAll(final Context context) {
        context.getClass();
        synchronized (lock) {
            indexCache.clear();
            try { FilesKt.deleteRecursively(
                    new File(context.getApplicationContext().getFilesDir(), "ft_mail_store")); }
            catch (final Throwable ignore) { }
            try {
                final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry("ft_mail_store_v1");
            } catch (final Throwable ignore) { }
        }
    }

    /**
     * Sums the file lengths directly inside the user's store directory. Returns 0 when the
     * directory is missing or listing fails.
     */
    public static long totalSize(final int userId, final Context context) {
        context.getClass();
        try {
            final File[] files = storeDir(userId, context).listFiles();
            if (files != null) {
                long total = 0;
                for (final File file : files) total += file.length();
                return total;
            }
        } catch (final Throwable busy) { }
        return 0;
    }

    /**
     * Maps "type:item" to a file named type_hash.bin in the user's directory. For "a", the hash is
     * 12 bytes of userId|text-before-'|' plus 8 bytes of userId|item, so attachments with the same
     * first part share a name prefix. "b" hashes userId|item, and any other type hashes
     * userId|key. A key without ':' serves as both type and item.
     */
    public static File entryFile(final Context context, final int userId, final String key) throws NoSuchAlgorithmException {
        final String type = StringsKt.substringBefore(key, ':', key);
        final String item = StringsKt.substringAfter(key, ':', key);
        final String base;
        if (type.equals("a")) {
            base = HashUtils.concat3(hashName(12, userId + "|" + StringsKt.substringBefore(item, '|', item)), "_", hashName(8, userId + "|" + item));
        } else if (type.equals("b")) {
            base = hashName(12, userId + "|" + item);
        } else {
            base = hashName(12, userId + "|" + key);
        }
        return new File(storeDir(userId, context), CommonUtils.concatFour(type, "_", base, ".bin"));
    }

    /**
     * Takes the first length bytes of the SHA-256 of value (UTF-8) and joins them with no
     * separator, each byte rendered by KeyHullCodec(6). The same input always gives the same name,
     * so a key finds its file again.
     */
    public static String hashName(final int length, final String value) throws NoSuchAlgorithmException{
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        final byte[] bytes = value.getBytes(Charsets.UTF_8);
        bytes.getClass();
        final byte[] hash = digest.digest(bytes);
        hash.getClass();
        return CollectionUtils.joinToString(ArraysKt.take(hash, length),
                "", null, null, 0, new KeyHullCodec(6), 30);
    }

    /**
     * Deletes the body file of uid and the files NamePrefixFilter accepts for the "a_"+hash+"_"
     * prefix. Index records are left in place, and every error is swallowed.
     */
    public static void removeEntry(final Context context, final int userId, final String uid) {
        try {
            entryFile(context, userId, "b:" + uid).delete();
            final String prefix = "a_" + hashName(12, userId + "|" + uid) + "_";
            final File[] attachments = storeDir(userId, context).listFiles(new NamePrefixFilter(prefix));
            if (attachments != null) for (final File file : attachments) file.delete();
        } catch (final Throwable ignore) { }
    }

    /**
     * Returns the cached index, or builds one from the encrypted "o:folder" file. A missing,
     * undecryptable or malformed file gives an empty index (state "", cursor 0, no records).
     * Parsing stops at the first error and keeps what was already set. The result is cached either
     * way, so a later flushIndex writes it over the file. Records that share an id collapse to the
     * last one.
     */
    public static FolderIndex loadIndex(final Context context, final int userId, final String folder) {
        final String key = userId + "|" + folder;
        final FolderIndex cached = (FolderIndex) indexCache.get(key);
        if (cached != null) return cached;

        final FolderIndex entry = new FolderIndex(new LinkedHashMap());
        try {
            String indexJson = readString(context, userId, "o:" + folder);
            if (indexJson == null) indexJson = "{}";
            final JSONObject root = new JSONObject(indexJson);
            String state = root.optString("s");
            state.getClass();
            entry.state = state;
            entry.before = root.optLong("w");
            String fallbackState = root.optString("z");
            fallbackState.getClass();
            entry.fallbackState = fallbackState;
            final JSONArray records = root.optJSONArray("r");
            if (records != null) {
                final int count = records.length();
                for (int i = 0; i < count; i++) {
                    final JSONObject record = records.optJSONObject(i);
                    if (record != null) entry.records.put(record.optString("id"), record);
                }
            }
        } catch (final Throwable new_index) { }
        indexCache.put(key, entry);
        return entry;
    }

    /**
     * Returns null when the id is 0 or below, when the file is missing or too short, or when
     * authentication or any other step fails. The associated data must equal what writeEncrypted
     * used for the same user and key, so a file copied to another key's name fails.
     */
    public static byte[] readEncrypted(final Context context, final int userId, final String key) {
        try {
            if (userId <= 0) return null;
            final File file = entryFile(context, userId, key);
            if (!file.isFile()) return null;
            final byte[] blob = FilesKt.readBytes(file);
            // The first 12 bytes hold the GCM nonce.
            if (blob.length <= 12) return null;
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE, and the 128-bit tag is checked by doFinal.
            cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, blob, 0, 12));
            cipher.updateAAD(aadFor(userId, key));
            return cipher.doFinal(blob, 12, blob.length - 12);
        } catch (final Throwable miss) {
            return null;
        }
    }

    public static String readString(final Context context, final int userId, final String key) {
        final byte[] data = readEncrypted(context, userId, key);
        return data != null ? new String(data, Charsets.UTF_8) : null;
    }

    /**
     * Returns the offline_mb preference, or 500 when it is unset or can't be read.
     */
    public static int maxSizeMb(final Context context) {
        context.getClass();
        try {
            final SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("ft_mail", 0);
            return prefs.getInt("offline_mb", 500);
        } catch (final Throwable ignore) { return 500; }
    }

    /**
     * Returns null when the body is missing, can't be read or is not a JSON object.
     */
    public static JSONObject readJson(final Context context, final int userId, final String uid) {
        uid.getClass();
        try {
            final String json = readString(context, userId, "b:" + uid);
            if (json != null) return new JSONObject(json);
        } catch (final Throwable unreadable) { }
        return null;
    }

    public static void writeJson(final Context context, final int userId, final String uid, final JSONObject record) {
        context.getClass();
        uid.getClass();
        final String json = record.toString();
        json.getClass();
        // The limit counts UTF-16 chars, not encoded bytes, and larger bodies are dropped without
        // storing.
        if (json.length() > 3_000_000) return;
        final byte[] data = json.getBytes(Charsets.UTF_8);
        data.getClass();
        writeEncrypted(context, userId, "b:" + uid, data);
    }

    /**
     * A missing, undecryptable or malformed queue is returned as an empty array.
     */
    public static JSONArray readQueue(final int userId, final Context context) {
        context.getClass();
        try {
            String json = readString(context, userId, "q:liste");
            if (json == null) json = "[]";
            return new JSONArray(json);
        } catch (final Throwable fresh) {
            return new JSONArray();
        }
    }

    /**
     * Replaces the whole stored queue, and the write result is discarded.
     */
    public static void writeQueue(final Context context, final int userId, final JSONArray queue) {
        context.getClass();
        final String json = queue.toString();
        json.getClass();
        final byte[] data = json.getBytes(Charsets.UTF_8);
        data.getClass();
        writeEncrypted(context, userId, "q:liste", data);
    }

    /**
     * Loads the AES key ft_mail_store_v1 from AndroidKeyStore, or generates a 256-bit
     * GCM/NoPadding key on first use. Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT.
     */
    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException{
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        final Key existing = keyStore.getKey("ft_mail_store_v1", null);
        final SecretKey secret;
        if (existing instanceof SecretKey) secret = (SecretKey) existing;
        else secret = null;
        if (secret != null) {
            return secret;
        } else {
            final KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder("ft_mail_store_v1", 3)
                            .setBlockModes("GCM")
                            .setEncryptionPaddings("NoPadding")
                            .setKeySize(256)
                            .build()
            );
            SecretKey result = generator.generateKey();
            result.getClass();
            return result;
        }
    }

    /**
     * Encrypts data with the associated data for this user and key, writes the nonce followed by
     * the ciphertext to a .tmp file, and renames it over the entry file. Returns false for ids of
     * 0 and below, for a directory it can't create, for a nonce that is not 12 bytes, for a failed
     * rename and for any exception.
     */
    public static boolean writeEncrypted(final Context context, final int userId, final String key, final byte[] data) {
        try {
            if (userId <= 0) return false;
            final File dir = storeDir(userId, context);
            if (!dir.isDirectory() && !dir.mkdirs()) return false;
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE. No IV is passed, so the cipher generates a nonce, which
            // getIV reads back so it can be stored.
            cipher.init(1, getOrCreateKey());
            cipher.updateAAD(aadFor(userId, key));
            final byte[] encrypted = cipher.doFinal(data);
            final byte[] nonce = cipher.getIV();
            if (nonce == null || nonce.length != 12) return false;
            final File file = entryFile(context, userId, key);
            // Write to a temporary file first, then move it into place.
            final File temp = new File(dir, file.getName() + ".tmp");
            final FileOutputStream stream = new FileOutputStream(temp);
            try {
                stream.write(nonce);
                stream.write(encrypted);
            } catch (final Throwable failure) {
                // closeFinally closes the stream and keeps the write error as the primary failure.
                // The rethrow reaches the outer catch, which returns false.
                StreamUtils.closeFinally(stream, failure);
                throw failure;
            }
            stream.close();
            // If the rename fails, the old file is deleted and the rename is tried once more. If
            // that also fails, the temp file is removed.
            if (!temp.renameTo(file)) {
                file.delete();
                if (!temp.renameTo(file)) { temp.delete(); return false; }
            }
            return true;
        } catch (final Throwable ignore) { return false; }
    }

    /**
     * Builds the JSON from the cached index under the lock, then encrypts and writes it outside
     * the lock. Does nothing when the index was never loaded. Exceptions are rethrown unchecked
     * through sneakyThrow.
     */
    public static void flushIndex(final Context context, final int userId, final String folder) {
        try {
            final String json;
            synchronized (lock) {
                final FolderIndex entry = (FolderIndex) indexCache.get(userId + "|" + folder);
                if (entry == null) return;
                final JSONArray records = new JSONArray();
                for (final JSONObject record : (Iterable<JSONObject>) entry.records.values()) {
                    records.put(record);
                }
                json = new JSONObject()
                        .put("s", entry.state)
                        .put("w", entry.before)
                        .put("z", entry.fallbackState)
                        .put("r", records)
                        .toString();
            }
            json.getClass();
            final byte[] data = json.getBytes(Charsets.UTF_8);
            data.getClass();
            writeEncrypted(context, userId, "o:" + folder, data);
        } catch (final Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Passes the folder names and the application context to a PrefetchTask on the writer thread.
     * A rejected submit is ignored.
     */
    public static void notifyChanged(final Context context, final int userId, final HashSet folders) {
        final Context appContext = context.getApplicationContext();
        final List names = CollectionsKt.toList(folders);
        try {
            writer.execute(new PrefetchTask(names, appContext, userId));
        } catch (final Throwable ignore) { }
    }

    /**
     * Returns null when the metadata is absent, can't be read or is not a JSON object.
     */
    public static JSONObject readMeta(final Context context, final int userId, final String folder) {
        try {
            final String json = readString(context, userId, "m:" + folder);
            if (json != null) return new JSONObject(json);
        } catch (final Throwable keep) { }
        return null;
    }

    /**
     * Overwrites the folder metadata, and the write result is discarded.
     */
    public static void writeMeta(final Context context, final int userId, final String folder, final JSONObject meta) {
        meta.getClass();
        final String json = meta.toString();
        json.getClass();
        final byte[] data = json.getBytes(Charsets.UTF_8);
        data.getClass();
        writeEncrypted(context, userId, "m:" + folder, data);
    }

    /**
     * The per-user directory is ft_mail_store/ plus ViewUtils.withPrefix(userId, "k"), and
     * clearAll deletes the shared parent.
     */
    public static File storeDir(final int userId, final Context context) {
        return new File(new File(
                context.getApplicationContext().getFilesDir(), "ft_mail_store"), ViewUtils.withPrefix(userId, "k"));
    }

    /**
     * The associated data is never stored; it is rebuilt on each read, so both sides must build it
     * the same way.
     */
    public static byte[] aadFor(final int userId, final String key) {
        final String text = HashUtils.concatWithNumber("ft-mail-store|", "|", key, userId);
        final byte[] bytes = text.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The cached index of one folder, stored as {"s", "w", "z", "r"}: the sync state, the paging
     * cursor ("before" of the next page, 0 when not paging), the state kept while paging (MailSync
     * applies it once the last page is in) and the folder's message records by id, in order.
     */
    public static final class FolderIndex {
        public String state = "";
        public long before;
        public String fallbackState = "";
        public final LinkedHashMap records;

        public FolderIndex(LinkedHashMap records) {
            this.records = records;
        }
    }
}
