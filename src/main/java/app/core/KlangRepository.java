/*
 * Keeps a private directory of sound files in step with the user's per-slot sound choices held on
 * a server. sync is the main path: it stores the server's slot JSON in shared preferences,
 * refreshes a checksum manifest, collects the currently wanted file names, downloads each one
 * without a verified copy, and then deletes files no longer needed. A download is accepted only
 * when its SHA-256 matches the manifest. The matching hash is then recorded under an "ok_" key, so
 * getCachedFile can later trust the file without hashing it again. Parsed slots and manifest are
 * memoized in static volatile fields tied to the stored JSON, and an AtomicBoolean keeps sync runs
 * from overlapping.
 */
package app.core;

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

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendstimeApp;
import me.velrator.friendstime.KlangWorker;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.FilesKt;

public abstract class KlangRepository {

    /**
     * Set by sync's compareAndSet and cleared in its finally block; true means a sync is running.
     */
    public static final AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * Last parsed checksum map, keyed by file name. It starts empty and is valid for the JSON
     * string held in manifestJson.
     */
    public static volatile Map manifest = EmptyMap.INSTANCE;
    public static volatile String manifestJson;
    /**
     * Parsed slot map. Null means getSlots must reparse slots_json, and every write to slots_json
     * sets it back to null.
     */
    public static volatile Map slotCache;

    /**
     * Parses the "sounds" array of the stored slot JSON into AudioFile entries. Missing, blank or
     * unparsable JSON, or a missing array, gives an empty list, and an exception partway through
     * discards the entries gathered so far, because result is only replaced after the loop.
     */
    public static List loadSounds(Context context) {
        context.getClass();
        List slotNames = SoundConfig.slotNames;
        String json = null;
        try {
            json = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).getString("slots_json", null);
        } catch (Throwable e) {
        }
        List result = EmptyList.INSTANCE;
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                JSONObject root = new JSONObject(json);
                JSONArray sounds = root.optJSONArray("sounds");
                if (sounds != null) {
                    IndexRange indexRange = AppUtils6.untilRange(0, sounds.length());
                    ArrayList list = new ArrayList();
                    Iterator it = indexRange.iterator();
                    while (((IntRangeIterator) it).hasRemaining) {
                        IntIterator intIterator = (IntIterator) it;
                        JSONObject entry = sounds.optJSONObject(intIterator.nextInt());
                        AudioFile audioFile = null;
                        if (entry != null) {
                            String id = entry.optString("id");
                            String url = entry.optString("url");
                            // An entry is kept only when its id passes the file-name check and its
                            // url passes the allowed-URL check; any other entry is skipped
                            // silently.
                            if (SoundConfig.isValidFileName(id) && SoundConfig.isAllowedUrl(url)) {
                                id.getClass();
                                url.getClass();
                                String name = entry.optString("name");
                                name.getClass();
                                // The display name is cut to 60 characters, e.g. a 75-character
                                // name keeps its first 60, and a missing name becomes an empty
                                // string through optString.
                                audioFile = new AudioFile(id, url, StringsKt.take(name, 60));
                            }
                        }
                        if (audioFile != null) {
                            list.add(audioFile);
                        }
                    }
                    result = list;
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }

    /**
     * Starts a background thread named ft-klang running BackgroundTask2. A START event skips this
     * when the last recorded sync is recent; every other event always starts the thread.
     */
    public static void triggerSync(Context context, StartDestination event) {
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        if (event == StartDestination.START) {
            // A start-triggered sync is skipped if the last one ran less than 12 hours ago
            long currentTimeMillis = System.currentTimeMillis();
            long lastSync = 0;
            try {
                applicationContext.getClass();
                lastSync = applicationContext.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0)
                        .getLong("sync_at", 0L);
            } catch (Throwable e) {
            }
            long elapsed = currentTimeMillis - lastSync;
            // A negative elapsed time, as after the clock is set back, does not block the thread.
            // With no sync_at recorded, lastSync is 0, so elapsed is huge and the thread starts.
            if (0 <= elapsed) {
                long minInterval = 43200000;
                if (elapsed < minInterval) {
                    return;
                }
            }
        }
        new Thread(new BackgroundTask2(applicationContext, 16), "ft-klang").start();
    }

    /**
     * Deletes files in the sound directory that are neither wanted nor currently assigned, plus
     * old .tmp leftovers. Nothing is deleted while the local manifest is empty, so files are never
     * purged before any checksums are known. All errors are swallowed.
     */
    public static void removeStaleFiles(Context context, final LinkedHashSet wantedNames) {
        try {
            if (!loadManifest(context).isEmpty()) {
                // The keep set adds every slot's current file, every greeting file and the
                // override tone built from the anruf_nacht slot to the wanted names, so greeting
                // files survive even when greetings are switched off.
                final HashSet keep = new HashSet(wantedNames);
                for (String slot : (List<String>) SoundConfig.slotNames) {
                    keep.add(getSlotName(context, slot));
                }
                for (String greeting : (List<String>) SoundConfig.greetingSlots) {
                    keep.add(SoundConfig.greetingFileName(greeting));
                }
                List slotNames = SoundConfig.slotNames;
                keep.add(SoundConfig.overrideSystemTone("ft_calls", getSlotName(context, "anruf_nacht")));
                SharedPreferences.Editor edit = context.getApplicationContext()
                        .getSharedPreferences("ft_klang_w5160", 0).edit();
                File[] files = getSoundDir(context).listFiles();
                if (files == null) {
                    files = new File[0];
                }
                boolean removed = false;
                for (File file : files) {
                    // Files touched within the last minute may still be in use
                    boolean old = System.currentTimeMillis() - file.lastModified() > 60000;
                    String name = file.getName();
                    name.getClass();
                    // Leftover .tmp files from interrupted downloads go once they are over a
                    // minute old, whether or not their name is kept, and without touching prefs.
                    if (StringsKt.endsWith(name, ".tmp", false) && old) {
                        file.delete();
                    } else if (file.isFile() && !keep.contains(file.getName()) && old) {
                        file.delete();
                        // Dropping the "ok_" record means a later file with the same name must
                        // pass the checksum again before getCachedFile returns it.
                        edit.remove("ok_" + file.getName());
                        removed = true;
                    }
                }
                // Prefs are written only when at least one non-temporary file was deleted.
                if (removed) {
                    edit.apply();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the ordered set of file names the device should hold: each slot's non-blank file
     * name, the call override tone, the greeting files when gruss_rx is on, and the active
     * seasonal tone when saison is on. Both settings count as on by default, and also when reading
     * them fails. Insertion order is kept, and sync downloads in that order.
     */
    public static LinkedHashSet collectWantedNames(Context context) {
        boolean greetingsEnabled;
        boolean seasonEnabled;
        LinkedHashSet names = new LinkedHashSet();
        for (String slot : (List<String>) SoundConfig.slotNames) {
            String slotName = getSlotName(context, slot);
            if (StringUtils.isBlank(slotName)) {
                slotName = null;
            }
            if (slotName != null) {
                names.add(slotName);
            }
        }
        List slotNames = SoundConfig.slotNames;
        names.add(SoundConfig.overrideSystemTone("ft_calls", getSlotName(context, "anruf")));
        try {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            greetingsEnabled = applicationContext.getSharedPreferences("ft_klang_einst_w5160", 0).getBoolean("gruss_rx", true);
        } catch (Throwable e) {
            greetingsEnabled = true;
        }
        if (greetingsEnabled) {
            Iterator it = SoundConfig.greetingSlots.iterator();
            while (it.hasNext()) {
                names.add(SoundConfig.greetingFileName((String) it.next()));
            }
        }
        try {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            seasonEnabled = applicationContext.getSharedPreferences("ft_klang_einst_w5160", 0).getBoolean("saison", true);
        } catch (Throwable e) {
            seasonEnabled = true;
        }
        if (seasonEnabled) {
            String seasonSound = getSeasonSound(context);
            if (seasonSound != null) {
                names.add(seasonSound);
            }
        }
        return names;
    }

    // Returns the local file only if its recorded hash matches the manifest
    public static File getCachedFile(Context context, String fileName) {
        context.getClass();
        fileName.getClass();
        // An invalid name returns null before any File is built.
        if (SoundConfig.isValidFileName(fileName)) {
            File file = new File(getSoundDir(context), fileName);
            // Missing or empty files and directories are never returned.
            if (file.isFile() && file.length() > 0) {
                String storedHash = null;
                try {
                    storedHash = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0)
                            .getString("ok_".concat(fileName), null);
                } catch (Throwable e) {
                }
                // The stored hash is the one downloadSound recorded after its SHA-256 check. The
                // comparison uses only the locally stored manifest, so this method makes no
                // network call. A manifest that now lists a different checksum makes it return
                // null, and the file is then downloaded again.
                if (storedHash != null && storedHash.equals(loadManifest(context).get(fileName))) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Returns the icon field of the slot's parsed entry, or null when the slot has no entry.
     */
    public static HapticPattern getSlotSound(Context context, String slot) {
        context.getClass();
        SlotEntry slotEntry = (SlotEntry) getSlots(context).get(slot);
        if (slotEntry != null) {
            return slotEntry.icon;
        }
        return null;
    }

    /**
     * Returns a verified local copy of fileName, downloading it when needed. Null means the name
     * is invalid or unknown to the manifest, no URL could be found, or the download failed, was
     * too large or did not match its checksum; no exception escapes.
     */
    public static File downloadSound(Context context, String fileName) {
        AudioFile audioFile;
        Object match;
        context.getClass();
        fileName.getClass();
        File cachedFile = getCachedFile(context, fileName);
        if (cachedFile != null) {
            return cachedFile;
        }
        if (!SoundConfig.isValidFileName(fileName)) {
            return null;
        }
        // A cached manifest younger than a day is tried first, so most calls make no manifest
        // request.
        Map checksums = fetchManifest(context, false);
        if (checksums.get(fileName) == null) {
            // Unknown file: force a manifest refresh before giving up
            checksums = fetchManifest(context, true);
        }
        String checksum = (String) checksums.get(fileName);
        if (checksum == null) {
            return null;
        }
        // The URL comes first from the stored sounds list by id, then from a slot entry whose
        // title equals the file name (its subtitle is used), and last from a fixed directory for
        // names shaped like ft-….ogg.
        Iterator it = loadSounds(context).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((AudioFile) next).id.equals(fileName)) {
                    audioFile = (AudioFile) next;
                    break;
                }
            } else {
                audioFile = null;
                break;
            }
        }
        String url = null;
        if (audioFile == null) {
            Iterator slotIterator = getSlots(context).values().iterator();
            while (true) {
                if (slotIterator.hasNext()) {
                    Object next = slotIterator.next();
                    if (((SlotEntry) next).title.equals(fileName)) {
                        match = next;
                        break;
                    }
                } else {
                    match = null;
                    break;
                }
            }
            SlotEntry slotEntry = (SlotEntry) match;
            if (slotEntry != null) {
                url = slotEntry.subtitle;
            } else if (StringsKt.startsWith(fileName, "ft-", false) && StringsKt.endsWith(fileName, ".ogg", false)) {
                url = "https://app.example/downloads/toene/familie/".concat(fileName);
            }
        } else {
            url = audioFile.url;
        }
        if (url == null) {
            return null;
        }
        try {
            Response response = HttpClients.INSTANCE.getDefaultClient(context).newCall(new Request.Builder().url(url).get().build()).execute();
            byte[] bytes = null;
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // OkHttp reports contentLength as -1 when the server sends no length, which
                    // passes this check, so the running total below enforces the 4194304-byte cap
                    // during the read as well.
                    if (responseBody != null && responseBody.contentLength() <= 4194304) {
                        InputStream in = responseBody.byteStream();
                        try {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream(65536);
                            byte[] chunk = new byte[16384];
                            long total = 0;
                            while (true) {
                                int read = in.read(chunk);
                                if (read < 0) {
                                    // bytes is set only when the stream ends normally; stopping at
                                    // the size cap leaves it null.
                                    bytes = buffer.toByteArray();
                                    break;
                                }
                                total += read;
                                // Larger than 4 MiB: give up without keeping anything
                                if (total > 4194304) {
                                    break;
                                }
                                buffer.write(chunk, 0, read);
                            }
                        } catch (Throwable readError) {
                            // On a read error the stream and the error go to
                            // AppUtils4.closeFinally, and the rethrown error ends in the outer
                            // catch, which returns null.
                            AppUtils4.closeFinally(in, readError);
                            throw readError;
                        }
                        in.close();
                    }
                }
            } catch (Throwable responseError) {
                AppUtils4.closeFinally(response, responseError);
                throw responseError;
            }
            response.close();
            if (bytes == null) {
                return null;
            }
            // For example, a 3 MB body whose SHA-256 hex differs from the manifest entry is logged
            // and discarded, and nothing is written.
            if (bytes.length <= 4194304 && SoundConfig.sha256Hex(bytes).equals(checksum)) {
                File file = new File(getSoundDir(context), fileName);
                // Writing to a .tmp sibling and then renaming keeps a half-written file from
                // appearing under the final name. If the rename fails, the existing target is
                // deleted and the rename tried once more.
                File tmpFile = new File(getSoundDir(context), fileName.concat(".tmp"));
                FilesKt.writeBytes(tmpFile, bytes);
                if (!tmpFile.renameTo(file)) {
                    file.delete();
                    tmpFile.renameTo(file);
                }
                // This "ok_" record is what lets getCachedFile return the file later without
                // another download.
                context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).edit()
                        .putString("ok_".concat(fileName), checksum).apply();
                return file;
            }
            Log.w("KlangRepo", "hash mismatch");
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns the checksum map for the stored manifest JSON and reparses only when that string
     * differs from the one last parsed. The reference test is a quick path before the value
     * comparison. A failed prefs read leaves json null, which is handled like any other change.
     */
    public static Map loadManifest(Context context) {
        String json = null;
        try {
            json = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0)
                    .getString("manifest_json", null);
        } catch (Throwable e) {
        }
        if (json != manifestJson && !Intrinsics.areEqual(json, manifestJson)) {
            manifest = SoundConfig.parseChecksums(json);
            manifestJson = json;
        }
        return manifest;
    }

    /**
     * Returns the manifest checksums: from the cached JSON when force is false and the cache is
     * fresh, otherwise from the network. A negative age, as after the clock moves back, counts as
     * stale.
     */
    public static Map fetchManifest(Context context, boolean force) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0);
        long age = System.currentTimeMillis() - sharedPreferences.getLong("manifest_at", 0L);
        String cachedJson = sharedPreferences.getString("manifest_json", null);
        if (!force && cachedJson != null) {
            // The cached manifest is used for up to 24 hours
            boolean fresh = true;
            if (0 > age || age >= 86400000) {
                fresh = false;
            }
            if (fresh) {
                return SoundConfig.parseChecksums(cachedJson);
            }
        }
        try {
            Response response = HttpClients.INSTANCE.getDefaultClient(context).newCall(new Request.Builder().url("https://app.example/downloads/toene/manifest.json").get().build()).execute();
            String json = null;
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        json = responseBody.string();
                    }
                }
            } catch (Throwable readError) {
                AppUtils4.closeFinally(response, readError);
                throw readError;
            }
            response.close();
            Map checksums = SoundConfig.parseChecksums(json);
            // Only a manifest that parses to a non-empty map replaces the cache and refreshes
            // manifest_at, so an error or empty body never overwrites good checksums.
            if (!checksums.isEmpty()) {
                sharedPreferences.edit().putString("manifest_json", json).putLong("manifest_at", System.currentTimeMillis()).apply();
            }
            if (!checksums.isEmpty()) {
                return checksums;
            }
            // On an empty result or any failure, the previously cached JSON is parsed instead,
            // however old it is, so callers still get the last known checksums.
            return SoundConfig.parseChecksums(cachedJson);
        } catch (Throwable e) {
            return SoundConfig.parseChecksums(cachedJson);
        }
    }

    /**
     * Returns the toene directory inside the app's private files directory, creating it if needed
     * on every call.
     */
    public static File getSoundDir(Context context) {
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        File file = new File(applicationContext.getFilesDir(), "toene");
        file.mkdirs();
        return file;
    }

    /**
     * Returns the seasonal tone name when cached season info exists and is active now. It returns
     * null when there is none, when it is inactive, or when anything throws. The active sound's
     * key may be null and is passed on as it is.
     */
    public static String getSeasonSound(Context context) {
        context.getClass();
        try {
            SeasonInfo seasonInfo = SeasonProvider.loadCached(context);
            if (seasonInfo != null && seasonInfo.isActiveNow()) {
                List slotNames = SoundConfig.slotNames;
                String seasonKey = seasonInfo.info.key;
                SeasonSound seasonSound = seasonInfo.active;
                return SoundConfig.seasonalTone(seasonKey, seasonSound != null ? seasonSound.key : null);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Sends the user's choice for one slot to the server and stores the returned slot JSON; a null
     * sound asks the server to reset the slot. It returns false without any request when there is
     * no non-blank token, the slot is not in SoundConfig.slotNames, or the sound name is invalid.
     */
    public static boolean setSlot(Context context, String slot, String sound) {
        slot.getClass();
        SessionStore sessionStore = new SessionStore(context);
        String authToken = sessionStore.getAuthToken();
        if (authToken == null) {
            return false;
        }
        String token = StringUtils.isBlank(authToken) ? null : authToken;
        if (token == null || !SoundConfig.slotNames.contains(slot)) {
            return false;
        }
        if (sound != null && !SoundConfig.isValidFileName(sound)) {
            return false;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (sound == null) {
            builder.add("action", "reset");
            builder.add("slot", slot);
        } else {
            builder.add("action", "set");
            builder.add("slot", slot);
            builder.add("sound", sound);
        }
        FormBody formBody = builder.build();
        // The request asks for German only when the device language is German and for English
        // under every other locale.
        String lang = !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "de") ? "en" : "de";
        try {
            Response response = HttpClients.INSTANCE.getDefaultClient(context).newCall(new Request.Builder().url("https://app.example/ajax/api_sound_prefs.php?lang=".concat(lang)).header("Authorization", "Bearer ".concat(token)).post(formBody).build()).execute();
            String json = null;
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        json = responseBody.string();
                    }
                }
            } catch (Throwable readError) {
                AppUtils4.closeFinally(response, readError);
                throw readError;
            }
            response.close();
            // A missing reply, or one that parses to no slots, counts as failure and leaves the
            // stored slots untouched.
            if (json == null || SoundConfig.parseSlots(json).isEmpty()) {
                return false;
            }
            context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).edit().putString("slots_json", json).apply();
            // Clearing slotCache makes the next getSlots call reparse the new JSON.
            slotCache = null;
            // The chosen file is fetched at once, but its result is ignored, so a failed download
            // still returns true.
            if (sound != null) {
                downloadSound(context, sound);
            }
        } catch (Throwable e) {
            return false;
        }
        try {
            // Channel setup errors are swallowed and do not change the result.
            NotificationChannels.createChannels(context);
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Returns the parsed slot map, serving slotCache until a write to slots_json clears it.
     */
    public static Map getSlots(Context context) {
        context.getClass();
        Map map = slotCache;
        if (map != null) {
            return map;
        }
        List slotNames = SoundConfig.slotNames;
        String json = null;
        try {
            json = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).getString("slots_json", null);
        } catch (Throwable e) {
        }
        Map slots = SoundConfig.parseSlots(json);
        slotCache = slots;
        String current = null;
        try {
            current = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0).getString("slots_json", null);
        } catch (Throwable e) {
        }
        // The stored JSON changed while parsing, so the parsed map must not stay cached.
        if (!Intrinsics.areEqual(json, current)) {
            slotCache = null;
        }
        return slots;
    }

    /**
     * Runs one full sync: it refreshes the stored slots from the server, then the manifest,
     * downloads every wanted file, deletes stale ones and records sync_at. A concurrent call fails
     * compareAndSet and returns at once instead of waiting. The finally block clears the flag on
     * every exit, including the early returns.
     */
    public static void sync(Context context) {
        context.getClass();
        AtomicBoolean atomicBoolean = syncing;
        if (!atomicBoolean.compareAndSet(false, true)) {
            return;
        }
        try {
            SessionStore sessionStore = new SessionStore(context);
            String authToken = sessionStore.getAuthToken();
            // Without a usable token the sync ends before sync_at is written, so a later START
            // trigger is not throttled.
            if (authToken == null) {
                return;
            }
            String token = StringUtils.isBlank(authToken) ? null : authToken;
            if (token == null) {
                return;
            }
            int userId = 0;
            try {
                // If the user id cannot be read, 0 is used.
                userId = sessionStore.getUserId();
            } catch (Throwable e) {
            }
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_klang_w5160", 0);
            // Slots stored for another user are dropped
            if (sharedPreferences.getInt("uid", 0) != userId) {
                // The new uid is stored together with the removal, so slots are dropped once per
                // user switch rather than on every sync.
                sharedPreferences.edit().remove("slots_json").putInt("uid", userId).apply();
                slotCache = null;
            }
            OkHttpClient client = HttpClients.INSTANCE.getDefaultClient(context);
            String lang = !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "de") ? "en" : "de";
            Response response = client.newCall(new Request.Builder().url("https://app.example/ajax/api_sound_prefs.php?lang=".concat(lang)).header("Authorization", "Bearer ".concat(token)).get().build()).execute();
            String json = null;
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        json = responseBody.string();
                    }
                }
            } catch (Throwable readError) {
                AppUtils4.closeFinally(response, readError);
                throw readError;
            }
            response.close();
            // Slots are replaced only by a reply that parses to a non-empty map; otherwise the
            // earlier JSON stays in use.
            if (json != null && !SoundConfig.parseSlots(json).isEmpty()) {
                sharedPreferences.edit().putString("slots_json", json).apply();
                slotCache = null;
            }
            // The manifest is refreshed before the downloads, so each downloadSound call below can
            // use the fresh cached copy instead of fetching it per file.
            fetchManifest(context, false);
            // Wanted names are collected after the slot update, so newly assigned files are
            // downloaded and kept.
            LinkedHashSet wantedNames = collectWantedNames(context);
            Iterator it = wantedNames.iterator();
            while (it.hasNext()) {
                downloadSound(context, (String) it.next());
            }
            // Stale files are removed only after the downloads, with the same wanted set, so
            // freshly fetched files survive.
            removeStaleFiles(context, wantedNames);
            // sync_at is written even when single downloads failed, because downloadSound reports
            // failure only by returning null.
            sharedPreferences.edit().putLong("sync_at", System.currentTimeMillis()).apply();
            try {
                NotificationChannels.createChannels(context);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
            // Only the exception's class name is logged.
            Log.w("KlangRepo", "sync fail: " + e.getClass().getSimpleName());
        } finally {
            atomicBoolean.set(false);
        }
    }

    // Daily sync while connected and the battery is not low
    public static void scheduleDailyWork(FriendstimeApp app) {
        try {
            Class workerClass = KlangWorker.class;
            TimeUnit timeUnit = TimeUnit.HOURS;
            // A 24-hour period with a 6-hour flex window lets WorkManager run the job anywhere in
            // the last 6 hours of each period.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder((Class) workerClass, 24L, timeUnit, 6L, timeUnit).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build()).build();
            WorkManager.Companion companion = WorkManager.Companion;
            Context applicationContext = app.getApplicationContext();
            applicationContext.getClass();
            // KEEP leaves an already enqueued job of this unique name in place, so repeated calls
            // do not reset the schedule.
            companion.getInstance(applicationContext).enqueueUniquePeriodicWork("ft_klang_taeglich", ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the file name for a slot: the server entry's title when present, otherwise the
     * built-in default from SoundConfig.slotFiles, otherwise an empty string, which
     * collectWantedNames treats as no file.
     */
    public static String getSlotName(Context context, String slot) {
        context.getClass();
        slot.getClass();
        SlotEntry slotEntry = (SlotEntry) getSlots(context).get(slot);
        if (slotEntry != null) {
            return slotEntry.title;
        }
        String defaultName = (String) SoundConfig.slotFiles.get(slot);
        return defaultName == null ? "" : defaultName;
    }

    // --- the names the app.ui callers use (app.ui held a second copy of this class) ---

    public static String slotSoundId(Context context, String slot) {
        // Forwards to getSlotName; each method below likewise forwards to one method above, so
        // both names behave identically.
        return getSlotName(context, slot);
    }

    public static File cachedSoundFile(Context context, String fileName) {
        return getCachedFile(context, fileName);
    }

    public static String currentSeasonSound(Context context) {
        return getSeasonSound(context);
    }

    public static List readSounds(Context context) {
        return loadSounds(context);
    }

    public static void syncSounds(Context context) {
        sync(context);
    }

    public static File soundDir(Context context) {
        return getSoundDir(context);
    }

    public static boolean updateSlot(Context context, String slot, String sound) {
        return setSlot(context, slot, sound);
    }

    public static LinkedHashSet wantedFileNames(Context context) {
        return collectWantedNames(context);
    }

    public static void scheduleDailySync(FriendstimeApp app) {
        scheduleDailyWork(app);
    }
}
