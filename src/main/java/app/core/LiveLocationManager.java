package app.core;
import ft.ParserConfig;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;

/**
 * Static entry points to the live-location state that LiveLocationService holds. Most calls act on
 * the running service only when LiveLocationService.instance is set.
 */
public final class LiveLocationManager {
    // === Öffentliche API ===

    /** Stößt im laufenden Dienst sofort eine Neubewertung und einen Standort-Durchlauf an. */
    public static void refreshLocation() {
        LiveLocationService s = LiveLocationService.instance;
        // Does nothing while the service is not running. Nothing is queued for later.
        if (s == null || !s.serviceActive) return;
        long now = SystemClock.elapsedRealtime();
        s.reevaluateSchedule();
        // lastEvalAt is zeroed after reevaluateSchedule and before evaluatePoints, in the same
        // order refreshShare uses for a new watcher.
        s.lastEvalAt = 0L;
        s.evaluatePoints(now);
    }

    /** Markiert eine Freigabe für 45 s als beobachtet und weckt bei Bedarf den Dienst. */
    public static void refreshShare(int shareId, String viewerName) {
        if (shareId <= 0 || !LiveLocationService.liveShares.containsKey(shareId)) return;
        long now = SystemClock.elapsedRealtime();
        // A missing entry reads as 0, so the first watcher for a share always counts as new.
        long prevWatch = LiveLocationService.viewerExpiry.getOrDefault(shareId, 0L);
        boolean hadWatcher = prevWatch > now;
        // Each call pushes the window to now + 45000 ms. Calls at 10 s and 30 s keep it open until
        // 75 s.
        LiveLocationService.viewerExpiry.put(shareId, now + 45000L);
        // Neuer Zuschauer oder letzte Meldung älter als 5 s: erneut melden.
        if (!hadWatcher
                || now - LiveLocationService.pendingFixTime > 5000L) {
            // pendingFixTime throttles recordPush. A viewer polling every 2 s is counted at most
            // once per 5 s, while a new viewer is always counted.
            LiveLocationService.pendingFixTime = now;
            LiveLocationStats.recordPush(viewerName);
        }
        // The watch window and the push count above are updated even when the service is down.
        // Only the waking below is skipped.
        LiveLocationService svc = LiveLocationService.instance;
        if (svc == null || !svc.serviceActive) return;
        svc.acquireWakeLock();
        // The schedule is re-evaluated only on the step from no watcher to a watcher, not on every
        // refresh.
        if (!hadWatcher) {
            svc.logMessage("Zuschauer (" + viewerName + "): ja");
            svc.reevaluateSchedule();
            svc.lastEvalAt = 0L;
        }
        svc.maybeWakeDisplay(now);
        svc.evaluatePoints(now);
        // Karte nur nachziehen, wenn ein Zuschauer neu hinzukommt.
        if (!hadWatcher) {
            // A failing card update must not abort the refresh, so any Throwable is dropped.
            try { ParserConfig.mainHandler.post(ParserConfig::tick); } catch (Throwable ignoredMaps) { }
        }
    }

    /** Liefert den letzten Standort, falls Freigaben aktiv sind und er höchstens 2 Minuten alt ist. */
    public static LocationFix getRecentFix() {
        // Null when no share is active, when no fix exists yet (lastFixAt 0), or when the fix is
        // older than 120000 ms.
        if (!LiveLocationService.liveShares.isEmpty() && LiveLocationService.lastFixAt > 0L
                && SystemClock.elapsedRealtime() - LiveLocationService.lastFixAt <= 120000L) {
            // ts is the fix's time on the elapsedRealtime clock (lastFixAt).
            return new LocationFix(LiveLocationService.lastLatitude, LiveLocationService.lastLongitude,
                    LiveLocationService.lastAccuracy, LiveLocationService.lastFixAt);
        }
        return null;
    }

    /**
     * The same recent fix as getRecentFix, as a triple of latitude (Double), longitude (Double)
     * and accuracy in metres (Integer); null when getRecentFix has none.
     */
    public static kotlin.Triple getActiveLocation() {
        LocationFix fix = getRecentFix();
        if (fix == null) {
            return null;
        }
        return new kotlin.Triple(Double.valueOf(fix.lat), Double.valueOf(fix.lng), Integer.valueOf(fix.acc));
    }

    // === Sharing I/O ===

    /** Registriert eine Freigabe, speichert sie und startet den Vordergrunddienst.
     *  Liefert false, wenn die Freigabe nicht gestartet werden konnte. */
    public static boolean startShare(Context ctx, int shareId, long durationSeconds,
                                     String liveLocId, byte[] gk, long serverEndsAt) {
        // A duration of 0 is rejected. A negative duration means no end, and shareId must be
        // positive.
        if (shareId <= 0 || durationSeconds == 0 || !LocationPermissions.hasLocationPermission(ctx)) {
            return false;
        }
        Context app = ctx.getApplicationContext();
        // The deadline is on the elapsedRealtime clock. With 900 s it is now + 900000 ms, and
        // Long.MAX_VALUE when there is no end.
        long deadline = durationSeconds < 0
                ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + durationSeconds * 1000L;
        // put replaces the deadline of a share that is already running under the same ID.
        LiveLocationService.liveShares.put(shareId, deadline);
        // Mit Schlüssel und gültiger ID die Freigabedaten vormerken.
        if (gk != null && LivePositionCodec.isValidId(liveLocId)) {
            int me = 0;
            // If the session cannot be read, the user ID stays 0.
            try { me = new SessionManager(Objects.requireNonNull(app)).getUserId(); } catch (Throwable ignored) { }
            LiveLocationService.pendingShares.put(shareId,
                    new PendingShare(me, gk, liveLocId,
                            Math.max(0L, serverEndsAt)));
            LivePositionCodec.cacheKey(liveLocId, gk);
        } else {
            // Without a key or a valid ID, pending data left over from an earlier start with the
            // same ID is discarded.
            LiveLocationService.pendingShares.remove(shareId);
        }
        // The share is persisted before the service start, so it can be restored if the process
        // dies during the start.
        saveShares(app);
        try {
            Intent intent = new Intent(app, LiveLocationService.class)
                    .setAction("me.velrator.friendstime.action.LIVE_LOC_ADD")
                    .putExtra("ft_live_loc_id", shareId)
                    .putExtra("ft_live_loc_deadline", deadline);
            ContextCompat.startForegroundService(app, intent);
            // The activeRequests entry is cleared only after the start call returned without
            // throwing.
            LiveLocationService.activeRequests.remove(shareId);
        } catch (Throwable e) {
            // Start fehlgeschlagen: Freigabe und Persistenz zurücksetzen.
            LiveLocationService.liveShares.remove(shareId);
            LiveLocationService.pendingShares.remove(shareId);
            // The rollback rewrites the preferences as well, so the stored list matches the
            // in-memory maps again.
            saveShares(app);
            LiveLocationLog.log(app, "START GESCHEITERT: ".concat(e.getClass().getSimpleName()));
            return false;
        }
        // Die Freigabe läuft: ein evtl. noch angezeigter Unterbrechungs-Hinweis ist überholt.
        try {
            Object nmObj = app.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationManager nm = (NotificationManager) (nmObj instanceof NotificationManager ? nmObj : null);
            // 4956 is the ID showInterruptedNotification posts under.
            if (nm != null) nm.cancel(4956);
        } catch (Throwable ignoredNotif) { }
        return true;
    }

    /** Fordert das Beenden einer Freigabe beim Server an; {@code callback} erhält das Ergebnis. */
    public static void stopShare(int shareId, Context ctx, ValueTransform callback, String reason) {
        Context app = ctx.getApplicationContext();
        LiveLocationApi.INSTANCE.stopLiveLocation(shareId, app,
                new MultiActionCallback(shareId, app, callback, reason), reason);
    }

    /** Beendet alle aktiven Freigaben (z.B. beim Logout) und ruft danach {@code onDone} auf. */
    public static void stopAll(Context ctx, Action onDone) {
        // The keys are copied so the loop does not depend on liveShares changing while the stops
        // run.
        final List<Integer> ids = new ArrayList<>(LiveLocationService.liveShares.keySet());
        if (ids.isEmpty()) {
            // With no shares, onDone runs synchronously and no timeout is posted.
            onDone.invoke();
            return;
        }
        final SerializableInt left = new SerializableInt(0);
        // The counter starts at the number of stop requests; each callback gets it.
        left.value = ids.size();
        final BooleanHolder done = new BooleanHolder();
        final UiActionTask2 finish = new UiActionTask2(done, onDone, 6);
        // Sicherheitsnetz: notfalls warten wir maximal 3 Sekunden auf die Server-Antwort.
        new Handler(Looper.getMainLooper()).postDelayed(
                new DeferredLayout(27, finish), 3000L);
        for (final Integer id : ids) {
            stopShare(id, ctx.getApplicationContext(),
                    new ResultHandler(left, finish, 11), "logout");
        }
    }

    /** Entfernt eine gespeicherte Freigabe aus den SharedPreferences, ohne den Dienst anzurühren. */
    public static void removeShare(int shareId, Context ctx) {
        try {
            HashMap<Integer, Long> map = new HashMap<>(loadShares(ctx));
            // Only the stored entry goes. liveShares in memory is left as it is. apply() writes
            // asynchronously.
            map.remove(shareId);
            ctx.getApplicationContext()
                    .getSharedPreferences("ft_liveloc_run", Context.MODE_PRIVATE)
                    .edit().putString("shares",
                            CollectionUtils.join(map.entrySet(), ",", null, null, 0, new ResultMapper(29), 30)).apply();
        } catch (Throwable ignored) { }
    }

    /** Liest alle gespeicherten Freigaben (ID und Deadline). */
    public static HashMap<Integer, Long> loadShares(Context ctx) {
        HashMap<Integer, Long> out = new HashMap<>();
        try {
            String raw = ctx.getApplicationContext()
                    .getSharedPreferences("ft_liveloc_run", Context.MODE_PRIVATE)
                    .getString("shares", "");
            // The format is "id:deadline" pairs separated by commas. Pairs without exactly two
            // parts, with unparsable numbers or with an ID of 0 or less are skipped.
            for (String pair : StringsKt.split(raw != null ? raw : "", new char[]{','}, false, 0)) {
                List<String> p = StringsKt.split(pair, new char[]{':'}, false, 0);
                if (p.size() != 2) continue;
                Integer id = NumberParser.parseDecimalInt(p.get(0));
                Long dl = NumberParser.parseDecimalLong(p.get(1));
                if (id != null && dl != null && id > 0) out.put(id, dl);
            }
        } catch (Throwable ignored) { }
        return out;
    }

    /** Persistiert die aktuelle Freigabe-Map in SharedPreferences, damit sie ein
     *  Prozess-Tod überlebt. */
    public static void saveShares(Context ctx) {
        try {
            long now = SystemClock.elapsedRealtime();
            long nowWall = System.currentTimeMillis();
            // Die Deadlines werden mit Wanduhr- und Bootzeit umgerechnet gespeichert.
            final long finalNow = now;
            final long finalNowWall = nowWall;
            // restoreShares and checkInterrupted compare the stored deadlines with
            // System.currentTimeMillis. elapsedRealtime restarts at boot.
            String s = CollectionUtils.join(LiveLocationService.liveShares.entrySet(), ",", null, null, 0, new EntryOffsetFormatter(finalNowWall, finalNow), 30);
            ctx.getApplicationContext()
                    .getSharedPreferences("ft_liveloc_run", Context.MODE_PRIVATE)
                    .edit().putString("shares", s).apply();
        } catch (Throwable ignored) { }
    }

    /** Lässt den laufenden Dienst seine Anzeige auf dem Haupt-Thread aktualisieren. */
    public static void postUpdate() {
        LiveLocationService s = LiveLocationService.instance;
        if (s != null) {
            s.mainHandler.post(new LocationServiceTask(s, 7));
        }
    }

    /** Liefert den gemeinsamen PlacesStore und legt ihn bei Bedarf mit dem
     *  Kontext des Dienstes an. */
    public static PlacesStore getManager() {
        PlacesStore e = LiveLocationService.encryptor;
        if (e != null) return e;
        LiveLocationService s = LiveLocationService.instance;
        Context app = s != null ? s.getApplicationContext() : null;
        // Without a running service there is no context. The return of null is reached only if
        // throwIllegalStateMessage returns normally.
        if (app == null) {
            MultiTypeHandler.throwIllegalStateMessage("no ctx");
            return null;
        }
        e = new PlacesStore(app);
        LiveLocationService.encryptor = e;
        return e;
    }

    /** Setzt den Status {@code online} von außerhalb des Dienstes und reicht ihn
     *  an den laufenden Dienst weiter. */
    public static void setOnline(boolean online) {
        // An unchanged value returns at once, so repeated calls post nothing to the service.
        if (LiveLocationService.trackingPaused == online) return;
        LiveLocationService.trackingPaused = online;
        // Only when online is true and the probe alarm is on.
        if (online && LiveLocationService.highPrecisionForced) {
            // Ein laufender Probealarm wird dabei beendet.
            setProbeAlarm(null, false);
        }
        // Ohne validierte Internetverbindung an SosHelper übergeben.
        if (online) {
            try {
                Context pcCtx = AppContextHolder.appContext;
                if (pcCtx != null) {
                    ConnectivityManager cm = (ConnectivityManager) pcCtx.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        // The SMS goes out only when online is true and the active network lacks
                        // INTERNET or VALIDATED. Any failure here, including a missing service, is
                        // swallowed.
                        SosHelper.sendSosSms(pcCtx);
                    }
                }
            } catch (Throwable ignoredSplit) { }
        }
        LiveLocationService s = LiveLocationService.instance;
        if (s != null) {
            s.mainHandler.post(new LiveLocationTask(s, online, 1));
        }
    }

    /** Schaltet den Probealarm an oder aus (nur Anzeige, niemand wird alarmiert).
     *  Solange {@code trackingPaused} gesetzt ist, lässt er sich nicht einschalten. */
    public static void setProbeAlarm(Context anyCtx, boolean forced) {
        // It cannot be switched on while trackingPaused is set. Switching off is always allowed.
        if (forced && LiveLocationService.trackingPaused) return;
        // An unchanged state returns early: no log, no preference write, no card update.
        if (LiveLocationService.highPrecisionForced == forced) return;
        LiveLocationService.highPrecisionForced = forced;
        // The context falls back to the service. With neither, the test flag is not written and
        // nothing is logged.
        Context app = anyCtx != null ? anyCtx.getApplicationContext() : null;
        if (app == null) {
            LiveLocationService sPa = LiveLocationService.instance;
            if (sPa != null) app = sPa.getApplicationContext();
        }
        if (forced) {
            // The start time is kept for the 5 s check when switching off.
            LiveLocationService.lastKnownTime = SystemClock.elapsedRealtime();
        } else if (!LiveLocationService.trackingPaused && app != null
                && SystemClock.elapsedRealtime() - LiveLocationService.lastKnownTime
                        >= 5000L) {
            // Probealarm lief mindestens 5 s: Test als erledigt merken.
            app.getApplicationContext().getSharedPreferences("ft_silent_sos", Context.MODE_PRIVATE)
                    .edit().putBoolean("test_done", true).apply();
        }
        if (app != null) {
            LiveLocationLog.log(app, forced
                    ? "PROBEALARM an: nur Anzeige, niemand wird alarmiert"
                    : "PROBEALARM aus");
        }
        LiveLocationService s = LiveLocationService.instance;
        // Pending workerPool callbacks are removed before the new state is posted.
        if (s != null && s.mainHandler != null) s.mainHandler.removeCallbacks(LiveLocationService.workerPool);
        if (s != null && s.serviceActive) {
            s.mainHandler.post(new LiveLocationTask(s, forced, 0));
        }
        // Karte sofort nachziehen, wenn der Probealarm an- oder ausgeht.
        try { ParserConfig.mainHandler.post(ParserConfig::tick); } catch (Throwable ignoredCard) { }
    }

    // === Hilfsprogramme ===

    /** Registriert (oder entfernt, wenn {@code cb} null ist) einen Ankunfts-Callback
     *  für eine Freigabe und lässt den Dienst seine Anzeige aktualisieren. */
    public static void setCallback(int shareId, ArrivalDetector cb) {
        // A null callback removes the entry instead of storing null.
        if (cb == null) LiveLocationService.arrivalZones.remove(shareId);
        else LiveLocationService.arrivalZones.put(shareId, cb);
        LiveLocationService s = LiveLocationService.instance;
        if (s != null) s.mainHandler.post(new LocationServiceTask(s, 8));
    }

    public static ArrivalDetector getCallback(int shareId) {
        return LiveLocationService.arrivalZones.get(shareId);
    }

    /** Liefert die einzige aktive Freigabe-ID, falls es genau eine gibt, sonst 0. */
    public static int getSingleShareId() {
        // startShare and loadShares accept only IDs above 0, so 0 cannot be mistaken for a share.
        if (LiveLocationService.liveShares.size() != 1) return 0;
        return ((Number) CollectionsKt.first(LiveLocationService.liveShares.keySet())).intValue();
    }

    /** Stellt gespeicherte Freigaben wieder her: abgelaufene werden entfernt, die
     *  übrigen beim Server abgefragt; danach läuft {@code onDone}. */
    public static void restoreShares(Context ctx,
                                     boolean maySurface, Action onDone) {
        HashMap<Integer, Long> stored = loadShares(ctx);
        long now = System.currentTimeMillis();
        SerializableInt pending = new SerializableInt(0);
        pending.value = 1; // Wächter, damit die Fortsetzung nicht feuert, bevor alle Rufe ausstehen
        BooleanHolder anyExpired = new BooleanHolder();
        BooleanHolder anyFailed = new BooleanHolder();
        DeferredAction7 finish = new DeferredAction7(pending, anyExpired,
                maySurface, anyFailed, ctx, onDone::invoke);
        for (Map.Entry<Integer, Long> e : stored.entrySet()) {
            int id = e.getKey();
            long deadline = e.getValue();
            // Shares that are already running are neither fetched nor removed.
            if (LiveLocationService.liveShares.containsKey(id)) continue;
            // Abgelaufene Freigaben nur aus dem Speicher löschen.
            if (deadline >= 1L && deadline < now) {
                removeShare(id, ctx);
                continue;
            }
            // The counter rises before each fetch starts, so an early callback cannot bring it to
            // 0.
            pending.value++;
            LiveLocationApi.INSTANCE.fetchLiveLocation(ctx, id, -1L, new CallbackDispatcher9(maySurface, anyFailed, finish, ctx, id));
        }
        // This releases the guard. Without any fetch, finish runs here at once.
        finish.invoke();
    }

    /** Prüft nach einer Unterbrechung gespeicherte Freigaben: mit Anmeldung und
     *  Standortrechten werden sie wiederhergestellt, ohne Rechte wird ein Hinweis
     *  angezeigt. Danach läuft {@code onDone}. */
    public static void checkInterrupted(Context ctx, String reason, Action onDone) {
        Context app = ctx.getApplicationContext();
        long now = System.currentTimeMillis();
        HashMap<Integer, Long> stored = loadShares(app);
        Map<Integer, Long> remembered = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> e : stored.entrySet()) {
            long deadline = e.getValue();
            // Abgelaufene und bereits laufende Freigaben überspringen.
            if (1L <= deadline && deadline < now || LiveLocationService.liveShares.containsKey(e.getKey())) {
                continue;
            }
            remembered.put(e.getKey(), e.getValue());
        }
        if (remembered.isEmpty()) {
            onDone.invoke();
            return;
        }
        LiveLocationLog.log(app, ViewUtils.buildMessage(remembered.size(), "UNTERBRECHUNG (", reason, "): ",
                " gemerkte Freigabe(n) \u2014 wird NICHT beendet"));
        boolean loggedIn = false;
        try {
            String token = new SessionManager(app).getAuthToken();
            // A blank token counts as logged out. onDone then runs with no restore and no notice.
            loggedIn = token != null && !StringsKt.isBlank(token);
        } catch (Throwable ignored) { }
        if (!loggedIn) {
            onDone.invoke();
            return;
        }
        boolean canResume = LocationPermissions.hasLocationPermission(app);
        // From API 30, background location is required as well.
        if (canResume && Build.VERSION.SDK_INT >= 30) {
            try {
                canResume = ContextCompat.checkSelfPermission(app,
                        "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable ignored) {
                canResume = false;
            }
        }
        if (canResume) {
            // Set before restoring, so maybeRestoreShares skips the next 30 s.
            LiveLocationService.lastRestoreAt = SystemClock.elapsedRealtime();
            restoreShares(app, true, onDone);
            return;
        }
        showInterruptedNotification(app);
        onDone.invoke();
    }

    /** Stellt gespeicherte Freigaben höchstens alle 30 Sekunden wieder her. */
    public static void maybeRestoreShares(ActionHost activity) {
        long now = SystemClock.elapsedRealtime();
        if (now - LiveLocationService.lastRestoreAt >= 30000L) {
            LiveLocationService.lastRestoreAt = now;
            Context app = activity.getApplicationContext();
            if (!loadShares(app).isEmpty() && LocationPermissions.hasLocationPermission(app)) {
                // maySurface is false here, unlike the call from checkInterrupted.
                // Nothing else waits for this restore, so its continuation only ends it.
                restoreShares(app, false, () -> UnitValue.INSTANCE);
            }
        }
    }

    /** Zeigt den Hinweis, dass der Live-Standort unterbrochen wurde; Antippen öffnet die App. */
    public static void showInterruptedNotification(Context ctx) {
        try {
            Object nmObj = ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationManager nm = (NotificationManager) (nmObj instanceof NotificationManager ? nmObj : null);
            if (nm == null) return;
            // The channel is created only on API 26 and up, and only when it does not exist yet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && nm.getNotificationChannel("live_location_share") == null) {
                // Default importance (3): the notice makes a sound but does not pop up.
                NotificationChannel ch = new NotificationChannel("live_location_share",
                        ctx.getString(R.string.live_loc_interrupted_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                ch.setDescription(ctx.getString(R.string.live_loc_interrupted_channel_desc));
                SystemHelper.disableBadge(ch);
                nm.createNotificationChannel(ch);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, "live_location_share")
                    .setSmallIcon(R.drawable.ic_location_pin)
                    .setContentTitle(ctx.getString(R.string.live_loc_interrupted_title))
                    .setContentText(ctx.getString(R.string.live_loc_interrupted_body))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(ctx.getString(R.string.live_loc_interrupted_body)))
                    .setCategory(NotificationCompat.CATEGORY_STATUS)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);
            Intent launch;
            try {
                launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            } catch (Throwable noPm) {
                launch = null;
            }
            if (launch != null) {
                // Android 12 and up require a mutability flag on a PendingIntent.
                // FLAG_UPDATE_CURRENT replaces extras of an earlier one with request code 3.
                b.setContentIntent(PendingIntent.getActivity(ctx, 3, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE));
            }
            nm.notify(4956, b.build());
            LiveLocationLog.log(ctx, "Hinweis gezeigt: Live-Standort unterbrochen \u2014 antippen zum Fortsetzen");
        } catch (Throwable ignored) { }
    }
}
