/*
 * Robolectric tests of the main screen's tabs and start page, of feature routes into friend
 * requests and start navigation, of live location setup and sharing, of place sharing and of the
 * instant push service, plus some core helpers: inbox merging in AppNetwork, poll parsing and
 * RefCounter. Signed-in main screens come from Hubs and other screens from Start.launch. Service
 * tests take the intent the app started and build the service from it with Robolectric.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.ChatPoll;
import app.core.ChatPollOption;
import app.core.ListFragment;
import app.core.LiveLocationManager;
import app.core.MenuFragment;
import app.core.PollApi;
import app.core.RefCounter;
import app.ui.FtUtils;
import app.ui.HomeFragment;
import ft.SearchIndex;

/** The main screen and its tabs, start navigation, live location and place sharing, push service. */
@RunWith(RobolectricTestRunner.class)
public class MainAndLocationScreensTest {
    /**
     * The Robolectric application whose preferences and started services the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainOpensSignedInOnHomeAndBottomNavigationSwitchesTabs() {
        MainActivity main = Hubs.main();
        assertTrue(Hubs.shown(main) instanceof HomeFragment);
        // Selecting a bottom item swaps the shown fragment, and the messages fragment already has
        // its view when the call returns.
        main.bottomNav.setSelectedItemId(R.id.nav_messages);
        assertTrue(Hubs.shown(main) instanceof MessagesFragment);
        assertNotNull(Hubs.shown(main).getView());
        main.bottomNav.setSelectedItemId(R.id.nav_menu);
        assertTrue(Hubs.shown(main) instanceof MenuFragment);
        assertEquals(R.id.nav_menu, main.getTabId());
    }

    @Test
    public void walletStartPageOpensTheListTab() {
        Hubs.signIn("user");
        // With start_tab committed as wallet before launch, the main screen opens on the list
        // fragment and reports nav_list as its tab.
        app.getSharedPreferences("ft_appearance", 0).edit().putString("start_tab", "wallet").commit();
        MainActivity main = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
        assertTrue(Hubs.shown(main) instanceof ListFragment);
        assertEquals(R.id.nav_list, main.getTabId());
    }

    @Test
    public void friendRequestsOpenFromTheFeatureRoute() {
        MainActivity main = Hubs.main();
        // The friend_requests route is handled inside the main screen, which returns true and
        // shows the friends fragment.
        assertTrue(SearchIndex.openMainFragment(main, "friend_requests"));
        assertTrue(Hubs.shown(main) instanceof FriendsFragment);
        assertNotNull(Hubs.shown(main).getView());
    }

    @Test
    public void startNavigationOpensFromTheFeatureSearchWithTheStartPages() {
        Activity nav = Hubs.feature("start_navigation", "user");
        assertEquals(StartNavigationActivity.class, nav.getClass());
        assertTrue(Hubs.shows(nav, "Nachrichten"));
        assertTrue(Hubs.shows(nav, "Wallet"));
    }

    @Test
    public void liveLocationSetupOpensFromTheDiagnosisOnItsStep() {
        Hubs.signIn("user");
        Activity diag = Start.launch(new Intent(app, LiveLocationDiagActivity.class));
        // walk collects the intents the diagnosis screen starts, keyed by target class name, and
        // the one for the setup screen must carry step LOCATION.
        Map<String, Intent> started = Hubs.walk(diag, diag.getWindow().getDecorView());
        assertEquals("LOCATION", started.get(LiveLocationSetupActivity.class.getName()).getStringExtra("step"));
        // Opened from that intent, the setup screen stays open and shows the /6 text.
        Activity setup = Hubs.open(started, LiveLocationSetupActivity.class);
        assertFalse(setup.isFinishing());
        assertTrue(Hubs.shows(setup, "/6"));
    }

    @Test
    public void placeShareOpensForThePresetFriendAndNeedsOne() {
        Hubs.signIn("user");
        // PlaceMomentsActivity's share button puts the person's id and name.
        Activity share = Start.launch(new Intent(app, PlaceShareActivity.class)
                .putExtra("preset_user_id", 7).putExtra("preset_name", "Mia"));
        assertFalse(share.isFinishing());
        assertTrue(Hubs.shows(share, "Mia"));
        // Without the preset extras, the share screen finishes at once.
        assertTrue(Start.launch(new Intent(app, PlaceShareActivity.class)).isFinishing());
    }

    @Test
    public void liveLocationShareStartsTheForegroundService() {
        Hubs.signIn("user");
        // Both location permissions are granted first, after which startShare is expected to
        // succeed and start the service.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(LiveLocationManager.startShare(app, 7, 900, null, null, 0));
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("me.velrator.friendstime.action.LIVE_LOC_ADD", start.getAction());
        // Running the ADD intent through onStartCommand puts the service in the foreground and
        // records a share under 7, the id given to startShare.
        Service service = Robolectric.buildService(LiveLocationService.class, start).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertTrue(LiveLocationService.activeShares.containsKey(7));
    }

    @Test
    public void instantPushServiceStartsOnlyWhenChosenAndRunsInForeground() {
        // Until sofort_an is stored as true in ft_push_wahl, no push service is started.
        assertFalse(FtUtils.startPushService(app));
        app.getSharedPreferences("ft_push_wahl", Context.MODE_PRIVATE).edit().putBoolean("sofort_an", true).commit();
        assertTrue(FtUtils.startPushService(app));
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SofortPushDienst.class.getName(), start.getComponent().getClassName());
        // Calling create alone is enough for the service to post its foreground notification and
        // set pushServiceRunning.
        Service service = Robolectric.buildService(SofortPushDienst.class, start).create().get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertTrue(FtUtils.pushServiceRunning);
    }

    @Test
    public void sealedInboxMergesOnceSortedAndClearedMessagesStayGone() throws Exception {
        // Clears AppNetwork's stored inbox so that messages left by other tests do not change the
        // counts below.
        AppNetwork.reset(app);
        org.json.JSONObject reply = new org.json.JSONObject("{\"after\":12,\"items\":["
                + "{\"cid\":\"b\",\"peer\":5,\"ts\":200,\"text\":\"zwei\"},"
                + "{\"cid\":\"a\",\"peer\":5,\"ts\":100,\"text\":\"eins\"},"
                + "{\"cid\":\"c\",\"peer\":6,\"ts\":150,\"text\":\"andere\"}]}");
        // The first merge adds all three items, and merging the same reply again adds none.
        assertEquals(3, AppNetwork.mergeInbox(reply));
        assertEquals(0, AppNetwork.mergeInbox(reply));
        // Peer 5's messages come back ordered by ts, so eins at 100 comes before zwei at 200, even
        // though the reply lists zwei first.
        assertEquals("eins", AppNetwork.fetchPeers(5).get(0).text);
        assertEquals(2, AppNetwork.fetchPeers(5).size());
        AppNetwork.clearPeer(app, 5);
        // Clearing peer 5 drops its cached conversation.
        assertEquals(null, AppNetwork.cachedConversation(5));
        // cleared messages are tombstones: the next sync does not bring them back
        assertEquals(0, AppNetwork.mergeInbox(reply));
        // Peer 6's single message is untouched by clearing peer 5.
        assertEquals(1, AppNetwork.fetchPeers(6).size());
    }

    @Test
    public void chatPollResultsKeepTheirPollAndOptionIds() throws Exception {
        ChatPoll poll = PollApi.parsePoll(new org.json.JSONObject("{\"success\":true,\"id\":4,"
                + "\"question\":\"Wann?\",\"my_option_id\":8,\"options\":["
                + "{\"id\":7,\"label\":\"heute\",\"position\":1,\"votes\":2},"
                + "{\"id\":8,\"label\":\"morgen\",\"position\":2,\"votes\":1}]}"));
        assertEquals(4, poll.id);
        // The options keep their reply ids 7 and 8, in reply order.
        assertEquals(7, ((ChatPollOption) poll.options.get(0)).id);
        assertEquals(8, ((ChatPollOption) poll.options.get(1)).id);
    }

    @Test
    public void refCounterReleaseCountsDown() {
        RefCounter counter = new RefCounter();
        counter.count = 2;
        // With count at 2, release returns the new count, 1.
        assertEquals(1, counter.release());
    }
}
