/*
 * Opens settings, account, help and admin screens by the routes the app uses: taps collected from
 * a parent screen with Hubs.walk or Hubs.walkScreen, the feature search through Hubs.feature, a
 * URL through UrlRouter, and intents carrying the extras the app's callers put. Each check
 * launches the target with Start.launch and looks for a text it builds. answer swaps the app's
 * default OkHttp client for one whose interceptor returns fixed JSON for matching URLs; the tests
 * that use it set the client back to null in finally, so later tests do not get the fixed answers.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.AboutFragment;
import app.core.HeaderCounts;
import app.core.HttpClientProvider2;
import app.core.SettingsFragment;
import app.core.UrlRouter;

/** Settings, account, help and admin screens, opened from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAdminScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsOpenFromTheMenuTileWithTheirFragmentAndAccountPage() {
        // Hubs.settings hands back the settings screen, cast to SettingsActivity below.
        Activity settings = Hubs.settings();
        // The settings fragment must sit in the activity's CONTAINER_ID container.
        assertTrue(((SettingsActivity) settings).getSupportFragmentManager()
                .findFragmentById(SettingsActivity.CONTAINER_ID) instanceof SettingsFragment);
        // The started intents come back keyed by target class name, as the lookups by getName
        // below rely on.
        Map<String, Intent> started = Hubs.walk(settings, settings.getWindow().getDecorView());
        Activity account = Hubs.open(started, AccountSettingsActivity.class);
        assertFalse(account.isFinishing());
        // The lock emoji is text the account page must show.
        assertTrue(Hubs.shows(account, "🔒"));
    }

    @Test
    public void settingsPagesOpenFromTheFeatureSearch() {
        // the do-not-disturb window with its defaults, 22:00 to 07:00
        Activity dnd = Hubs.feature("dnd", "user");
        assertTrue(Hubs.shows(dnd, "22:00") && Hubs.shows(dnd, "07:00"));
        // The permissions page must list CAMERA.
        assertTrue(Hubs.shows(Hubs.feature("permissions", "user"), "CAMERA"));
        // The gradient accent feature opens its own activity class, checked by exact class.
        assertEquals(GradientAccentActivity.class, Hubs.feature("gradient_accent", "user").getClass());
        assertTrue(Hubs.shows(Hubs.feature("selftest", "user"), "Sitzung"));
    }

    @Test
    public void controlCenterOpensPrivacyHelpAndPatchnotes() {
        // In a plain user's control center no tap may start the staff team screen, so its lookup
        // below is null.
        Map<String, Intent> started = Hubs.walkScreen(SteuerzentraleActivity.class, "user");
        assertTrue(Hubs.shows(Hubs.open(started, PrivacyCenterActivity.class), "Datenschutz Zentrum"));
        assertTrue(Hubs.shows(Hubs.open(started, HelpSupportActivity.class), "Hilfe Support"));
        assertTrue(Hubs.shows(Hubs.open(started, PatchnotesActivity.class), "Patchnotes"));
        assertNull(started.get(StaffTeamActivity.class.getName()));
    }

    @Test
    public void controlCenterOpensTheStaffTeamForModerators() {
        // The same walk as a moderator does start the staff team screen.
        Map<String, Intent> started = Hubs.walkScreen(SteuerzentraleActivity.class, "moderator");
        assertTrue(Hubs.shows(Hubs.open(started, StaffTeamActivity.class), "🛡"));
    }

    @Test
    public void aboutOpensFromTheMenuInMainActivity() {
        MainActivity main = Hubs.main();
        // Selecting the menu tab shows the menu fragment, whose menuAbout row then swaps in
        // AboutFragment.
        main.bottomNav.setSelectedItemId(R.id.nav_menu);
        Hubs.shown(main).getView().findViewById(R.id.menuAbout).performClick();
        assertTrue(Hubs.shown(main) instanceof AboutFragment);
        // The about page must hold the push test button.
        assertNotNull(Hubs.shown(main).getView().findViewById(R.id.pushTestBtn));
    }

    @Test
    public void registrationOpensTheBirthdatePicker() {
        Activity register = Start.launch(new Intent(app, RegisterActivity.class));
        Map<String, Intent> started = Hubs.walk(register, register.getWindow().getDecorView());
        // The picker's OK text shows that it built its view.
        Activity picker = Hubs.open(started, DatePickerActivity.class);
        assertTrue(Hubs.shows(picker, "OK"));
    }

    @Test
    public void registrationWithoutMailOpensInItsModeAndForgotPasswordFromItsLink() {
        // AuthHelper's option links put the mode ("register" / "recover")
        Activity reg = Start.launch(new Intent(app, RegOhneMailActivity.class).putExtra("modus", "register"));
        assertFalse(reg.isFinishing());
        assertTrue(Hubs.shows(reg, "📋"));
        // routeUrl returns true when it handled the URL; the activity it started is taken from the
        // application shadow.
        assertTrue(UrlRouter.routeUrl(app, "https://community.example/forgot_password.php"));
        Intent forgot = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertFalse(Start.launch(forgot).isFinishing());
    }

    @Test
    public void emergencyBroadcastOpensFromMainOnAnAlertOnce() {
        EmergencyBroadcastActivity.isShowing = false; // screens opened by other tests stay open
        MainActivity main = Hubs.main();
        // Clears intents already queued, so the next read returns only what showEmergency starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        // The same HeaderCounts is passed in both calls; only the stored acknowledgement id
        // differs between them.
        main.showEmergency(new HeaderCounts(0, 0, 0, 0, false, "", true, 9, "Sturm", "Bleibt drinnen", "high", false));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EmergencyBroadcastActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Hubs.shows(Start.launch(next), "🚨"));
        // an acknowledged alert that may be dismissed does not open again
        app.getSharedPreferences("ft_prefs", 0).edit().putInt("last_emergency_ack_id", 9).commit();
        // Reset again, so the second call's silence comes from the acknowledgement id 9 written
        // with commit above, not from the flag.
        EmergencyBroadcastActivity.isShowing = false;
        main.showEmergency(new HeaderCounts(0, 0, 0, 0, false, "", true, 9, "Sturm", "Bleibt drinnen", "high", false));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void welcomeTourAndExpertApplicationBuildTheirPages() {
        // A plain user's session is stored before the screens launch.
        Hubs.signIn("user");
        // EncryptionSetupTask starts the tour, ExpertApplyClickListener the application, both without extras
        Activity tour = Start.launch(new Intent(app, WelcomeTourActivity.class));
        // The tour's pages come from a list adapter found under the decor view.
        assertNotNull(Hubs.listAdapter(tour.getWindow().getDecorView()));
        assertTrue(Hubs.shows(tour, "🎉"));
        assertFalse(Start.launch(new Intent(app, ExpertApplyActivity.class)).isFinishing());
    }

    @Test
    public void adminDashboardOpensMailQueueAndTickets() {
        // The admin dashboard is walked as an admin, collecting the screens its taps start.
        Map<String, Intent> started = Hubs.walkScreen(AdminDashboardActivity.class, "admin");
        assertTrue(Hubs.shows(Hubs.open(started, AdminMailQueueActivity.class), "Mail-Warteschlange"));
        assertTrue(Hubs.shows(Hubs.open(started, AdminTicketsActivity.class), "Support-Tickets"));
    }

    @Test
    public void adminUsersOpenFromTheFeatureSearchWithTheirFilters() {
        Activity users = Hubs.feature("admin_users", "admin");
        // The feature search must open AdminUsersActivity itself, whose filters include verified
        // and banned.
        assertEquals(AdminUsersActivity.class, users.getClass());
        assertTrue(Hubs.shows(users, "verified") && Hubs.shows(users, "banned"));
    }

    @Test
    public void adminPagesMenuOpensTheTeamInboxScreen() {
        Map<String, Intent> started = Hubs.walkScreen(AdminPagesMenuActivity.class, "admin");
        // The menu entry carries admin_schirm_id team_inbox; the inbox screen opened with it must
        // not show nicht gefunden.
        assertEquals("team_inbox", started.get(AdminSchirmActivity.class.getName()).getStringExtra("admin_schirm_id"));
        Activity inbox = Hubs.open(started, AdminSchirmActivity.class);
        assertFalse(Hubs.shows(inbox, "nicht gefunden"));
    }

    /** The app's client, with the web API's answer to the requests whose URL contains part given as json. */
    static void answer(String part, String json) {
        // Starts from the app's current default client, so its existing interceptors and settings
        // are kept and the new interceptor comes after them.
        okhttp3.OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(RuntimeEnvironment.getApplication());
        // Requests whose URL lacks part pass on unchanged; matching ones get a 200 with the JSON
        // body and reach no server. The static client stays in place until a test sets it back to
        // null.
        HttpClientProvider2.defaultClient = client.newBuilder().addInterceptor(chain -> !chain.request().url().toString().contains(part)
                ? chain.proceed(chain.request())
                : new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                        .body(okhttp3.ResponseBody.create(json, okhttp3.MediaType.get("application/json"))).build()).build();
    }

    @Test
    public void modDeskListsTheCasesOfItsQueue() throws Exception {
        Hubs.signIn("admin");
        // The answer's single item, reason Werbung, is what the desk must list.
        answer("api_admin_mod_desk.php?action=queue", "{\"success\":true,\"total\":1,\"items\":[{\"code\":7,\"type_label\":\"Spam\",\"reason\":\"Werbung\"}]}");
        try {
            AdminModSchreibtischActivity desk = (AdminModSchreibtischActivity) Start.launch(new Intent(app, AdminModSchreibtischActivity.class));
            // Waits until the queue holds the one entry from the fixed answer.
            CommunityJobsTest.await(() -> desk.getQueueEntries().size() == 1);
            assertTrue(CommunityJobsTest.shows(desk, "Werbung"));
        } finally {
            // Set back to null in finally, so the intercepting client cannot answer later tests'
            // requests.
            HttpClientProvider2.defaultClient = null;
        }
    }

    @Test
    public void decisionsListShowsItsDecisions() throws Exception {
        Hubs.signIn("user");
        // PrivacyCenterAction opens the list without extras
        answer("api_app_decisions.php?action=list", "{\"success\":true,\"decisions\":[{\"id\":4,\"label\":\"Beitrag entfernt\"}]}");
        try {
            DecisionsActivity decisions = (DecisionsActivity) Start.launch(new Intent(app, DecisionsActivity.class));
            // hasLoaded turns true once the list answer has been handled.
            CommunityJobsTest.await(() -> decisions.hasLoaded);
            assertTrue(CommunityJobsTest.shows(decisions, "Beitrag entfernt"));
        } finally {
            HttpClientProvider2.defaultClient = null;
        }
    }

    @Test
    public void adminListAndWatchStatusOpenAsTheirLinksDo() {
        Hubs.signIn("admin");
        // DeepLinkRouter opens manage_ad_campaigns.php as the list of page "ad_campaigns"
        Activity list = Start.launch(new Intent(app, AdminListActivity.class)
                .putExtra("page", "ad_campaigns").putExtra("title", "Werbung"));
        // The title extra is what the list screen must show.
        assertTrue(Hubs.shows(list, "Werbung"));
        // The watch status screen opens without extras.
        assertTrue(Hubs.shows(Start.launch(new Intent(app, AdminWacheStatusActivity.class)), "Überwachung der Server"));
    }
}
