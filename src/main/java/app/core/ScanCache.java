/*
 * ScanCache holds three untyped slots and a flag, and the constructor used decides its role. It
 * can be an OkHttp callback that hands response text or failures to an activity's handler. It can
 * be a disk cache of header-prefixed byte payloads under a directory, with a size index and a
 * 14-day age limit. It can be a main-looper timer, or an enter/exit detector over a list of
 * location filters. It can also be a plain holder of strings or lists.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;


import me.velrator.friendstime.AdminModerationActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ScanCache implements Callback {
    /**
     * The slot types differ by constructor, and each method casts to the types its own constructor
     * stored, so a method called on an instance built for another role throws ClassCastException.
     */
    public final Object primary;
    public Object secondary;
    public Object tertiary;
    /**
     * Its meaning depends on the constructor: cache scan done, scheduled, or first detection
     * pass done.
     */
    public boolean flag;

    /**
     * Callback role: the activity's handler receives the results, and the tag, flag and descriptor
     * are passed along with each posted task.
     */
    public ScanCache(AdminModerationActivity adminModerationActivity, String requestTag, boolean enabled, ItemDescriptor itemDescriptor) {
        this.primary = adminModerationActivity;
        this.secondary = requestTag;
        this.flag = enabled;
        this.tertiary = itemDescriptor;
    }

    /**
     * Disk-cache role: no files are scanned here, because trimCache runs lazily on the first get
     * or put.
     */
    public ScanCache(File cacheDir) {
        // The clock that file ages are measured with (wall time in milliseconds).
        Action clock = System::currentTimeMillis;
        this.primary = cacheDir;
        this.secondary = clock;
        // Index of cached entries by relative key; the same 157286400 figure is the largest entry
        // size that put accepts.
        this.tertiary = new LruSizedCache(157286400L, new AlgorithmId(21), new ClickHandler(21, this));
    }

    /**
     * Plain holder; the getClass() calls make a null first or second argument throw
     * NullPointerException at construction.
     */
    public ScanCache(String first, String second, String third, boolean enabled) {
        first.getClass();
        second.getClass();
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.flag = enabled;
    }

    /**
     * Timer role: the flag records whether the task is currently scheduled on the main-thread
     * handler.
     */
    public ScanCache(Action callback) {
        this.primary = callback;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = new PeriodicTask2(4, this);
    }

    /**
     * Detector role: secondary maps a filter key to its last confirmed inside state, and tertiary
     * maps it to a count of consecutive readings that disagree with that state.
     */
    public ScanCache(List list) {
        this.primary = list;
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
    }

    /**
     * Plain holder; a null name throws NullPointerException through getClass().
     */
    public ScanCache(String name, ArrayList arrayList, ArrayList arrayList2, boolean enabled) {
        name.getClass();
        this.primary = name;
        this.secondary = arrayList;
        this.tertiary = arrayList2;
        this.flag = enabled;
    }

    /**
     * The three ints become path segments in the key in the order given, so they must be passed in
     * the same order that put used.
     */
    public CachedPayload get(int width, int height, int variant, String source) {
        synchronized (this) {
            trimCache();
            String key = buildKey(width, height, variant, source);
            if (key == null) {
                return null;
            }
            // The index has its own lock, separate from this object's, so its map is read only
            // while holding that lock.
            LruSizedCache index = (LruSizedCache) this.tertiary;
            boolean containsKey;
            synchronized (index) {
                containsKey = index.entries.containsKey(key);
            }
            if (!containsKey) {
                return null;
            }
            File file = new File((File) primary, key);
            try {
                // The index can list a key whose file is gone; the stale entry is dropped so later
                // lookups miss at once.
                if (!file.isFile()) {
                    ((LruSizedCache) this.tertiary).remove(key);
                    return null;
                }
                // Entries older than 14 days are dropped
                if (((Number) ((Action) secondary).invoke()).longValue() - file.lastModified() > 1209600000L) {
                    ((LruSizedCache) this.tertiary).remove(key);
                } else {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    CachedPayload payload = null;
                    // Layout: 'F', 'T', format 1, label length, label bytes, data
                    if (bytes.length > 4 && bytes[0] == 70 && bytes[1] == 84 && bytes[2] == 1) {
                        int labelLength = bytes[3] & 0xff;
                        int headerLength = labelLength + 4;
                        // The data must be non-empty: with the label "ab" the header is 6 bytes,
                        // so a 10-byte file yields 4 data bytes while a 6-byte file is rejected.
                        if (bytes.length > headerLength) {
                            String label = labelLength == 0 ? null : new String(bytes, 4, labelLength, StandardCharsets.UTF_8);
                            payload = new CachedPayload(Arrays.copyOfRange(bytes, headerLength, bytes.length), label, 5);
                        }
                    }
                    LruSizedCache lruSizedCache = (LruSizedCache) this.tertiary;
                    if (payload != null) {
                        synchronized (lruSizedCache) {
                            lruSizedCache.entries.get(key);
                        }
                        return payload;
                    }
                    lruSizedCache.remove(key);
                }
            } catch (Throwable throwable) {
                ((LruSizedCache) this.tertiary).remove(key);
            }
            // Reached only for an expired, unreadable or malformed entry, whose index entry is
            // already removed, so the file is deleted as well.
            try {
                file.delete();
            } catch (Throwable ignored) {
            }
            return null;
        }
    }

    /**
     * Empty data is never stored, which matches get's rule that a file must hold at least one data
     * byte after its header.
     */
    public synchronized void put(int width, int height, int variant, String source, String label, byte[] data) {
        if (data.length == 0) {
            return;
        }
        trimCache();
        String key = buildKey(width, height, variant, source);
        if (key == null) {
            return;
        }
        String shortLabel = label == null ? "" : label;
        // At most the first 40 characters of the label are kept.
        if (shortLabel.length() > 40) {
            shortLabel = shortLabel.substring(0, 40);
        }
        byte[] labelBytes = shortLabel.getBytes(StandardCharsets.UTF_8);
        // The label length is written as the single header byte, so its UTF-8 form must fit in 0
        // to 255.
        if (labelBytes.length > 255) {
            return;
        }
        int totalSize = labelBytes.length + 4 + data.length;
        if (totalSize > 157286400L) {
            return;
        }
        File file = new File((File) this.primary, key);
        // Writing to a ".tmp" sibling first means a partly written file never has a ".t" name;
        // trimCache deletes any leftover ".tmp" file because its name does not end in ".t".
        File tempFile = new File((File) this.primary, key.concat(".tmp"));
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            try (FileOutputStream stream = new FileOutputStream(tempFile)) {
                // Header: 'F', 'T', format 1, label length
                stream.write(70);
                stream.write(84);
                stream.write(1);
                // write(int) emits only the low 8 bits, which the check above keeps exact.
                stream.write(labelBytes.length);
                stream.write(labelBytes);
                stream.write(data);
            }
            // The old file is deleted first so that the rename does not rely on replacing an
            // existing target.
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                tempFile.delete();
                ((LruSizedCache) this.tertiary).remove(key);
                return;
            }
            // The timestamp comes from the injected clock, so get and trimCache measure age
            // against the same time source.
            file.setLastModified(((Number) ((Action) secondary).invoke()).longValue());
            ((LruSizedCache) this.tertiary).put(totalSize, key);
            return;
        } catch (Throwable throwable) {
            // cleaned up below
        }
        // After any failure, the temp file, the index entry and the target file are all removed,
        // so no half-stored entry stays visible.
        try {
            tempFile.delete();
        } catch (Throwable ignored) {
        }
        ((LruSizedCache) this.tertiary).remove(key);
        try {
            file.delete();
        } catch (Throwable ignored) {
        }
    }

    /** For a ScanCache(Action) timer: runs its callback once now (the first load of the list). */
    public void load() {
        ((Action) this.primary).invoke();
    }

    /**
     * A second start while already scheduled does nothing, so the task is never posted twice.
     */
    public void start() {
        if (flag) {
            return;
        }
        flag = true;
        ((Handler) this.secondary).postDelayed((PeriodicTask2) this.tertiary, 20000L);
    }

    /**
     * Clears the flag before removing the pending task, so a later start can schedule it again.
     */
    public void stop() {
        flag = false;
        ((Handler) this.secondary).removeCallbacks((PeriodicTask2) this.tertiary);
    }

    public ArrayList collectDetections(int accuracy, double latitude, double longitude) {
        HashMap insideStates = (HashMap) this.secondary;
        HashMap pendingCounts = (HashMap) this.tertiary;
        Integer zero = 0;
        ArrayList arrayList = new ArrayList<>();
        // Readings less accurate than 150 return nothing and leave the flag untouched, so the
        // first recording pass still waits for a usable fix.
        if (accuracy > 150) {
            return arrayList;
        }
        Iterator iterator = ((List) this.primary).iterator();
        while (iterator.hasNext()) {
            LocationFilter locationFilter = (LocationFilter) iterator.next();
            boolean valid = locationFilter.isValid();
            // State is keyed by countryCode, so filters that share a code share their inside state
            // and pending count.
            String key = locationFilter.countryCode;
            if (valid && locationFilter.enabled) {
                Set movingActivities = ActivityTracker.MOVING_ACTIVITIES;
                float distance = app.ui.AppUtils2.haversineDistance(locationFilter.latitude, locationFilter.longitude, latitude, longitude);
                Boolean stored = (Boolean) insideStates.get(key);
                boolean inside;
                if (stored != null) {
                    inside = stored;
                } else {
                    inside = false;
                }
                // The first pass only records the initial state
                if (!this.flag) {
                    insideStates.put(key, distance <= locationFilter.getSearchRadius());
                    continue;
                }
                float radius = locationFilter.getSearchRadius();
                // Leaving needs 40 extra units of distance; a change counts after two readings in a row
                if (inside ? distance > radius + 40.0F : distance <= radius) {
                    Integer previous = (Integer) pendingCounts.get(key);
                    int count = (previous != null ? previous.intValue() : 0) + 1;
                    pendingCounts.put(key, count);
                    // A single reading that agrees with the stored state falls through to the
                    // reset below, so only two disagreeing readings in a row flip the state and
                    // add a StringFlag.
                    if (count >= 2) {
                        boolean nowInside = !inside;
                        insideStates.put(key, nowInside);
                        pendingCounts.put(key, zero);
                        arrayList.add(new StringFlag(key, nowInside));
                    }
                    continue;
                }
                pendingCounts.put(key, zero);
            }
        }
        // Set after the loop even if the list is empty, so the first pass ends after one usable
        // reading.
        this.flag = true;
        return arrayList;
    }

    public void trimCache() {
        File directory = (File) this.primary;
        // The scan runs at most once per instance, and the flag is set before it, so a scan that
        // throws is not retried.
        if (!flag) {
            flag = true;
            try {
                if (directory.isDirectory()) {
                    long now = ((Number) ((Action) secondary).invoke()).longValue();
                    ArrayList files = new ArrayList<>();
                    // The directory tree is walked top-down, every file below the cache directory.
                    ArrayList walk = new ArrayList<>();
                    collectFiles(directory, walk);
                    Iterator walkIterator = walk.iterator();
                    while (walkIterator.hasNext()) {
                        File file = (File) walkIterator.next();
                        if (file.isFile()) {
                            String name = file.getName();
                            // Any file that does not end in ".t", or is older than 14 days
                            // (1209600000 ms), is deleted rather than indexed.
                            if (name.endsWith(".t") && now - file.lastModified() <= 1209600000L) {
                                files.add(file);
                                continue;
                            }
                            try {
                                file.delete();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    if (files.size() > 1) {
                        Collections.sort(files, new SortComparator(27));
                    }
                    // The +1 skips the separator after the directory path, so the file
                    // /c/osm/3/1/2.t under /c becomes osm/3/1/2.t.
                    int prefixLength = directory.getAbsolutePath().length() + 1;
                    Iterator iterator = files.iterator();
                    while (iterator.hasNext()) {
                        File file = (File) iterator.next();
                        String absolutePath = file.getAbsolutePath();
                        // Separators are normalized to '/' so the key matches the form buildKey
                        // produces.
                        String relativePath = absolutePath.substring(prefixLength).replace(File.separatorChar, '/');
                        LruSizedCache lruSizedCache = (LruSizedCache) this.tertiary;
                        long length = file.length();
                        // The size is capped at Integer.MAX_VALUE because the index takes an int.
                        if (length > 2147483647L) {
                            length = 2147483647L;
                        }
                        lruSizedCache.put((int) length, relativePath);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The relative file of one tile: "source/zoom/x/y.t". Null (no entry) for a negative
     * coordinate or a source name that is blank or not made of letters, digits, '_', '-' and '.'.
     */
    public static String buildKey(int zoom, int x, int y, String source) {
        // A name must also be at most 64 characters and must not start with '.'. For example,
        // buildKey(3, 1, 2, "osm") gives "osm/3/1/2.t".
        if (zoom < 0 || x < 0 || y < 0 || source == null || source.isEmpty() || source.length() > 64
                || !source.matches("[A-Za-z0-9_.-]+") || source.startsWith(".")) {
            return null;
        }
        return source + "/" + zoom + "/" + x + "/" + y + ".t";
    }

    /** Adds the files below dir, each directory's files before those of its subdirectories. */
    private static void collectFiles(File dir, List out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, and such a
        // path adds nothing.
        if (children == null) {
            return;
        }
        ArrayList subdirs = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                subdirs.add(child);
            } else {
                out.add(child);
            }
        }
        for (Object sub : subdirs) {
            collectFiles((File) sub, out);
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        AdminModerationActivity activity = (AdminModerationActivity) this.primary;
        Handler handler = activity.handler;
        String requestTag = (String) this.secondary;
        // The failure is handed to the activity's handler, so the activity sees it on that
        // handler's thread rather than on OkHttp's callback thread.
        handler.post(new ActionTask5(activity, requestTag, iOException, 13));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String responseText = null;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                // The body is read here on the callback thread; a failed read leaves the text
                // null, and a task is still posted.
                responseText = body.string();
            }
        } catch (Throwable ignored) {
        }
        // Closed only after the body has been fully read into a string, which releases the
        // connection.
        response.close();
        AdminModerationActivity activity = (AdminModerationActivity) this.primary;
        Handler handler = activity.handler;
        String requestTag = (String) this.secondary;
        boolean enabled = this.flag;
        ItemDescriptor itemDescriptor = (ItemDescriptor) this.tertiary;
        handler.post(new ActionRunnable5(activity, requestTag, responseText, enabled, itemDescriptor, 0));
    }

}
