/*
 * Checks the app's services under Robolectric: each foreground service is started the way app code
 * starts it, run with the intent that call queued, and then judged by the notification it went
 * foreground with. startedService takes the next started-service intent from the application
 * shadow, checks its class, creates the service, delivers one start command and drains the main
 * looper. Other tests cover the foreground types declared in the manifest, the music service being
 * swiped away, the privacy tile's click, and a scheduled job fed two JSON answers in a row.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.core.CallNotifications;
import app.core.CallState;
import app.core.ForegroundNotifier;
import app.core.LiveLocationManager;
import app.core.UpdateNotifier;
import app.ui.FtUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowService;

/**
 * The services: the foreground ones started by the app code that starts them (with the notification they show),
 * the music service, the Quick Settings tile and the two scheduled jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * One application for all tests; started services and activities are read back from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service the app code just asked for, with the app's own start intent. */
    private <T extends Service> T startedService(Class<T> type) {
        // If the app code started nothing, intent is null and the next line throws a
        // NullPointerException rather than failing an assertion.
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) delivers the queued intent with no flags and start id 1, so
        // onStartCommand sees what the app code sent.
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // Idling runs work the service posted while starting, such as a self-stop, before the test
        // asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static CharSequence title(Notification n) {
        // Builders store the title in the extras; null when none was set.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE);
    }

    @Test
    public void foregroundServicesDeclareTheTypesTheyStartWith() throws Exception {
        // startForeground throws on Android 14 for a type that the manifest does not declare
        int[] types = {4 | 64 | 128, 128, 512};
        // Paired with types by index; the masked compare passes when every expected bit is
        // declared, so a service may declare extra bits too.
        Class<?>[] services = {CallForegroundService.class, VoiceForegroundService.class, SofortPushDienst.class};
        for (int i = 0; i < services.length; i++) {
            // Reads the declared type from the merged manifest through the package manager; for
            // example a declared value with one more bit than 4 | 64 | 128 still passes the first
            // entry.
            int declared = app.getPackageManager().getServiceInfo(new android.content.ComponentName(app, services[i]), 0).getForegroundServiceType();
            assertEquals(services[i].getSimpleName(), types[i], declared & types[i]);
        }
    }

    @Test
    public void callServiceShowsOngoingCallWithPeerName() {
        // CallNotifications.update is the app's route into the call service; the peer name passed
        // here must become the notification title.
        CallNotifications.update(app, "room-7", "audio", "Anna", null, CallState.CONNECTED, 42, 0);
        ShadowService service = Shadows.shadowOf(startedService(CallForegroundService.class));
        Notification n = service.getLastForegroundNotification();
        assertEquals(88000, service.getLastForegroundNotificationId());
        assertEquals("Anna", title(n));
        assertEquals("friendstime_call_status", n.getChannelId());
        // Compared with the resource, so the expected text follows the test's string resources.
        assertEquals(app.getString(R.string.call_connected), n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void voiceServiceShowsSessionAndStopsFromItsStopAction() {
        // ForegroundNotifier.start is the app's route into the voice service; its first argument
        // must become the title.
        ForegroundNotifier.start(app, "Raum Nord", "Verbunden");
        VoiceForegroundService voice = startedService(VoiceForegroundService.class);
        Notification n = Shadows.shadowOf(voice).getLastForegroundNotification();
        assertEquals("Raum Nord", title(n));
        assertEquals("voice_active_session", n.getChannelId());
        boolean[] stopped = {false};
        // The companion's callback returns Unit; the one-element array lets the lambda record that
        // it ran.
        VoiceForegroundService.Companion.setStopCallback(() -> { stopped[0] = true; return kotlin.Unit.INSTANCE; });
        // Takes the intent behind the notification's first action and hands it to onStartCommand,
        // as a tap on that action would deliver it.
        Intent stop = Shadows.shadowOf(n.actions[0].actionIntent).getSavedIntent();
        // Start id 2 follows the first start's id 1.
        voice.onStartCommand(stop, 0, 2);
        assertTrue(stopped[0]);
        assertTrue(Shadows.shadowOf(voice).isStoppedBySelf());
    }

    @Test
    public void screenShareServiceGoesForegroundWithItsChannel() {
        // startForegroundService queues the intent on the application shadow, where startedService
        // picks it up.
        androidx.core.content.ContextCompat.startForegroundService(app, new Intent(app, ScreenShareForegroundService.class));
        ShadowService service = Shadows.shadowOf(startedService(ScreenShareForegroundService.class));
        assertEquals("Bildschirm wird geteilt", title(service.getLastForegroundNotification()));
        assertEquals(ScreenShareForegroundService.CHANNEL_ID, service.getLastForegroundNotification().getChannelId());
    }

    @Test
    public void sofortPushServiceShowsConnectionAndStopsWithoutPushSession() {
        // The choice in ft_push_wahl is set before startPushService, which must then report that
        // it started the service.
        app.getSharedPreferences("ft_push_wahl", 0).edit().putBoolean("sofort_an", true).apply();
        assertTrue(FtUtils.startPushService(app));
        SofortPushDienst service = startedService(SofortPushDienst.class);
        assertEquals(app.getString(R.string.push_available_title), title(Shadows.shadowOf(service).getLastForegroundNotification()));
        // No push session is stored in this test, and the service must stop itself after going
        // foreground; its notification stays readable from the shadow.
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void updateDownloadServiceShowsProgressForTheVersion() {
        // The progress text embeds the version string 5.12 through the format resource.
        assertTrue(UpdateNotifier.startUpdateService(512, app, "https://appserver.example/downloads/friendstime.apk", "5.12", ""));
        Notification n = Shadows.shadowOf(startedService(UpdateLadeDienst.class)).getLastForegroundNotification();
        assertEquals(app.getString(R.string.update_progress_title), title(n));
        assertEquals(app.getString(R.string.update_progress_text, "5.12"), n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    @Test
    public void liveLocationShareRunsAsLocationForegroundService() {
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Fine location is granted first; the share started here must appear under key 5 in
        // LiveLocationService.activeShares.
        assertTrue(LiveLocationManager.startShare(app, 5, 900, null, null, 0));
        LiveLocationService service = startedService(LiveLocationService.class);
        assertEquals(4954, Shadows.shadowOf(service).getLastForegroundNotificationId());
        assertEquals("live_location_share", Shadows.shadowOf(service).getLastForegroundNotification().getChannelId());
        assertTrue(LiveLocationService.activeShares.containsKey(5));
        // Ending the share must make the service stop itself.
        service.stopTracking("Test Ende");
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void musicServiceStopsWhenSwipedAwayWithNothingPlaying() {
        // Created without an intent and never started, so the session's player holds no media
        // items.
        MusikDienst service = Robolectric.buildService(MusikDienst.class).create().get();
        assertEquals(0, service.session.getPlayer().getMediaItemCount());
        // Called with null as when the app's task is swiped away; with nothing queued the service
        // must stop itself.
        service.onTaskRemoved(null);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        // Called by hand, since the controller never destroys this service.
        service.onDestroy();
    }

    @Test
    public void privacyTileOpensDecoyScreenInAClearedTask() {
        // The tile service is only created, not bound; onClick starts the activity through the
        // application, read back from its shadow.
        Robolectric.buildService(PrivacyScreenTileService.class).create().get().onClick();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DecoyActivity.class.getName(), next.getComponent().getClassName());
        // The mask checks only the clear-task bit, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void teamInboxJobReportsOnlyItemsNewSinceItsFirstRun() throws Exception {
        // Notifications are granted first, so a missing notification comes from the job's own
        // rule.
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AdminTeamMeldungenJob job = Robolectric.buildService(AdminTeamMeldungenJob.class).create().get();
        // The first answer only sets the starting mark at max_id 40, so nothing is posted.
        job.handleResponse(app, new JSONObject("{\"success\":true,\"items\":[{\"key\":\"reports\",\"label\":\"Meldungen\",\"max_id\":40,\"count\":2}]}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(nm).getNotification(88302));
        // The second answer's max_id 45 is above the stored 40, so one notification is posted;
        // this answer carries ok instead of success and still counts.
        job.handleResponse(app, new JSONObject("{\"ok\":true,\"items\":[{\"key\":\"reports\",\"label\":\"Meldungen\",\"max_id\":45,\"count\":3}]}"));
        Notification n = Shadows.shadowOf(nm).getNotification(88302);
        assertEquals("friendstime_admin_team", n.getChannelId());
        assertEquals("Meldungen", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The mark is stored as stand_ plus the item key in ft_admin_meldungen_v1 and moves to 45.
        assertEquals(45L, app.getSharedPreferences("ft_admin_meldungen_v1", 0).getLong("stand_reports", 0));
    }
}
