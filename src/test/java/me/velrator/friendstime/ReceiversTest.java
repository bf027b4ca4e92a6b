/*
 * Reaches each broadcast receiver the way the app or system does, either by firing the
 * PendingIntent that a notification, alarm or reminder carries, or by sending the broadcast
 * directly. Each test first seeds the shared preferences or permissions the receiver reads. It
 * then fires, lets the main looper run, and checks notifications, preferences, started activities,
 * sent broadcasts or scheduled jobs. Delivery is queued on the main looper, so a send has no
 * effect until idle() runs. Where the work may finish off the main thread, the test polls instead
 * of asserting at once.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.core.CallNotifications;
import app.core.CallState;
import app.core.LiveLocationManager;
import app.core.LiveLocationStats;
import app.core.MailClient;
import app.core.PushNotifier;
import app.core.Reminder;
import app.core.ReminderUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The broadcast receivers, each reached through the intent the app (or the system) sends it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Runs queued main-looper work, where Robolectric delivers broadcasts and pending-intent
     * sends.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void fire(PendingIntent pi) throws Exception {
        pi.send();
        idle();
    }

    private void showNotification(int id) {
        // Posts a minimal notification under the given id so a test can watch a receiver cancel
        // it; Android rejects a notification without a small icon.
        nm.notify(id, new NotificationCompat.Builder(app, "ft_test").setSmallIcon(R.drawable.ic_notification).build());
    }

    @Test
    public void hangupActionOfCallNotificationClearsRunningCallAndItsNotification() throws Exception {
        // Seeds the running-call entry with the same room and call id as the notification built
        // next.
        app.getSharedPreferences("ft_laufende_sitzung", 0).edit().putString("anruf_raum", "room-7").putInt("anruf_id", 42).apply();
        Notification call = CallNotifications.buildCallNotification(app, "room-7", "audio", "Anna", null, CallState.CONNECTED, 42, 0);
        nm.notify(CallNotifications.ONGOING_ID, call);
        // The first action of a connected call's notification is hang-up; firing it must clear the
        // call entry and cancel the ongoing notification.
        fire(call.actions[0].actionIntent);
        assertFalse(app.getSharedPreferences("ft_laufende_sitzung", 0).contains("anruf_raum"));
        assertNull(Shadows.shadowOf(nm).getNotification(CallNotifications.ONGOING_ID));
    }

    @Test
    public void mailReadActionRemovesTheMailNotification() throws Exception {
        StandIn.ensure();
        MessagingJobsTest.user("ada").signIn();
        showNotification(FtMailAktion.NOTIFICATION_ID);
        fire(MailClient.createPendingAction(app, new ArrayList<>(Collections.singletonList("m1")), 0, FtMailAktion.ACTION_READ));
        // The removal is awaited rather than asserted right after idle(), so the mail action may
        // finish later.
        AccountJobsTest.await(() -> Shadows.shadowOf(nm).getNotification(FtMailAktion.NOTIFICATION_ID) == null);
    }

    @Test
    public void alarmTickWakesTheRunningLiveLocationService() throws Exception {
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Starting a share needs the fine location permission granted above; the started service
        // intent is then used to create and start the service by hand.
        assertTrue(LiveLocationManager.startShare(app, 6, 900, null, null, 0));
        LiveLocationService service = Robolectric.buildService(LiveLocationService.class,
                Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // The counter is read before firing, so the check holds whatever earlier tests added.
        int ticks = LiveLocationStats.alarmCount.get();
        fire(service.tickPendingIntent());
        assertEquals(ticks + 1, LiveLocationStats.alarmCount.get());
        // Stops tracking so the share does not carry into later tests.
        service.stopTracking("Test Ende");
    }

    @Test
    public void updateActionOfUpdatePushOpensPatchnotes() throws Exception {
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        new PushNotifier(app).postNotification("FriendsTime 5.12", "Neue Version", "update", "",
                Collections.emptyMap(), false, false, null, null, null);
        PendingIntent update = null;
        // Scans every posted notification for the action titled with the update string; a
        // notification without actions counts as having none.
        for (Notification posted : Shadows.shadowOf(nm).getAllNotifications()) {
            for (Notification.Action action : posted.actions == null ? new Notification.Action[0] : posted.actions) {
                if (app.getString(R.string.jetzt_updaten).contentEquals(action.title)) update = action.actionIntent;
            }
        }
        // The action's intent carries the notification id, which must be showing before firing and
        // gone after it.
        int id = Shadows.shadowOf(update).getSavedIntent().getIntExtra("notif_id", -1);
        assertNotNull(Shadows.shadowOf(nm).getNotification(id));
        fire(update);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PatchnotesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_notification", false));
        assertNull(Shadows.shadowOf(nm).getNotification(id));
    }

    @Test
    public void unifiedPushMessageFromDistributorIsAcknowledged() throws Exception {
        // Stores the token and distributor package that the incoming message is checked against.
        app.getSharedPreferences("ft_up_push", 0).edit().putString("token", "tok-1").putString("dist", "org.example.distributor").apply();
        app.sendBroadcast(new Intent("org.unifiedpush.android.connector.MESSAGE").setPackage(app.getPackageName())
                .putExtra("token", "tok-1").putExtra("id", "msg-9").putExtra("message", "{}"));
        idle();
        Intent ack = null;
        // Polls up to 100 times at 20 ms, about two seconds in all, for the acknowledgement
        // broadcast, since it may be sent off the main thread.
        for (int i = 0; i < 100 && ack == null; i++) {
            for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
                if ("org.unifiedpush.android.distributor.MESSAGE_ACK".equals(sent.getAction())) ack = sent;
            }
            Thread.sleep(20);
        }
        assertNotNull(ack);
        // The acknowledgement is addressed to the stored distributor package and echoes the
        // message id.
        assertEquals("org.example.distributor", ack.getPackage());
        assertEquals("msg-9", ack.getStringExtra("id"));
    }

    @Test
    public void failedInstallStoresReadableReason() throws Exception {
        // The status intent StatsValues hands to the installer session, as the installer returns it.
        app.sendBroadcast(new Intent("me.velrator.friendstime.UPDATE_INSTALL_STATUS").setPackage(app.getPackageName())
                .setClass(app, UpdateInstallReceiver.class).putExtra("ft_upd_hintergrund", false).putExtra("ft_upd_version_name", "5.12")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_STORAGE));
        idle();
        // The storage-failure status becomes its readable text, saved as the last update result.
        assertEquals(app.getString(R.string.update_fail_storage),
                app.getSharedPreferences("ft_update_check_v1", 0).getString("update_letztes_ergebnis", null));
    }

    @Test
    public void dueMessageReminderShowsItsChatNotification() throws Exception {
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The id is derived from chat user 7 and the other two values; the same id keys the saved
        // reminder, the pending intent and the notification.
        int id = ReminderUtils.computeReminderId(7, 0, 300);
        ReminderUtils.saveReminders(app, new ArrayList<>(Collections.singletonList(new Reminder(id, 7, 0, 300, "Anna", 1L))));
        fire(ReminderUtils.createPendingIntent(app, id, true));
        Notification n = Shadows.shadowOf(nm).getNotification(id);
        assertEquals("Anna", n.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(7, Shadows.shadowOf(n.contentIntent).getSavedIntent().getIntExtra("user_id", 0));
        // Once shown, the reminder is removed from storage.
        assertTrue(ReminderUtils.loadReminders(app).isEmpty());
    }

    @Test
    public void bootReschedulesUpdateCheckAndTeamInboxJobs() {
        // The team flag makes boot schedule the team inbox job as well; the update job is looked
        // up by its literal id.
        app.getSharedPreferences("ft_admin_rechte_v1", 0).edit().putBoolean("team", true).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(AdminTeamMeldungenJob.class.getName(), jobs.getPendingJob(AdminTeamMeldungenJob.JOB_ID).getService().getClassName());
        assertEquals(UpdateHintergrundJob.class.getName(), jobs.getPendingJob(88231).getService().getClassName());
    }
}
