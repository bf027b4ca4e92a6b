/*
 * Brings a user's vault up to date with a remote tone manifest: it downloads and validates the
 * manifest, lists the vault, and skips work when a saved or vault-derived version already covers
 * the manifest version. Missing tones are downloaded, size- and hash-checked, encrypted into a
 * vault upload and sent one by one, reporting progress through the callback. Only after a hidden
 * marker file is accepted is the manifest version saved per account in shared preferences. Each
 * outcome returns as a different ShareUtils value, and any unexpected throwable is rethrown
 * unchecked.
 */
package app.core;


import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

/** Synchronisiert die Töne aus dem Upstream-Manifest in den Vault. */
public final class VaultSyncTask {

    public final Context context;
    public final String token;
    public final int accountId;
    public final String accountName;
    public final ResponseHandler3 keyReader;
    /**
     * Volatile so a flag set from another thread is seen between file uploads; it is only read at
     * those checkpoints.
     */
    public volatile boolean cancelled;

    public VaultSyncTask(Context context, String token, int accountId, String accountName,
            ResponseHandler3 keyReader) {
        this.context = context;
        this.token = token;
        this.accountId = accountId;
        this.accountName = accountName;
        this.keyReader = keyReader;
    }

    /** @param keyCallback Fortschritt (done, total); bereits im Vault vorhandene Dateien zählen
     *  von Anfang an als erledigt. */
    public final ShareUtils syncVault(ResultCallback4 keyCallback) {
        try {
            // Any IOException from the manifest request is not caught in fetchManifest and reaches
            // the outer catch, which rethrows it.
            OkHttpClient client = HttpClientProvider.INSTANCE.getClient(context);
            ToneManifest manifest = fetchManifest(client);
            if (manifest == null) return SharedInstance.INSTANCE;

            // Mit dieser Manifestversion bereits abgeschlossen → nichts tun.
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("ft_vault_toene", Context.MODE_PRIVATE);
            String versionKey = "done_" + accountId;
            // The stored value is the last synced version, default 0; for example stored 4 and
            // manifest 4 means nothing to do.
            if (prefs.getInt(versionKey, 0) >= manifest.version) return SharedInstance.INSTANCE;
            List<ToneFileEntry> target = manifest.files;

            // Vault-Bestand (nur Namen) abfragen.
            JSONObject x = VaultCrypto.apiGet(context, token, "action=list");
            // A failed listing reports zero done out of the manifest count, with the server
            // message.
            if (!x.optBoolean("success")) return new SyncProgress(0, target.size(),
                    VaultCrypto.optStringOrEmpty(x, "message"));
            JSONArray dxArr = x.optJSONArray("files");
            JSONArray dx = dxArr != null ? dxArr : new JSONArray();
            // Zu viele Vault-Einträge → nicht synchronisieren.
            if (dx.length() >= 300) return SharedInstance.INSTANCE;
            java.util.List<String> vaultNames = new ArrayList<>();
            long usedBytes = 0L; // für die Kapazitätsprüfung unten
            // Size is summed for every listed object, readable or not, so the quota check counts
            // the whole vault.
            for (int i = 0, n = dx.length(); i < n; i++) {
                JSONObject o = dx.optJSONObject(i);
                if (o == null) continue;
                usedBytes += o.optLong("size");
                // Only format-3 entries with a wrap for this user in the ok state are decrypted
                // for names; others still count toward usedBytes.
                if (o.optInt("fmt") != 3 || o.optJSONObject("my_wrap") == null
                        || !"ok".equals(o.optString("wrap_state"))) continue;
                try {
                    // keyReader yields the per-file key used to decrypt the metadata; failures
                    // skip that entry only, so an unreadable file counts as missing and may be
                    // uploaded again.
                    byte[] mc = (byte[]) keyReader.invoke(o);
                    vaultNames.add(VaultCrypto.parseFileMeta(
                            VaultCrypto.optStringOrEmpty(o, "uuid"), o.getJSONObject("meta"), mc).name);
                } catch (Throwable e) { /* einzelne nicht lesbar → ignorieren */ }
            }
            // Höchster Versionsstand unter den Vault-Dateien.
            int vaultVersion = 0;
            for (String nm : vaultNames) {
                // Entries whose name yields no version give null and are ignored; the highest
                // version found wins.
                Integer v = ToneFileUtils.parseToneVersion(nm);
                if (v != null && v > vaultVersion) vaultVersion = v;
            }
            if (vaultVersion >= manifest.version) { // Vault ist bereits aktuell → Stand merken
                // The vault already holds a newer or equal marker, so that version is stored and
                // later runs stop at the first check.
                prefs.edit().putInt(versionKey, vaultVersion).apply();
                return SharedInstance.INSTANCE;
            }
            // Vorhandene Dateien im Ordner FriendsTime-Töne/ (ohne versteckte Dateien und Unterordner).
            Set<String> sync = new HashSet<>();
            for (String nm : vaultNames) {
                if (!nm.startsWith("FriendsTime-Töne/")) continue;
                String base = nm.substring("FriendsTime-Töne/".length());
                // Hidden files, such as the version marker, and nested paths are excluded, so only
                // top-level tone names are matched.
                if (!base.startsWith(".") && !base.contains("/")) sync.add(base);
            }
            // Fehlende Dateien aus dem Manifest.
            List<ToneFileEntry> missing = new ArrayList<>();
            for (ToneFileEntry f : target) {
                // Matching is by file name only; a vault file with the same name but different
                // content counts as present.
                if (!sync.contains(f.name)) missing.add(f);
            }
            // Platzbedarf: je Datei Größe + 20 B + 28 B pro angefangene 64 KiB, dazu 112 B.
            long needBytes = 112L;
            {
                int STREAM = 64 * 1024;
                for (ToneFileEntry f : missing) {
                    // Ceiling division; a 100000-byte file needs 2 chunks, adding 100000 + 56 + 20
                    // = 100076 bytes to the base 112.
                    long chunks = (f.size + STREAM - 1) / STREAM;
                    needBytes += f.size + 28L * chunks + 20L;
                }
            }
            long quota = x.optLong("quota");
            // A quota of 0, also what optLong gives when the field is absent, disables the check;
            // on overflow the needed and remaining free bytes are returned.
            if (quota > 0 && usedBytes + needBytes > quota) {
                return new TimeRange2(
                        needBytes, Math.max(0, quota - usedBytes));
            }
            int total = target.size();
            // For 10 manifest files with 7 present, the first callback reports 7 of 10.
            int done = total - missing.size(); // Bereits im Vault zählt als erledigt
            keyCallback.invoke(done, total);

            // Temporäre Dateien im Cache-Verzeichnis.
            File tmpDir = new File(context.getCacheDir(), "vault");
            //noinspection ResultOfMethodCallIgnored
            tmpDir.mkdirs();
            for (ToneFileEntry f : missing) {
                // Cancellation is checked before each file, so an upload in progress finishes
                // first.
                if (cancelled) return new SyncProgress(done, total, null);
                File tmp = new File(tmpDir, "toene_" + f.name + ".tmp");
                byte[] content;
                VaultUpload v = null;
                // try-with-resources closes the response whether the download succeeds or throws.
                try (Response dl = client.newCall(new Request.Builder()
                        .url("https://tones.example/downloads/toene/" + f.path).get().build()).execute()) {
                    if (!dl.isSuccessful()) throw new IllegalStateException("HTTP " + dl.code());
                    ResponseBody body = dl.body();
                    if (body == null) throw new IllegalStateException("leer");
                    // Antwort größer als im Manifest angegeben → abweisen.
                    if (body.contentLength() > f.size) throw new IllegalStateException("size");
                    content = body.bytes();
                } catch (Throwable t) {
                    try { tmp.delete(); } catch (Throwable ignored) {}
                    // The first failing download ends the run with the count reached so far and
                    // the error message, or the exception's class name if it has none.
                    return new SyncProgress(done, total, t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName());
                }
                try {
                    // Content must match the manifest size exactly and its SHA-256 hex digest;
                    // otherwise nothing is written or uploaded.
                    if (content.length != f.size || !VaultCrypto.sha256Hex(content).equals(f.sha256))
                        throw new IllegalStateException("sha256");
                    FilesKt.writeBytes(tmp, content);
                    // Each tone is shared only with this account, stored under the tone folder
                    // with its manifest name.
                    v = VaultCrypto.createVault(context, tmp, "FriendsTime-Töne/" + f.name,
                            "audio/ogg", accountId, Collections.singletonList(new ValuePair<>(accountId, accountName)), null,
                            Collections.<Integer, byte[]>emptyMap(), false);
                    JSONObject u = VaultCrypto.uploadVault(context, v, token);
                    if (!u.optBoolean("success")) {
                        // Ein abgelehnter Upload ist kein erledigter Eintrag.
                        String msg = VaultCrypto.optStringOrEmpty(u, "message");
                        return new SyncProgress(done, total,
                                StringsKt.isBlank(msg) ? null : msg);
                    }
                    done++;
                    // Progress is reported only after the server accepts the upload.
                    keyCallback.invoke(done, total);
                } catch (Throwable t) {
                    return new SyncProgress(done, total, t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName());
                } finally {
                    // Both the plain temp file and the encrypted blob are deleted on every path,
                    // success or failure.
                    try { tmp.delete(); } catch (Throwable ignored) {}
                    if (v != null) try { v.blobFile.delete(); } catch (Throwable ignored) {}
                }
            }
            // A cancel during the last upload is caught here, before the marker is written.
            if (cancelled) return new SyncProgress(done, total, null);

            // Markerdatei hochladen; erst danach wird der Versionsstand gespeichert.
            File marker = new File(tmpDir, "toene_marker.tmp");
            VaultUpload mv = null;
            try {
                // The marker body records the manifest version and file count, for example
                // {"v":5,"count":12}.
                String json = new JSONObject().put("v", manifest.version)
                        .put("count", target.size()).toString();
                FilesKt.writeText(marker, json, kotlin.text.Charsets.UTF_8);
                // A leading dot keeps the marker out of the name matching above on later runs.
                mv = VaultCrypto.createVault(context, marker,
                        "FriendsTime-Töne/.ft-toene-v" + manifest.version, "application/json",
                        accountId, Collections.singletonList(new ValuePair<>(accountId, accountName)), null,
                        Collections.<Integer, byte[]>emptyMap(), false);
                JSONObject u = VaultCrypto.uploadVault(context, mv, token);
                if (!u.optBoolean("success")) {
                    // Marker abgelehnt = Abgleich noch nicht erledigt, Versionsstand nicht speichern.
                    String msg = VaultCrypto.optStringOrEmpty(u, "message");
                    return new SyncProgress(done, total,
                            StringsKt.isBlank(msg) ? null : msg);
                }
            } finally {
                try { marker.delete(); } catch (Throwable ignored) {}
                if (mv != null) try { mv.blobFile.delete(); } catch (Throwable ignored) {}
            }

            // Saved only after the marker is accepted, so an interrupted run retries from the
            // vault state next time.
            prefs.edit().putInt("done_" + accountId, manifest.version).apply();
            // Reports how many files were uploaded in this run.
            return new ResultCode(missing.size());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Lädt und prüft das Manifest; null, wenn es fehlt oder ungültig ist. */
    private static ToneManifest fetchManifest(OkHttpClient client) throws IOException {
        Response response = client.newCall(new Request.Builder()
                .url("https://tones.example/downloads/toene/manifest.json").get().build()).execute();
        String json;
        try {
            // A non-2xx response is treated as having no body, which makes the method return null
            // below.
            ResponseBody body = response.isSuccessful() ? response.body() : null;
            json = body != null ? body.string() : null;
        } catch (Throwable e) {
            // closeFinally closes the response while keeping the original exception, which is then
            // rethrown.
            CloseableKt.closeFinally(response, e);
            throw e;
        }
        response.close();
        if (json == null || StringsKt.isBlank(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            int version = object.optInt("v", 0);
            // Accepted versions run from 1 to 9999.
            if (version < 1 || version >= 10000) return null;
            if (!"FriendsTime-Töne".equals(object.optString("folder"))) return null;
            JSONArray files = object.optJSONArray("files");
            // More than 200 entries rejects the whole manifest rather than truncating it.
            if (files == null || files.length() > 200) return null;
            Set<String> names = new HashSet<>();
            ArrayList<ToneFileEntry> entries = new ArrayList<>();
            for (int i = 0, n = files.length(); i < n; i++) {
                JSONObject file = files.optJSONObject(i);
                // Any malformed entry invalidates the whole manifest, not just that entry.
                if (file == null) return null;
                String path = file.optString("path");
                String name = file.optString("name");
                long size = file.optLong("size", 0L);
                String sha256 = file.optString("sha256");
                // Der Name muss der letzte Pfadteil sein.
                if (!ToneFileUtils.oggPattern.matches(path)
                        || !name.equals(StringsKt.substringAfterLast(path, '/', path))) return null;
                // Size must be from 1 byte up to 5242880 bytes, which is 5 MiB.
                if (!"audio/ogg".equals(file.optString("type")) || size < 1L || size >= 5242881L) return null;
                // Duplicate names are rejected, since the vault matching works by name.
                if (!ToneFileUtils.hashPattern.matches(sha256) || !names.add(name)) return null;
                entries.add(new ToneFileEntry(size, path, name, sha256));
            }
            return new ToneManifest(version, entries);
        } catch (Throwable e) {
            return null;
        }
    }

    // Reicht geprüfte Exceptions ungeprüft weiter.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
