/*
 * Keeps two encrypted files per positive user id under the app's files directory. One is a record
 * serialized as JSON through MessageCache and parsed back by SealedCacheParser; the other is a
 * free-form directory text. File names are hex SHA-256 hashes of the id with distinct prefixes,
 * and every file is wrapped with EncryptedFile using one MasterKey cached in a static field. The
 * instance methods are synchronized, so reads and writes through one instance run one at a time.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import me.velrator.friendstime.SealedSenderKern;

/**
 * Geräte-lokaler, verschlüsselter Speicher je Nutzer-ID: ein Record-Chiffrat und ein
 * Verzeichnis-Eintrag, beide unter "sealed" im App-Dateiverzeichnis.
 *
 * Fehler werfen nie nach außen, sondern werden protokolliert; Lesen liefert dann einen
 * leeren Record bzw. {@code null}.
 */
public final class SealedFileStore {

    /**
     * Built lazily by encryptedFile and shared by all files; volatile, so a key built on one
     * thread is seen by others.
     */
    public static volatile MasterKey masterKey;
    public static volatile Boolean cachedFlag;
    public static final SealedFileStore INSTANCE = new SealedFileStore();

    public static File sealedDir(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "sealed");
    }

    // Dateiname = SHA-256-Hex der Nutzer-ID, damit die ID im Dateisystem nicht lesbar ist.
    public static String sealedFileName(int userId) {
        String hash = SealedSenderKern.INSTANCE
                .sha256Hex(AppUtils3.prefixed(userId, "ft-sealed|").getBytes(TextCharsets.DEFAULT));
        return StringConcat.concat(hash, ".v1.enc");
    }

    /**
     * Uses a different prefix than sealedFileName, so a user's directory entry and record get
     * different names. For any id the name is 64 hex characters followed by .v1.enc.
     */
    public static File dirFileFor(int userId, Context context) {
        File dir = sealedDir(context);
        String hash = SealedSenderKern.INSTANCE
                .sha256Hex(AppUtils3.prefixed(userId, "ft-sealed-dir|").getBytes(TextCharsets.DEFAULT));
        return new File(dir, StringConcat.concat(hash, ".v1.enc"));
    }

    // Der MasterKey wird einmal erzeugt und danach wiederverwendet.
    public static EncryptedFile encryptedFile(Context context, File file) throws java.security.GeneralSecurityException, java.io.IOException {
        Context appContext = context.getApplicationContext();
        MasterKey key = masterKey;
        if (key == null) {
            key = new MasterKey.Builder(appContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            masterKey = key;
        }
        // The 4 KB scheme encrypts the content in segments. EncryptedFile refuses to open an
        // existing file for output, which is why both writers delete their file first.
        return new EncryptedFile.Builder(
                appContext, file, key, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
                .build();
    }

    /**
     * Liest und entschlüsselt den Record des Nutzers. Fehlt die Datei oder schlägt etwas fehl,
     * wird ein leerer Record geliefert.
     */
    public final synchronized MessageCache loadRecord(int userId, @NonNull Context context) {
        // An id of zero or below yields an empty record without touching the disk, as does a
        // missing file.
        if (userId <= 0) return new MessageCache();
        File dir = sealedDir(context);
        File file = new File(dir, sealedFileName(userId));
        if (!file.exists()) return new MessageCache();
        try {
            EncryptedFile encrypted = encryptedFile(context, file);
            FileInputStream in = encrypted.openFileInput();
            String json;
            try {
                byte[] bytes = HosterService.readBytes(in);
                json = new String(bytes, TextCharsets.DEFAULT);
            } catch (Throwable t) {
                HosterService.closeFinally(in, t);
                throw t;
            }
            in.close();
            return SealedCacheParser.parse(json);
        } catch (Throwable ignore) {
            Log.w("SealedLokal", "lesen: " + ignore.getClass().getSimpleName());
            return new MessageCache();
        }
    }

    /**
     * Schreibt den Record verschlüsselt zuerst in "tmp" und verschiebt ihn dann an sein Ziel.
     */
    public final synchronized void writeRecord(int userId, @NonNull Context context, @NonNull MessageCache record) {
        if (userId <= 0) return;
        try {
            File dir = sealedDir(context);
            dir.mkdirs();
            File target = new File(dir, sealedFileName(userId));
            File tmpDir = new File(dir, "tmp");
            tmpDir.mkdirs();
            File tmp = new File(tmpDir, sealedFileName(userId));
            // A temporary file left over from an earlier failed write is removed first, since
            // EncryptedFile will not write to an existing file.
            tmp.delete();
            EncryptedFile encrypted = encryptedFile(context, tmp);
            FileOutputStream out = encrypted.openFileOutput();
            try {
                // Encoded with TextCharsets.DEFAULT, the same charset loadRecord decodes with.
                byte[] bytes = record.toJson().toString().getBytes(TextCharsets.DEFAULT);
                out.write(bytes);
            } catch (Throwable t) {
                HosterService.closeFinally(out, t);
                throw t;
            }
            out.close();
            if (!tmp.renameTo(target)) {
                // Bestehendes Ziel entfernen und erneut versuchen; sonst die Zwischendatei verwerfen.
                target.delete();
                // If this second rename also fails, the old target is already gone, so the next
                // loadRecord returns an empty record.
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                }
            }
        } catch (Throwable ignore) {
            Log.w("SealedLokal", "schreiben: " + ignore.getClass().getSimpleName());
        }
    }

    @Nullable
    public final synchronized String readDirEntry(int userId, @NonNull Context context) {
        if (userId <= 0) return null;
        File file = dirFileFor(userId, context);
        // Returns the decrypted text unparsed. It gives null for a non-positive id, a missing file
        // or any failure.
        if (!file.exists()) return null;
        try {
            EncryptedFile encrypted = encryptedFile(context, file);
            FileInputStream in = encrypted.openFileInput();
            String text;
            try {
                text = new String(HosterService.readBytes(in), TextCharsets.DEFAULT);
            } catch (Throwable t) {
                HosterService.closeFinally(in, t);
                throw t;
            }
            in.close();
            return text;
        } catch (Throwable ignore) {
            Log.w("SealedLokal", "dir lesen: " + ignore.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Ersetzt den Verzeichnis-Eintrag; bei {@code null} wird er nur gelöscht.
     */
    public final synchronized void writeDirEntry(@NonNull Context context, int userId, @Nullable String dirJsonOrNull) {
        if (userId <= 0) return;
        try {
            File file = dirFileFor(userId, context);
            // Deleted in every case: a null argument thereby just clears the entry, and a non-null
            // one gets the fresh file EncryptedFile needs for writing.
            file.delete();
            if (dirJsonOrNull == null) return;
            // The directory may not exist yet if no record has been written.
            sealedDir(context).mkdirs();
            EncryptedFile encrypted = encryptedFile(context, file);
            FileOutputStream out = encrypted.openFileOutput();
            try {
                out.write(dirJsonOrNull.getBytes(TextCharsets.DEFAULT));
            } catch (Throwable t) {
                HosterService.closeFinally(out, t);
                throw t;
            }
            out.close();
        } catch (Throwable ignore) {
            Log.w("SealedLokal", "dir schreiben: " + ignore.getClass().getSimpleName());
        }
    }
}
