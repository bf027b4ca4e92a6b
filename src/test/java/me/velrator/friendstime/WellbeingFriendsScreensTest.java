/*
 * Reaches screens the way the app opens them and checks that each one built. Most tests let Hubs
 * walk a starting screen, main tab or feature search, take the intent for one activity class from
 * the resulting map, and launch it through Hubs.open. They then assert on text the screen shows, a
 * list adapter, or that it is not finishing. The rest sign in through Hubs and launch an activity
 * with Start.launch and the extras its opening listener puts, sometimes running the screen's own
 * callback by hand.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.BlogPostAdapter;

/** Wellbeing, friends, pages, events and money screens, opened from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class WellbeingFriendsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void controlCenterOpensEachWellbeingScreenBuilt() {
        // One walk of the control center serves every screen below; each Hubs.open launches the
        // intent the control center itself started for that class.
        Map<String, Intent> started = Hubs.walkScreen(SteuerzentraleActivity.class, "user");
        assertTrue(Hubs.shows(Hubs.open(started, JournalActivity.class), "😄"));
        assertTrue(Hubs.shows(Hubs.open(started, GratitudeActivity.class), "🤩"));
        assertTrue(Hubs.shows(Hubs.open(started, GroundingActivity.class), "Schritt 1 von 5"));
        assertTrue(Hubs.shows(Hubs.open(started, BreathingActivity.class), "Tippe auf Starten"));
        assertTrue(Hubs.shows(Hubs.open(started, MoodCalendarActivity.class), "😢  😕  😐  🙂  😄"));
        assertTrue(Hubs.shows(Hubs.open(started, ImpulsActivity.class), "Neuer Impuls"));
        // the screen-time limits, with their defaults in minutes
        assertTrue(Hubs.shows(Hubs.open(started, WohlbefindenActivity.class), "60"));
        assertTrue(Hubs.shows(Hubs.open(started, MemoriesActivity.class), "Freundschafts-Momente"));
        // For list screens, an attached adapter is the sign that the screen built.
        assertNotNull(Hubs.listAdapter(Hubs.open(started, MomentsActivity.class).getWindow().getDecorView()));
        assertTrue(Hubs.shows(Hubs.open(started, InsightsActivity.class), "Statistiken"));
    }

    @Test
    public void controlCenterOpensTheFriendAndCreatorScreensBuilt() {
        Map<String, Intent> started = Hubs.walkScreen(SteuerzentraleActivity.class, "user");
        assertTrue(Hubs.shows(Hubs.open(started, EinladenActivity.class), "Teilen"));
        assertTrue(Hubs.shows(Hubs.open(started, FriendInviteActivity.class), "⧉"));
        assertNotNull(Hubs.listAdapter(Hubs.open(started, FriendActivityActivity.class).getWindow().getDecorView()));
        assertTrue(Hubs.shows(Hubs.open(started, AchievementsActivity.class), "Freigeschaltet"));
        assertTrue(Hubs.listAdapter(Hubs.open(started, BlogListActivity.class).getWindow().getDecorView()) instanceof BlogPostAdapter);
        // The creator studio is only checked not to have closed itself while starting.
        assertFalse(Hubs.open(started, CreatorStudioActivity.class).isFinishing());
        // the nameplate shows the signed-in user's name
        assertTrue(Hubs.shows(Hubs.open(started, NameplateStudioActivity.class), "Anna"));
        assertTrue(Hubs.shows(Hubs.open(started, SchriftzauberActivity.class), "𝐒𝐜𝐡𝐫𝐢𝐟𝐭𝐳𝐚𝐮𝐛𝐞𝐫"));
    }

    @Test
    public void groupDetailShowsTheLoadedGroup() {
        Hubs.signIn("user");
        // The group_id extra of 12 matches the id in the group data run into the screen below.
        GroupDetailActivity group = (GroupDetailActivity) Start.launch(new Intent(app, GroupDetailActivity.class).putExtra("group_id", 12));
        // as GroupDetailDispatcher hands on the loaded group
        new app.core.UiTaskRunnable4(group, new app.core.GroupBundle(new app.core.GroupData(12, "Chor", "", "", "", "public", 3, "",
                5, true, "member", "", true, false, 0, false, false, false, 0, false, 0, false, false, 0, "", "", false, false),
                new java.util.ArrayList(), new java.util.ArrayList()), 13).run();
        // The title comes from the hand-built GroupData, whose name is "Chor".
        assertEquals("Chor", group.titleView.getText().toString());
    }

    @Test
    public void eventDetailEndsItsRefreshWhenItsRequestFails() throws Exception {
        Hubs.signIn("user");
        EventDetailActivity event = (EventDetailActivity) Start.launch(new Intent(app, EventDetailActivity.class).putExtra("event_id", 5));
        // the host can't be reached here: the load fails, and the failure ends the refresh
        for (int i = 0; i < 250 && event.swipeRefresh.isRefreshing(); i++) {
            // Sleeping and then idling the main looper lets a result handed to the main thread
            // run. Up to 250 rounds of 20 ms give the failure about five seconds.
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Fails if the refresh indicator is still on after the loop gave up.
        assertFalse(event.swipeRefresh.isRefreshing());
    }

    @Test
    public void payoutScreenOpensItsHistory() {
        // The history screen must come from the intent the payout request screen started, and stay
        // open.
        assertFalse(Hubs.open(Hubs.walkScreen(PayoutRequestActivity.class, "user"), PayoutHistoryActivity.class).isFinishing());
    }

    @Test
    public void friendsTabOpensSpontanAndPagesTabOpensPageCreation() {
        // Each tab is walked on its own, so each screen opens from the tab that starts it.
        assertTrue(Hubs.shows(Hubs.open(Hubs.walkRoute("friends"), SpontanActivity.class), "Spontan senden"));
        assertTrue(Hubs.shows(Hubs.open(Hubs.walkRoute("pages"), PageCreateActivity.class), "Künstler"));
    }

    @Test
    public void messagesComposeOpensGroupChatCreation() {
        MainActivity main = Hubs.main();
        // Selecting the messages item swaps the shown fragment; Hubs.walk then collects what that
        // fragment's view starts.
        main.bottomNav.setSelectedItemId(R.id.nav_messages);
        Map<String, Intent> started = Hubs.walk(main, Hubs.shown(main).getView());
        Activity create = Hubs.open(started, GroupChatCreateActivity.class);
        assertFalse(create.isFinishing());
        assertTrue(Hubs.shows(create, "✓"));
    }

    @Test
    public void friendsBotOpensFromTheFeatureSearch() {
        // Hubs.feature opens a screen by its feature-search key and returns the activity it
        // opened.
        Activity panel = Hubs.feature("friendsbot_chat", "user");
        assertEquals(FriendsBotPanelActivity.class, panel.getClass());
        assertTrue(Hubs.shows(panel, "➤"));
    }

    @Test
    public void friendsBotWaitlistAndTaskNotesOpenFromTheFeatureSearch() {
        Activity waitlist = Hubs.feature("friendsbot_waitlist", "user");
        assertEquals(FriendsBotWartelisteActivity.class, waitlist.getClass());
        assertTrue(Hubs.shows(waitlist, "Datenschutz"));
        Activity notes = Hubs.feature("merk_aufgaben", "user");
        assertEquals(MerkAufgabenActivity.class, notes.getClass());
        assertTrue(Hubs.shows(notes, "Noch keine Nachrichten als Aufgabe gemerkt."));
    }

    @Test
    public void adTopUpOpensTheBudget() {
        Map<String, Intent> started = Hubs.walkScreen(AdsCreateActivity.class, "user");
        assertTrue(Hubs.shows(Hubs.open(started, AdsBudgetActivity.class), "Guthaben aufladen"));
    }

    @Test
    public void pageMessageAndEventDetailOpenWithTheIdsTheirListsPut() {
        Hubs.signIn("user");
        // PageDetailClickListener puts the page's id and name; EventOpenClickListener the event id.
        Activity message = Start.launch(new Intent(app, PageMessageActivity.class)
                .putExtra("page_id", 3).putExtra("page_name", "Bäckerei"));
        // The page name comes straight from the page_name extra.
        assertEquals("Bäckerei", ((android.widget.TextView) message.findViewById(R.id.textPageName)).getText().toString());
        // With event_id the event screen stays open; without it, the next launch shows it closing
        // at once.
        assertFalse(Start.launch(new Intent(app, EventDetailActivity.class).putExtra("event_id", 5)).isFinishing());
        assertTrue(Start.launch(new Intent(app, EventDetailActivity.class)).isFinishing());
    }

    @Test
    public void blogDetailOpensForTheEntryItsListPuts() {
        Hubs.signIn("user");
        // ApiResponseHandler (the blog list's click) puts id, slug and title
        Activity detail = Start.launch(new Intent(app, BlogDetailActivity.class)
                .putExtra("id", 4).putExtra("slug", "4").putExtra("title", "Neues"));
        assertFalse(detail.isFinishing());
        // The activity title is taken from the title extra.
        assertEquals("Neues", detail.getTitle().toString());
    }

    @Test
    public void friendsTabReloadsWhenItsSelectedTabIsTappedAgain() {
        MainActivity main = Hubs.main();
        app.core.FriendsTabFragment friends = new app.core.FriendsTabFragment();
        // The fragment is shown by hand, so the test holds its instance and can reach loader and
        // tabs.
        main.showFragment(friends);
        Hubs.shown(main);
        // Hiding the loader first means a visible one afterwards can only come from the reload.
        friends.loader.setVisibility(android.view.View.GONE);
        // tapping the selected friends tab again reloads it, with the spinner while nothing is loaded
        friends.tabs.getTabAt(0).select();
        assertEquals(android.view.View.VISIBLE, friends.loader.getVisibility());
    }
}
