package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.core.HttpClientProvider2;

import java.util.function.BooleanSupplier;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Wallet, link page, time capsules, wellbeing and music, played through the app and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void walletShowsTheBalanceAndASentPayoutShowsInTheHistory() {
        signUp("ada");
        WalletActivity wallet = (WalletActivity) Start.launch(new Intent(app, WalletActivity.class));
        // The loader hides once the first answer has been applied, so the balance and empty-state
        // views are final after this.
        await(() -> wallet.loader.getVisibility() == View.GONE);
        // a new account: the stand-in holds no coins and no transactions for her
        assertEquals("0", wallet.balanceText.getText().toString());
        assertEquals(View.VISIBLE, wallet.noTxView.getVisibility());

        PayoutRequestActivity payout = (PayoutRequestActivity) open("payout");
        payout.ibanInput.setText("DE02120300000000202051");
        payout.nameInput.setText("Ada");
        // The first tap sends 0 and the second sends 50, so the history below can show whether the
        // zero request was kept out.
        payout.amountInput.setText("0");
        payout.requestBtn.performClick();
        payout.amountInput.setText("50");
        payout.requestBtn.performClick();
        // A cleared amount field is the sign that the request for 50 went through.
        await(() -> payout.amountInput.getText().length() == 0);

        // The history screen is started by a tap on its title text, and its Intent is taken from
        // the payout screen's shadow.
        click(payout, payout.getString(R.string.payout_history_title));
        PayoutHistoryActivity history = (PayoutHistoryActivity) Start.launch(Shadows.shadowOf(payout).getNextStartedActivity());
        await(() -> !history.items.isEmpty());
        // the payout of 50 only: an amount of 0 is refused before anything is sent
        assertEquals(1, history.items.size());
        assertEquals("50.00", history.items.get(0).amountFormatted);
        assertEquals(View.VISIBLE, history.recycler.getVisibility());
    }

    @Test
    public void moneyToAFriendFoundBySearchIsSentAfterConfirming() throws Exception {
        JSONObject bob = signUp("bob");
        // The later signUp replaces the stored login, so the app now acts as this account; the bob
        // object is kept only for its id.
        signUp("ada");
        SendMoneyActivity send = (SendMoneyActivity) Start.launch(new Intent(app, SendMoneyActivity.class));
        // The title shows the placeholder "—" until the summary has loaded.
        await(() -> !"—".contentEquals(send.titleText.getText()));
        // she has 20 € (the stand-in's summary holds no coins); the search answer's row, as searchFriends hands it on
        send.balance = 20;
        // The hand-made row has record id 9 and bob's user_id. The two ids differ, so the check at
        // the end can tell which one the transfer used.
        send.showSearchResults(send.query, java.util.List.of(new JSONObject().put("id", 9).put("user_id", bob.optInt("id")).put("display_name", "Bob")));
        click(send, "Bob");
        send.amountInput.setText("5");
        send.sendBtn.performClick();
        // idle lets the confirmation dialog show before its button is looked up by text.
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), send.getString(2131961681));
        // The screen finishes only after a send has completed, so isFinishing marks the end of the
        // transfer.
        await(send::isFinishing);
        assertTrue(send.isFinishing());
        // the transfer names bob's user id, not the search row's record id
        Request sent = new Request.Builder().url("https://app.example/ajax/api_wallet.php?action=list").header("Authorization", "Bearer " + new app.core.SessionManager(app).getAuthToken()).build();
        assertEquals(bob.optInt("id"), new JSONObject(new OkHttpClient().newCall(sent).execute().body().string()).getJSONArray("wallet").getJSONObject(0).optInt("to_user_id"));
    }

    @Test
    public void linkPageShowsTwoAddedLinksInOrder() {
        signUp("ada");
        LinktreeActivity page = (LinktreeActivity) open("linktree");
        // A non-null linktree means the page's first load has arrived, so the FAB adds to a loaded
        // list.
        await(() -> page.linktree != null);
        for (String name : new String[] {"Shop", "Blog"}) {
            page.fab.performClick();
            idle();
            AlertDialog dialog = latestAlert();
            ((EditText) dialog.findViewById(R.id.etTitle)).setText(name);
            ((EditText) dialog.findViewById(R.id.etUrl)).setText("https://" + name.toLowerCase() + ".example");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // before is fixed for each round, so the wait ends only when this round's link has
            // been added. It does not end on the one from the previous round.
            int before = page.links.size();
            await(() -> page.links.size() > before);
        }
        assertEquals("Shop", page.links.get(0).title);
        assertEquals("Blog", page.links.get(1).title);
    }

    @Test
    public void wellbeingEntriesShowAfterTheScreenOpensAgain() {
        // the wellbeing screens that keep entries: journal, gratitude and the time capsules
        signUp("ada");
        JournalActivity journal = (JournalActivity) open("journal");
        click(journal, "😄");
        // An alpha of exactly 1 is how the chosen mood shows as selected.
        assertEquals(1f, find(journal.getWindow().getDecorView(), "😄").getAlpha(), 0f);
        journal.inputField.setText("Ein ruhiger Tag");
        click(journal, "✓");
        Activity reopened = open("journal");
        // The reopened screen must show the text and the emoji followed by two spaces, as its
        // entry row renders them.
        assertTrue(Hubs.shows(reopened, "Ein ruhiger Tag") && Hubs.shows(reopened, "😄  "));

        GratitudeActivity gratitude = (GratitudeActivity) open("gratitude");
        // Typing only after loading ends keeps the load from overwriting the entry.
        await(() -> !gratitude.loading);
        gratitude.input.setText("Für den Regen");
        click(gratitude, "✓");
        await(() -> Hubs.shows(gratitude, "Für den Regen"));
        Activity again = open("gratitude");
        await(() -> Hubs.shows(again, "Für den Regen"));
        assertTrue(Hubs.shows(again, "Für den Regen"));
    }

    @Test
    public void timeCapsuleWithALaterDateShowsLocked() {
        signUp("ada");
        ZeitkapselActivity capsules = (ZeitkapselActivity) open("zeitkapsel");
        // The skeleton goes away once the capsule list has loaded.
        await(() -> capsules.skeleton.getVisibility() != View.VISIBLE);
        // the FAB (the last view over the list) opens the form; its date is a year ahead
        android.view.ViewGroup frame = (android.view.ViewGroup) capsules.recycler.getParent();
        // The FAB is the last child of the list's parent frame.
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        idle();
        AlertDialog form = latestAlert();
        // The form's first EditText, found depth-first, is the message field.
        findEdit(form.getWindow().getDecorView()).setText("Für später");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !form.isShowing());
        ZeitkapselActivity again = (ZeitkapselActivity) open("zeitkapsel");
        // The list is rebuilt on reopen. Index 0 is the group header row and index 1 is the
        // capsule under it.
        await(() -> !again.capsules.isEmpty());
        // the locked group's header, then the capsule
        assertEquals(again.getString(2131966866), again.capsules.get(0).header);
        assertFalse(again.capsules.get(1).unlocked);
    }

    @Test
    public void musicLibraryPlaysAnUploadedFileInNowPlayingAndTheMiniPlayer() throws Exception {
        signUp("ada");
        // the music service as the host binds it for a MediaController
        MusikDienst service = org.robolectric.Robolectric.buildService(MusikDienst.class).create().get();
        Shadows.shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, MusikDienst.class),
                service.onBind(new Intent(androidx.media3.session.MediaSessionService.SERVICE_INTERFACE)));
        // two audio files on the host's storage, handed to the storage pool's picker
        StoragePoolActivity pool = (StoragePoolActivity) open("storage");
        for (String name : new String[] {"morgen.mp3", "abend.mp3"}) {
            java.io.File file = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), name);
            // Each file is a ten-byte file written to the app's music folder.
            java.nio.file.Files.write(file.toPath(), new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0});
            pool.findViewById(R.id.storage_fab).performClick();
            // The FAB starts a picker for a result, and receiveResult answers it as if the user
            // picked the file.
            Intent pick = Shadows.shadowOf(pool).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(pool).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            // The condition never holds, so this always runs all 250 rounds, giving the upload
            // about 5 s.
            await(() -> false);
        }
        LibraryActivity library = (LibraryActivity) open("bibliothek");
        java.util.List<View> uploads = new java.util.ArrayList<>();
        // The list is cleared each round because uploadRows appends. The wait therefore ends once
        // a single pass finds exactly two rows.
        await(() -> { uploads.clear(); return uploadRows(library.inhalt, uploads) == 2; });
        assertEquals(2, uploads.size());
        String title = String.valueOf(((android.widget.TextView) uploads.get(0)).getText());
        click(library, title);
        // The mini player becomes visible only once playback of the tapped title has started.
        await(() -> library.mini.getVisibility() == View.VISIBLE);
        assertTrue(Hubs.shows(library.mini, title));
        library.mini.performClick();
        // A tap on the mini player starts NowPlayingActivity; it is launched from that Intent.
        NowPlayingActivity playing = (NowPlayingActivity) Start.launch(Shadows.shadowOf(library).getNextStartedActivity());
        await(() -> title.contentEquals(playing.titleView.getText()));
        assertEquals(title, playing.titleView.getText().toString());
        // the host ends the service, whose media session is registered for the whole process
        service.onDestroy();
    }

    @Test
    public void familyListsTheLinkedChildShowsThePauseAndSosNamesHerContacts() {
        JSONObject ada = signUp("ada");
        // The token is kept because every later signUp replaces the stored login.
        String adaToken = new app.core.SessionManager(app).getAuthToken();
        // the settings screen's family row opens it (the launcher run: menu -> settings -> family)
        SettingsActivity settings = (SettingsActivity) Start.launch(new Intent(app, SettingsActivity.class));
        click(settings, settings.getString(R.string.id_7f0a0743));
        FamilyActivity family = (FamilyActivity) Start.launch(Shadows.shadowOf(settings).getNextStartedActivity());
        // cachedState is filled by the family status answer, so the screen's buttons work from
        // loaded data after this.
        await(() -> family.cachedState != null);
        click(family, family.getString(R.string.family_link_child_title));
        await(() -> family.cachedState.optJSONArray("invites").length() > 0);
        // The first open invite's code is what the child account types in below.
        String code = family.cachedState.optJSONArray("invites").optJSONObject(0).optString("code");

        // bob enters her code, sees who invites him and accepts
        JSONObject bob = signUp("bob");
        String bobToken = new app.core.SessionManager(app).getAuthToken();
        FamilyActivity his = (FamilyActivity) Start.launch(new Intent(app, FamilyActivity.class));
        await(() -> his.cachedState != null);
        click(his, his.getString(R.string.family_request_link_title));
        AlertDialog enter = latestAlert();
        findEdit(enter.getWindow().getDecorView()).setText(code);
        enter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation dialog counts as shown once the latest dialog is no longer the code
        // dialog. Its button is then tapped by text.
        await(() -> ShadowDialog.getLatestDialog() != enter);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), his.getString(2131962980));
        // Once a parent is listed, the link has been accepted on the server.
        await(() -> his.cachedState.optJSONArray("parents").length() > 0);
        // her friends bob and carl are her SOS contacts
        JSONObject carl = signUp("carl");
        String carlToken = new app.core.SessionManager(app).getAuthToken();
        // The inner call sends the friend request as ada and returns the friendship row. The outer
        // call accepts that row's id with the other account's token.
        post(bobToken, "accept", "friendship_id", post(adaToken, "add", "target_user_id", bob.optString("id")).optString("id"));
        post(carlToken, "accept", "friendship_id", post(adaToken, "add", "target_user_id", carl.optString("id")).optString("id"));

        // This switches back to the parent account, using the username as the display name.
        new app.core.SessionManager(app).saveLogin(ada.optInt("id"), adaToken, ada.optString("username"), ada.optString("email"), ada.optString("username"), "user", null);
        FamilyActivity again = (FamilyActivity) Start.launch(new Intent(app, FamilyActivity.class));
        await(() -> Hubs.shows(again, bob.optString("name")));
        click(again, bob.optString("name"));
        FamilyActivity child = (FamilyActivity) Start.launch(Shadows.shadowOf(again).getNextStartedActivity());
        await(() -> child.cachedState != null);
        // the pause row (under a group of the same title): the choice "until 07:00"
        View pause = null;
        // Every touchable holding the pause text matches. The last match is kept, which is the row
        // rather than the group header of the same title.
        for (View v : child.getWindow().getDecorView().getTouchables()) if (find(v, child.getString(R.string.family_pro_pause)) != null) pause = v;
        pause.performClick();
        idle();
        android.widget.ListView choices = latestAlert().getListView();
        // Position 3 is the fourth choice in the list.
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        // The expected text is built with the screen's own formatDateTime, so it matches whatever
        // format the app shows.
        String paused = child.getString(R.string.family_pro_pause_active, FamilyActivity.formatDateTime("07:00:00"));
        await(() -> Hubs.shows(child, paused));
        assertTrue(Hubs.shows(child, paused));

        SosEscalationActivity sos = (SosEscalationActivity) open("sos_escalation");
        await(() -> sos.loaded);
        // its rows on screen (the loading skeleton gave way to the list)
        String intro = sos.getString(R.string.sos_escalation_intro);
        await(() -> Hubs.shows(sos, intro));
        assertTrue(Hubs.shows(sos, intro));
        String save = sos.getString(R.string.sos_escalation_save_btn);
        // items supplies row views lazily, so invoke is called again for the click. Every row
        // holding the save text gets tapped.
        for (kotlin.jvm.functions.Function0<View> row : sos.items) if (find(row.invoke(), save) != null) click(row.invoke(), save);
        await(() -> !sos.active);
        // The "get" action goes to the SOS API (see post). Its saved order is a comma-joined id
        // list, compared with the screen's slots.
        String order = post(adaToken, "get").optJSONObject("saved").optString("order");
        assertEquals(android.text.TextUtils.join(",", sos.slots), order);
        assertTrue(sos.slots.containsAll(java.util.List.of(bob.optInt("id"), carl.optInt("id"))));
    }

    @Test
    public void familyControlsKeepTheEditAndShowAnErrorWhenTheSaveFails() throws Exception {
        JSONObject bob = signUp("bob");
        String bobToken = new app.core.SessionManager(app).getAuthToken();
        signUp("ada");
        // Actions starting with invite_ go to the family API: the parent creates a code and the
        // child accepts it.
        String code = post(new app.core.SessionManager(app).getAuthToken(), "invite_create").optString("code");
        post(bobToken, "invite_accept", "code", code);
        // family_child_id opens the screen on the child's controls instead of the user's own
        // family overview.
        FamilyActivity child = (FamilyActivity) Start.launch(new Intent(app, FamilyActivity.class).putExtra("family_child_id", bob.optInt("id")));
        await(() -> child.cachedState != null);
        click(child, child.getString(R.string.family_quiet_enabled));
        // the save request gets no answer: the network drops (the status reload still goes through)
        OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(app);
        // The app's default client is replaced by one that fails every POST with an IOException
        // while letting GETs through.
        HttpClientProvider2.defaultClient = client.newBuilder().addInterceptor(chain -> {
            if (chain.request().method().equals("POST")) throw new java.io.IOException("network down");
            return chain.proceed(chain.request());
        }).build();
        try {
            click(child, child.getString(R.string.family_apply));
            String error = child.getString(R.string.family_unknown_error);
            await(() -> Hubs.shows(child, error));
            assertTrue(Hubs.shows(child, error));
            // After the failed save, the switch state the user chose is still held by the screen.
            assertTrue(child.quietSwitchValues.get("quiet_enabled"));
        } finally {
            // The replacement is dropped in finally, so it is removed even when an assertion above
            // fails.
            HttpClientProvider2.defaultClient = null;
            // her status answer, which no save cleared from the app's cache, is not served to the next test's accounts
            HttpClientProvider2.httpCache.evictAll();
        }
    }

    @Test
    public void liveLocationSharedByAdaShowsOnBobsMapUntilSheStops() {
        JSONObject bob = signUp("bob");
        String bobToken = new app.core.SessionManager(app).getAuthToken();
        // Each account needs its key set before the live share, which is sent through an E2EE
        // chat.
        withKeys(bob);
        JSONObject ada = signUp("ada");
        String adaToken = new app.core.SessionManager(app).getAuthToken();
        withKeys(ada);
        // The two accounts become friends: a request from the second is accepted by the first.
        post(bobToken, "accept", "friendship_id", post(adaToken, "add", "target_user_id", bob.optString("id")).optString("id"));

        // she shares her live location with bob from the chat's attach sheet (its entry passes 0 minutes; the
        // share runs as long as the server's answer says), from the Brandenburg Gate
        Shadows.shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent open = new Intent(app, ChatActivity.class).putExtra("user_id", bob.optInt("id")).putExtra("display_name", bob.optString("username"));
        ChatActivity chat = (ChatActivity) Start.launch(open);
        chat.startLiveLocationShare(0, false);
        await(() -> !LiveLocationService.pendingShares.isEmpty());
        // The share id is the first key in the pending map. This test starts only one share.
        int share = LiveLocationService.pendingShares.keySet().iterator().next();
        // the host runs the location service that the share starts, and has a fix for it
        Intent started = Shadows.shadowOf((android.app.Application) app).getNextStartedService();
        // The service is started with the exact Intent the app started, so it sees the share's
        // extras.
        LiveLocationService service = org.robolectric.Robolectric.buildService(LiveLocationService.class, started).create().startCommand(0, 1).get();
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(52.5163);
        here.setLongitude(13.3777);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // The fix is fed through the shadow LocationManager with a current time and elapsed time,
        // so it counts as fresh.
        Shadows.shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(here);

        // bob opens her share's map: a tap on the chat's share message
        String message = "[LIVELOC:" + share + "]";
        // The message must have a server id (above 0) and be on screen before it can be tapped.
        await(() -> chat.messages.stream().anyMatch(m -> m.id > 0 && m.msg.equals(message)) && find(chat.getWindow().getDecorView(), message) != null);
        click(chat, message);
        Intent map;
        // The loop skips started Intents without a component and stops at the first explicit one
        // or when none are left.
        do map = Shadows.shadowOf(chat).getNextStartedActivity(); while (map != null && map.getComponent() == null);
        // The map is opened as the viewer's account.
        new app.core.SessionManager(app).saveLogin(bob.optInt("id"), bobToken, bob.optString("username"), "", bob.optString("username"), "user", null);
        LiveLocationMapActivity his = (LiveLocationMapActivity) Start.launch(map);
        await(() -> his.payload != null && his.payload.hasFix);
        assertEquals(52.5163, his.payload.lat, 1e-4);

        // she stops sharing: she deletes her live-location message for everyone, which ends its share; her position goes
        new app.core.SessionManager(app).saveLogin(ada.optInt("id"), adaToken, ada.optString("username"), "", ada.optString("username"), "user", null);
        app.core.ChatMessage3 live = chat.messages.stream().filter(m -> m.id > 0 && m.msg.equals(message)).findFirst().get();
        new app.core.MessageActionInvoker(chat, live, new app.core.ChatActionHandler2(chat, live, 6), 1).invoke();
        // Ending the share removes its id from activeShares; that removal marks when the deletion
        // has taken effect.
        await(() -> !LiveLocationService.activeShares.containsKey(share));
        new app.core.SessionManager(app).saveLogin(bob.optInt("id"), bobToken, bob.optString("username"), "", bob.optString("username"), "user", null);
        // The same map Intent is launched again; with the share ended, its payload has no fix.
        LiveLocationMapActivity again = (LiveLocationMapActivity) Start.launch(map);
        await(() -> again.payload != null);
        assertFalse(again.payload.hasFix);
        service.onDestroy();
    }

    /** The key set that sign-in makes for a new account: her password kept as the E2EE one, then E2EEManager.nachLogin. */
    private void withKeys(JSONObject user) {
        // The E2EE password matches the one signUp registered, "pw-" plus the username.
        new app.core.SessionManager(app).saveE2eePassword("pw-" + user.optString("username"));
        // reset clears E2EEManager's static state from the previous account before nachLogin
        // builds keys for this one.
        E2EEManager.reset();
        E2EEManager.nachLogin(app, null);
        android.content.SharedPreferences keys = TransferKeyStore.openSecurePrefs(app);
        // The wait ends once both key entries for this user id are in the secure prefs.
        await(() -> E2EEManager.isReady() && keys.contains("k768_" + user.optInt("id")) && keys.contains("x25519_" + user.optInt("id")));
    }

    /** A request of the stand-in's friends, SOS or family API as a user (kv: field, value, ...). */
    private static JSONObject post(String token, String action, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("action", action);
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The action picks the API. For example, "get" goes to api_sos_escalation.php,
        // "invite_accept" to api_family.php, and "add" or "accept" to api_friends.php.
        String path = action.equals("get") ? "api_sos_escalation.php" : action.startsWith("invite_") ? "api_family.php" : "api_friends.php";
        Request request = new Request.Builder().url("https://app.example/ajax/" + path).header("Authorization", "Bearer " + token).post(form.build()).build();
        try {
            // A plain new OkHttpClient is used, so the app's client, its cache and any interceptor
            // set by a test do not apply.
            return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of uploaded files' rows (the storage pool names a file whose name it can't read file_TIME). */
    private static int uploadRows(View root, java.util.List<View> out) {
        // Matching is a prefix match on "file_".
        if (root instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) root).getText()).startsWith("file_")) out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) uploadRows(((android.view.ViewGroup) root).getChildAt(i), out);
        }
        // The count includes anything already in out, so callers clear it first.
        return out.size();
    }

    // ------------------------------------------------------------ helpers

    /** Registers a new account on the stand-in and stores its login as LoginActivity does. */
    private JSONObject signUp(String prefix) {
        StandIn.ensure();
        // The suffix is nanoTime mod 10^8 in base 36, at most six characters. For example,
        // 23456789 gives "dyrdh", so prefix "x" yields "xdyrdh".
        String name = prefix + Long.toString(System.nanoTime() % 100000000L, 36);
        try {
            Request register = new Request.Builder().url("https://app.example/ajax/api_auth.php")
                    .post(new FormBody.Builder().add("action", "register").add("username", name)
                            .add("email", name + "@mail.example").add("password", "pw-" + name).build()).build();
            JSONObject answer = new JSONObject(new OkHttpClient().newCall(register).execute().body().string());
            JSONObject user = answer.getJSONObject("user");
            app.core.SessionManager session = new app.core.SessionManager(app);
            // The username also serves as the display name, and the role is always "user".
            session.saveLogin(user.getInt("id"), answer.getString("token"), name, name + "@mail.example", name, "user", null);
            // Marking the language pick and onboarding as done lets launched screens open
            // directly.
            session.prefs.edit().putBoolean("app_lang_picked", true).commit();
            app.getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
            return user;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the feature search opens for a key, from MainActivity. */
    private Activity open(String feature) {
        MainActivity main = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
        // Whatever MainActivity started on launch is dropped, so the next Intent read is the one
        // the feature search starts.
        Shadows.shadowOf(main).getNextStartedActivity();
        ft.SearchIndex.openFeature(main, ft.SearchIndex.findFeature(feature), new app.core.SessionManager(main));
        return Start.launch(Shadows.shadowOf(main).getNextStartedActivity());
    }

    private static AlertDialog latestAlert() {
        AlertDialog last = null;
        // Of the shown AlertDialogs, the one shown last wins.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) last = (AlertDialog) d;
        return last;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run (OkHttp answers arrive on their own threads) until done, at most 5 s. */
    private static void await(BooleanSupplier done) {
        // Up to 250 rounds of 20 ms give 5 s. Each round advances the looper clock and sleeps for
        // real so that network threads can post. A timeout does not fail here; the caller's
        // assertions do.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // A final idle runs anything posted by the answer that ended the wait.
        idle();
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View find(View root, String text) {
        // The text must match exactly, unlike Hubs.shows, which matches any part. The first match
        // in depth-first order wins.
        if (root instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) root).getText()).equals(text)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static EditText findEdit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
