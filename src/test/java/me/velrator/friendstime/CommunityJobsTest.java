/*
 * Plays groups, events, pages, marketplace, workspaces, shop and ads through their activities.
 * signIn registers and logs in an account by posting straight to the auth endpoint, then writes
 * the session the way the login screen does; tests switch users by signing in again or by saving a
 * token kept from earlier. Each test then launches screens, fills their fields, clicks and calls
 * await, which runs the main looper until the answers from OkHttp's threads have arrived. The
 * per-instance run suffix keeps one test's usernames apart from another's.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.core.HttpClients;
import app.core.SessionManager;

/** Groups, events, pages, marketplace, workspaces, shop and ads, played through their screens and the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * nanoTime modulo 1000000000 in base 36 gives a short suffix: 123456789 becomes "21i3v9".
     */
    private final String run = Long.toString(System.nanoTime() % 1_000_000_000L, 36);

    /** Registers (once) and signs in NAME at the stand-in, and stores the session as the login screen does. */
    void signIn(String name) throws Exception {
        StandIn.ensure();
        // Each account stands for its own device: no answers cached for another account.
        HttpClients.getCache(app).evictAll();
        String user = name + run;
        // The register answer is not checked, so signIn with a name that already exists still goes
        // on to the login.
        auth("action=register&username=" + user + "&password=pw1");
        JSONObject login = auth("action=login&username=" + user + "&password=pw1");
        SessionManager session = new SessionManager(app);
        // The id and token come from the login answer; the username is also written into two other
        // text fields.
        session.saveLogin(login.getJSONObject("user").getInt("id"), login.getString("token"), user, "", user, "user", null);
        // Both flags are set so the screens skip the language pick and onboarding.
        session.prefs.edit().putBoolean("app_lang_picked", true).commit();
        app.getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
    }

    static JSONObject auth(String form) throws Exception {
        // Writing to the output turns the connection into a POST of the form.
        HttpURLConnection c = (HttpURLConnection) new URL("https://app.example/ajax/api_auth.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The whole answer body is read and parsed as one JSON object.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Lets the app run until the condition holds (network answers come on OkHttp's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idle plus a 25 ms sleep, about five seconds; idle runs due tasks
        // without moving the looper's clock.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Unlike AccountJobsTest's texts, the height is fixed at exactly 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return Hubs.shows(root, text);
    }

    PageDetailActivity loadedPage(int pageId) throws InterruptedException {
        PageDetailActivity page = (PageDetailActivity) open(PageDetailActivity.class, "page_id", pageId);
        // The page counts as loaded once pageData is set.
        await(() -> page.pageData != null);
        return page;
    }

    Activity open(Class<? extends Activity> screen, String key, int id) {
        // The single extra carries the id the screen opens, such as "group_id" or "page_id".
        return Start.launch(new Intent(app, screen).putExtra(key, id));
    }

    @Test
    public void groupIsCreatedJoinedOnRequestAndPostedIn() throws Exception {
        signIn("ada");
        GroupCreateActivity create = (GroupCreateActivity) Start.launch(new Intent(app, GroupCreateActivity.class));
        // A click with an empty name must not finish the screen and must leave the button enabled.
        create.submitBtn.performClick();
        assertTrue("a group without a name is refused", create.submitBtn.isEnabled() && !create.isFinishing());
        create.nameInput.setText("Wandern");
        create.submitBtn.performClick();
        await(create::isFinishing);
        // The screen finishes by starting the new group's detail, which carries the group_id.
        Intent detail = Shadows.shadowOf(create).getNextStartedActivity();
        int groupId = detail.getIntExtra("group_id", 0);
        assertTrue(groupId > 0);

        MainActivity main = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
        main.showFragment(new app.core.GroupsTabsFragment());
        await(() -> shows(main, "Wandern"));
        // Ada's token is kept so that the test can return to her later without a new login.
        String ada = new SessionManager(app).getAuthToken();

        signIn("bob");
        GroupDetailActivity asked = (GroupDetailActivity) open(GroupDetailActivity.class, "group_id", groupId);
        await(() -> asked.groupState != null);
        // Bob asks to join; the button is enabled again once that request is answered.
        asked.joinBtn.performClick();
        await(() -> asked.joinBtn.isEnabled());
        String bob = new SessionManager(app).getAuthToken();

        // Ada's session is restored from her saved token and the user id 1.
        new SessionManager(app).saveLogin(1, ada, "ada", "", "ada", "user", null);
        GroupRequestsActivity requests = (GroupRequestsActivity) Start.launch(new Intent(app, GroupRequestsActivity.class));
        await(() -> !requests.requests.isEmpty());
        // The first pending request is approved, and the list must then be empty.
        requests.sendJoinDecision(requests.requests.get(0), "approved");
        await(requests.requests::isEmpty);

        // Bob's session is restored the same way, now as a member.
        new SessionManager(app).saveLogin(2, bob, "bob", "", "bob", "user", null);
        GroupDetailActivity member = (GroupDetailActivity) open(GroupDetailActivity.class, "group_id", groupId);
        await(() -> member.groupState != null);
        // openComposer only starts the composer; the test launches that started intent.
        member.openComposer();
        GroupPostComposerActivity composer = (GroupPostComposerActivity) Start.launch(Shadows.shadowOf(member).getNextStartedActivity());
        composer.bodyInput.setText("Gipfel erreicht");
        composer.postBtn.performClick();
        await(composer::isFinishing);
        GroupDetailActivity feed = (GroupDetailActivity) open(GroupDetailActivity.class, "group_id", groupId);
        // A fresh detail screen loads the group again, now with Bob's post.
        await(() -> feed.groupState != null && shows(feed, "Gipfel erreicht"));
        // bob's own groups list the group that he joined
        MainActivity mine = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
        mine.showFragment(new app.core.GroupsTabsFragment());
        await(() -> shows(mine, "Wandern"));
    }

    @Test
    public void plainGroupPostShowsNoNullMetaLine() throws Exception {
        signIn("ada");
        GroupCreateActivity create = (GroupCreateActivity) Start.launch(new Intent(app, GroupCreateActivity.class));
        create.nameInput.setText("Lesen");
        create.submitBtn.performClick();
        await(create::isFinishing);
        int groupId = Shadows.shadowOf(create).getNextStartedActivity().getIntExtra("group_id", 0);
        // Ada, as the owner, opens her new group and posts in it.
        GroupDetailActivity owner = (GroupDetailActivity) open(GroupDetailActivity.class, "group_id", groupId);
        await(() -> owner.groupState != null);
        owner.openComposer();
        GroupPostComposerActivity composer = (GroupPostComposerActivity) Start.launch(Shadows.shadowOf(owner).getNextStartedActivity());
        composer.bodyInput.setText("Erstes Buch");
        composer.postBtn.performClick();
        await(composer::isFinishing);
        GroupDetailActivity feed = (GroupDetailActivity) open(GroupDetailActivity.class, "group_id", groupId);
        await(() -> feed.groupState != null && shows(feed, "Erstes Buch"));
        // neither a status nor a found/lost kind: the meta line stays hidden, no "null" joined
        assertTrue(!shows(feed, "null"));
    }

    @Test
    public void ownGroupsAreFilteredByTheSearchBox() throws Exception {
        signIn("ada");
        GroupCreateActivity create = (GroupCreateActivity) Start.launch(new Intent(app, GroupCreateActivity.class));
        create.nameInput.setText("Kochen");
        create.submitBtn.performClick();
        await(create::isFinishing);
        MainActivity main = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
        main.showFragment(new app.core.GroupsTabsFragment());
        await(() -> shows(main, "Kochen"));
        // The fragment shown is the tabs fragment whose list and search box are checked.
        app.core.GroupsTabsFragment tabs = (app.core.GroupsTabsFragment) Hubs.shown(main);
        // on the mine tab, a search that matches none of her groups empties the list and shows the empty state
        ((android.widget.EditText) tabs.getView().findViewById(R.id.groupsSearchInput)).setText("Segeln");
        // The search is over once the list is empty and the empty view shows.
        await(() -> tabs.groupList.isEmpty() && tabs.getView().findViewById(R.id.groupsEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void eventIsCreatedListedAndCountsWhoComes() throws Exception {
        signIn("ada");
        // Only the name is filled in; the screen finishes once the event is created.
        EventCreateActivity create = (EventCreateActivity) Start.launch(new Intent(app, EventCreateActivity.class));
        create.nameInput.setText("Sommerfest");
        create.submitBtn.performClick();
        await(create::isFinishing);

        signIn("bob");
        MainActivity main = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
        main.showFragment(new app.core.EventListFragment());
        // Bob, a second account, must see Ada's event in the list.
        app.core.EventListFragment events = (app.core.EventListFragment) Hubs.shown(main);
        await(() -> events.adapter != null && !events.adapter.events.isEmpty());
        app.core.EventItem2 event = (app.core.EventItem2) events.adapter.events.get(0);
        assertEquals("Sommerfest", event.title);
        // Its row's RSVP button (EventAdapter: ActionClickListener4 25) answers "attending".
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) events.getView().findViewById(R.id.recycler);
        // The row is created and bound by hand from the adapter, without waiting for the
        // RecyclerView to lay it out.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = events.adapter.createViewHolder(list, events.adapter.getItemViewType(0));
        ((androidx.recyclerview.widget.RecyclerView.Adapter) events.adapter).bindViewHolder(row, 0);
        // The RSVP button is found by a raw view id.
        View rsvp = row.itemView.findViewById(2131362841);
        rsvp.performClick();
        // The button is enabled again once the answer has arrived.
        await(rsvp::isEnabled);
        int eventId = event.id;

        EventDetailActivity detail = (EventDetailActivity) open(EventDetailActivity.class, "event_id", eventId);
        // Waits until the detail is loaded and shows exactly one attendee, Bob.
        await(() -> detail.detail != null && detail.detail.event.attendingCount == 1);
    }

    @Test
    public void marketplaceListingShowsItsPriceAndIsFavourited() throws Exception {
        signIn("ada");
        MarketplaceCreateActivity create = (MarketplaceCreateActivity) Start.launch(new Intent(app, MarketplaceCreateActivity.class));
        // The photo as the picker's copy leaves it in the cache (a listing needs one).
        create.imageFile = java.io.File.createTempFile("listing", ".jpg", app.getCacheDir());
        // Three bytes are written to the file the listing sends as its photo.
        java.nio.file.Files.write(create.imageFile.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        create.titleInput.setText("Fahrrad");
        create.priceInput.setText("25");
        create.submitButton.performClick();
        await(create::isFinishing);

        signIn("bob");
        MarketplaceListActivity list = (MarketplaceListActivity) Start.launch(new Intent(app, MarketplaceListActivity.class));
        // Bob's listing screen must show the title and the price.
        await(() -> shows(list, "Fahrrad") && shows(list, "25"));
        View row = list.recycler.findViewHolderForAdapterPosition(0).itemView;
        // The list row shows the price with "EUR", while the detail below shows it as "25.00".
        assertEquals("25 EUR", ((android.widget.TextView) row.findViewById(R.id.feed_listing_price)).getText().toString());
        row.performClick();
        MarketplaceDetailActivity detail = (MarketplaceDetailActivity) Start.launch(Shadows.shadowOf(list).getNextStartedActivity());
        // The detail is loaded once pendingRequest is set.
        await(() -> detail.pendingRequest != null);
        assertEquals("25.00", ((android.widget.TextView) detail.findViewById(R.id.status_tag)).getText().toString());
        detail.favButton.performClick();
        // The favourite button is enabled again once its request is answered.
        await(() -> detail.favButton.isEnabled());
        // The "favorites" mode lists only favourited listings, so "Fahrrad" shows only after the
        // click.
        MarketplaceListActivity favourites = (MarketplaceListActivity) Start.launch(new Intent(app, MarketplaceListActivity.class).putExtra("mode", "favorites"));
        await(() -> shows(favourites, "Fahrrad"));
    }

    @Test
    public void pageIsFollowedAndShowsItsPostAsThePage() throws Exception {
        signIn("ada");
        PageCreateActivity create = (PageCreateActivity) Start.launch(new Intent(app, PageCreateActivity.class));
        create.nameInput.setText("Bergfreunde");
        create.submitBtn.performClick();
        await(create::isFinishing);
        int pageId = Shadows.shadowOf(create).getNextStartedActivity().getIntExtra("page_id", 0);
        PageDetailActivity own = (PageDetailActivity) open(PageDetailActivity.class, "page_id", pageId);
        await(() -> own.pageData != null);
        // The composer is opened with null and then posts as the page.
        own.openComposer(null);
        ComposerActivity composer = (ComposerActivity) Start.launch(Shadows.shadowOf(own).getNextStartedActivity());
        composer.etContent.setText("Tour am Sonntag");
        composer.btnSubmit.performClick();
        await(composer::isFinishing);

        signIn("bob");
        PageDetailActivity page = loadedPage(pageId);
        // A new follower starts from zero likes.
        assertEquals(0, page.pageData.page.likesCount);
        page.likeBtn.performClick();
        PageDetailActivity feed = loadedPage(pageId);
        // The like is sent asynchronously, so the page is reloaded up to 50 more times while the
        // count is still zero.
        for (int i = 0; i < 50 && feed.pageData.page.likesCount == 0; i++) feed = loadedPage(pageId);
        assertEquals(1, feed.pageData.page.likesCount);
        // The page's feed holds the post as the page's (source page_post).
        app.core.PageFeedItem post = (app.core.PageFeedItem) feed.pageData.posts.get(0);
        assertEquals("Tour am Sonntag", post.content);
    }

    /** The first view under root, depth first, that passes the test. */
    static View first(View root, java.util.function.Predicate<View> test) {
        // The root is tested before its children, so the search is depth first in pre-order; null
        // if no view passes.
        if (test.test(root)) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View v = first(((android.view.ViewGroup) root).getChildAt(i), test);
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void workspaceOwnerInvitesByNameAndTheInviteeJoinsFromTheLink() throws Exception {
        // Bob is registered first so that he can be invited by name later.
        signIn("bob");
        signIn("ada");
        PageCreateActivity create = (PageCreateActivity) Start.launch(new Intent(app, PageCreateActivity.class));
        create.nameInput.setText("Bergfreunde");
        create.submitBtn.performClick();
        await(create::isFinishing);
        PageDetailActivity page = loadedPage(Shadows.shadowOf(create).getNextStartedActivity().getIntExtra("page_id", 0));
        // openWorkspace starts the workspace screen for the loaded page data, and the test
        // launches it.
        page.openWorkspace(page.pageData);
        WorkspaceActivity own = (WorkspaceActivity) Start.launch(Shadows.shadowOf(page).getNextStartedActivity());
        // Only once canManage is true are the owner's invite tools usable.
        await(() -> own.workspace != null && own.workspace.canManage);
        // The invites tab: invite a user by name (the dialog asks for it).
        own.createInvite(false);
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) first(ask.getWindow().getDecorView(), v -> v instanceof android.widget.EditText)).setText("@bob" + run);
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The invite shows up with Bob's username.
        await(() -> shows(own, "bob" + run));

        // bob taps the invite's link (ws_join.php?i=ID): the launcher screen hands it on, the main screen routes it; he accepts.
        HttpURLConnection c = (HttpURLConnection) new URL("https://teamapp.example/ajax/api_ws_team.php?action=invites_list&page_id=" + own.pageId).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + new SessionManager(app).getAuthToken());
        int invite = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("invites").getJSONObject(0).getInt("invite_id");
        signIn("bob");
        // The link reaches SplashActivity as a VIEW intent with the invite id in the query.
        Start.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://community.example/ws_join.php?i=" + invite), app, SplashActivity.class));
        Intent[] next = new Intent[1];
        // Each round takes the next started activity until one carries a data URI; once found, the
        // first half keeps it and stops taking more.
        await(() -> next[0] != null && next[0].getData() != null || (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null && next[0].getData() != null);
        MainActivity main = (MainActivity) Start.launch(next[0]);
        // The 100 ms give the main screen time to route the link to the workspace screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        WorkspaceActivity his = (WorkspaceActivity) Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        await(() -> shows(his, "Bergfreunde") && shows(his, "ada" + run));
        String accept = app.getString(R.string.app_workspace_invite_accept);
        // The first TextView under the content that shows the accept text is clicked.
        first(his.content, v -> v instanceof android.widget.TextView && accept.contentEquals(((android.widget.TextView) v).getText())).performClick();
        await(() -> his.workspace != null);
        // The title joins the workspace title and the page name with " · ".
        assertEquals(app.getString(R.string.app_nav_workspace_title) + " · Bergfreunde", his.titleView.getText().toString());
    }

    @Test
    public void shopProductsAndAdsWaitForTheirPayment() throws Exception {
        signIn("ada");
        PageCreateActivity create = (PageCreateActivity) Start.launch(new Intent(app, PageCreateActivity.class));
        create.nameInput.setText("Laden");
        create.submitBtn.performClick();
        await(create::isFinishing);
        PageDetailActivity page = loadedPage(Shadows.shadowOf(create).getNextStartedActivity().getIntExtra("page_id", 0));
        // The shop button starts the shop manager, which shows the gate until the shop has been
        // paid for.
        page.findViewById(R.id.btnPageShopAdd).performClick();
        ShopManageActivity shop = (ShopManageActivity) Start.launch(Shadows.shadowOf(page).getNextStartedActivity());
        await(() -> shop.shopStatus != null);
        assertEquals("products wait for the shop's paid activation", View.GONE, shop.manageView.getVisibility());
        assertEquals(View.VISIBLE, shop.gateView.getVisibility());

        // The ad manager's form takes its picture from the app's gallery: one photo on the device; the user allows the gallery to read it.
        AdEditActivity ad = (AdEditActivity) Start.launch(new Intent(app, AdEditActivity.class));
        // The form is usable once the balance has been loaded.
        await(() -> ad.getBalance() != null);
        ad.findViewById(R.id.btn_pick_image).performClick();
        // The picture button starts the gallery for a result, and the test launches that intent
        // itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(ad).getNextStartedActivityForResult();
        MediaGalleryActivity gallery = (MediaGalleryActivity) Start.launch(pick.intent);
        // One image row is added to the media store, and its content gets a single byte to read.
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put("bucket_display_name", "Camera");
        android.net.Uri shot = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(shot, new java.io.ByteArrayInputStream(new byte[] {1}));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(gallery).getLastRequestedPermission();
        Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
        // An array of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The grid shows only after the permission result has loaded the photos.
        await(() -> gallery.grid.getVisibility() == View.VISIBLE);
        gallery.grid.measure(1080, 1920);
        gallery.grid.layout(0, 0, 1080, 1920);
        // Clicking the first cell picks the one photo and sets the gallery's result.
        gallery.grid.getChildAt(0).performClick();
        // The gallery's result code and intent are handed back to the ad screen as its activity
        // result.
        Shadows.shadowOf(ad).receiveResult(pick.intent, Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        assertTrue("the picked photo is the ad's picture", ad.getPickedImage() != null);
        ad.nameInput.setText("Sommer");
        ad.titleInput.setText("Sommerfest");
        ad.budgetInput.setText("5");
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ad.submitBtn.performClick();
        // With no balance, submitting opens no new dialog, so the latest dialog is still the same
        // one.
        assertTrue("no ad is bought without a balance", before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void eventHostSeesTheCheckinCodeForTheServersCheckinLink() throws Exception {
        // The check-in screen is opened for event id 5, without any login.
        EventCheckinActivity checkin = (EventCheckinActivity) open(EventCheckinActivity.class, "event_id", 5);
        // the status answer for the event's host, as CheckinCallback hands it on
        new app.core.EventCheckinTask(checkin, new app.core.JsonOkResult(new JSONObject("{\"success\":true,\"can_manage\":true,"
                + "\"url\":\"https://app.example/event_checkin.php#t=5.1700000000.0123456789abcdef0123456789abcdef\",\"ttl\":20,\"count\":2}")), 1).run();
        // The host sees the check-in text and no error text.
        assertTrue(Hubs.shows(checkin.contentBox, checkin.getString(R.string.string_7f133279)));
        assertFalse(Hubs.shows(checkin.contentBox, checkin.getString(R.string.event_checkin_err)));
    }
}
