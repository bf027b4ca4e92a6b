/*
 * End-to-end Robolectric tests of messaging features, run against the web API that
 * StandIn.ensure() provides before each test. user registers a fresh account over HTTP, and
 * User.signIn switches the app's stored session to that account. This lets a test act as one user,
 * sign in as the other and carry on with screens that are still open. User.post and User.get call
 * the API directly with an account's own token, apart from the app's session. await pumps the main
 * looper while OkHttp threads get their answers, and texts and clickText lay out a view tree, read
 * its texts and click by text.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.LiveStreamsFragment;
import app.core.MenuFragment;
import app.core.ReelsFragment;
import app.core.SessionManager;
import app.core.VoiceChannelFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The messaging jobs (live, reels, voice channels, calls, chat groups, mail, encrypted chat) through the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {

    @Before
    public void standIn() {
        // Each test needs StandIn.ensure() to have run before it makes any request.
        StandIn.ensure();
    }

    @Test
    public void liveStreamIsListedPlayedChattedAndEnded() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        ada.signIn();
        LiveCameraActivity host = (LiveCameraActivity) Start.launch(new Intent(app(), LiveCameraActivity.class));
        String title = "Live " + ada.name;
        host.titleInput.setText(title);
        host.goLiveBtn.performClick();
        // streamId turns positive once the go-live request has been answered.
        await(() -> host.streamId > 0);

        bob.signIn();
        MainActivity main = (MainActivity) Start.launch(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.nav_menu).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MenuFragment);
        ((MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).openFeatureHub(false);
        Intent hub = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(main).receiveResult(hub, Activity.RESULT_OK, new Intent().putExtra("hub_main_key", "live")); // the hub's answer: its live page
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LiveStreamsFragment);
        LiveStreamsFragment streams = (LiveStreamsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The list loads asynchronously, so the test waits for the stream's title before clicking
        // it.
        await(() -> streams.getView() != null && texts(streams.getView()).contains(title));
        clickText(streams.getView(), title);
        // The click starts the player, which Start.launch builds from that intent, and it must
        // play the host's stream.
        LiveStreamPlayerActivity player = (LiveStreamPlayerActivity) Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(host.streamId, player.streamId);
        await(() -> title.contentEquals(player.titleView.getText()));
        player.chatInput.setText("Hallo Ada");
        ViewGroup row = (ViewGroup) player.chatInput.getParent();
        // The send button is the view right after the input in its row.
        row.getChildAt(row.indexOfChild(player.chatInput) + 1).performClick();

        ada.signIn();
        // Signed in as the host again, whose screen is still open, the test expects the viewer's
        // chat line to reach the host's chat list.
        await(() -> String.join("|", texts(host.chatRecycler)).contains("Hallo Ada"));
        ViewGroup bar = (ViewGroup) host.liveBar;
        // The last child of the live bar ends the stream and closes the host's screen.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        await(host::isFinishing);
        // Read with the viewer's own token, the live list must no longer name the stream.
        assertTrue(!bob.get("https://social.example/ajax/api_live.php?action=list").toString().contains(title));
    }

    @Test
    public void reelPostedByAdaShowsInBobsReelsFeed() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        ada.signIn();
        ReelComposerActivity composer = (ReelComposerActivity) Start.launch(new Intent(app(), ReelComposerActivity.class));
        File video = new File(app().getCacheDir(), "clip.mp4");
        // 4096 zero bytes make the file that the composer takes as the picked video.
        Files.write(video.toPath(), new byte[4096]);
        composer.findViewById(R.id.rc_pick).performClick();
        Intent pick = Shadows.shadowOf(composer).getNextStartedActivityForResult().intent;
        // Answers the picker with a file URI, as a chosen gallery item would.
        Shadows.shadowOf(composer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // videoFile is set once the composer has taken the picked file.
        await(() -> composer.videoFile != null);
        composer.captionInput.setText("Mein erstes Reel");
        composer.submitBtn.performClick();
        await(composer::isFinishing);

        bob.signIn();
        ReelsActivity reels = (ReelsActivity) Start.launch(new Intent(app(), ReelsActivity.class));
        ReelsFragment feed = (ReelsFragment) reels.getSupportFragmentManager().findFragmentById(R.id.reels_fragment_container);
        // The feed fills asynchronously; the new reel is expected as its first item, with a video
        // URL under /uploads/.
        await(() -> !feed.items.isEmpty());
        assertEquals("Mein erstes Reel", feed.items.get(0).caption);
        assertTrue(feed.items.get(0).videoUrl.contains("/uploads/"));
    }

    @Test
    public void voiceChannelOpenedByAdaIsJoinedByBob() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        // The group is made over the API with the creator's token, and group_id from the reply
        // opens its voice list.
        int group = ada.post("https://social.example/ajax/api_group.php?action=create", "name", "Chor").getInt("group_id");
        ada.signIn();
        VoiceChannelFragment channels = voiceChannels(group);
        // The test waits until the create button is visible before clicking it.
        await(() -> channels.fabCreate.getVisibility() == View.VISIBLE);
        channels.fabCreate.performClick();
        // The button starts the channel settings screen, which the test launches from that intent.
        Activity settings = Start.launch(Shadows.shadowOf(channels.requireActivity()).getNextStartedActivity());
        ((TextView) settings.findViewById(R.id.voiceNameInput)).setText("Plauderecke");
        settings.findViewById(R.id.saveBtn).performClick();
        await(settings::isFinishing);
        // The creator joins the channel first, then the second user joins from a freshly opened
        // list.
        joinPlauderecke(voiceChannels(group));

        bob.signIn();
        GroupVoiceChannelActivity room = joinPlauderecke(voiceChannels(group));
        // The member list must show both accounts, so the creator's join is still seen after the
        // session switch.
        await(() -> texts(room.memberList).containsAll(List.of(ada.name, bob.name)));
    }

    @Test
    public void callFromChatRingsOnBobsMainScreenAndHangingUpEndsIt() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        ada.signIn();
        app().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("gruss_tx", false).commit();
        Intent open = new Intent(app(), ChatActivity.class).putExtra("user_id", bob.id).putExtra("display_name", bob.name).putExtra("username", bob.name);
        ChatActivity chat = (ChatActivity) Start.launch(open);
        // The chat menu button starts the call screen, and the test waits until that start is
        // recorded.
        chat.findViewById(R.id.btn_chatMenu).performClick();
        await(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        LiveKitCallActivity call = (LiveKitCallActivity) Start.launch(Shadows.shadowOf(chat).getNextStartedActivity());
        String status = "https://calls.example/ajax/api_calls.php?action=status&call_id=" + call.callId;
        // The callee's token reads the call's status, which must be ringing before anyone answers.
        assertEquals("ringing", bob.get(status).getString("call_status"));

        bob.signIn();
        Activity history = Start.launch(new Intent(app(), CallHistoryActivity.class));
        // The call history must list the caller once the callee is signed in.
        await(() -> texts(history.getWindow().getDecorView()).contains(ada.name));
        // (a poll that an earlier test's main screen sent, answered after that test's looper was reset,
        // left the process-wide in-flight mark set: its answer clears it on the main looper)
        CallNotifier.sending = false;
        MainActivity main = (MainActivity) Start.launch(new Intent(app(), MainActivity.class));
        // the poll opens the ringing screen (other screens that the main screen opens are passed over)
        Intent[] ringing = new Intent[1];
        List<Intent> passed = new ArrayList<>();
        try {
            await(() -> {
                // Each round drains every started intent, keeping the incoming call screen's
                // intent and putting all others in passed for the failure message.
                for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(IncomingCallActivity.class.getName())) ringing[0] = i;
                    else passed.add(i);
                }
                return ringing[0] != null;
            });
        } catch (AssertionError e) {
            // On timeout the error lists the screens that were opened, the in-flight mark and the
            // call ids the notifier has seen.
            throw new AssertionError("no ring; opened " + passed + ", poll in flight " + CallNotifier.sending + ", rung " + CallNotifier.seenCallIds, e);
        }
        IncomingCallActivity ring = (IncomingCallActivity) Start.launch(ringing[0]);
        assertTrue(texts(ring.getWindow().getDecorView()).contains(ada.name));
        // The check mark button answers the call, and the next started screen is the call itself,
        // after which the status must become active.
        clickText(ring.getWindow().getDecorView(), "\u2713");
        Start.launch(Shadows.shadowOf(ring).getNextStartedActivity());
        await(() -> "active".equals(bob.get(status).optString("call_status")));

        ada.signIn();
        ViewGroup controls = (ViewGroup) call.micButton.getParent();
        // Signed in as the caller again, the test clicks the last control beside the mic button,
        // which must set the call's status to ended.
        controls.getChildAt(controls.getChildCount() - 1).performClick();
        await(() -> "ended".equals(bob.get(status).optString("call_status")));
    }

    @Test
    public void groupChatMadeByAdaShowsInBobsConversationsWithHerMessage() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        // Friends first, so the second user is offered in the new group's member list.
        befriend(bob, ada);
        // A direct message from the creator, which the new group's chat must not show.
        ada.post("https://chat.example/ajax/api_messages.php?action=send", "to_user_id", String.valueOf(bob.id), "content", "Nur unter uns");
        ada.signIn();
        GroupChatCreateActivity create = (GroupChatCreateActivity) Start.launch(new Intent(app(), GroupChatCreateActivity.class));
        await(() -> texts(create.recycler).contains(bob.name));
        clickText(create.recycler, bob.name);
        create.nameInput.setText("Team");
        create.createBtn.performClick();
        await(create::isFinishing);
        ChatActivity chat = (ChatActivity) Start.launch(Shadows.shadowOf(create).getNextStartedActivity());
        // initialLoaded turns true after the first load, so an empty messages list at that point
        // means no direct message was carried over.
        await(() -> chat.initialLoaded);
        assertTrue("the new group's chat shows none of ada's direct messages", chat.messages.isEmpty());
        ((TextView) chat.findViewById(R.id.et_message)).setText("Hallo Team");
        chat.findViewById(R.id.btn_send).performClick();
        // isSending clears once the send request has been answered.
        await(() -> !chat.isSending());

        bob.signIn();
        MainActivity main = (MainActivity) Start.launch(new Intent(app(), MainActivity.class));
        main.bottomNav.setSelectedItemId(R.id.nav_messages);
        View threads = Hubs.shown(main).getView();
        // Group threads show in the inbox with the 👥 prefix before the name.
        await(() -> texts(threads).contains("👥 Team"));
        clickText(threads, "👥 Team");
        ChatActivity groupChat = (ChatActivity) Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        await(() -> texts(groupChat.getWindow().getDecorView()).contains("Hallo Team"));
    }

    @Test
    public void jonsMessagesReadInTheChatLeaveNoCountOnIdasInboxRow() throws Exception {
        User ida = user("ida");
        User jon = user("jon");
        // The sender asks and the reader accepts, so both messages land in a friend thread.
        befriend(jon, ida);
        for (String text : new String[] {"Hallo Ida", "Kommst du morgen?"}) {
            jon.post("https://chat.example/ajax/api_messages.php?action=send", "to_user_id", String.valueOf(ida.id), "content", text);
        }
        ida.signIn();
        MainActivity main = (MainActivity) Start.launch(new Intent(app(), MainActivity.class));
        main.bottomNav.setSelectedItemId(R.id.nav_messages);
        MessagesFragment inbox = (MessagesFragment) Hubs.shown(main);
        await(() -> texts(inbox.getView()).contains(jon.name));
        // The new account has only this thread, shown first, with both messages unread.
        assertEquals(2, inbox.getShownThreads().get(0).unreadCount);
        // Drops screens the main screen started while loading, so the next started intent is the
        // chat opened by the click.
        Shadows.shadowOf(main).clearNextStartedActivities();
        clickText(inbox.getView(), jon.name);
        ChatActivity chat = (ChatActivity) Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        await(() -> texts(chat.getRecycler()).contains("Kommst du morgen?"));
        // Going back closes the chat after its messages were shown.
        chat.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(chat.isFinishing());
        // the inbox loads its threads again on its poll (every third 6 s tick)
        await(() -> {
            // Each round moves the main looper on by 6 s so that the inbox's timed poll comes due,
            // and its reload must show no unread count.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
            return inbox.getShownThreads().get(0).unreadCount == 0;
        });
    }

    @Test
    public void leavingAChatFromItsSettingsClearsItAndTheChatStaysOpen() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        ada.signIn();
        ChatActivity chat = (ChatActivity) Start.launch(new Intent(app(), ChatActivity.class).putExtra("user_id", bob.id).putExtra("username", bob.name));
        chat.findViewById(R.id.btn_personalize).performClick();
        // The personalize button opens a dialog, and the entry whose text is the nickname-reset
        // string is clicked.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.chat_nickname_reset));
        // Lets the next dialog appear before it is searched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.chat_leave_confirm));
        // getOpenedAt is set once the leave has gone through, and the chat screen must stay open.
        await(() -> chat.getOpenedAt() != null);
        assertTrue(!chat.isFinishing());
    }

    @Test
    public void encryptedChatStoresOnlyCiphertextAndAdaReadsItDecrypted() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        befriend(bob, ada);
        // Logs in each account with its password pw1 and waits for its keys, so both accounts end
        // up with keys, and the loop leaves the second account signed in.
        for (User u : new User[] {ada, bob}) {
            new SessionManager(app()).clearSession();
            AccountJobsTest.login(u.name, "pw1");
            AccountJobsTest.awaitKeys();
        }
        // Opens the second account's chat with the first and sends two messages from it.
        ChatActivity chat = (ChatActivity) Start.launch(new Intent(app(), ChatActivity.class).putExtra("user_id", ada.id).putExtra("username", ada.name));
        for (String text : new String[] {"Geheim eins", "Geheim zwei"}) {
            ((TextView) chat.findViewById(R.id.et_message)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
            await(() -> !chat.isSending());
        }
        // Read with the first account's token, the stored messages must carry the v2-pqxdh marker
        // and neither plain text, and the whole reply is the failure message.
        String stored = ada.get("https://chat.example/ajax/api_messages.php?action=messages&with_user=" + bob.id).toString();
        assertTrue(stored, stored.contains("v2-pqxdh") && !stored.contains("Geheim"));

        new SessionManager(app()).clearSession();
        // The first account logs in again on this device, and its chat must show both messages as
        // plain text.
        AccountJobsTest.login(ada.name, "pw1");
        AccountJobsTest.awaitKeys();
        ChatActivity adaChat = (ChatActivity) Start.launch(new Intent(app(), ChatActivity.class).putExtra("user_id", bob.id).putExtra("username", bob.name));
        await(() -> texts(adaChat.getWindow().getDecorView()).containsAll(List.of("Geheim eins", "Geheim zwei")));
    }

    @Test
    public void mailFromAdaIsInBobsInboxAndOpensWithItsText() throws Exception {
        User ada = user("ada");
        User bob = user("bob");
        ada.signIn();
        FtMailActivity outbox = (FtMailActivity) Start.launch(new Intent(app(), FtMailActivity.class));
        ViewGroup bar = (ViewGroup) outbox.titleView.getParent();
        // The compose button is the last child of the title bar.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // The composer: to, cc, bcc, subject, text, then send and cancel.
        ViewGroup form = outbox.subPanel;
        View send = form.getChildAt(5);
        send.performClick();
        // The first send, with every field empty, must leave sendCount at 0.
        assertEquals("a mail without a recipient is refused", 0, outbox.sendCount);
        ((TextView) form.getChildAt(0)).setText(bob.name + "@mail.example");
        ((TextView) form.getChildAt(3)).setText("Treffen");
        ((TextView) form.getChildAt(4)).setText("Morgen um neun");
        send.performClick();
        // The composer page hides after a send.
        await(() -> outbox.subPage.getVisibility() == View.GONE);

        bob.signIn();
        FtMailActivity inbox = (FtMailActivity) Start.launch(new Intent(app(), FtMailActivity.class));
        await(() -> texts(inbox.recycler).contains("Treffen"));
        clickText(inbox.recycler, "Treffen");
        // The mail body is shown in a WebView, so its text is read from the page that was loaded.
        await(() -> webText(inbox.subPanel).contains("Morgen um neun"));
    }

    /** The page the first WebView under root was given, "" while there is none. */
    static String webText(View root) {
        // A WebView answers with the data of its last loadDataWithBaseURL call, or "" when there
        // was none.
        if (root instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf((android.webkit.WebView) root).getLastLoadDataWithBaseURL();
            return page == null ? "" : page.data;
        }
        String out = "";
        // Searches children depth first and stops at the first non-empty page, so a WebView that
        // has loaded nothing gives "" and the search continues.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount() && out.isEmpty(); i++) out = webText(((ViewGroup) root).getChildAt(i));
        return out;
    }

    static VoiceChannelFragment voiceChannels(int group) {
        // Opens the voice channel list for group and returns the first fragment it holds as the
        // channel list.
        Intent intent = new Intent(app(), GroupVoiceListActivity.class).putExtra("group_id", group).putExtra("group_name", "Chor");
        GroupVoiceListActivity list = (GroupVoiceListActivity) Start.launch(intent);
        return (VoiceChannelFragment) list.getSupportFragmentManager().getFragments().get(0);
    }

    static GroupVoiceChannelActivity joinPlauderecke(VoiceChannelFragment channels) {
        // Waits for the Plauderecke row, clicks it and launches the channel screen from the intent
        // the click started.
        await(() -> channels.getView() != null && texts(channels.getView()).contains("Plauderecke"));
        clickText(channels.getView(), "Plauderecke");
        await(() -> Shadows.shadowOf(channels.requireActivity()).peekNextStartedActivity() != null);
        return (GroupVoiceChannelActivity) Start.launch(Shadows.shadowOf(channels.requireActivity()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    /** An account registered with the stand-in, as api_auth.php gives it back. */
    static final class User {
        /**
         * The registration name, Bearer token and user id, all filled in by user().
         */
        String name;
        String token;
        int id;

        void signIn() {
            SessionManager session = new SessionManager(app());
            session.saveLogin(id, token, name, name + "@mail.example", name, "user", null);
            session.prefs.edit().putBoolean("app_lang_picked", true).commit();
            app().getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
        }

        JSONObject post(String url, String... fields) throws Exception {
            FormBody.Builder form = new FormBody.Builder();
            // fields are name and value pairs, so an odd count fails at fields[i + 1].
            for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
            // Authorizes with this account's token, independent of the session the app has stored.
            Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).post(form.build()).build();
            try (Response response = HTTP.newCall(request).execute()) {
                // The reply body must be JSON, and any other text throws.
                return new JSONObject(response.body().string());
            }
        }

        JSONObject get(String url) {
            Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
            try (Response response = HTTP.newCall(request).execute()) {
                return new JSONObject(response.body().string());
            } catch (Exception e) {
                // Wraps every failure as an AssertionError, so get can be called inside await's
                // lambdas, which cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        }
    }

    /** from asks to, to accepts: friends. */
    static void befriend(User from, User to) throws Exception {
        // The add request answers with the friendship id, which the target then accepts.
        int request = from.post("https://app.example/ajax/api_friends.php?action=add", "target_user_id", String.valueOf(to.id)).getInt("id");
        to.post("https://app.example/ajax/api_friends.php?action=accept", "friendship_id", String.valueOf(request));
    }

    /**
     * One OkHttp client shared by all direct calls.
     */
    static final OkHttpClient HTTP = new OkHttpClient();

    static User user(String prefix) throws Exception {
        User u = new User();
        // The suffix is System.nanoTime() mod 10^8, so 123456789012 gives ada56789012, and runs
        // register different names.
        u.name = prefix + (System.nanoTime() % 100000000L);
        // Password pw1 is the one AccountJobsTest.login receives in the encrypted chat test, and
        // the address matches the one signIn stores.
        FormBody form = new FormBody.Builder().add("username", u.name).add("password", "pw1").add("email", u.name + "@mail.example").build();
        Request request = new Request.Builder().url("https://app.example/ajax/api_auth.php?action=register").post(form).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // A reply without token or user.id throws here, which fails the test before it starts.
            u.token = json.getString("token");
            u.id = json.getJSONObject("user").getInt("id");
        }
        return u;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static List<String> texts(View root) {
        // Measures at exactly 1080 px wide and at most 4000 px tall, then lays out at least 1920
        // px high, because a RecyclerView creates its rows only during layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // Goes depth first, parents before children, and includes TextView subclasses such as
        // EditText and Button.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void clickText(View root, String text) {
        // Matches the whole text exactly, and the click goes to the nearest clickable ancestor, or
        // to the topmost view when none is clickable.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        } else if (root instanceof ViewGroup) {
            // Keeps searching after a hit, so every matching view is clicked.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Runs the main looper until the condition holds, while OkHttp's threads get their answers. */
    static void await(BooleanSupplier condition) {
        // Up to 400 rounds of 25 ms give about 10 s of sleep, and each round drains the main
        // looper first.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, after which later sleeps throw at once, so the
                // remaining rounds no longer wait.
                Thread.currentThread().interrupt();
            }
        }
        // A last drain, so work posted during the final sleep runs before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
