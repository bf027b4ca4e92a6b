/*
 * Keeps sound choices, the sound manifest and downloaded sound files in step with the server,
 * using one shared-preferences file as the persistent store and a few static caches in memory.
 * syncSounds is the main path: it fetches the user's slot settings, refreshes the manifest,
 * downloads each wanted file through downloadSound, and then prunes files no longer wanted.
 * downloadSound keeps a file only when its hash matches the manifest, and it records that hash
 * under "ok_" plus the file name. cachedSoundFile later checks that record against the current
 * manifest. Writers of "slots_json" set slotCache to null so that the next getSlots call parses
 * the stored JSON again.
 */
package app.ui;

import kotlin.collections.IntIterator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.FriendstimeApp;
import me.velrator.friendstime.KlangWorker;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.FileUtils;
import app.core.SeasonProvider;
import app.core.SlotEntry;
import app.core.StringUtils;
import app.core.StringExtensions;
import app.core.IndexRange;
import app.core.EmptyListHolder;
import app.core.EmptyMapHolder;

public abstract class KlangRepository {

    /**
     * Guards syncSounds so that only one sync runs at a time; a second caller returns at once
     * instead of waiting.
     */
    public static final AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * Parsed form of the stored "slots_json"; null means it must be parsed again, and each method
     * that rewrites the JSON resets it to null.
     */
    public static volatile Map slotCache = null;
    /**
     * Last parsed manifest, keyed by file name with the expected hash as value; it stays the empty
     * map until loadManifest first finds stored JSON that differs from manifestJson.
     */
    public static volatile Map manifest = EmptyMapHolder.EMPTY;
    /**
     * Raw JSON that manifest was parsed from, so loadManifest can skip parsing when the stored
     * text has not changed.
     */
    public static volatile String manifestJson = null;

    /**
     * Returns the cached map when there is one; otherwise it parses the stored JSON, with null
     * when reading fails, and caches the result, whatever KlangUtils.parseSlots makes of a missing
     * value.
     */
    public static Map getSlots(Context ctx) {
        Map c = slotCache;
        if (c != null) return c;
        String j = null;
        try {
            j = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).getString("slots_json", null);
        } catch (Throwable t) { j = null; }
        Map m = KlangUtils.parseSlots(j);
        slotCache = m;
        return m;
    }

    /**
     * Creates the directory on each call if needed, so callers can write into it directly.
     */
    public static File soundDir(Context ctx) {
        File d = new File(ctx.getApplicationContext().getFilesDir(), "toene");
        d.mkdirs();
        return d;
    }

    /**
     * Parses the "sounds" array from the stored slot JSON into SoundEntry objects, skipping any
     * element that is not an object or whose id or url fails validation. The shared empty list is
     * returned when the JSON is missing, blank, has no array, or cannot be parsed.
     */
    public static List readSounds(Context ctx) {
        String j = null;
        try {
            j = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).getString("slots_json", null);
        } catch (Throwable t) { j = null; }
        List result = EmptyListHolder.EMPTY;
        if (j != null && !StringUtils.isBlank(j)) {
            try {
                JSONObject root = new JSONObject(j);
                JSONArray arr = root.optJSONArray("sounds");
                if (arr != null) {
                    IndexRange r = FtUtils.intRangeUntil(0, arr.length());
                    ArrayList list = new ArrayList();
                    Iterator it = r.iterator();
                    while (it.hasNext()) {
                        int i = ((IntIterator) it).nextInt();
                        JSONObject o = arr.optJSONObject(i);
                        SoundEntry e = null;
                        if (o != null) {
                            String id = o.optString("id");
                            String u = o.optString("url");
                            if (KlangUtils.isValidId(id) && KlangUtils.isValidUrl(u)) {
                                String name = o.optString("name");
                                // The name is passed through StringUtils.truncate with a limit of
                                // 60 before it is stored.
                                e = new SoundEntry(id, u, StringUtils.truncate(60, name));
                            }
                        }
                        if (e != null) list.add(e);
                    }
                    result = list;
                }
            } catch (Throwable t) { }
        }
        return result;
    }

    /**
     * Resolution order is the user's slot entry, then the default for that slot, and finally the
     * empty string, so callers never get null.
     */
    public static String slotSoundId(Context ctx, String slot) {
        SlotEntry s = (SlotEntry) getSlots(ctx).get(slot);
        if (s != null) return s.soundId;
        Object def = KlangUtils.DEFAULT_SOUNDS.get(slot);
        return def != null ? (String) def : "";
    }

    /**
     * Null when the user has no entry for the slot; defaults are not consulted here, unlike
     * slotSoundId.
     */
    public static TaggedCallback getSlotSource(Context ctx, String slot) {
        SlotEntry s = (SlotEntry) getSlots(ctx).get(slot);
        return s != null ? s.callback : null;
    }

    /**
     * Reads the stored manifest JSON and parses it only when it differs from the text behind the
     * current cache. The reference check skips equals when both are the same object or both are
     * null.
     */
    public static Map loadManifest(Context ctx) {
        String j = null;
        try {
            j = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).getString("manifest_json", null);
        } catch (Throwable t) { j = null; }
        if (j != manifestJson && !Checks.areEqual(j, manifestJson)) {
            manifest = KlangUtils.parseManifest(j);
            manifestJson = j;
        }
        return manifest;
    }

    /**
     * With force false, a stored manifest saved less than a day ago is parsed and returned with no
     * request. A negative elapsed time, as when the clock moved back, also leads to a fresh fetch.
     */
    public static Map fetchManifest(Context ctx, boolean force) {
        SharedPreferences p = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0);
        long elapsed = System.currentTimeMillis() - p.getLong("manifest_at", 0L);
        String cached = p.getString("manifest_json", null);
        // A cached manifest younger than a day is used without a request.
        if (!force && cached != null && 0L <= elapsed && elapsed < 86400000L) {
            return KlangUtils.parseManifest(cached);
        }
        try {
            OkHttpClient client = HttpClientProvider.INSTANCE.getClient(ctx);
            Request req = new Request.Builder()
                .url("https://app.example/downloads/toene/manifest.json")
                .get().build();
            Response resp = client.newCall(req).execute();
            String body = null;
            try {
                if (resp.isSuccessful()) {
                    ResponseBody b = resp.body();
                    if (b != null) body = b.string();
                }
            } catch (Throwable ex) {
                // Closes the response while keeping the original exception, then rethrows it to
                // the outer catch, which falls back to the stored copy.
                Closer.closeFinally(resp, ex);
                throw ex;
            }
            resp.close();
            Map m = KlangUtils.parseManifest(body);
            // Only a body that parses to a non-empty manifest replaces the stored copy, so a
            // failed or empty response never wipes a good one.
            if (!m.isEmpty()) {
                p.edit().putString("manifest_json", body)
                    .putLong("manifest_at", System.currentTimeMillis()).apply();
            }
            // Falls back to the older stored manifest, which parses to whatever
            // KlangUtils.parseManifest gives for null if nothing was ever stored.
            return !m.isEmpty() ? m : KlangUtils.parseManifest(cached);
        } catch (Throwable t) {
            return KlangUtils.parseManifest(cached);
        }
    }

    /**
     * A file counts as cached only if it exists, is non-empty and its recorded hash equals the
     * current manifest entry. When the manifest later lists a new hash for the same name, the old
     * file is ignored and downloaded again.
     */
    public static File cachedSoundFile(Context ctx, String file) {
        if (!KlangUtils.isValidId(file)) return null;
        File f = new File(soundDir(ctx), file);
        if (!f.isFile() || f.length() <= 0L) return null;
        String okHash = null;
        try {
            okHash = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0)
                .getString("ok_" + file, null);
        } catch (Throwable t) { okHash = null; }
        if (okHash == null || !okHash.equals(loadManifest(ctx).get(file))) return null;
        return f;
    }

    /**
     * Returns a verified local file, downloading it when it is not cached. A name that is absent
     * from the manifest triggers one forced manifest refresh before giving up, so new sounds can
     * be found before the daily cache expires.
     */
    public static File downloadSound(Context ctx, String file) {
        File cached = cachedSoundFile(ctx, file);
        if (cached != null) return cached;
        if (!KlangUtils.isValidId(file)) return null;

        Map m = fetchManifest(ctx, false);
        String expectedHash = (String) m.get(file);
        if (expectedHash == null) {
            Map fresh = fetchManifest(ctx, true);
            m = fresh;
            expectedHash = (String) fresh.get(file);
            if (expectedHash == null) return null;
        }

        // The URL comes first from the saved sound list, then from any slot entry using this id,
        // then from a fixed folder for names that start with "ft-" and end with ".ogg".
        List saved = readSounds(ctx);
        SoundEntry hit = null;
        Iterator it = saved.iterator();
        while (it.hasNext()) {
            Object el = it.next();
            if (((SoundEntry) el).id.equals(file)) { hit = (SoundEntry) el; break; }
        }

        String url = null;
        if (hit != null) {
            url = hit.url;
        } else {
            Map slots = getSlots(ctx);
            SlotEntry slotHit = null;
            Iterator sit = slots.values().iterator();
            while (sit.hasNext()) {
                Object el = sit.next();
                if (((SlotEntry) el).soundId.equals(file)) { slotHit = (SlotEntry) el; break; }
            }
            if (slotHit != null) {
                url = slotHit.url;
            } else if (StringExtensions.startsWith(file, "ft-", false) &&
                       StringExtensions.endsWith(file, ".ogg", false)) {
                url = "https://app.example/downloads/toene/familie/" + file;
            }
        }
        if (url == null) return null;

        try {
            OkHttpClient client = HttpClientProvider.INSTANCE.getClient(ctx);
            Request req = new Request.Builder().url(url).get().build();
            Response resp = client.newCall(req).execute();
            byte[] data = null;
            try {
                if (resp.isSuccessful()) {
                    ResponseBody rb = resp.body();
                    // A declared length over 4 MiB is refused before reading; when the server
                    // gives no length, contentLength is -1 and the read loop enforces the limit
                    // instead.
                    if (rb != null && rb.contentLength() <= 4194304L) {
                        InputStream is = rb.byteStream();
                        try {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream(0x10000);
                            byte[] buf = new byte[0x4000];
                            long total = 0L;
                            while (true) {
                                int n = is.read(buf);
                                if (n < 0) {
                                    // data stays null unless end of stream is reached, so a stream
                                    // cut off by the size limit ends in a null return.
                                    data = bos.toByteArray();
                                    break;
                                }
                                total += n;
                                // Downloads larger than 4 MiB are abandoned.
                                if (total > 4194304L) break;
                                bos.write(buf, 0, n);
                            }
                        } catch (Throwable ie) {
                            Closer.closeFinally(is, ie);
                            throw ie;
                        }
                        is.close();
                    }
                }
            } catch (Throwable ex) {
                Closer.closeFinally(resp, ex);
                throw ex;
            }
            resp.close();
            if (data == null) return null;
            // The download must match the manifest hash exactly; a mismatch is logged and nothing
            // is written.
            if (data.length > 4194304L || !KlangUtils.hashBytes(data).equals(expectedHash)) {
                Log.w("KlangRepo", "hash mismatch");
                return null;
            }
            File dir = soundDir(ctx);
            File out = new File(dir, file);
            // Writing to a ".tmp" file and renaming means the final name never holds a partly
            // written file. If the rename fails, the old target is deleted and the rename tried
            // once more.
            File tmp = new File(dir, file + ".tmp");
            FileUtils.writeBytes(tmp, data);
            if (!tmp.renameTo(out)) { out.delete(); tmp.renameTo(out); }
            // The hash is recorded only after the file is in place, which is what cachedSoundFile
            // later checks.
            ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).edit()
                .putString("ok_" + file, expectedHash).apply();
            return out;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Sends a "set" action, or a "reset" action when soundId is null, for one slot. It returns
     * true only when the reply parses to a non-empty slot map, which is then stored as the new
     * slot JSON.
     */
    public static boolean updateSlot(Context ctx, String slot, String soundId) {
        String token = (new Session(ctx)).getToken();
        if (token == null || StringUtils.isBlank(token)) return false;
        if (!KlangUtils.SLOT_NAMES.contains(slot)) return false;
        // A null soundId is allowed here and means reset; any other value must pass the id check.
        if (soundId != null && !KlangUtils.isValidId(soundId)) return false;
        FormBody.Builder fb = new FormBody.Builder();
        if (soundId == null) {
            fb.add("action", "reset");
            fb.add("slot", slot);
        } else {
            fb.add("action", "set");
            fb.add("slot", slot);
            fb.add("sound", soundId);
        }
        FormBody body = fb.build();
        // The server is asked for German text only when the device language is "de"; every other
        // language gets "en".
        String lang = Checks.areEqual(Locale.getDefault().getLanguage(), "de") ? "de" : "en";
        try {
            OkHttpClient client = HttpClientProvider.INSTANCE.getClient(ctx);
            Request req = new Request.Builder()
                .url("https://app.example/ajax/api_sound_prefs.php?lang=" + lang)
                .header("Authorization", "Bearer " + token)
                .post(body).build();
            Response resp = client.newCall(req).execute();
            String bodyStr = null;
            try {
                if (resp.isSuccessful()) {
                    ResponseBody rb = resp.body();
                    if (rb != null) bodyStr = rb.string();
                }
            } catch (Throwable ex) {
                Closer.closeFinally(resp, ex);
                throw ex;
            }
            resp.close();
            if (bodyStr == null) return false;
            Map parsed = KlangUtils.parseSlots(bodyStr);
            if (parsed.isEmpty()) return false;
            ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).edit()
                .putString("slots_json", bodyStr).apply();
            // Clearing the cache makes the next getSlots call read the JSON just stored.
            slotCache = null;
            // The chosen sound is fetched at once; a failed download does not change the result,
            // since downloadSound returns null rather than throwing.
            if (soundId != null) downloadSound(ctx, soundId);
        } catch (Throwable t) {
            return false;
        }
        try { NotificationChannels.createChannels(ctx); } catch (Throwable t) { }
        return true;
    }

    /**
     * Runs the full sync in a fixed order: slot settings, manifest, downloads, cleanup, then the
     * "sync_at" timestamp that syncIfStale reads. The finally block releases the guard even after
     * the early return for a missing token.
     */
    public static void syncSounds(Context ctx) {
        if (!syncing.compareAndSet(false, true)) return;
        try {
            Session session = new Session(ctx);
            String token = session.getToken();
            if (token == null || StringUtils.isBlank(token)) return;
            int uid = 0;
            try { uid = session.getUserId(); } catch (Throwable t) { uid = 0; }
            SharedPreferences p = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0);
            // Slot settings of another user are dropped.
            if (p.getInt("uid", 0) != uid) {
                p.edit().remove("slots_json").putInt("uid", uid).apply();
                slotCache = null;
            }
            OkHttpClient client = HttpClientProvider.INSTANCE.getClient(ctx);
            String lang = Checks.areEqual(Locale.getDefault().getLanguage(), "de") ? "de" : "en";
            Request req = new Request.Builder()
                .url("https://app.example/ajax/api_sound_prefs.php?lang=" + lang)
                .header("Authorization", "Bearer " + token)
                .get().build();
            Response resp = client.newCall(req).execute();
            String json = null;
            try {
                if (resp.isSuccessful()) {
                    ResponseBody rb = resp.body();
                    if (rb != null) json = rb.string();
                }
            } catch (Throwable ex) {
                Closer.closeFinally(resp, ex);
                throw ex;
            }
            resp.close();
            // The stored slots are replaced only when the reply parses to a non-empty map, so an
            // error body keeps the previous settings.
            if (json != null && !KlangUtils.parseSlots(json).isEmpty()) {
                p.edit().putString("slots_json", json).apply();
                slotCache = null;
            }
            fetchManifest(ctx, false);
            LinkedHashSet wanted = wantedFileNames(ctx);
            Iterator it = wanted.iterator();
            while (it.hasNext()) {
                String file = (String) it.next();
                downloadSound(ctx, file);
            }
            // Cleanup runs after the downloads, so files that were just fetched are already in the
            // wanted set.
            removeStaleFiles(ctx, wanted);
            p.edit().putLong("sync_at", System.currentTimeMillis()).apply();
            try { NotificationChannels.createChannels(ctx); } catch (Throwable ignore) { }
        } catch (Throwable t) {
            Log.w("KlangRepo", "sync fail: " + t.getClass().getSimpleName());
        } finally {
            syncing.set(false);
        }
    }

    /**
     * Builds the download list in insertion order: each non-blank slot sound, the call sound name,
     * the default greeting files if "gruss_rx" is on, and the season sound if "saison" is on. Both
     * settings count as on when missing or unreadable.
     */
    public static LinkedHashSet wantedFileNames(Context ctx) {
        LinkedHashSet set = new LinkedHashSet();
        Iterator it = KlangUtils.SLOT_NAMES.iterator();
        while (it.hasNext()) {
            String s = slotSoundId(ctx, (String) it.next());
            if (!StringUtils.isBlank(s)) set.add(s);
        }
        String callFile = KlangUtils.callSoundName("ft_calls",
            slotSoundId(ctx, "anruf"));
        set.add(callFile);

        boolean greetings = true;
        try {
            greetings = ctx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                .getBoolean("gruss_rx", true);
        } catch (Throwable t) { greetings = true; }
        if (greetings) {
            Iterator it2 = KlangUtils.GREETING_SLOTS.iterator();
            while (it2.hasNext()) {
                set.add(KlangUtils.defaultSoundFile((String) it2.next()));
            }
        }

        boolean season = true;
        try {
            season = ctx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                .getBoolean("saison", true);
        } catch (Throwable t) { season = true; }
        if (season) {
            String sf = currentSeasonSound(ctx);
            if (sf != null) set.add(sf);
        }
        return set;
    }

    /**
     * Deletes files in the sound directory that are neither wanted nor referenced by any slot or
     * greeting, and drops their "ok_" hash records. Nothing is deleted while the manifest is
     * empty, so a device with no manifest keeps its files.
     */
    public static void removeStaleFiles(Context ctx, LinkedHashSet wanted) {
        try {
            Map m = loadManifest(ctx);
            if (m.isEmpty()) return;
            // Greeting defaults are kept even when greetings are turned off, so switching them
            // back on needs no new download.
            HashSet keep = new HashSet(wanted);
            Iterator it = KlangUtils.SLOT_NAMES.iterator();
            while (it.hasNext()) {
                keep.add(slotSoundId(ctx, (String) it.next()));
            }
            Iterator it2 = KlangUtils.GREETING_SLOTS.iterator();
            while (it2.hasNext()) {
                keep.add(KlangUtils.defaultSoundFile((String) it2.next()));
            }
            keep.add(KlangUtils.callSoundName("ft_calls",
                slotSoundId(ctx, "anruf_nacht")));
            SharedPreferences p = ctx.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0);
            SharedPreferences.Editor ed = p.edit();
            File dir = soundDir(ctx);
            File[] files = dir.listFiles();
            if (files == null) files = new File[0];
            boolean removed = false;
            // Only files untouched for more than a minute are deleted.
            for (File f : files) {
                // The one-minute age test keeps a file that a running download has just written or
                // renamed from being deleted.
                boolean old = (System.currentTimeMillis() - f.lastModified()) > 60000L;
                // Leftover ".tmp" files are removed once old, whether or not their name is wanted,
                // and are never counted as sound files.
                if (f.getName().endsWith(".tmp")) {
                    if (old) f.delete();
                    continue;
                }
                if (!f.isFile()) continue;
                if (keep.contains(f.getName())) continue;
                if (!old) continue;
                f.delete();
                ed.remove("ok_" + f.getName());
                removed = true;
            }
            // The editor is applied only when at least one file was removed.
            if (removed) ed.apply();
        } catch (Throwable t) { }
    }

    /**
     * Registers a periodic job under a fixed unique name that runs every 24 hours with a 6-hour
     * flex window, on a network connection and when the battery is not low. KEEP leaves an already
     * scheduled job as it is, so calling this on each start does not reset its timing.
     */
    public static void scheduleDailySync(FriendstimeApp app) {
        try {
            Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build();
            PeriodicWorkRequest req = new PeriodicWorkRequest.Builder(
                KlangWorker.class, 24L, TimeUnit.HOURS, 6L, TimeUnit.HOURS)
                .setConstraints(constraints).build();
            WorkManager wm = WorkManager.Companion.getInstance(app.getApplicationContext());
            wm.enqueueUniquePeriodicWork("ft_klang_taeglich",
                ExistingPeriodicWorkPolicy.KEEP, req);
        } catch (Throwable t) { }
    }

    /**
     * Only the START trigger is throttled. For example, a sync recorded 5 hours ago gives
     * 18,000,000 ms, below 43,200,000, so nothing happens; any other trigger always starts
     * BackgroundTask2 on a new thread.
     */
    public static void syncIfStale(Context ctx, SyncTrigger trigger) {
        Context app = ctx.getApplicationContext();
        if (trigger == SyncTrigger.START) {
            long now = System.currentTimeMillis();
            long at = 0L;
            try {
                at = app.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0)
                    .getLong("sync_at", 0L);
            } catch (Throwable t) { at = 0L; }
            long elapsed = now - at;
            // On start, a sync younger than 12 hours is not repeated.
            if (0L <= elapsed && elapsed < 43200000L) {
                return;
            }
        }
        Context sync = app;
        Runnable task = new BackgroundTask2(sync, 16);
        new Thread(task, "ft-klang").start();
    }

    /**
     * Null when no season is active or anything fails; otherwise the name is built from the
     * season's sound id and the optional extra id.
     */
    public static String currentSeasonSound(Context ctx) {
        try {
            SeasonState s = SeasonProvider.current(ctx);
            if (s == null || !s.active) return null;
            SeasonExtra x = s.extra;
            String extra = x != null ? x.id : null;
            return KlangUtils.seasonSoundName(s.sound.id, extra);
        } catch (Throwable t) { return null; }
    }
}
