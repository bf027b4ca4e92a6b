/*
 * Plays the account flows end to end under Robolectric: registering, a failed sign-in, posting to
 * the feed and profile, friend requests, a recycled friends row, chat messages and logout. Each
 * test launches real activities through Start.launch, types into and clicks their views, and then
 * calls await, which pumps the main looper while network answers arrive on other threads.
 * SessionManager holds the signed-in user for the whole process, so the setup clears it before
 * each test and tests that switch users clear it between logins. The static helpers register
 * accounts directly through AuthApi, sign in through the login screen and read the visible texts
 * of view trees.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AuthApi;
import app.core.AuthResult;
import app.core.SessionManager;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, posts in the home feed, friend requests and plain chat, from the launcher's screens through the web API stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void standIn() {
        // StandIn.ensure() runs before every test, ahead of the session reset and of any request
        // the test makes.
        StandIn.ensure();
        // The session store keeps the last login for the process; each job starts signed out.
        new SessionManager(app()).clearSession();
    }

    @Test
    public void registerThenLoginOpensMainWithEmptyFeed() {
        // The name gets a numeric suffix from unique, so each test registers a username that is
        // unlikely to exist already.
        String name = unique("ada");
        Activity login = Start.launch(new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.btn_register).performClick();
        // The register button only starts RegisterActivity; the shadow hands back that started
        // intent, and the test launches it itself.
        RegisterActivity register = (RegisterActivity) Start.launch(Shadows.shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_name, "Ada");
        type(register, R.id.et_surname, "Lovelace");
        type(register, R.id.et_username, name);
        type(register, R.id.et_email, name + "@mail.example");
        type(register, R.id.et_password, "Passwort123!");
        type(register, R.id.et_password_confirm, "Passwort123!");
        // Tapping the birthdate field starts a picker for a result; the test does not run the
        // picker but returns its "selected_date" extra straight to the screen.
        register.findViewById(R.id.et_birthdate).performClick();
        Intent pick = Shadows.shadowOf(register).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_date", "2000-05-04"));
        register.cbTerms.setChecked(true);
        register.btnRegister.performClick();
        // A successful registration stores a token in SessionManager, so a non-null token marks
        // the end of the request.
        await(() -> new SessionManager(app()).getAuthToken() != null);
        // The verify card's button asks for the mail again; the stand-in's account is verified.
        View card = register.getWindow().getDecorView();
        // The confirm text shows up only after the verify card is built, so the test waits for it
        // before clicking.
        await(() -> texts(card).contains(register.getString(R.string.reg_verify_confirm)));
        clickText(card, register.getString(R.string.reg_verify_confirm));
        // The text after the click is looked up by a raw resource id.
        await(() -> texts(card).contains(register.getString(2131965782)));
        // Signing out here makes the next step go through the real login screen instead of reusing
        // the registration's session.
        new SessionManager(app()).clearSession();

        MainActivity main = login(name, "Passwort123!");
        assertNotNull(main.bottomNav);
        // Hubs.shown returns the fragment MainActivity currently shows; for a fresh account its
        // feed_empty view must become visible.
        View home = Hubs.shown(main).getView();
        await(() -> home.findViewById(R.id.feed_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wrongPasswordShowsErrorAndStoresNoSession() {
        String name = unique("ada");
        // The account is created through the API helper, not the screens, since only the login is
        // under test.
        register(name, "pw-right");
        Activity login = Start.launch(new Intent(app(), LoginActivity.class));
        type(login, R.id.input_username, name);
        type(login, R.id.input_password, "pw-wrong");
        login.findViewById(R.id.btn_login).performClick();
        TextView error = login.findViewById(R.id.text_error);
        // Both checks are needed: the error view must be shown and hold some text.
        await(() -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
        assertNull(new SessionManager(app()).getAuthToken());
    }

    @Test
    public void postsShowInFeedNewestFirstAndOnProfile() {
        String name = unique("ada");
        register(name, "pw1");
        MainActivity main = login(name, "pw1");
        // Each post is submitted in its own composer, and the loop waits for it to finish, so the
        // first post is stored before the second and the order check below means something.
        for (String text : new String[] {"Erster Beitrag", "Zweiter Beitrag"}) {
            ComposerActivity composer = (ComposerActivity) Start.launch(new Intent(main, ComposerActivity.class));
            composer.etContent.setText(text);
            composer.btnSubmit.performClick();
            await(composer::isFinishing);
        }
        // A fresh MainActivity loads the feed again, now with both posts.
        MainActivity again = (MainActivity) Start.launch(new Intent(app(), MainActivity.class));
        View home = Hubs.shown(again).getView();
        await(() -> texts(home).contains("Zweiter Beitrag"));
        List<String> shown = texts(home);
        // Newest first means the second post sits higher in the list; if the first post were
        // missing, indexOf gives -1 and the check fails.
        assertTrue(shown.indexOf("Zweiter Beitrag") < shown.indexOf("Erster Beitrag"));

        // The profile opened is the signed-in user's own, by the id from the session.
        Intent own = new Intent(app(), ProfileActivity.class).putExtra(Constants.EXTRA_TARGET_USER_ID, userId());
        Activity profile = Start.launch(own);
        View root = profile.getWindow().getDecorView();
        await(() -> texts(root).contains("Erster Beitrag") && texts(root).contains("Zweiter Beitrag"));
        // All texts are joined so that "Ada" counts even inside a longer label such as a full
        // name.
        assertTrue(String.join("|", texts(root)).contains("Ada"));
    }

    @Test
    public void acceptedFriendRequestPutsEachOnTheOthersFriendsList() {
        String ada = unique("ada");
        String bob = unique("bob");
        register(ada, "pw1");
        // Bob is registered with first name "Bob"; with the helper's last name this yields the
        // "Bob Lovelace" row checked later.
        register(bob, "pw2", "Bob");
        MainActivity bobMain = login(bob, "pw2");
        // Bob's id is read while he is signed in, for the check from ada's side at the end.
        int bobId = userId();
        app.core.FindFriendsFragment find = new app.core.FindFriendsFragment();
        bobMain.showFragment(find);
        Hubs.shown(bobMain);
        ((TextView) find.getView().findViewById(R.id.friendsEmptyState)).setText(ada);
        RecyclerView results = find.getView().findViewById(R.id.postCommentsList);
        await(() -> texts(results).size() > 0);
        ((app.core.ChatViewHolder3) results.findViewHolderForAdapterPosition(0)).acceptButton.performClick();
        // The request is done when no id is pending in the adapter any more and at least one id
        // has been added.
        await(() -> find.adapter.pendingIds.isEmpty() && !find.adapter.addedIds.isEmpty());

        // Switching to ada: clear the session, then log in as her through the login screen.
        new SessionManager(app()).clearSession();
        MainActivity adaMain = login(ada, "pw1");
        app.core.FriendsTabFragment tab = new app.core.FriendsTabFragment();
        adaMain.showFragment(tab);
        Hubs.shown(adaMain);
        RecyclerView rows = tab.recycler;
        // The accept text appears once the pending request is listed in ada's friends tab.
        await(() -> texts(rows).contains(adaMain.getString(R.string.friend_requests_accept)));
        clickText(rows, adaMain.getString(R.string.friend_requests_accept));
        // After accepting, the accept button has to disappear and Bob's full name has to be listed
        // as a friend.
        await(() -> texts(rows).contains("Bob Lovelace") && !texts(rows).contains(adaMain.getString(R.string.friend_requests_accept)));

        // friendsOf asks the friends API as the signed-in user, here ada.
        assertTrue(friendsOf().contains(bobId));
        // Ada's id is read before switching, then Bob's list must hold it too, so the friendship
        // counts both ways.
        int adaId = userId();
        new SessionManager(app()).clearSession();
        login(bob, "pw2");
        assertTrue(friendsOf().contains(adaId));
    }

    @Test
    public void requestRowOnARecycledFriendRowOpensNoMenuForThatFriend() {
        Activity screen = Start.launch(new Intent(app(), LoginActivity.class));
        // Position 0 holds a friend and position 1 a friend request, so one holder can be bound to
        // both kinds.
        List<Object> items = new ArrayList<>(List.of(new app.ui.FriendItem(7, "carl", null),
                new app.ui.FriendRequestItem(3, 8, "bob", "Bob", null, "", "", "", false, false)));
        app.core.FriendsAdapter2 adapter = new app.core.FriendsAdapter2(items, null, null);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(screen));
        // One holder of view type 1 is bound first to the friend and then to the request, the way
        // a RecyclerView reuses a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 1);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        new android.widget.FrameLayout(screen).addView(row.itemView);
        // A long press on Bob's request must not open the unfriend menu of Carl.
        assertFalse(row.itemView.performLongClick());
    }

    @Test
    public void chatMessagesReachTheConversationListAndTheChatInOrder() throws Exception {
        // The two users come from MessagingJobsTest's helpers, and befriend makes them friends
        // before any chat.
        MessagingJobsTest.User ada = MessagingJobsTest.user("ada");
        MessagingJobsTest.User bob = MessagingJobsTest.user("bob");
        MessagingJobsTest.befriend(bob, ada);
        // Ada signs in once with keys before Bob sends anything, so her keys are set up by the
        // time his messages go out.
        loginWithKeys(ada.name, "pw1");
        new SessionManager(app()).clearSession();
        loginWithKeys(bob.name, "pw1");
        ChatActivity chat = (ChatActivity) Start.launch(new Intent(app(), ChatActivity.class).putExtra("user_id", ada.id).putExtra("username", ada.name));
        // The blank middle text must not be sent; the count check at the end expects only two
        // messages.
        for (String text : new String[] {"Hallo Ada", "   ", "Wie geht es dir?"}) {
            type(chat, R.id.et_message, text);
            chat.findViewById(R.id.btn_send).performClick();
            // Each send is awaited before the next one, so the messages leave in the typed order.
            await(() -> !chat.isSending());
        }

        new SessionManager(app()).clearSession();
        MainActivity main = loginWithKeys(ada.name, "pw1");
        // Selecting the messages tab shows the conversation list, where Bob's thread must appear
        // by his name.
        main.bottomNav.setSelectedItemId(R.id.nav_messages);
        View threads = Hubs.shown(main).getView();
        await(() -> texts(threads).contains(bob.name));
        clickText(threads, bob.name);
        // Clicking the thread only starts ChatActivity; the test launches that started intent.
        ChatActivity adaChat = (ChatActivity) Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        View root = adaChat.getRecycler();
        // Each message is decrypted on its own thread: the later one can show first.
        await(() -> texts(root).containsAll(List.of("Hallo Ada", "Wie geht es dir?")));
        List<String> shown = texts(root);
        // Both messages must be present, and the first one must come earlier in the list.
        assertTrue(shown.indexOf("Hallo Ada") >= 0 && shown.indexOf("Hallo Ada") < shown.indexOf("Wie geht es dir?"));
        // Exactly two messages: the whitespace-only text was not added to the chat.
        assertEquals(2, adaChat.messages.size());
    }

    @Test
    public void logoutOpensLoginFromTheLauncher() {
        String name = unique("ada");
        register(name, "pw1");
        MainActivity main = login(name, "pw1");
        // The menu tab leads to the settings entry, which starts the settings screen.
        main.bottomNav.setSelectedItemId(R.id.nav_menu);
        Hubs.shown(main).getView().findViewById(R.id.menuSettings).performClick();
        Hubs.shown(main);
        Activity settings = Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        // The latest dialog is kept so that the check below can tell a new confirmation dialog
        // from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The logout entry is found by a raw view id, and the dialog's button below by a raw
        // string id.
        settings.findViewById(2131362257).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != before && confirm.isShowing());
        clickText(confirm.getWindow().getDecorView(), settings.getString(2131956882));
        // Logout is finished when the session no longer has a token.
        await(() -> new SessionManager(app()).getAuthToken() == null);

        // The launcher intent opens the app's start screen; with no session it has to move on to
        // LoginActivity.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Start.launch(launch);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    static Context app() {
        // Robolectric's application serves as the context for every helper and SessionManager
        // here.
        return RuntimeEnvironment.getApplication();
    }

    static String unique(String name) {
        // The suffix is nanoTime modulo 100000000, so at most eight digits, e.g. "ada" followed by
        // 12345678.
        return name + (System.nanoTime() % 100000000L);
    }

    static int userId() {
        // Valid only while someone is signed in; it reads the id stored by the last login.
        return new SessionManager(app()).getUserId();
    }

    /** Registers an account as RegisterActivity sends it. */
    static void register(String name, String password) {
        // The first name defaults to "Ada"; the three-argument form lets a test pick another one.
        register(name, password, "Ada");
    }

    static void register(String name, String password, String firstname) {
        // The callback runs on another thread, so the answer is handed over through an
        // AtomicReference and awaited.
        AtomicReference<AuthResult> result = new AtomicReference<>();
        FormBody form = new FormBody.Builder().add("username", name).add("email", name + "@mail.example")
                .add("password", password).add("firstname", firstname).add("lastname", "Lovelace")
                .add("birthdate", "2000-05-04").build();
        // The callback returns null because its interface expects a return value that nothing here
        // uses.
        new AuthApi().postForm("https://app.example/ajax/api_auth.php?action=register", form, r -> {
            result.set((AuthResult) r);
            return null;
        });
        await(() -> result.get() != null);
        // The server's message becomes the failure text, so a refused registration says why.
        assertTrue(result.get().message, result.get().success);
    }

    /** Signs in on the login screen, past the language pick and onboarding, and opens MainActivity. */
    static MainActivity login(String name, String password) {
        SessionManager session = new SessionManager(app());
        session.prefs.edit().putBoolean("app_lang_picked", true).commit();
        app().getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
        Activity login = Start.launch(new Intent(app(), LoginActivity.class));
        // Every start left by the language and onboarding screens is drained first, so the next
        // started activity seen is the one the login button causes.
        while (Shadows.shadowOf(login).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        type(login, R.id.input_username, name);
        type(login, R.id.input_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // peek only waits for a start without taking it; getNext then takes it, and it has to be
        // MainActivity.
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) Start.launch(next);
    }

    /**
     * Signs in and waits for the keys. A request that an earlier test's screen left in flight can
     * still sign the process out (a late 401 clears the session and its keys): then once more.
     */
    static MainActivity loginWithKeys(String name, String password) {
        // A second AssertionError from awaitKeys is not caught, so a second sign-out fails the
        // test.
        MainActivity main = login(name, password);
        try {
            awaitKeys();
        } catch (AssertionError signedOut) {
            new SessionManager(app()).clearSession();
            // Pending main-thread work is run before logging in again, so it does not act on the
            // new session.
            idle();
            main = login(name, password);
            awaitKeys();
        }
        return main;
    }

    /** Waits until the signed-in user's encryption keys (set up by the login) are on this device. */
    static void awaitKeys() {
        // Both must hold: E2EEManager reports ready, and the secure prefs hold a value under
        // "k768_" plus the user id.
        await(() -> E2EEManager.isReady() && TransferKeyStore.openSecurePrefs(app()).getString("k768_" + userId(), null) != null);
    }

    /** The user ids on the signed-in user's friends list, as the app's friends client reads it. */
    static List<Integer> friendsOf() {
        AtomicReference<List<?>> friends = new AtomicReference<>();
        // The client uses the current session's token, so the list belongs to whoever is signed
        // in.
        new app.core.FriendsApiClient(new SessionManager(app()).getAuthToken()).fetchFriends(list -> {
            // A null answer becomes an empty list, so await still ends and callers get no ids
            // instead of a crash.
            friends.set(list == null ? new ArrayList<>() : (List<?>) list);
            return null;
        });
        await(() -> friends.get() != null);
        List<Integer> ids = new ArrayList<>();
        // Each entry is cast to FriendItem; an entry of another type would throw here.
        for (Object f : friends.get()) ids.add(((app.ui.FriendItem) f).userId);
        return ids;
    }

    /**
     * Sets the text directly on the view found by id, without keyboard events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every text shown under root, laid out on a phone-sized screen, in order. */
    static List<String> texts(View root) {
        // The width is fixed at 1080 and the height may grow up to 4000; a RecyclerView only
        // creates its rows after it has been measured and laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // The layout is at least 1920 high: content measured at 500 is laid out 1920 high, content
        // at 2500 keeps 2500.
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their texts are collected as well.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void clickText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled texts match too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            // The search does not stop after a match, so every view showing that text is clicked.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    static void idle() {
        // Runs every main-looper task that is already due, without moving the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while OkHttp's threads get their answers. */
    static void await(BooleanSupplier condition) {
        // At most 300 rounds of 20 ms looper time plus a 20 ms sleep, about six seconds in all.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                // The sleep gives OkHttp's threads real time to answer and post their callbacks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs anything posted during the final sleep before the condition is checked.
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
