/*
 * Keeps each live-location share's pending points in a list cached in listsByShare and mirrored to
 * one JSON file per share, so points survive restarts until sent. enqueue throttles and caps
 * points and rewrites the file. backfill sends the oldest chunk and hands that chunk to
 * CallbackAdapter, and pruneFiles drops shares no longer kept. The maps and files are static state
 * guarded by LOCK. loadList and saveList take no lock themselves, and every caller in this class
 * holds LOCK around them.
 */
package app.core;


import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

/**
 * Offline-Backlog für Live-Standortpunkte.
 *
 * Punkte werden pro Share in einer Datei unter {@code ll_backlog/} gepuffert und
 * per Backfill-Request in Blöcken von höchstens 150 Punkten nachgereicht.
 * Bis zu 1.500 Punkte pro Share, älteste fliegen bei Überlauf raus.
 */
public abstract class LocationBacklog {

    private static final int CAP = 1500;
    /**
     * Throttle window per share, applied only to enqueue calls without forceQueue.
     */
    private static final long MIN_INTERVAL_MS = 15_000L;

    public static final Object LOCK = new Object();
    /**
     * One list per share id. After loadList creates it, the same list object is mutated in place
     * and saved back, so the file is read at most once per share until pruneFiles removes the
     * entry.
     */
    public static final HashMap<Integer, ArrayList<TimestampEntry>> listsByShare = new HashMap<>();
    /**
     * Time of the last accepted non-forced point per share, in the same clock as enqueue's now
     * argument.
     */
    public static final HashMap<Integer, Long> lastSentTimes = new HashMap<>();

    /**
     * Set by backfill under LOCK before the request is sent; while it is true, each further
     * backfill call reports -2 at once.
     */
    public static volatile boolean backfillRunning;

    /** Gibt true zurück, wenn der Punkt gepuffert wurde. */
    public static boolean enqueue(@NonNull Context ctx, int shareId,
                                  long trackedMs, @NonNull EncryptedPosition coords,
                                  long now, boolean forceQueue) {
        synchronized (LOCK) {
            // Ohne forceQueue höchstens ein Punkt pro 15 s und Share.
            if (!forceQueue) {
                // A share that was never seen, or that is stored as 0, is not throttled. Example:
                // last 100000 and now 110000 differ by 10000, under 15000, so the point is dropped
                // and the stored time stays 100000. At now 116000 the point is accepted and that
                // time is stored.
                long last = lastSentTimes.containsKey(shareId) ? lastSentTimes.get(shareId) : 0L;
                if (last > 0 && (now - last) < MIN_INTERVAL_MS) {
                    return false;
                }
                // Forced points neither check nor move this timestamp.
                lastSentTimes.put(shareId, now);
            }

            ArrayList<TimestampEntry> list = loadList(shareId, ctx);
            list.add(new TimestampEntry(trackedMs, coords.first, (coords.second)));
            LiveLocationStats.bufferedCount.incrementAndGet();
            // Cap: älteste fliegen raus.
            while (list.size() > CAP) {
                list.remove(0);
                LiveLocationStats.discardedCount.incrementAndGet();
            }
            // The whole list is rewritten to disk on every accepted point.
            saveList(ctx, shareId, list);
            return true;
        }
    }

    public static int sizeOf(int shareId, @NonNull Context ctx) {
        synchronized (LOCK) {
            return loadList(shareId, ctx).size();
        }
    }

    @NonNull
    public static File fileFor(int shareId, @NonNull Context ctx) {
        Context app = ctx.getApplicationContext();
        // Example: share 42 maps to ll_backlog/42.json under the app's files directory, and the
        // folder is created on demand.
        File dir = new File(app.getFilesDir(), "ll_backlog");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return new File(dir, shareId + ".json");
    }

    /**
     * Nachsenden eines bis zu 150 Punkte langen Backlog-Chunks.
     * Meldet -2, wenn bereits ein Backfill läuft, und 0 bei leerem Backlog.
     */
    public static void backfill(@NonNull Context ctx, int shareId,
                                @NonNull ValueTransform cb) {
        Context app = ctx.getApplicationContext();
        ResultHolder2 sentChunk = new ResultHolder2();
        ArrayList<TimestampEntry> chunk;

        // Only this block holds LOCK; building the JSON and sending the request happen outside it.
        // The chunk is therefore a copy, so later changes to the live list cannot alter what is
        // sent.
        synchronized (LOCK) {
            if (backfillRunning) {
                cb.invoke(-2);
                return;
            }
            ArrayList<TimestampEntry> list = loadList(shareId, app);
            if ((list).isEmpty()) {
                cb.invoke(0);
                return;
            }
            // The backlog list is not shortened here; the sent chunk reaches CallbackAdapter
            // through sentChunk.
            backfillRunning = true;
            chunk = new ArrayList<>(
                    CollectionsKt.take(list, 150));
            sentChunk.value = chunk;
        }

        CallbackAdapter handler = new CallbackAdapter(app, shareId, cb, sentChunk);
        // Each point becomes [timeMs, lat, lng], the same row layout that saveList writes to disk.
        JSONArray pts = new JSONArray();
        for (TimestampEntry e : chunk) {
            pts.put(new JSONArray()
                    .put(e.timeMs)
                    .put(e.lat)
                    .put(e.lng));
        }
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair("share_id", String.valueOf(shareId)));
        params.add(new Pair("pts", pts.toString()));
        LiveLocationApi.INSTANCE.post(app, "backfill", params,
                "https://app.example/ajax/api_live_location.php",
                new ActionCallback6(chunk, handler, 12));
    }

    @NonNull
    public static ArrayList<TimestampEntry> loadList(int shareId, @NonNull Context ctx) {
        // A cached list is returned as is, so callers mutate the shared cache directly.
        ArrayList<TimestampEntry> existing = listsByShare.get(shareId);
        if (existing != null) return existing;

        ArrayList<TimestampEntry> list = new ArrayList<>();
        try {
            File f = fileFor(shareId, ctx);
            if (f.exists()) {
                // lat and lng are read back as strings; rows that are not arrays are skipped, and
                // a missing time reads as 0.
                JSONArray arr = new JSONArray(FilesKt.readText(f, java.nio.charset.StandardCharsets.UTF_8));
                for (int i = 0, n = arr.length(); i < n; i++) {
                    JSONArray row = arr.optJSONArray(i);
                    if (row == null) continue;
                    list.add(new TimestampEntry(
                            row.optLong(0),
                            Objects.requireNonNull(row.optString(1)),
                            Objects.requireNonNull(row.optString(2))));
                }
            }
        } catch (Throwable ignored) {
        }
        listsByShare.put(shareId, list);
        return list;
    }

    /**
     * Entfernt die Backlog-Dateien aller Shares, deren ID nicht in
     * {@code keepShareIds} liegt, samt ihrem Zustand im Speicher.
     */
    public static void pruneFiles(@NonNull Context ctx, @NonNull Set<Integer> keepShareIds) {
        synchronized (LOCK) {
            try {
                File dir = new File(ctx.getApplicationContext().getFilesDir(), "ll_backlog");
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
                File[] files = dir.listFiles();
                if (files == null) return;
                for (File f : files) {
                    String name = (f.getName());
                    // Example: "42.json" gives the stem "42" and share id 42.
                    String stem = StringsKt.removeSuffix( StringsKt.removeSuffix(name, ".json"), ".tmp");
                    Integer shareId = NumberParser.parseIntRadix(10, stem);
                    // A file whose stem gives no id is deleted too, as is every share not in
                    // keepShareIds.
                    if (shareId != null && keepShareIds.contains(shareId)) continue;
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                    if (shareId != null) {
                        listsByShare.remove(shareId);
                        lastSentTimes.remove(shareId);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static void saveList(@NonNull Context ctx, int shareId,
                                @NonNull ArrayList<TimestampEntry> list) {
        try {
            File f = fileFor(shareId, ctx);
            // An empty backlog deletes the file instead of writing an empty array, so an absent
            // file means no pending points.
            if (list.isEmpty()) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
                return;
            }
            JSONArray arr = new JSONArray();
            for (TimestampEntry e : list) {
                arr.put(new JSONArray()
                        .put(e.timeMs)
                        .put(e.lat)
                        .put(e.lng));
            }
            // Atomisches Schreiben via tmp + rename.
            File tmp = new File(f.getParentFile(), f.getName() + ".tmp");
            FilesKt.writeText(tmp, arr.toString(), kotlin.text.Charsets.UTF_8);
            // If the rename fails, the old file is deleted and the rename is tried once more.
            // Errors are swallowed, so memory and disk can then differ.
            if (!tmp.renameTo(f)) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
                //noinspection ResultOfMethodCallIgnored
                tmp.renameTo(f);
            }
        } catch (Throwable ignored) {
        }
    }
}
