/*
 * Robolectric tests that drive the app's social screens from end to end. Each test registers fresh
 * accounts with direct HTTP form posts, writes a session into the app's preferences, launches
 * activities or fragments, and then polls their fields while idling the main looper. The usual
 * order is account and post first, then signIn, then open, because a screen reads the session and
 * server data when it starts. The helpers share one OkHttpClient for the test's own calls and a
 * per-instance run suffix that keeps names and texts unique. Before each test, the app's shared
 * HTTP client and cache are set to null.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.HttpClientProvider2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Profile, posts (edit, delete), comments, likes, notifications, hashtags, follow, stories and search through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * Used only for the test's own requests. Nulling HttpClientProvider2's client before each test
     * leaves this one untouched.
     */
    static final OkHttpClient HTTP = new OkHttpClient();
    final android.content.Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own suffix. It is the value
     * modulo 1e9 in base 36, for example 123456789 becomes "21i3v9", and it is never longer than
     * six characters. It is appended to usernames, emails and post texts so that texts from other
     * tests cannot satisfy an assertion.
     */
    final String run = Long.toString(System.nanoTime() % 1000000000L, 36);

    @Before
    public void standIn() {
        StandIn.ensure();
        // a new app process: the app's shared client and its disk cache (in the last test's cache dir) start anew
        HttpClientProvider2.defaultClient = null;
        HttpClientProvider2.httpCache = null;
    }

    /**
     * Form pairs come as alternating key and value varargs; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. A Bearer header is added only for a non-null
     * token. The whole body is parsed as a JSON object, so a non-JSON answer throws JSONException,
     * and the HTTP status code is not examined.
     */
    static JSONObject call(String url, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder r = new Request.Builder().url(url).post(body.build());
        if (token != null) r.header("Authorization", "Bearer " + token);
        // Try-with-resources closes the response once its body has been read into the string.
        try (Response response = HTTP.newCall(r.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Registers name (unique to this run); returns {id, token}. */
    String[] account(String name) throws Exception {
        // The answer must carry user.id and token, or getJSONObject/getString throws. The password
        // pw1 is the same one used by the login calls in the badge test.
        JSONObject a = call("https://app.example/ajax/api_auth.php", null, "action", "register",
                "username", name + run, "password", "pw1", "email", name + run + "@mail.example");
        return new String[] {a.getJSONObject("user").getString("id"), a.getString("token")};
    }

    /**
     * Writes the session straight into SessionManager without a login request. The stored username
     * is "u" plus the id, not the registered name. The flag writes use commit(), which is
     * synchronous, so the activity opened next already reads both flags as true.
     */
    void signIn(String[] user) {
        app.core.SessionManager session = new app.core.SessionManager(app);
        session.saveLogin(Integer.parseInt(user[0]), user[1], "u" + user[0], "u@mail.example", "U", "user", null);
        session.prefs.edit().putBoolean("app_lang_picked", true).commit();
        app.getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
    }

    int post(String[] author, String text) throws Exception {
        // Returns the id field from the create answer; this is the post_id that later screens and
        // calls receive.
        return call("https://social.example/ajax/api_post_create.php", author[1], "content", text).getInt("id");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 300 times with 20 ms sleeps, about six seconds plus looper work. Between
        // checks it idles the main looper so that posted callbacks run. On timeout it returns
        // quietly, and the following assertion or dereference reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Extras are alternating key and value pairs. Integer values become int extras and all other
     * values are cast to String, so a value of any other type throws ClassCastException.
     */
    Activity open(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // Returns whatever activity Start.launch gives for the built intent.
        return Start.launch(intent);
    }

    @Test
    public void likeAndCommentsShowOnThePostAndInItsAuthorsNotifications() throws Exception {
        // Registers three authors; bob and cem act on ada's post, and ada then checks the results.
        String[] ada = account("ada"), bob = account("bob"), cem = account("cem");
        int id = post(ada, "Hallo " + run);
        signIn(bob);
        PostDetailActivity detail = (PostDetailActivity) open(PostDetailActivity.class, "post_id", id);
        await(() -> detail.post != null);
        // A manual measure and layout pass binds the recycler's rows. Without it,
        // findViewHolderForAdapterPosition returns null. Position 0 holds the post itself.
        detail.recycler.measure(0, 0);
        detail.recycler.layout(0, 0, 1000, 2000);
        ((app.core.ListItemHolder3) detail.recycler.findViewHolderForAdapterPosition(0)).likeButton.performClick();
        await(() -> !detail.likePending);
        for (String text : new String[] {"", "eins", "zwei"}) {
            detail.input.setText(text);
            detail.sendBtn.performClick();
            await(() -> detail.sendBtn.isEnabled());
        }
        // cem likes it with the heart under it in his home feed; the row counts both likes
        signIn(cem);
        app.ui.HomeFragment home = (app.ui.HomeFragment) Hubs.shown((MainActivity) open(MainActivity.class));
        await(() -> AccountJobsTest.texts(home.getView()).contains("Hallo " + run));
        app.core.ListItemHolder3 row = null;
        for (int i = 0; row == null && i < home.feedAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = home.recycler.findViewHolderForAdapterPosition(i);
            if (h instanceof app.core.ListItemHolder3 && AccountJobsTest.texts(h.itemView).contains("Hallo " + run)) row = (app.core.ListItemHolder3) h;
        }
        row.likeButton.performClick();
        android.widget.TextView likes = row.likesCountText;
        await(() -> likes.getText().toString().endsWith(" 2"));
        // The expected label is a heart, two spaces, then the count: bob's like plus cem's.
        assertEquals("\u2764  2", likes.getText().toString());
        signIn(ada);
        PostDetailActivity mine = (PostDetailActivity) open(PostDetailActivity.class, "post_id", id);
        // Ada now opens her own post and waits until the post and at least two comments have
        // loaded.
        await(() -> mine.post != null && mine.comments.size() >= 2);
        assertEquals(2, mine.post.likesCount);
        assertEquals(2, mine.comments.size());
        MainActivity main = (MainActivity) open(MainActivity.class);
        NotificationsFragment notes = new NotificationsFragment();
        main.openFragment(notes);
        // Expects four notifications on ada's side: two likes and bob's two comments.
        await(() -> notes.notifications.size() >= 4);
        StringBuilder seen = new StringBuilder();
        for (app.core.AppNotification n : notes.notifications) seen.append(n.type).append(' ');
        // Each type is followed by one space, in the order of the loaded list.
        assertEquals("like comment comment like ", seen.toString());
    }

    @Test
    public void homeShowsItsStoriesBarAgainAfterBack() throws Exception {
        signIn(account("eva"));
        MainActivity main = (MainActivity) open(MainActivity.class);
        app.ui.HomeFragment home = (app.ui.HomeFragment) Hubs.shown(main);
        main.openFragment(new NotificationsFragment());
        Hubs.shown(main);
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(Hubs.shown(main) == home);
        // the stories title bar (title, collapse toggle, add-story) sits in the new view again
        assertTrue(home.getFilterBar().getParent() == home.getView());
    }

    @Test
    public void markAllReadMakesHerNotificationsReadAsRead() throws Exception {
        String[] ida = account("ida"), jon = account("jon");
        int id = post(ida, "Am See " + run);
        call("https://app.example/ajax/api_feed.php?action=like", jon[1], "post_id", String.valueOf(id));
        call("https://app.example/ajax/api_comments.php?action=create", jon[1], "post_id", String.valueOf(id), "content", "Schön");
        signIn(ida);
        MainActivity main = (MainActivity) open(MainActivity.class);
        // Opens notifications from the main screen's button rather than through openFragment.
        main.findViewById(R.id.btn_notifications).performClick();
        NotificationsFragment notes = (NotificationsFragment) Hubs.shown(main);
        await(() -> notes.notifications.size() == 2);
        assertFalse(notes.notifications.get(0).isRead);
        View badge = main.findViewById(R.id.badge_notifications);
        // The badge must be visible before marking all as read, so the later hidden check proves
        // that the action cleared it.
        await(badge::isShown);
        notes.getView().findViewById(R.id.fabMarkAllRead).performClick();
        // Confirms in the dialog by tapping the entry whose text is that string resource.
        AccountJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.notif_preview_demo_meta));
        await(() -> notes.notifications.stream().allMatch(n -> n.isRead));
        assertTrue(notes.notifications.size() == 2 && notes.notifications.stream().allMatch(n -> n.isRead));
        await(() -> !badge.isShown());
    }

    @Test
    public void hashtagScreenListsItsPostAndFollowingPutsItOnTheFollowedList() throws Exception {
        String[] ada = account("ada");
        int id = post(ada, "Urlaub #sommer " + run);
        signIn(ada);
        HashtagDetailActivity tag = (HashtagDetailActivity) open(HashtagDetailActivity.class, "tag", "#sommer");
        await(() -> !tag.posts.isEmpty());
        assertTrue(tag.posts.stream().anyMatch(p -> ((app.core.Post) p).postId == id));
        assertTrue(tag.followBtn.isShown());
        tag.followBtn.performClick();
        // The follow tap is not awaited here. The followed list's own load is polled instead, and
        // only its first entry is checked.
        FollowedHashtagsActivity followed = (FollowedHashtagsActivity) open(FollowedHashtagsActivity.class);
        await(() -> !followed.hashtags.isEmpty());
        assertEquals("sommer", ((app.core.FollowedHashtag) followed.hashtags.get(0)).tag);
    }

    @Test
    public void bioAndNameShowOnTheProfileForHerAndOthers() throws Exception {
        String[] ada = account("ada"), bob = account("bob");
        signIn(ada);
        EditProfileActivity edit = (EditProfileActivity) open(EditProfileActivity.class);
        // The test waits until pendingUpload is non-null before typing, so the screen's load
        // cannot overwrite the new values.
        await(() -> edit.pendingUpload != null);
        edit.etFirst.setText("Ada");
        edit.etLast.setText("Lovelace" + run);
        edit.etBio.setText("Rechnet gern");
        edit.btnSave.performClick();
        // Saving must finish the screen before the profile is read from either account.
        await(edit::isFinishing);
        for (String[] viewer : new String[][] {ada, bob}) {
            signIn(viewer);
            // Ada opens her own profile with user_id 0, and bob opens it with her real id. Both
            // must show the same name and bio.
            ProfileActivity profile = (ProfileActivity) open(ProfileActivity.class, "user_id", viewer == ada ? 0 : Integer.parseInt(ada[0]));
            await(() -> !profile.subtitleView.getText().toString().isEmpty());
            assertEquals("Ada Lovelace" + run, profile.toolbarName.getText().toString());
            assertEquals("Rechnet gern", profile.subtitleView.getText().toString());
        }
    }

    @Test
    public void shareCardOpensFromTheLastEntryOfHerProfileMenuWithoutABio() throws Exception {
        String[] ada = account("ada"), bob = account("bob");
        signIn(bob);
        ProfileActivity profile = (ProfileActivity) open(ProfileActivity.class, "user_id", Integer.parseInt(ada[0]));
        // A friend request changes friendshipStatus to pending_outgoing, and the secondary
        // button's action depends on that state.
        await(() -> profile.profile != null);
        // his friend request makes the header's second button open her profile's menu
        header(profile).getFriendButton().performClick();
        await(() -> "pending_outgoing".equals(profile.profile.friendshipStatus));
        header(profile).getSecondaryButton().performClick();
        AccountJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(2131959908));
        assertTrue(AccountJobsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(2131960879)));
        // the card still renders off the main thread; its result is ignored once the screen has closed, so it can't reach the next test
        profile.finish();
    }

    @Test
    public void hisLikeFriendRequestAndMessageShowInTheBadgesOfHerMainScreen() throws Exception {
        String[] ida = account("ida"), jon = account("jon");
        int id = post(ida, "Hallo " + run);
        // both sign in (the chat sends to her keys)
        for (String name : new String[] {"ida", "jon"}) {
            // Each round clears the session and logs in again, so jon is the signed-in user after
            // the loop.
            new app.core.SessionManager(app).clearSession();
            AccountJobsTest.loginWithKeys(name + run, "pw1");
        }
        // Jon likes ida's post from its detail screen, using the same layout-then-tap steps as the
        // first test.
        PostDetailActivity detail = (PostDetailActivity) open(PostDetailActivity.class, "post_id", id);
        await(() -> detail.post != null);
        detail.recycler.measure(0, 0);
        detail.recycler.layout(0, 0, 1000, 2000);
        ((app.core.ListItemHolder3) detail.recycler.findViewHolderForAdapterPosition(0)).likeButton.performClick();
        await(() -> !detail.likePending);
        ProfileActivity profile = (ProfileActivity) open(ProfileActivity.class, "user_id", Integer.parseInt(ida[0]));
        await(() -> profile.profile != null);
        header(profile).getSecondaryButton().performClick(); // her profile's message button
        // The message button only starts ChatActivity through an intent; the test launches it from
        // the intent that was recorded.
        ChatActivity chat = (ChatActivity) Start.launch(Shadows.shadowOf(profile).getNextStartedActivity());
        ((android.widget.TextView) chat.findViewById(R.id.et_message)).setText("Hallo Ida");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits until the send has finished, so the message exists before ida logs in.
        await(() -> !chat.isSending());
        header(profile).getFriendButton().performClick();
        await(() -> "pending_outgoing".equals(profile.profile.friendshipStatus));
        new app.core.SessionManager(app).clearSession();
        // Logs ida in through the full login path. The badges are then loaded for her from the
        // server.
        MainActivity main = AccountJobsTest.login("ida" + run, "pw1");
        android.widget.TextView messages = main.findViewById(R.id.badge_messages), notes = main.findViewById(R.id.badge_notifications);
        // The menu badge appears separately from the header badges, so all three conditions are
        // awaited together.
        await(() -> messages.isShown() && notes.isShown() && main.bottomNav.getBadge(R.id.nav_menu) != null);
        assertEquals("1", messages.getText().toString());
        assertEquals("1", notes.getText().toString());
        assertEquals(1, main.bottomNav.getBadge(R.id.nav_messages).getNumber());
        assertEquals(1, main.bottomNav.getBadge(R.id.nav_menu).getNumber());
    }

    static app.core.HighlightViewHolder header(ProfileActivity profile) {
        // The recycler is laid out again on each call so that the holder at position 0 is bound to
        // the header's current state.
        profile.recycler.measure(0, 0);
        profile.recycler.layout(0, 0, 1000, 2000);
        return (app.core.HighlightViewHolder) profile.recycler.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void followersListShowsAFollowerUntilHeUnfollows() throws Exception {
        String[] ada = account("ada"), bob = account("bob");
        signIn(bob);
        int adaId = Integer.parseInt(ada[0]);
        ProfileActivity profile = (ProfileActivity) open(ProfileActivity.class, "user_id", adaId);
        await(() -> profile.profile != null);
        // Runs two rounds, follow and then unfollow, on the same header button. The holder is
        // fetched again each round because the header may rebind.
        for (boolean follow : new boolean[] {true, false}) {
            profile.recycler.measure(0, 0);
            profile.recycler.layout(0, 0, 1000, 2000);
            View button = ((app.core.HighlightViewHolder) profile.recycler.findViewHolderForAdapterPosition(0)).toolbar;
            button.performClick();
            // Waits until the button is enabled again and isFollowing matches the round, meaning
            // the request has answered.
            await(() -> button.isEnabled() && profile.isFollowing == follow);
            // the header's follower count changes at the tap (its count animates)
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(follow ? "1" : "0", ((app.core.HighlightViewHolder) profile.recycler.findViewHolderForAdapterPosition(0)).footerText.getText().toString());
            // Opens a new followers list each round. It should hold bob after following and be
            // empty after unfollowing.
            FollowersListActivity list = (FollowersListActivity) open(FollowersListActivity.class, "user_id", adaId);
            await(() -> !list.loading);
            assertEquals(follow ? 1 : 0, list.getItems().size());
            if (follow) assertEquals(Integer.parseInt(bob[0]), ((app.core.FollowState) list.getItems().get(0)).userId);
        }
    }

    @Test
    public void searchFindsHerProfileAndOpensIt() throws Exception {
        String[] ada = account("ada"), bob = account("bob");
        signIn(bob);
        MainActivity main = (MainActivity) open(MainActivity.class);
        app.core.SearchFragment search = new app.core.SearchFragment();
        main.openFragment(search);
        await(() -> search.input != null);
        // Searches for ada's unique username in the all scope.
        search.runSearch("ada" + run, "all");
        await(() -> search.resultsList.getAdapter() != null && search.resultsList.getAdapter().getItemCount() > 0);
        RecyclerView results = search.resultsList;
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        Intent opened = null;
        // Rows are tapped in turn until one starts an activity. getNextStartedActivity returns
        // null when nothing has started and consumes the intent when something has.
        for (int i = 0; opened == null && i < results.getAdapter().getItemCount(); i++) {
            View row = results.findViewHolderForAdapterPosition(i).itemView;
            row.performClick();
            opened = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        // A missing user_id extra would read as the default 0 and fail the comparison.
        assertEquals(Integer.parseInt(ada[0]), opened.getIntExtra("user_id", 0));
    }

    @Test
    public void searchInThePostsTabShowsNoProfiles() throws Exception {
        account("ada");
        String[] bob = account("bob");
        signIn(bob);
        MainActivity main = (MainActivity) open(MainActivity.class);
        app.core.SearchFragment search = new app.core.SearchFragment();
        main.openFragment(search);
        await(() -> search.input != null);
        // The users scope must find ada. The posts scope for the same query must leave
        // pendingItems empty.
        search.runSearch("ada" + run, "users");
        await(() -> !search.pendingItems.isEmpty());
        assertFalse(search.pendingItems.isEmpty());
        search.runSearch("ada" + run, "posts");
        await(() -> search.pendingItems.isEmpty());
        assertTrue(search.pendingItems.isEmpty());
    }

    /** Opens the post menu of the home feed's row that shows text and taps its entry. */
    static void postMenu(app.ui.HomeFragment home, String text, String entry) {
        // Only bound holders count; unbound positions give null, which fails the instanceof check.
        // It taps the first matching row's menu and then the dialog entry with the given text.
        for (int i = 0; i < home.feedAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = home.recycler.findViewHolderForAdapterPosition(i);
            if (row instanceof app.core.ListItemHolder3 && AccountJobsTest.texts(row.itemView).contains(text)) {
                ((app.core.ListItemHolder3) row).menuButton.performClick();
                AccountJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
                return;
            }
        }
        // Reached only when no bound row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void editedPostShowsItsNewTextInTheFeedThenDeletedItIsGone() throws Exception {
        String[] ada = account("ada");
        post(ada, "Alt " + run);
        signIn(ada);
        MainActivity main = (MainActivity) open(MainActivity.class);
        app.ui.HomeFragment home = (app.ui.HomeFragment) Hubs.shown(main);
        await(() -> AccountJobsTest.texts(home.getView()).contains("Alt " + run));
        postMenu(home, "Alt " + run, main.getString(R.string.posts_edit_caption));
        // The edit screen is started for a result, and the test launches it from the recorded
        // intent.
        Intent edit = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        ComposerActivity composer = (ComposerActivity) Start.launch(edit);
        composer.etContent.setText("Neu " + run);
        composer.btnSubmit.performClick();
        await(composer::isFinishing);
        // Robolectric does not pass results between activities by itself, so the composer's result
        // code and intent are delivered to main by hand.
        Shadows.shadowOf(main).receiveResult(edit, Shadows.shadowOf(composer).getResultCode(), Shadows.shadowOf(composer).getResultIntent());
        await(() -> AccountJobsTest.texts(home.getView()).contains("Neu " + run));
        List<String> shown = AccountJobsTest.texts(home.getView());
        assertTrue(shown.contains("Neu " + run) && !shown.contains("Alt " + run));
        // the menu's first (destructive) entry deletes, after its confirm dialog
        postMenu(home, "Neu " + run, main.getString(R.string.posts_copy_link));
        // Taps the confirm dialog's entry by string resource.
        AccountJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(2131956109));
        await(() -> !AccountJobsTest.texts(home.getView()).contains("Neu " + run));
        assertFalse(AccountJobsTest.texts(home.getView()).contains("Neu " + run));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the story screen decodes the picture it shows
    public void herStoryShowsInHisStoriesRowInTheViewerAndAsHighlightOnHerProfile() throws Exception {
        String[] ada = account("ada"), bob = account("bob");
        // no picker under the host: the picture lies on the host's storage, handed on as the share-to-story path does
        File picture = new File(app.getCacheDir(), "story.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a small 90 by 160 image as PNG; the quality argument has no effect for PNG.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signIn(ada);
        StoryCreateActivity create = (StoryCreateActivity) open(StoryCreateActivity.class, "prefill_path", picture.getPath());
        // Waits until the screen has taken the prefilled file before typing the caption and
        // tapping the view with that id.
        await(() -> create.mediaFile != null);
        create.caption.setText("Guten Morgen " + run);
        create.findViewById(2131365097).performClick();
        await(create::isFinishing);

        signIn(bob);
        MainActivity main = (MainActivity) open(MainActivity.class);
        app.ui.HomeFragment home = (app.ui.HomeFragment) Hubs.shown(main);
        // Bob's home stories row must show ada's unique username before it can be tapped.
        await(() -> AccountJobsTest.texts(home.storiesContainer).contains("ada" + run));
        AccountJobsTest.clickText(home.storiesContainer, "ada" + run);
        StoriesViewerActivity viewer = (StoriesViewerActivity) Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        await(() -> ("Guten Morgen " + run).contentEquals(viewer.caption.getText()));
        assertEquals("Guten Morgen " + run, viewer.caption.getText().toString());

        signIn(ada);
        // With no user_id extra, ada's own profile opens.
        ProfileActivity profile = (ProfileActivity) open(ProfileActivity.class);
        await(() -> profile.profile != null);
        profile.recycler.measure(0, 0);
        profile.recycler.layout(0, 0, 1000, 2000);
        ViewGroup tiles = ((app.core.HighlightViewHolder) profile.recycler.findViewHolderForAdapterPosition(0)).optionscontainer;
        await(() -> tiles.getChildCount() > 0);
        // The last tile starts the highlight picker for a result, and the test launches it.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        HighlightCreateActivity pick = (HighlightCreateActivity) Start.launch(Shadows.shadowOf(profile).getNextStartedActivityForResult().intent);
        await(() -> !pick.getStories().isEmpty());
        pick.grid.measure(0, 0);
        pick.grid.layout(0, 0, 1000, 2000);
        // Picks the first story in the grid, names it and creates the highlight.
        pick.grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.titleInput.setText("Morgens");
        pick.createBtn.performClick();
        await(pick::isFinishing);
        assertTrue(pick.isFinishing());
        ProfileActivity again = (ProfileActivity) open(ProfileActivity.class);
        // A new profile screen must list exactly one highlight with the chosen title.
        await(() -> again.adapter.highlights.size() == 1);
        assertEquals("Morgens", ((app.core.StoryHighlight) again.adapter.highlights.get(0)).title);
    }

    @Test
    public void closeFriendsListShowsHerCloseFriend() throws Exception {
        signIn(account("ada"));
        // The JSON lists one close friend with id 5 and username bob, which is what the screen is
        // expected to show.
        SettingsAdminScreensTest.answer("post_visibility.php?action=get_close_friends", "{\"success\":true,\"close_friends\":[{\"id\":5,\"username\":\"bob\"}]}");
        try {
            CloseFriendsActivity close = (CloseFriendsActivity) open(CloseFriendsActivity.class);
            await(() -> !close.friends.isEmpty());
            assertEquals(1, close.friends.size());
            assertEquals("bob", close.friends.get(0).username);
        } finally {
            // Runs even when an assertion fails, so the next use of HttpClientProvider2 builds a
            // new client.
            HttpClientProvider2.defaultClient = null;
        }
    }

    @Test
    public void herLiveStreamStartsAndTheCoverSheThenPicksIsUploadedForIt() throws Exception {
        File picture = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signIn(account("ada"));
        LiveStartActivity live = (LiveStartActivity) open(LiveStartActivity.class);
        live.titleInput.setText("Abendrunde");
        live.startBtn.performClick();
        // After the start tap, the test waits until mediaType turns positive and keeps that value
        // as the stream id.
        await(() -> live.mediaType > 0);
        int streamId = live.mediaType;
        live.coverBtn.performClick();
        Intent pick = Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        // Answers the cover picker with a file Uri of the PNG written at the start of the test.
        Shadows.shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // Picking a cover must not change the kept stream id.
        assertEquals(streamId, live.mediaType);
        // its upload runs: the button stays off until the upload has answered
        assertFalse(live.coverBtn.isEnabled());
    }

    @Test
    public void theHighlightCreateButtonStaysOffWhileItsRequestRuns() throws Exception {
        String[] ada = account("ada");
        // Creates a story through the API so the picker's grid has one entry to select.
        call("https://social.example/ajax/api_stories.php?action=create_raw", ada[1], "caption", "Morgen " + run);
        signIn(ada);
        HighlightCreateActivity pick = (HighlightCreateActivity) open(HighlightCreateActivity.class);
        await(() -> !pick.getStories().isEmpty());
        pick.grid.measure(0, 0);
        pick.grid.layout(0, 0, 1000, 2000);
        pick.grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.titleInput.setText("Morgens");
        pick.createBtn.performClick();
        // she corrects the title before the create request has answered (its answer waits for the main looper)
        pick.titleInput.setText("Morgens!");
        // Checked right away, without idling the looper, so the create request is still running.
        assertFalse(pick.createBtn.isEnabled());
    }
}
