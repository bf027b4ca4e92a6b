package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import me.velrator.friendstime.LiveLocationDiagActivity;

import org.json.JSONObject;

/**
 * Lokale Diagnose-Zaehler fuer das Teilen des Live-Standorts:
 * Ortungen, Uebertragungen, Energie und Wecken.
 */
public abstract class LiveLocationStats {

    /** Wann der Aufenthalt im Tiefschlaf begann (0 = nicht im Tiefschlaf). */
    public static volatile long deepIdleSince = 0;

    /** Gesamte Tiefschlaf-Zeit dieses Laufs (geschlossene Perioden). */
    public static final AtomicLong deepIdleMs = new AtomicLong();

    /** Ab wann die Nutzerkarte aktiv im Blick war (0 = nicht). */
    public static volatile long viewingSince = 0;

    /** Gesamte Zeit in der die Nutzerkarte aktiv im Blick war. */
    public static final AtomicLong viewedMs = new AtomicLong();

    /** Abschnitte in denen die Nutzerkarte aktiv im Blick war. */
    public static final AtomicInteger viewSegmentCount = new AtomicInteger();

    /** Ab wann auf den naechsten Punkt gewartet wird (0 = nicht). */
    public static volatile long pointWaitSince = 0;

    /** Wartezeit auf den naechsten Punkt */
    public static volatile long pointLastMs = -1;

    /** Laengste Wartezeit auf einen Punkt dieses Laufs */
    public static volatile long pointMaxMs = -1;

    /** Summe aller Wartezeiten (zum Berechnen des Mittelwerts) */
    public static final AtomicLong pointTotalMs = new AtomicLong();

    /** Anzahl gemessener Wartezeiten */
    public static final AtomicInteger pointSampleCount = new AtomicInteger();

    /** Zeitpunkt der letzten Ortung. */
    public static volatile long lastFixTime = 0;

    /** Zeitpunkt der letzten erfolgreichen Uebertragung. */
    public static volatile long lastSuccessTime = 0;

    /** HTTP-Status der letzten Uebertragung (200 = ok, sonst Fehler). */
    public static volatile int lastHttpStatus = 0;

    /** Zuletzt gemeldeter Grund fuer den Bericht. */
    public static volatile String lastFailReason = "";

    /** Zeitpunkt der letzten Akku-Abfrage. */
    public static volatile long lastBatteryCheck = 0;

    /** Start des Teilen-Laufs (0 = kein Lauf). */
    public static volatile long sharingStart = 0;

    /** Ende des Laufs. */
    public static volatile long sharingStop = 0;

    /** Akku beim Start des Laufs (-1 = nicht bekannt). */
    public static volatile int batteryAtStart = -1;

    /** Ob waehrend des Laufs geladen wurde (Akku-Verbrauch dann ungueltig). */
    public static volatile boolean chargedDuringSession = false;

    /** Ab wann der GPS-Empfaenger laeuft (0 = ist aus). */
    public static volatile long gpsSince = 0;

    /** Ortungen mit Quelle "gps". */
    public static final AtomicInteger gpsFixCount = new AtomicInteger();

    /** Ortungen mit Quelle "net". */
    public static final AtomicInteger networkFixCount = new AtomicInteger();

    /** Ortungen mit sonstiger Quelle. */
    public static final AtomicInteger ownFixCount = new AtomicInteger();

    /** Schrittbasierte Ortungen (Quelle "ps" oder "pdr"). */
    public static final AtomicInteger pdrFixCount = new AtomicInteger();

    /** Gesendete Standort-Punkte. */
    public static final AtomicInteger pointCount = new AtomicInteger();

    /** Gesendete Lebenszeichen (alive). */
    public static final AtomicInteger aliveCount = new AtomicInteger();

    /** Gesendete Nachlieferungen. */
    public static final AtomicInteger backfillCount = new AtomicInteger();

    /** Fehlgeschlagene Uebertragungen. */
    public static final AtomicInteger failedCount = new AtomicInteger();

    /** Gepufferte Proben. */
    public static final AtomicInteger bufferedCount = new AtomicInteger();

    /** Nachgelieferte Proben. */
    public static final AtomicInteger redeliveredCount = new AtomicInteger();

    /** Verworfene Proben. */
    public static final AtomicInteger discardedCount = new AtomicInteger();

    /** Display-Weckungen. */
    public static final AtomicInteger displayWakeCount = new AtomicInteger();

    /** Zeit die im Ruhezustand verbracht wurde. */
    public static final AtomicLong idleMs = new AtomicLong();

    /** ... davon waehrend zugeschaut wurde. */
    public static final AtomicLong idleWhileWatchingMs = new AtomicLong();

    /** Wecker-Ausloesungen. */
    public static final AtomicInteger alarmCount = new AtomicInteger();

    /** Weckungen per Push. */
    public static final AtomicInteger pushCount = new AtomicInteger();

    /** Weckungen per Signal. */
    public static final AtomicInteger signalCount = new AtomicInteger();

    /** Weckungen per Abfrage. */
    public static final AtomicInteger pollCount = new AtomicInteger();

    /**
     * Zwischengespeicherter Akku-Zustand: {Prozent, laedt}. Wird hoechstens
     * einmal pro Minute neu gelesen.
     */
    public static volatile Pair2 batteryInfo = new Pair2(-1, Boolean.FALSE);

    /**
     * Counts the fix by its source: "gps", "net", "ps" or "pdr" (both step-based), anything else
     * as own. src must not be null, or equals throws before anything is recorded.
     */
    public static void recordFix(int accuracyMeters, String src) {
        final boolean net = src.equals("net");
        if (src.equals("gps")) {
            gpsFixCount.incrementAndGet();
        } else if (net) {
            networkFixCount.incrementAndGet();
        } else if (src.equals("ps") || src.equals("pdr")) {
            pdrFixCount.incrementAndGet();
        } else {
            ownFixCount.incrementAndGet();
        }
        final long now = SystemClock.elapsedRealtime();
        lastFixTime = now;
        lastSource = src;
        lastAccuracy = accuracyMeters;
        //Wartezeit auf den naechsten Punkt schliessen: diese Ortung ist es
        final long wait = pointWaitSince;
        if (wait != 0) {
            pointWaitSince = 0;
            final long ms = now - wait;
            pointLastMs = ms;
            // pointMaxMs starts at -1, so the first sample always becomes the maximum.
            if (ms > pointMaxMs) pointMaxMs = ms;
            pointTotalMs.addAndGet(ms);
            pointSampleCount.incrementAndGet();
        }
    }

    /**
     * @param code HTTP-Status
     * @param type "alive", "backfill" oder sonst ein gewoehnlicher Punkt
     */
    public static void recordUpload(int code, String type, boolean ok) {
        // On success the stored status is always 200, whatever code was passed. On failure the
        // passed code is kept and type is never read.
        if (ok) {
            if (type.equals("alive")) aliveCount.incrementAndGet();
            else if (type.equals("backfill")) backfillCount.incrementAndGet();
            else pointCount.incrementAndGet();
            // elapsedRealtime keeps counting through deep sleep, so ages in the report include
            // time the device slept.
            lastSuccessTime = SystemClock.elapsedRealtime();
            lastHttpStatus = 200;
        } else {
            failedCount.incrementAndGet();
            lastHttpStatus = code;
        }
    }

    /**
     * Eine Weckung kommt an (push, signal oder sonst Abfrage).
     * Startet zudem die Messung der Wartezeit auf den resultierenden Standort-Punkt.
     */
    public static void recordPush(String type) {
        // type must not be null. Anything other than "push" or "signal" counts as a poll.
        if (type.equals("push")) pushCount.incrementAndGet();
        else if (type.equals("signal")) signalCount.incrementAndGet();
        else pollCount.incrementAndGet();
        // Only the first wake starts the timer. Further wakes before the next fix still measure
        // from that first wake.
        if (pointWaitSince == 0) pointWaitSince = SystemClock.elapsedRealtime();
    }

    /** Tiefschlaf-Phase beginnen oder beenden. */
    public static void trackDeepIdle(boolean now) {
        // Repeated "on" keeps the first start, and "off" without an open phase does nothing.
        final long t = SystemClock.elapsedRealtime();
        if (now) {
            if (deepIdleSince == 0) deepIdleSince = t;
        } else if (deepIdleSince != 0) {
            deepIdleMs.addAndGet(t - deepIdleSince);
            deepIdleSince = 0;
        }
    }

    /**
     * Beendet den laufenden Lauf und schliesst offene GPS-, Tiefschlaf- und
     * Zuschau-Phasen.
     */
    public static void stopSharing() {
        // Does nothing without a started run or when it is already stopped. Open phases are closed
        // first, so their totals run up to the stop time.
        if (sharingStart == 0 || sharingStop != 0) return;
        trackGps(false);
        trackDeepIdle(false);
        trackViewing(false);
        sharingStop = SystemClock.elapsedRealtime();
    }

    /** Abgeschlossene GPS-Laufzeit dieses Laufs. */
    public static final AtomicLong gpsTotalMs = new AtomicLong();

    /** Quelle der letzten Ortung. */
    public static volatile String lastSource = "";

    /** Genauigkeit der letzten Ortung in Metern. */
    public static volatile int lastAccuracy = -1;

    /** GPS-Laufzeit einschliesslich einer noch offenen Phase. */
    public static long gpsActiveMs() {
        // An open phase is counted up to now without closing it.
        final long open = gpsSince == 0 ? 0 : SystemClock.elapsedRealtime() - gpsSince;
        return gpsTotalMs.get() + open;
    }

    /**
     * Same pattern as deep sleep: a second "on" keeps the first start, and "off" adds the closed
     * phase once.
     */
    public static void trackGps(boolean on) {
        final long t = SystemClock.elapsedRealtime();
        if (on) {
            if (gpsSince == 0) gpsSince = t;
        } else if (gpsSince != 0) {
            gpsTotalMs.addAndGet(t - gpsSince);
            gpsSince = 0;
        }
    }

    /** Diagnosebericht des aktuellen Laufs als JSON. */
    public static JSONObject buildDiagnostics(LiveLocationDiagActivity ctx) {
        final JSONObject out = new JSONObject();
        // Any exception ends the report early. Sections added before it stay in the result.
        try {
            // One timestamp is shared by all ages in the report, so they stay consistent with each
            // other.
            final long now = SystemClock.elapsedRealtime();
            final long running = sharingDurationMs();

            //App + Geraet
            final JSONObject app = new JSONObject();
            app.put("vc", 1338);
            app.put("vn", "5.57.831");
            app.put("sdk", Build.VERSION.SDK_INT);
            app.put("hersteller", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
            app.put("modell", Build.MODEL != null ? Build.MODEL : "");
            out.put("app", app);

            final JSONObject run = new JSONObject();
            run.put("teilen_laeuft", sharingStart != 0 && sharingStop == 0);
            // Whole minutes, truncated. Example: 119 999 ms gives 1.
            run.put("laufzeit_min", running / 60000);
            out.put("lauf", run);

            final JSONObject fixes = new JSONObject();
            fixes.put("gps", gpsFixCount.get());
            fixes.put("netz", networkFixCount.get());
            fixes.put("eigen", ownFixCount.get());
            fixes.put("schritte", pdrFixCount.get());
            // -1 means no fix yet. Otherwise whole seconds since the last fix.
            fixes.put("letzte_vor_s", lastFixTime > 0 ? (now - lastFixTime) / 1000 : -1);
            fixes.put("letzte_quelle", lastSource);
            fixes.put("letzte_genauigkeit_m", lastAccuracy);
            fixes.put("gps_aktiv_s", gpsActiveMs() / 1000);
            out.put("ortungen", fixes);

            final JSONObject send = new JSONObject();
            send.put("punkt", pointCount.get());
            send.put("lebenszeichen", aliveCount.get());
            send.put("nachlieferung", backfillCount.get());
            send.put("fehlgeschlagen", failedCount.get());
            send.put("letzter_erfolg_vor_s", lastSuccessTime > 0 ? (now - lastSuccessTime) / 1000 : -1);
            send.put("letzte_antwort_http", lastHttpStatus);
            send.put("letzter_grund", lastFailReason);
            send.put("gepuffert", bufferedCount.get());
            send.put("nachgeliefert", redeliveredCount.get());
            send.put("verworfen", discardedCount.get());
            out.put("uebertragung", send);

            final JSONObject energy = new JSONObject();
            energy.put("display_weckungen", displayWakeCount.get());
            energy.put("wecker", alarmCount.get());
            energy.put("ruhezustand_min", idleMs.get() / 60000);
            energy.put("ruhezustand_bei_zuschauer_min", idleWhileWatchingMs.get() / 60000);
            //Offene Tiefschlaf-Phase mit einrechnen
            final long deepIdle = deepIdleMs.get() + (deepIdleSince != 0 ? now - deepIdleSince : 0);
            energy.put("tiefer_leerlauf_min", deepIdle / 60000);
            final Pair2 bat = readBattery(ctx);
            energy.put("akku_start", batteryAtStart);
            // -1 means the level is unknown.
            energy.put("akku_jetzt", ((Number) bat.first).intValue());
            energy.put("laedt", ((Boolean) bat.second).booleanValue());
            energy.put("zwischendurch_geladen", chargedDuringSession);
            final HourlyRates rates = computeRates(ctx);
            if (rates != null) {
                energy.put("ortungen_je_h", rates.fixesPerHour);
                energy.put("uebertragungen_je_h", rates.uploadsPerHour);
                energy.put("gps_s_je_h", rates.gpsSecondsPerHour);
                energy.put("display_weckungen_je_h", rates.wakesPerHour);
                // A negative value means no valid rate: charged meanwhile, level unknown, or under
                // 5 minutes. Rounded to one decimal, for example 1.2345 gives 1.2.
                if (rates.batteryPercentPerHour >= 0) {
                    energy.put("akku_prozent_je_h", (double) Math.round(rates.batteryPercentPerHour * 10f) / 10.0);
                }
            }
            out.put("energie", energy);

            //Wecken-Herkunft + Zeit bis zum naechsten Punkt
            final JSONObject wake = new JSONObject();
            wake.put("push", pushCount.get());
            wake.put("signal", signalCount.get());
            wake.put("abfrage", pollCount.get());
            wake.put("zuschau_abschnitte", viewSegmentCount.get());
            //Offenen Zuschau-Abschnitt mitrechnen
            final long viewed = viewedMs.get() + (viewingSince != 0 ? now - viewingSince : 0);
            wake.put("zugeschaut_min", viewed / 60000);
            wake.put("bis_punkt_letzte_ms", pointLastMs);
            wake.put("bis_punkt_max_ms", pointMaxMs);
            final int waitSamples = pointSampleCount.get();
            // Integer mean, -1 without samples. Example: 9 000 ms over 4 samples gives 2 250.
            wake.put("bis_punkt_mittel_ms", waitSamples > 0 ? pointTotalMs.get() / waitSamples : -1);
            wake.put("wartet_auf_punkt", pointWaitSince != 0);
            out.put("wecken", wake);

            //Energiespar-Zustand des Geraets
            final JSONObject device = new JSONObject();
            // Has its own try, so a failing power query only leaves "geraet" empty.
            try {
                final Object svc = ctx.getSystemService(Context.POWER_SERVICE);
                final PowerManager pm = svc instanceof PowerManager ? (PowerManager) svc : null;
                if (pm != null) {
                    device.put("energiesparen", pm.isPowerSaveMode());
                    // getLocationPowerSaveMode exists only from API 28.
                    if (Build.VERSION.SDK_INT >= 28) {
                        device.put("standort_sparmodus", pm.getLocationPowerSaveMode());
                    }
                    device.put("ruhezustand", pm.isDeviceIdleMode());
                    device.put("bildschirm_an", pm.isInteractive());
                    device.put("akku_optimierung_ausgenommen",
                            pm.isIgnoringBatteryOptimizations(ctx.getPackageName()));
                }
            } catch (Throwable ignored) {
            }
            out.put("geraet", device);
        } catch (Throwable ignored) {
        }
        return out;
    }

    /**
     * Hochrechnung der Zaehler je Stunde; null, solange kein Lauf gestartet wurde.
     * Unter einer Minute Laufzeit werden die Rohwerte geliefert.
     */
    public static HourlyRates computeRates(LiveLocationDiagActivity ctx) {
        // sharingDurationMs is at least 1 once a run exists, so the divisions below never divide
        // by zero.
        final long dur = sharingDurationMs();
        if (dur <= 0) return null;
        final int fixes = gpsFixCount.get() + networkFixCount.get() + ownFixCount.get()
                + pdrFixCount.get();
        final int uploads = pointCount.get() + aliveCount.get() + backfillCount.get();
        final int bat = ((Number) readBattery(ctx).first).intValue();
        //Akkuverbrauch nur ohne zwischenzeitliches Laden und ab 5 Minuten Laufzeit
        float batPct = -1f;
        if (!chargedDuringSession && batteryAtStart >= 0
                && bat >= 0 && dur >= 5 * 60_000L) {
            // A level that rose is clamped to 0. Example: 80 to 74 over 30 min is 6 * 3 600 000 /
            // 1 800 000 = 12 %/h.
            final int used = batteryAtStart - bat;
            batPct = (used < 0 ? 0 : used) * 3600_000f / dur;
        }
        // Under one minute the raw counts are returned, because scaling would inflate them. Long
        // math avoids int overflow. Example: 3 fixes in 1 200 000 ms give 9 per hour. 600 000 ms
        // of GPS over 1 800 000 ms give 1 200 s per hour.
        return new HourlyRates(
                (int) (dur >= 60_000 ? fixes * 3600_000L / dur : fixes),
                (int) (dur >= 60_000 ? uploads * 3600_000L / dur : uploads),
                (int) (dur < 60_000 ? gpsActiveMs() / 1000 : gpsActiveMs() * 3600 / dur),
                (int) (dur >= 60_000 ? displayWakeCount.get() * 3600_000L / dur
                        : displayWakeCount.get()),
                batPct);
    }

    /** Laufzeit des aktuellen oder letzten Laufs in ms (0 ohne Lauf, sonst mindestens 1). */
    public static long sharingDurationMs() {
        // The clamp to 1 keeps a run stopped in the same millisecond as its start from counting as
        // "no run".
        if (sharingStart == 0) return 0;
        final long end = sharingStop != 0 ? sharingStop
                : SystemClock.elapsedRealtime();
        return Math.max(1, end - sharingStart);
    }

    /**
     * Periodischer Aufruf: rechnet je Aufruf 5 s Ruhezustand an und liest den Akku
     * hoechstens einmal pro Minute, solange noch kein Laden bemerkt wurde.
     */
    public static void recordDisplayWake(Context ctx, boolean waitedIdle, boolean watchingKarte) {
        // Each idle call adds a fixed 5 000 ms, so the totals are only right if this is called
        // every 5 s. displayWakeCount is not changed here.
        if (waitedIdle) {
            idleMs.addAndGet(5000L);
            if (watchingKarte) idleWhileWatchingMs.addAndGet(5000L);
        }
        // Once charging is seen, the flag is never cleared here and battery reads stop for the
        // rest of the run.
        if (chargedDuringSession) return;
        final long now = SystemClock.elapsedRealtime();
        // A zero check time forces the first read. After that, reads happen at most once a minute.
        if (lastBatteryCheck == 0 || now - lastBatteryCheck > 60_000L) {
            batteryInfo = readBattery(ctx);
            lastBatteryCheck = now;
        }
        // A full battery counts as charging too (see readBattery).
        if ((Boolean) batteryInfo.second) chargedDuringSession = true;
    }

    /** Nutzerkarte aktiv im Blick ein- und ausschalten. */
    public static void trackViewing(boolean now) {
        final long t = SystemClock.elapsedRealtime();
        if (now) {
            // The segment count rises only when viewing goes from off to on.
            if (viewingSince == 0) {
                viewingSince = t;
                viewSegmentCount.incrementAndGet();
            }
        } else if (viewingSince != 0) {
            viewedMs.addAndGet(t - viewingSince);
            viewingSince = 0;
        }
    }

    /** Akkustand lesen: {Prozent, -1 = nicht bekannt; laedt}. */
    public static Pair2 readBattery(Context ctx) {
        // A null receiver returns the sticky battery intent without registering anything. Example:
        // level 37 at scale 50 gives 74 %. Any exception gives -1 and not charging.
        try {
            final Intent b = ctx.getApplicationContext()
                    .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            final int level = b != null ? b.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            final int scale = b != null ? b.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
            final int status = b != null ? b.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
            final int pct = level >= 0 && scale > 0 ? level * 100 / scale : -1;
            final boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
            return new Pair2(pct, charging);
        } catch (Throwable t) {
            return new Pair2(-1, Boolean.FALSE);
        }
    }
}
