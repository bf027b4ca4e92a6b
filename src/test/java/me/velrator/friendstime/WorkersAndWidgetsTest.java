/*
 * Runs the app's WorkManager workers by calling doWork directly on the test thread with hand-built
 * WorkerParameters. Their effects are checked through shared preferences, started services and the
 * static sync flags of KlangRepository and MailSync. The widget tests let Robolectric's
 * ShadowAppWidgetManager create a widget, run its provider and inflate the views it produces.
 * Session and sync state carry over from one test to the next, so each test sets up the state it
 * relies on instead of depending on test order.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.core.KlangRepository;
import app.core.MailSync;
import app.core.SessionManager;

import java.util.Collections;
import java.util.UUID;

import me.velrator.friendstime.widget.CapsuleWidgetProvider;
import me.velrator.friendstime.widget.StoriesWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The WorkManager workers, run as WorkManager runs the periodic work the app enqueues (KlangRepository.scheduleDailyWork,
 * PushWorkScheduler, FtMailActivity's settings), and the two home-screen widgets as a launcher adds them.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersAndWidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What WorkManager hands a worker it runs (work-testing is not on the classpath). */
    private WorkerParameters params() {
        // Random id, empty input, no tags, zero run attempts and generation; Runnable::run as the
        // background executor runs any task a worker hands it inline on the calling thread, and
        // the trailing collaborators are left null.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run,
                kotlinx.coroutines.Dispatchers.getDefault(), null, null, null, null);
    }

    /**
     * Polls every 20 ms for at most 500 rounds, about 10 seconds, then returns even if the flag is
     * still set, so a timeout alone does not fail the test.
     */
    private static void waitWhile(java.util.concurrent.atomic.AtomicBoolean busy) throws InterruptedException {
        for (int i = 0; i < 500 && busy.get(); i++) Thread.sleep(20);
    }

    @Test
    public void soundWorkerDropsOtherUsersSlotsAndSucceedsOffline() throws Exception {
        // Seeds the store as if user 99 owned it, with an empty slot list; the assertions below
        // require the worker to hand the store to the signed-in user and drop the previous user's
        // slots.
        app.getSharedPreferences("ft_klang_w5160", 0).edit().putInt("uid", 99).putString("slots_json", "[]").apply();
        // a sync that an earlier test's app started may still hold the flag (the worker then returns at once),
        // and its sign-out may still land: each try signs in again
        for (int i = 0; i < 20 && app.getSharedPreferences("ft_klang_w5160", 0).getInt("uid", 0) == 99; i++) {
            waitWhile(KlangRepository.syncing);
            // User id 7 is the value the uid assertion below expects.
            new SessionManager(app).saveLogin(7, "test-token", "tester", "tester@example.org", "Tester", "user", "");
            // Success is required even when the sync cannot reach a server.
            assertEquals(ListenableWorker.Result.success(), new KlangWorker(app, params()).doWork());
        }
        assertEquals(7, app.getSharedPreferences("ft_klang_w5160", 0).getInt("uid", 0));
        assertFalse(app.getSharedPreferences("ft_klang_w5160", 0).contains("slots_json"));
    }

    @Test
    public void pushPollWorkerStartsInstantPushServiceWhenChosen() throws Exception {
        // Turns on the choice that makes the worker start SofortPushDienst.
        app.getSharedPreferences("ft_push_wahl", 0).edit().putBoolean("sofort_an", true).apply();
        assertEquals(ListenableWorker.Result.success(), new PushAbrufWorker(app, params()).doWork());
        // The shadow records services started through the application; if none was started this is
        // null and the next line throws.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SofortPushDienst.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void mailSyncWorkerWaitsForTheInboxSyncToEnd() {
        // Precondition: MailSync is enabled, so the worker has a sync to wait for.
        assertTrue(MailSync.enabled);
        assertEquals(ListenableWorker.Result.success(), new FtMailSync.Arbeiter(app, params()).doWork());
        // doWork returns only after the sync has ended, so the running flag must already be clear.
        assertFalse(MailSync.running.get());
    }

    @Test
    public void capsuleWidgetAsksForLoginWithoutSession() {
        // The session store keeps the last login for the process (an earlier test's).
        new SessionManager(app).clearSession();
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // Binds a new widget id to the provider, runs its update and inflates the RemoteViews it
        // pushes into a real View.
        int id = widgets.createWidget(CapsuleWidgetProvider.class, R.layout.widget_capsule);
        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.capsule_widget_login), ((TextView) view.findViewById(R.id.capsule_widget_cta)).getText().toString());
        // Without a session the headline shows the dash placeholder instead of content.
        assertEquals("—", ((TextView) view.findViewById(R.id.capsule_widget_headline)).getText().toString());
    }

    @Test
    public void storiesWidgetOpensStoriesInTheApp() {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(StoriesWidget.class, R.layout.widget_stories);
        // The click fires the widget's PendingIntent; idle() then runs whatever it left queued on
        // the main looper, so the started activity is recorded before it is read.
        widgets.getViewFor(id).findViewById(R.id.widgetOpenApp).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The widget opens the app through SplashActivity and names the stories screen in this
        // extra.
        assertEquals("stories", next.getStringExtra("open_fragment"));
    }
}
