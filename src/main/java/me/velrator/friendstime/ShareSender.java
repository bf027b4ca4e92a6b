/*
 * Prepares shared media for sending and sends it with rate limiting. copyToCache copies one
 * content URI into the cache under size limits and builds a display name. throttle and
 * retryOnRateLimit keep sends within 24 per sliding minute and retry once on rate-limit errors,
 * and sendGroupEncrypted chooses between a plain and an encrypted group send. awaitResult turns
 * the callback-based helpers into blocking calls, so these methods block their thread.
 */
package me.velrator.friendstime;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;

import app.core.AppHelpers5;
import app.core.Action;
import app.core.BufferPool;
import app.core.CachedShareFile;
import app.core.CallbackAction;
import app.core.EpochKeyForwarder;
import app.core.LiveLocationCallback;
import app.core.MessageApi;
import app.core.NotificationCallback;
import app.core.Pair2;
import app.core.SharedItem;
import app.core.StringUtils;
import app.core.UnitValue;
import app.core.ValueTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

/**
 * ShareSender – Versand geteilter Medien
 *
 * Kopiert geteilte Dateien in den App-Cache, drosselt den Versand auf 24 Sendungen pro Minute
 * und schickt in Gruppen per GroupE2EE verschlüsselt, sofern die Gruppe es erlaubt.
 */
public abstract class ShareSender {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile boolean initialized = false;

    /** Send times of the last minute, used for throttling. */
    public static final BufferPool recentSends = new BufferPool();

    /**
     * Runs compute with a callback that stores the value and releases the latch, then blocks for
     * up to timeoutSec seconds. It returns null when compute throws, when the wait times out or is
     * interrupted, or when the callback delivers null; a value delivered after the timeout is not
     * returned.
     */
    public static Object awaitResult(long timeoutSec, final ValueTransform compute) {
        final AtomicReference ref = new AtomicReference<Object>(null);
        final CountDownLatch latch = new CountDownLatch(1);
       try {
                        compute.invoke((ValueTransform) value -> {
                            // Stores the result and releases the waiting thread.
                            ref.set(value);
                            latch.countDown();
                            return UnitValue.INSTANCE;
                        });
                    } catch (Throwable th) {
            Log.w("W29tShareSender", "await: " + th.getMessage());
            // Counting down here ends the wait at once instead of waiting out the full timeout.
            latch.countDown();
        }
        try {
            latch.await(timeoutSec, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        return ref.get();
    }

    /** Copies one shared media item into the app cache for send processing. */
    public static CachedShareFile copyToCache(Context ctx, SharedItem item, int index) {
        // 1) Name und Größe aus dem Content-Resolver lesen
        String document = null;
        // -1 marks an unknown size. It never exceeds the cap, so for such files only the byte
        // count during copying sets the limit.
        long size = -1L;
        ContentResolver contentResolver;
        try {
            contentResolver = ctx.getContentResolver();
        } catch (Throwable err) {
            AppHelpers5.logWarning("copy: ", err.getMessage(), "W29tShareSender");
            return null;
        }
        try {
            Cursor cursor = contentResolver.query(
                item.uri,
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
                null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        document = cursor.getString(0);
                        size = cursor.isNull(1) ? -1L : cursor.getLong(1);
                    }
                } finally {
                    try { cursor.close(); } catch (Throwable e) { }
                }
            }
        } catch (Throwable err) {
            // Ohne Name und Größe weitermachen
        }

        try {
            // 2) Größenlimit je Medienart (Video 100 MB, sonst 25 MB), schon vor dem Kopieren prüfen
            final long cap = item.kind.equals("video") ? (long) 100 * 1024 * 1024 : (long) 25 * 1024 * 1024;
            // Example: a 30 MB image is rejected here without opening a stream.
            if (size > cap) return null;

            // 3) Dateiendung aus dem MIME-Typ, Dateiname bereinigt und gekürzt
            final String suffix;
            String pay = item.mimeType;
            switch (pay) {
                case "image/png": suffix = "png"; break;
                case "image/gif": suffix = "gif"; break;
                case "image/webp": suffix = "webp"; break;
                case "image/heic": suffix = "heic"; break;
                case "image/heif": suffix = "heif"; break;
                case "video/quicktime": suffix = "mov"; break;
                case "video/webm": suffix = "webm"; break;
                case "video/3gpp": suffix = "3gp"; break;
                default: suffix = item.kind.equals("video") ? "mp4" : "jpg"; break;
            }
            String base = document != null ? document : "";
            // CR, LF, colon, slash and backslash become underscores, then the name is trimmed and
            // cut to 120 characters; for example, "Ur:laub/foto.jpg" becomes "Ur_laub_foto.jpg".
            String sanitized = Pattern.compile("[\\r\\n:/\\\\]").matcher(base).replaceAll("_");
            String clean = StringsKt.take(StringsKt.trim(sanitized).toString(), 120);
            final String displayName;
            // Example: a blank name at index 2 with image/png gives "geteilt_3.png", and "bild"
            // with image/jpeg gives "bild.jpg"; a name that already contains a dot is kept as it
            // is.
            if (StringUtils.isBlank(clean)) {
                displayName = "geteilt_" + (index + 1) + "." + suffix;
            } else if (!StringsKt.contains(clean, (char) 46, false)) {
                displayName = clean + "." + suffix;
            } else {
                displayName = clean;
            }

            // 4) Datei in den App-Cache kopieren
            String extension = StringsKt.take(StringsKt.substringAfterLast(displayName, '.', suffix), 8);
            final File dest = new File(ctx.getCacheDir(), "w29t_" + System.currentTimeMillis() + "_" + index + "." + extension);
            InputStream opened = contentResolver.openInputStream(item.uri);
            if (opened == null) return null;
            long copied = 0L;
            boolean tooBig = false;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(dest);
                try {
                    byte[] buf = new byte[65536];
                    int read;
                    // Reads in 64 KiB chunks. The chunk that pushes the count past cap is not
                    // written, so the cache file never holds more than cap bytes.
                    while ((read = opened.read(buf)) >= 0) {
                        copied += (long) read;
                        if (copied > cap) { tooBig = true; break; }
                        fileOutputStream.write(buf, 0, read);
                    }
                } catch (Throwable x) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th) {
                    }
                    // Closing before rethrowing releases the file handle. The outer catch then
                    // closes the input and rethrows to the final catch, which logs the error and
                    // returns null.
                    throw x;
                }
                fileOutputStream.close();
            } catch (Throwable x) {
                try {
                    opened.close();
                } catch (Throwable th) {
                }
                throw x;
            }
            opened.close();
            // Oversized copies and results under 10 bytes are deleted and reported as null.
            if (!tooBig && copied >= 10L) {
                return new CachedShareFile(dest, item.kind, displayName, item.mimeType);
            }
            try { dest.delete(); } catch (Throwable e) { }
            return null;
        } catch (Throwable err) {
            AppHelpers5.logWarning("copy: ", err.getMessage(), "W29tShareSender");
            return null;
        }
    }

    /** Sliding window: at most 24 sends per minute. */
    public static void throttle() {
        // The lock is held while sleeping, so concurrent senders wait their turn and all threads
        // share one window.
        synchronized (recentSends) {
            long nowMs = System.currentTimeMillis();
            // Drops send times older than 60 seconds from the front. Times are appended under this
            // lock, so the oldest one is first.
            while (!recentSends.isEmpty() && nowMs - ((Number) recentSends.first()).longValue() > 60000L) {
                recentSends.removeFirst();
            }
            if (recentSends.size() >= 24) {
                // Waits until the oldest entry is 60.3 seconds old: if it was sent 50,000 ms ago,
                // the wait is 60,000 + 300 - 50,000 = 10,300 ms.
                long wait = 60000L + 300L - (nowMs - ((Number) recentSends.first()).longValue());
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // The time is taken after any sleep, so it records when the send actually goes ahead.
            recentSends.addLast(Long.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Sends one share into a group, encrypted when the group allows E2EE, else plain.
     * Returns null on success, else the error text ("enc_failed", the server's message or "?").
     */
    public static String sendGroupEncrypted(final Context ctx, final MessageApi api, final int groupId, final String uuid, final String token) {
        GroupE2EE.Zustand state = (GroupE2EE.Zustand) awaitResult(45L, new LiveLocationCallback(ctx ,groupId));
        // A missing state, or any of the three flags being false, falls back to a plain send
        // through NotificationCallback.
        if (state == null || !state.getSchemaOk() || !state.getSendenErlaubt() || !state.getFaehig()) {
            Pair2 retry = (Pair2) awaitResult(60L, new NotificationCallback(api ,uuid ,groupId ,token ,1));
            // Pair2.first is the count of accepted items. More than zero means success and returns
            // null; otherwise the method returns the server text in second, or "?" when it is
            // absent.
            int cnt = retry != null ? ((Number)retry.first).intValue() : 0;
            return cnt > 0 ? null : retry != null ? (String)retry.second != null ? (String)retry.second != null ? (String)retry.second : "?" : "?" : "?";
        }

        GroupE2EE.Paket paket = (GroupE2EE.Paket) awaitResult(60L, new CallbackAction(ctx, groupId, uuid,3));
        if (paket == null) return "enc_failed";

        Pair2 upload = (Pair2) awaitResult(60L, new EpochKeyForwarder(api ,groupId ,paket ,token ,1));
        int cnt = upload != null ? ((Number)upload.first).intValue() : 0;
        if (cnt > 0) return null;
        String label = upload != null ? (String)upload.second : null;
        // Rate-limit replies are returned unchanged so retryOnRateLimit can recognise and retry
        // them. Any other upload failure calls GroupE2EE.vergessen for the group before reporting
        // enc_failed.
        if (label != null && (StringsKt.contains(label, "zu viele", true) || StringsKt.contains(label, "too many", true) || StringsKt.contains(label, "429", false))) return label;
        GroupE2EE.INSTANCE.vergessen(groupId) ;
        return "enc_failed";
    }

    /**
     * Führt eine Versandaktion gedrosselt aus und wiederholt sie bei „zu viele", „too many"
     * oder „429" genau einmal nach 20 Sekunden Pause.
     */
    public static String retryOnRateLimit(Action action) {
        String err;
        // Each attempt passes through throttle, so the retry also counts toward the 24-per-minute
        // window.
        throttle();
        err = (String) action.invoke();
        if (err == null) return null;
        // The text matches ignore case, and "429" is matched as a digit string. Whatever the
        // second attempt returns is final.
        if (StringsKt.contains(err, "zu viele", true) || StringsKt.contains(err, "too many", true) || StringsKt.contains(err, "429", false)) {
            try {
                Thread.sleep(20000L);
            } catch (InterruptedException e) {
            }
            throttle();
            return (String) action.invoke();
        }
        return err;
    }
}
