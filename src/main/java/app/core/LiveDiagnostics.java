/*
 * Collects timestamped diagnostic lines for live connections into a bounded in-memory ring and
 * turns them into a text report. Every writer (count, event, tick, metric, startSession) ends in
 * log, which prefixes time, role and type and drops the oldest line past the cap. enabled switches
 * all of them off except startSession's clearing. startSession resets the buffer, throttle map and
 * counters and stores role and streamId, which later lines and the report header read. buildReport
 * adds a device snapshot, querying the GPU renderer at most once per process, and exportLog and
 * sendReport both start from that report.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Leichtgewichtiger Diagnose-Logger fuer LIVE-Verbindungsprobleme.
 * Alles landet in einem Ringpuffer im Arbeitsspeicher und kann als Datei in
 * "Downloads" gespeichert werden.
 *
 * Was gemessen wird:
 *  - Device-Snapshot (Thermal-Status, Akku, Speicher, GPU)
 *  - Ereignisse mit Zeitstempel
 *  - Wiederholte Ereignisse als Haeufigkeit
 */
public final class LiveDiagnostics {

    // Haelt nur die letzten 4000 Zeilen, um den Arbeitsspeicher zu begrenzen.
    private static final int MAX_LINES = 4000;
    /**
     * Ring buffer of formatted lines, oldest first; every read and write takes its monitor, since
     * log can run on any thread.
     */
    public static final ArrayDeque<String> logLines = new ArrayDeque<>();
    /**
     * SimpleDateFormat keeps mutable state, so log formats only while holding this object's
     * monitor.
     */
    public static final SimpleDateFormat timeFormat =
        new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * Monitor for the one-time GPU query in describeDevice; INSTANCE refers to the same object.
     */
    public static final LiveDiagnostics lock = new LiveDiagnostics();
    public static final LiveDiagnostics INSTANCE = lock;

    /** Exportiert den LIVE-Diagnoselog in den Downloads-Ordner. */
    public static void exportLog(Context context) {
        // The name is a fixed prefix, the local time as yyyyMMdd_HHmmss and .txt, so two exports
        // within the same second get the same name.
        String filename = "friendstime_live_diag_"
            + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date())
            + ".txt";
        // The report is built once and used for both the clipboard and the file, so both hold the
        // same text.
        String content = buildReport(context);

        // Zusaetzlich in die Zwischenablage kopieren.
        try {
            Object osClip = context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager clipManager = (osClip instanceof ClipboardManager)
                ? (ClipboardManager) osClip : null;
            if (clipManager != null) {
                clipManager.setPrimaryClip(ClipData.newPlainText("FriendsTime Diagnose", content));
            }
        } catch (Throwable ignored) {}

        // In Downloads speichern - ab Android 10 ueber MediaStore.
        try {
            // Below API 29 the file is written straight into the public Downloads directory; from
            // 29 on it goes through MediaStore.
            if (Build.VERSION.SDK_INT < 29) {
                File dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
                File file = new File(dir, filename);
                FilesKt.writeText(file, content, Charsets.UTF_8);
                file.getAbsolutePath();
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, filename);
            values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
            // IS_PENDING 1 keeps the new entry hidden from other apps until the write finishes and
            // the update below sets it to 0.
            values.put(MediaStore.Downloads.IS_PENDING, 1);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // If the insert is refused, the method returns without logging anything.
            if (uri == null) return;
            OutputStream stream = resolver.openOutputStream(uri);
            if (stream != null) {
                try {
                    byte[] bytes = content.getBytes(Charsets.UTF_8);
                    stream.write(bytes);
                } catch (Throwable t) {
                    // Closes the stream, attaching any close error to t, removes the pending
                    // entry, then rethrows. The outer catch logs it.
                    CloseableKt.closeFinally(stream, t);
                    resolver.delete(uri, null, null);
                    throw t;
                }
                // Reached only when the write succeeded, so the stream is closed exactly once on
                // either path.
                stream.close();
            }
            // Clearing first makes the update change only the pending flag instead of rewriting
            // name and type.
            values.clear();
            values.put(MediaStore.Downloads.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            "Downloads/".concat(filename);
        } catch (Throwable t) {
            // The failure goes into the ring buffer itself, so it shows up in the next report
            // rather than reaching the caller.
            log("EXPORT", "failed: " + t.getMessage());
        }
    }

    /** Baut den vollstaendigen Diagnosetext: Kopf, Geraeteinfos und alle
     *  gepufferten Logzeilen. */
    public static String buildReport(Context context) {
        StringBuilder out = new StringBuilder();
        out.append("=== FriendsTime Live-Diagnose ===\n");
        out.append("export=").append(new java.util.Date().toString()).append("\n");
        // role and streamId are whatever the last startSession set, or "?" and 0 before any
        // session.
        out.append("role=").append(role).append(" streamId=").append(streamId).append("\n");
        String deviceInfo = describeDevice(context);
        out.append(deviceInfo);
        out.append("\n");
        int size;
        synchronized (logLines) {
            size = logLines.size();
        }
        out.append("=== LOG (").append(size).append(" Zeilen) ===\n");
        synchronized (logLines) {
            // Iterating under the same monitor that log uses keeps concurrent writes from changing
            // the deque mid-loop.
            for (String line : logLines) {
                out.append(line).append("\n");
            }
        }
        return out.toString();
    }

    /**
     * Checked by count, tick, metric and log, and so by event; the report and export paths ignore
     * it.
     */
    public static volatile boolean enabled = true;

    // Zeitpunkt des letzten Eintrags je Schluessel (Drosselung von tick/metric).
    public static final HashMap<String, Long> tickTimes = new HashMap<>();

    /** Zaehlt je Ereignistyp, wie oft er vorkam. */
    public static final HashMap<String, Integer> counts = new HashMap<>();
    /**
     * Time of the first count per type, so count can report how long after the first occurrence
     * each repeat came; it is cleared together with counts.
     */
    public static final HashMap<String, Long> firstSeen = new HashMap<>();

    /** Ereignis mit Zaehlung. Jeder Eintrag nennt Zaehler UND Zeit seit dem
     *  ersten Auftreten dieses Typs. */
    public static void count(String type, String detail) {
        if (!enabled) return;
        long now = System.currentTimeMillis();
        int n;
        long elapsed;
        synchronized (counts) {
            Integer prev = counts.get(type);
            // Counter and first-seen time are updated under one lock, so parallel calls for the
            // same type get distinct numbers. Example: three calls for type T, the third 250 ms
            // after the first, log "T #3 +250ms".
            int c = (prev != null ? prev : 0) + 1;
            n = c;
            counts.put(type, n);
            Long e = firstSeen.get(type);
            long first = e != null ? e : now;
            firstSeen.put(type, first);
            elapsed = now - first;
        }
        // detail must be non-null. An empty detail omits the " | " part, so the first count("ICE",
        // "") logs just "ICE #1 +0ms".
        log("COUNT", type + " #" + n + " +" + elapsed + "ms"
            + (detail.length() > 0 ? " | ".concat(detail) : ""));
    }

    /** Einzelnes Ereignis mit Typ und Detailtext. */
    public static void event(String type, String detail) {
        // The type becomes part of the tag, so event("X", d) is filed as [role/EVENT:X] d.
        log("EVENT:".concat(type), detail);
    }

    private static String describeDevice(Context context) {
        StringBuilder out = new StringBuilder();
        out.append("app=5.57.831 (build 1338)\ndevice=").append(Build.MANUFACTURER).append(' ')
            .append(Build.MODEL).append(" androidSDK=").append(Build.VERSION.SDK_INT).append("\n");
        out.append("cpuCores=").append(Runtime.getRuntime().availableProcessors()).append("\n");
        Runtime rt = Runtime.getRuntime();
        // Integer division truncates, so 1.9 MB of used heap prints as 1.
        long usedMb = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
        out.append("jvmMemMB used=").append(usedMb).append(" max=")
            .append(rt.maxMemory() / (1024 * 1024)).append("\n");
        try {
            Object pm = context.getSystemService(Context.POWER_SERVICE);
            PowerManager powerManager = (pm instanceof PowerManager) ? (PowerManager) pm : null;
            // getCurrentThermalStatus exists from API 29 on, so older devices simply omit this
            // line.
            if (powerManager != null && Build.VERSION.SDK_INT >= 29) {
                out.append("thermalStatus=")
                    .append(powerManager.getCurrentThermalStatus())
                    .append(" (0=NONE..6=SHUTDOWN)\n");
            }
        } catch (Throwable ignored) {}
        try {
            Object bm = context.getSystemService(Context.BATTERY_SERVICE);
            BatteryManager batteryManager = (bm instanceof BatteryManager) ? (BatteryManager) bm : null;
            if (batteryManager != null) {
                out.append("battery=").append(
                    batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
                    .append("%\n");
            }
        } catch (Throwable ignored) {}
        // GPU-Modell einmal abfragen und cachen.
        if (glRenderer == null) {
            // The outer null check skips the lock once a renderer is known. glQueried makes even a
            // null result final, so a failing GPU lookup runs at most once per process.
            synchronized (lock) {
                if (glRenderer == null && !glQueried) {
                    glQueried = true;
                    glRenderer = queryGlRenderer();
                }
            }
        }
        String renderer = glRenderer;
        // "?" stands for a query that failed or found no renderer.
        out.append("glRenderer=").append(renderer != null ? renderer : "?").append("\n");
        return out.toString();
    }

    public static volatile String glRenderer;
    public static volatile boolean glQueried;

    /**
     * glGetString answers only with a current GL context. This method therefore sets up a
     * throwaway EGL display, ES 2 context and 1x1 pbuffer, reads GL_RENDERER and tears it all down
     * again; any failure yields null.
     */
    public static String queryGlRenderer() {
        EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
        EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
        String renderer = null;
        boolean initialized = false;
        try {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            // The early returns still run the finally block, which undoes only what was actually
            // set up.
            if (Intrinsics.areEqual(eglDisplay, EGL14.EGL_NO_DISPLAY)) return null;
            int[] version = new int[2];
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) return null;
            initialized = true;
            int[] configAttribs = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Zero matching configs counts as failure, since there is then no config to build the
            // context on.
            if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, configs.length,
                numConfigs, 0) || numConfigs[0] <= 0) return null;
            int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                ctxAttribs, 0);
            int[] surfAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], surfAttribs, 0);
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        } catch (Throwable ignored) {
        } finally {
            try {
                // Teardown unbinds before destroying surface and context, and terminates the
                // display only if eglInitialize succeeded. Errors here are swallowed so they
                // cannot replace the result.
                if (!Intrinsics.areEqual(eglDisplay, EGL14.EGL_NO_DISPLAY)) {
                    EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_CONTEXT);
                    if (!Intrinsics.areEqual(eglSurface, EGL14.EGL_NO_SURFACE))
                        EGL14.eglDestroySurface(eglDisplay, eglSurface);
                    if (!Intrinsics.areEqual(eglContext, EGL14.EGL_NO_CONTEXT))
                        EGL14.eglDestroyContext(eglDisplay, eglContext);
                    if (initialized) EGL14.eglTerminate(eglDisplay);
                }
            } catch (Throwable ignored) {}
        }
        return renderer;
    }

    public static volatile String role = "?";
    public static volatile int streamId = 0;

    /** Neue Beobachtungsrunde starten.
     *  Leert den alten Puffer, setzt Zaehler zurueck - so zeigt der exportierte
     *  Log nur das Muster der AKTUELLEN Verbindung statt alles von davor. */
    public static void startSession(int streamId, String role) {
        // role is stored first so the SESSION line below already carries the new role.
        LiveDiagnostics.role = role;
        LiveDiagnostics.streamId = streamId;
        // Each collection is cleared under the same monitor its writers use. Throttle times are
        // cleared too, so the first tick and each metric of the new session are written at once.
        synchronized (logLines) {
            logLines.clear();
        }
        synchronized (tickTimes) {
            tickTimes.clear();
        }
        synchronized (counts) {
            counts.clear();
            firstSeen.clear();
        }
        long startedAt = System.currentTimeMillis();
        log("SESSION", ViewUtils.buildHeader(streamId, "START role=",
            role, " stream=", " epoch=").append(startedAt).toString());
    }

    /** Periodischer Zustandseintrag (Thermal-Status, Akku, Speicher),
     *  hoechstens alle 5 Sekunden. */
    public static void tick(Context context) {
        if (!enabled) return;
        long now = System.currentTimeMillis();
        int thermalStatus = -1;
        int batteryPct = -1;

        synchronized (tickTimes) {
            Long last = tickTimes.get("__tick");
            // With no earlier tick the last time counts as 0, so the first call always logs. Later
            // calls within 5000 ms of the last logged one return without reading anything.
            if (now - (last != null ? last : 0L) < 5000L) return;
            // The time is recorded before the readings are taken, so a tick whose readings fail
            // still holds off the next one for 5 s.
            tickTimes.put("__tick", now);
        }

        try {
            if (Build.VERSION.SDK_INT >= 29) {
                Object pm = context.getSystemService(Context.POWER_SERVICE);
                PowerManager powerManager = (pm instanceof PowerManager) ? (PowerManager) pm : null;
                if (powerManager != null) {
                    thermalStatus = powerManager.getCurrentThermalStatus();
                }
            }
        } catch (Throwable t) {
            // -1 marks a value that is unavailable, below API 29 or failed to read; the log line
            // prints it as is, e.g. batt=-1%.
            thermalStatus = -1;
        }

        try {
            Object bm = context.getSystemService(Context.BATTERY_SERVICE);
            BatteryManager batteryManager = (bm instanceof BatteryManager) ? (BatteryManager) bm : null;
            if (batteryManager != null) {
                batteryPct = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Throwable t) {}

        Runtime rt = Runtime.getRuntime();
        long usedMb = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
        log("TICK", "thermal=" + thermalStatus + " (0=NONE..6) batt=" + batteryPct + "% heapMB="
            + usedMb);
    }

    /** Kennzahl, gedrosselt: schreibt hoechstens alle intervalMs Millisekunden
     *  pro Key, damit das Log nicht vollaeuft. */
    public static void metric(String key, Object value, long intervalMs) {
        if (!enabled) return;
        long now = System.currentTimeMillis();
        synchronized (tickTimes) {
            Long last = tickTimes.get(key);
            // Example: intervalMs 1000 with calls at 0, 400 and 1200 ms writes the first and
            // third. An intervalMs of 0 or less writes every call. metric shares tickTimes with
            // tick, so a key named "__tick" shares tick's throttle.
            if (now - (last != null ? last : 0L) < intervalMs) return;
            tickTimes.put(key, now);
        }
        log("METRIC", key + "=" + value);
    }

    public static void log(String type, String message) {
        if (!enabled) return;
        String time;
        synchronized (timeFormat) {
            time = timeFormat.format(new java.util.Date());
        }
        // Example: "14:03:07.250 [viewer/METRIC] fps=30". role is read per line, so lines logged
        // before any startSession carry "?".
        String line = time + " [" + role + "/" + type + "] " + message;
        synchronized (logLines) {
            // At MAX_LINES the oldest line is dropped before appending, so the buffer never
            // exceeds 4000 lines.
            if (logLines.size() >= MAX_LINES) {
                logLines.removeFirst();
            }
            logLines.addLast(line);
        }
    }

    /**
     * Baut den Bericht und uebergibt ihn an einen Hintergrund-Thread, der ihn an api_live_diag.php
     * sendet (target ist das Auth-Token); der Callback bekommt den Bericht-Code oder null.
     */
    public static void sendReport(Context context, String target, ValueTransform callback) {
        // The report, including the GPU query on first use, is built on the calling thread; only
        // the sending runs on the new thread.
        String report = buildReport(context);
        new Thread(new app.ui.UiActionTask(target, callback, report, 28)).start();
    }
}
