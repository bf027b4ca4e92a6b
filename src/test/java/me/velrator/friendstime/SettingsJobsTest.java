/*
 * Runs whole user flows against the web API that StandIn.ensure prepares, driving screens with
 * clicks and checking results both on screen and by calling the same API directly. standIn sets a
 * property, calls StandIn.ensure and makes the shadow ConnectivityManager report a validated
 * internet network. Each test registers fresh accounts with account, stores a session with signIn,
 * launches screens with Start.launch and waits with await, which idles the main looper between
 * short sleeps so real network threads can finish. call sends form POSTs to read back what the
 * screens wrote, and totp computes the current code for the two-factor flow.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.core.ActionCallback;
import app.core.AppUtils3;
import app.core.ConfigLoader;
import app.core.HttpClients;
import app.core.LanguageManager;
import app.core.MessageApi;
import app.core.PasskeyListCallback;
import app.core.SessionManager;
import app.core.ThemePalette;
import app.core.UserBlocker;

/** Settings, blocking, security, help and legal, admin and account jobs through the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * All tests and helpers use this one application; its preferences and shadow queues carry
     * state across a test's steps.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void standIn() {
        // Set before StandIn.ensure; account("staff") in the ban test makes a username beginning
        // with staff, which matches the pattern staff*.
        System.setProperty("standin.staff", "staff*");
        StandIn.ensure();
        // the host is online as a device with validated internet is (OfflineCacheInterceptor asks)
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        // A capabilities object with INTERNET and VALIDATED is set for the active network, so a
        // check for a validated connection sees the device as online.
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void doNotDisturbThemeAndLanguageStayAfterRestartAndTheLanguageReachesTheStandIn() {
        // Each test registers its own accounts, so no state is shared with other tests' users.
        JSONObject ada = account("ada");
        signIn(ada);
        // she hides her online status, turns off read receipts and the e-mail notifications
        View page = ((SettingsActivity) Start.launch(new Intent(app, SettingsActivity.class))).getSupportFragmentManager()
                .findFragmentById(SettingsActivity.CONTAINER_ID).requireView();
        ((SwitchCompat) page.findViewById(2131365532)).performClick();
        ((SwitchCompat) page.findViewById(2131365543)).performClick();
        // The notifications screen loads its state from the server; the await holds until it has
        // loaded and the fallback switch is on before it is tapped.
        NotificationSettingsActivity notifications = (NotificationSettingsActivity) Start.launch(new Intent(app, NotificationSettingsActivity.class));
        await(() -> notifications.isLoaded && notifications.fallbackSwitch.isChecked());
        // The click goes to the row's inner switchView, as a tap on the switch itself would.
        notifications.fallbackSwitch.switchView.performClick();
        // All three server values must change: send_read_receipts false in the privacy settings,
        // the activity visibility enabled 0, and email_enabled false. Each poll reads them again,
        // so writes still in flight are waited for.
        await(() -> !call("api_settings.php?action=load", token(ada)).optJSONObject("privacy").optBoolean("send_read_receipts")
                && call("activity_status.php?action=get_visibility", token(ada)).optInt("enabled") == 0
                && !call("api_notification_prefs.php?action=list", token(ada)).optBoolean("email_enabled"));
        DndSettingsActivity dnd = (DndSettingsActivity) Start.launch(new Intent(app, DndSettingsActivity.class));
        // The state before the tap is kept, so after a restart the stored flip can be checked
        // against it.
        boolean before = dnd.swEnabled.isChecked();
        dnd.swEnabled.switchView.performClick();
        assertTrue(before != dnd.swEnabled.isChecked());
        ThemeSelectorActivity themes = (ThemeSelectorActivity) Start.launch(new Intent(app, ThemeSelectorActivity.class));
        List<View> cards = new ArrayList<>();
        // Theme cards are collected by id from the whole view tree; the second one is tapped,
        // matching ThemePalette.values()[1] checked later.
        for (View v : all(themes.getWindow().getDecorView(), View.class)) if (v.getId() == R.id.themeCard) cards.add(v);
        cards.get(1).performClick();
        // The settings row passed here opens the language picker, as the cast requires.
        LanguagePickerActivity picker = (LanguagePickerActivity) fromSettings(R.id.id_7f0a0730);
        RecyclerView list = picker.findViewById(R.id.recyclerLanguages);
        int en = 0;
        while (!LanguageManager.SUPPORTED.get(en).code.equals("en")) en++;
        // Scrolling and idling lay the row out, so findViewHolderForAdapterPosition does not
        // return null for a position off screen.
        list.scrollToPosition(en);
        idle();
        list.findViewHolderForAdapterPosition(en).itemView.performClick();
        picker.findViewById(R.id.btnApply).performClick();
        // The server locale is polled until it reads en after the apply button.
        await(() -> "en".equals(call("api_user_locale.php?action=get", token(ada)).optString("language")));

        // started again: each screen reads what was chosen
        assertEquals(!before, ((DndSettingsActivity) Start.launch(new Intent(app, DndSettingsActivity.class))).swEnabled.isChecked());
        assertEquals(ThemePalette.values()[1], AppUtils3.getAppTheme(app));
        assertEquals("en", LanguageManager.getCurrentLanguage(Start.launch(new Intent(app, SettingsActivity.class))).code);

        // a new install: each screen shows what she set, and her account settings, from the stand-in
        for (String file : new java.io.File(app.getDataDir(), "shared_prefs").list()) {
            // commit writes at once, so signIn below starts from empty preferences.
            app.getSharedPreferences(file.replace(".xml", ""), 0).edit().clear().commit();
        }
        // Signing in again stores only the session; the switch states must come back from the
        // server.
        signIn(ada);
        View again = ((SettingsActivity) Start.launch(new Intent(app, SettingsActivity.class))).getSupportFragmentManager()
                .findFragmentById(SettingsActivity.CONTAINER_ID).requireView();
        // The first tapped switch must come back checked and the second unchecked, both loaded
        // from the server's settings.
        await(() -> ((SwitchCompat) again.findViewById(2131365532)).isChecked() && !((SwitchCompat) again.findViewById(2131365543)).isChecked());
        NotificationSettingsActivity notificationsAgain = (NotificationSettingsActivity) Start.launch(new Intent(app, NotificationSettingsActivity.class));
        await(() -> notificationsAgain.isLoaded && !notificationsAgain.fallbackSwitch.isChecked());
        AccountSettingsActivity accountAgain = (AccountSettingsActivity) Start.launch(new Intent(app, AccountSettingsActivity.class));
        // settings stays null until the account screen's load finishes.
        await(() -> accountAgain.settings != null);
        assertEquals(name(ada), accountAgain.settings.username);
        // a switch of her account settings reaches the stand-in
        accountAgain.swEmailMsg.performClick();
        // optInt defaults to 1, so a missing field keeps the poll going; it passes only once the
        // server stores 0.
        await(() -> call("api_settings.php?action=load", token(ada)).optJSONObject("notifications").optInt("notify_email_message", 1) == 0);
    }

    @Test
    public void blockedUserShowsInTheBlockedListUntilUnblocked() {
        JSONObject ada = account("ada");
        JSONObject bob = account("bob");
        // Blocks bob through the API client with ada's token before any session is stored on the
        // device; the callback's result is ignored.
        UserBlocker.blockUser(new UserBlocker(app, token(ada)), id(bob), (a, b, c) -> null);
        // Polls the server's block list until it holds exactly one entry.
        await(() -> call("api_block.php?action=list", token(ada)).optJSONArray("blocked").length() == 1);
        // signed in only now: a sign-out that the earlier test's work (a deleted account's) still lands would end it
        signIn(ada);
        BlockedListActivity blocked = (BlockedListActivity) Start.launch(new Intent(app, BlockedListActivity.class));
        // The screen loads its list in the background; this waits until it holds the one entry.
        await(() -> blocked.getBlockedUsers().size() == 1);
        assertEquals(name(bob), blocked.getBlockedUsers().get(0).username);
        // Runs the ActionCallback for bob's entry directly, then waits until the screen's list is
        // empty.
        new ActionCallback(blocked, blocked.getBlockedUsers().get(0), 17).invoke();
        await(() -> blocked.getBlockedUsers().isEmpty());
    }

    @Test
    public void twoFactorAsksForTheCodeAtLoginRefusesAWrongOneAndTheSessionIsListed() throws Exception {
        JSONObject ada = account("ada");
        signIn(ada);
        // The settings row passed here opens TwoFactorActivity, as the cast requires.
        TwoFactorActivity twoFactor = (TwoFactorActivity) fromSettings(R.id.id_7f0a0741);
        // Setup first asks for the account password in a dialog.
        twoFactor.setupBtn.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) find(prompt.getWindow().getDecorView(), EditText.class)).setText("pw1");
        // Confirms with pw1, the password every account here registers with.
        positive(prompt);
        // lastValue holds the secret once the setup answer arrives.
        await(() -> twoFactor.lastValue != null);
        String secret = twoFactor.lastValue;
        // The code for the current 30-second window; verifying it must turn two-factor on at the
        // server.
        twoFactor.code.setText(totp(secret));
        twoFactor.verifyBtn.performClick();
        await(() -> call("api_2fa.php?action=status", token(ada)).optBoolean("enabled"));

        // Clearing the session makes the next login a full one with username and password.
        new SessionManager(app).clearSession();
        // login returns once a newer dialog has appeared, here the code prompt.
        LoginActivity login = login(name(ada), "pw1");
        Dialog codePrompt = ShadowDialog.getLatestDialog();
        ((EditText) find(codePrompt.getWindow().getDecorView(), EditText.class)).setText("000000");
        positive(codePrompt);
        idle();
        // The button enabling again marks the refused attempt as finished.
        await(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertNull(new SessionManager(app).getAuthToken());

        // A second attempt must open a new code prompt, told apart from the first by identity.
        login.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowDialog.getLatestDialog() != codePrompt);
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) find(second.getWindow().getDecorView(), EditText.class)).setText(totp(secret));
        positive(second);
        // With the right code the login stores an auth token.
        await(() -> new SessionManager(app).getAuthToken() != null);

        // The open extra devices makes the account screen open its sessions dialog right away.
        AccountSettingsActivity account = (AccountSettingsActivity) Start.launch(
                new Intent(app, AccountSettingsActivity.class).putExtra("open", "devices"));
        // her current session (LoginActivity's platform and version) heads the sessions dialog
        await(() -> ShadowDialog.getLatestDialog() != second
                && Hubs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ANDROID 5.57.831"));
    }

    @Test
    public void supportTicketShowsInTheTicketsAndADsaReportReachesTheStandIn() {
        JSONObject ada = account("ada");
        signIn(ada);
        HelpSupportActivity help = (HelpSupportActivity) Start.launch(new Intent(app, HelpSupportActivity.class));
        // The contact row opens the ticket form dialog.
        help.findViewById(R.id.helpSupportContact).performClick();
        idle();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The form's inputs in tree order: the first gets the subject line, the second the
        // message.
        List<View> inputs = all(form, EditText.class);
        ((EditText) inputs.get(0)).setText("Login klappt nicht");
        ((EditText) inputs.get(1)).setText("Seit heute kann ich mich nicht anmelden.");
        // The send button is found by its resource text.
        clickText(form, help.getString(R.string.help_support_send));
        // At the server ada must then have exactly one ticket.
        await(() -> call("api_support.php?action=list_mine", token(ada)).optJSONArray("tickets").length() == 1);
        // the sent ticket's screen opens with the ticket and its reply field
        await(() -> Shadows.shadowOf(help).peekNextStartedActivity() != null);
        // Launches the intent the help screen started after sending.
        SupportTicketActivity ticket = (SupportTicketActivity) Start.launch(Shadows.shadowOf(help).getNextStartedActivity());
        await(() -> Hubs.shows(ticket, "Login klappt nicht") && ticket.replyInput.isShown() && ticket.replyInput.isEnabled());
        // her message heads the thread; her reply empties the field and follows it; closed, the ticket takes no reply
        await(() -> Hubs.shows(ticket.messageList, "Seit heute kann ich mich nicht anmelden."));
        ticket.replyInput.setText("Heute ging es wieder nicht.");
        ticket.sendButton.performClick();
        // The reply is done once the field is empty and the list holds two messages, the first one
        // and the reply.
        await(() -> ticket.replyInput.length() == 0 && ticket.messageList.getChildCount() == 2);
        assertTrue(Hubs.shows(ticket.messageList.getChildAt(0), "Seit heute") && Hubs.shows(ticket.messageList.getChildAt(1), "Heute ging"));
        ticket.closeButton.performClick();
        idle();
        // Closing asks for confirmation; the dialog's close action is tapped by its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ticket.getString(R.string.text_close_ticket_action));
        // Closed, the ticket shows its hint and hides the reply field.
        await(() -> Hubs.shows(ticket, ticket.getString(R.string.support_closed_hint)) && !ticket.replyInput.isShown());
        // A new help screen must list the ticket.
        Activity shown = Start.launch(new Intent(app, HelpSupportActivity.class));
        await(() -> Hubs.shows(shown, "Login klappt nicht"));

        DsaReportActivity dsa = (DsaReportActivity) Start.launch(new Intent(app, DsaReportActivity.class));
        dsa.categoryRow.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The reasons dialog may be a platform or an AppCompat AlertDialog; both give access to
        // the list.
        android.widget.ListView reasons = picker instanceof android.app.AlertDialog ? ((android.app.AlertDialog) picker).getListView()
                : ((androidx.appcompat.app.AlertDialog) picker).getListView();
        // Picks the first reason in the list.
        Shadows.shadowOf(reasons).performItemClick(0);
        idle();
        dsa.urlInput.setText("https://app.example/post/1");
        dsa.detailsInput.setText("Dieser Beitrag verletzt offensichtlich meine Rechte.");
        dsa.legalInput.setText("Ada Lovelace");
        // Checked through the row's inner switch view.
        dsa.switchRow.switchView.setChecked(true);
        dsa.submitButton.performClick();
        // The notice list's JSON text must contain part of the submitted details.
        await(() -> call("api_dsa_notice.php?action=list", token(ada)).toString().contains("verletzt offensichtlich"));
    }

    @Test
    public void staffSeesTheAdminPanelAndABanOpensTheBlockedScreenAtTheNextSessionCheck() {
        JSONObject ada = account("ada");
        signIn(ada);
        // A plain user first: after idling, the panel must stay inactive.
        AdminPanelActivity denied = (AdminPanelActivity) Start.launch(new Intent(app, AdminPanelActivity.class));
        idle();
        assertFalse(denied.active);

        JSONObject bob = account("bob");
        // The staff account's name starts with staff, matching the pattern set in standIn, and the
        // panel must become active for it.
        signIn(account("staff"));
        AdminPanelActivity panel = (AdminPanelActivity) Start.launch(new Intent(app, AdminPanelActivity.class));
        await(() -> panel.active);
        // LinkedHashMap keeps the form fields in insertion order.
        java.util.Map<String, String> ban = new java.util.LinkedHashMap<>();
        ban.put("user_id", String.valueOf(id(bob)));
        ban.put("days", "7");
        ban.put("reason", "Spam in vielen Gruppen");
        // Posts a seven-day ban for bob with its reason.
        panel.postAdminAction("user_ban", ban);
        // bob's session check must now include a ban field.
        await(() -> call("api_auth.php?action=check_session", token(bob)).has("ban"));

        // Signed in as bob, the splash screen runs the session check.
        signIn(bob);
        Activity splash = Start.launch(new Intent(app, SplashActivity.class));
        // Drains all started activities each round and passes as soon as one is
        // AccountBlockedActivity; other started screens are skipped.
        await(() -> {
            for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(AccountBlockedActivity.class.getName())) return true;
            }
            return false;
        });
    }

    @Test
    public void onlyTheNewPasswordLogsInAndADeletedAccountCanNotLogIn() {
        JSONObject ada = account("ada");
        signIn(ada);
        // the password row opens the account settings with the password change
        assertTrue(fromSettings(R.id.id_7f0a071f) instanceof AccountSettingsActivity);
        // The password change dialog is open on the account screen; its inputs in tree order take
        // the current and then the new password.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> fields = all(dialog.getWindow().getDecorView(), EditText.class);
        ((EditText) fields.get(0)).setText("pw1");
        ((EditText) fields.get(1)).setText("neu-Passwort-42");
        positive(dialog);
        // Logs in through the API directly, waiting until the new password works.
        await(() -> call("api_auth.php?action=login", null, "username_or_email", name(ada), "password", "neu-Passwort-42").optBoolean("success"));
        // The old password pw1 must now fail.
        assertFalse(call("api_auth.php?action=login", null, "username_or_email", name(ada), "password", "pw1").optBoolean("success"));

        AccountDataActivity data = (AccountDataActivity) Start.launch(new Intent(app, AccountDataActivity.class));
        data.btnRequestDelete.performClick();
        idle();
        // The first delete confirmation is tapped by its button's resource text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), data.getString(2131951940));
        idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(confirm, EditText.class)).setText("neu-Passwort-42");
        clickText(confirm, data.getString(R.string.acct_delete_confirm_btn));
        // Deleting signs the app out, so the stored token becomes null.
        await(() -> new SessionManager(app).getAuthToken() == null);
        // The deleted account cannot log in with its last password.
        assertFalse(call("api_auth.php?action=login", null, "username_or_email", name(ada), "password", "neu-Passwort-42").optBoolean("success"));
    }

    @Test
    public void pushWorkerFetchesBobsMessageAndNotifiesAdaNamingBob() throws Exception {
        JSONObject ada = account("ada");
        JSONObject bob = account("bob");
        // bob writes as the chat's client sends an unencrypted message (the chat screen itself
        // refuses plain text before the encrypted chat is set up)
        List<Object> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // sent collects the message id, or the error when there is one, so the await below only
        // waits for the call to finish.
        new MessageApi(token(bob)).sendMessage(id(ada), "Hallo Ada", 0, 0, 0, 0, null, "user_confirmed",
                (messageId, error) -> sent.add(error == null ? messageId : error));
        await(() -> !sent.isEmpty());

        // ada's session is stored only after bob's message was sent.
        signIn(ada);
        // Built by hand: a fresh id, no input data, no tags, run attempt 0, and Runnable::run as
        // the executor so tasks run on the calling thread; the remaining parts are null.
        androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(),
                androidx.work.Data.EMPTY, java.util.Collections.emptyList(), new androidx.work.WorkerParameters.RuntimeExtras(),
                0, 0, Runnable::run, kotlinx.coroutines.Dispatchers.getDefault(), null, null, null, null);
        // doWork runs on the test thread and must return success.
        assertEquals(androidx.work.ListenableWorker.Result.success(), new PushAbrufWorker(app, params).doWork());
        org.robolectric.shadows.ShadowNotificationManager shown = Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class));
        try {
            // Polls until one notification's title equals bob's username.
            await(() -> shown.getAllNotifications().stream().anyMatch(n -> name(bob).equals(n.extras.getString(android.app.Notification.EXTRA_TITLE))));
        } finally {
            // the own push line's reader reconnects until it is stopped
            ConfigLoader.reset();
        }
    }

    @Test
    public void passkeyListKeepsEachPasskeysId() {
        // not signed in, the screen sends no list request of its own; the list's answer
        // (api_passkey.php?action=list) goes to PasskeyListCallback 0, and a delete sends the passkey's id
        PasskeyManagerActivity keys = (PasskeyManagerActivity) Start.launch(new Intent(app, PasskeyManagerActivity.class));
        // A request built by hand with the list URL, so a response can be made for it without a
        // server.
        okhttp3.Request list = new okhttp3.Request.Builder().url("https://social.example/ajax/api_passkey.php?action=list").build();
        okhttp3.Response answer = new okhttp3.Response.Builder().request(list).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create("{\"passkeys\":[{\"id\":7,\"credential_id\":\"c7\",\"device_name\":\"Pixel\"},"
                        + "{\"id\":9,\"credential_id\":\"c9\",\"device_name\":\"Laptop\"}]}", okhttp3.MediaType.get("application/json"))).build();
        // Hands the response to callback 0 directly; a call on the app's client is created only to
        // fill the first argument.
        new PasskeyListCallback(keys, 0).onResponse(HttpClients.get(keys).newCall(list), answer);
        // Idling runs work the callback posted to the main thread before the list is read.
        idle();
        assertEquals(2, keys.passkeys.size());
        // Each entry keeps the server's id, 7 and 9, not its position in the list.
        assertEquals(7, keys.passkeys.get(0).id);
        assertEquals(9, keys.passkeys.get(1).id);
    }

    // ------------------------------------------------------------ helpers

    private static int counter;

    /** Registers a new account on the stand-in (password pw1) and returns its answer. */
    private JSONObject account(String prefix) {
        // Prefix plus nanoTime mod 1 000 000 000 plus a rising counter, for example ada, then
        // 123456789, then 0 gives ada1234567890; the counter keeps two names in the same
        // nanosecond apart.
        String name = prefix + System.nanoTime() % 1_000_000_000L + (counter++);
        JSONObject r = call("api_auth.php?action=register", null, "username", name, "email", name + "@mail.example", "password", "pw1");
        // The server's whole answer is the failure message; on success it holds the token and user
        // that token, id and name read.
        assertTrue(r.toString(), r.optBoolean("success"));
        return r;
    }

    private static String token(JSONObject login) {
        // optString gives an empty string when the answer has no token.
        return login.optString("token");
    }

    private static int id(JSONObject login) {
        // optJSONObject returns null without a user object, and then optInt throws a
        // NullPointerException.
        return login.optJSONObject("user").optInt("id");
    }

    private static String name(JSONObject login) {
        return login.optJSONObject("user").optString("username");
    }

    /** Stores the login as LoginActivity.handleLoginResponse does, past the language pick and onboarding. */
    private void signIn(JSONObject login) {
        JSONObject u = login.optJSONObject("user");
        SessionManager session = new SessionManager(app);
        session.saveLogin(u.optInt("id"), token(login), u.optString("username"), u.optString("email"),
                u.optString("firstname"), u.optString("role"), null);
        // app_lang_picked and onboarding_done are written with commit, so screens launched right
        // after skip the language pick and onboarding.
        session.prefs.edit().putBoolean("app_lang_picked", true).commit();
        app.getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
    }

    /** The screen that a row of the settings screen (menu, settings) opens when tapped. */
    private Activity fromSettings(int row) {
        // Launches settings, taps the row and launches the next activity the tap started.
        Activity settings = Start.launch(new Intent(app, SettingsActivity.class));
        settings.findViewById(row).performClick();
        return Start.launch(Shadows.shadowOf(settings).getNextStartedActivity());
    }

    private LoginActivity login(String user, String password) {
        LoginActivity login = (LoginActivity) Start.launch(new Intent(app, LoginActivity.class));
        ((TextView) login.findViewById(R.id.input_username)).setText(user);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        // Remembers the latest dialog, then after the tap waits for any newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return login;
    }

    /** A JSON call to the stand-in, as a form POST with the bearer token. */
    private static JSONObject call(String path, String token, String... form) {
        try {
            // Each call opens a new connection under the API's ajax path.
            HttpURLConnection c = (HttpURLConnection) new URL("https://app.example/ajax/" + path).openConnection();
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            // With no form pairs no body is written and the request stays a GET; setDoOutput below
            // turns it into a POST.
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                // form alternates names and values; values are URL-encoded, names are not, and an
                // odd count makes form[i + 1] throw.
                for (int i = 0; i < form.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Status 400 and above is read from the error stream, so error answers are parsed as
            // JSON too.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any I/O or JSON failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** The current TOTP code of a base32 secret, as an authenticator app shows it. */
    private static String totp(String secret) {
        try {
            // Each base32 character holds 5 bits, so a 32-character secret gives 32 * 5 / 8 = 20
            // key bytes.
            byte[] key = new byte[secret.length() * 5 / 8];
            long buffer = 0;
            int bits = 0, n = 0;
            for (char ch : secret.toCharArray()) {
                // Shifts in the character's index in the base32 alphabet.
                buffer = (buffer << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(ch);
                bits += 5;
                if (bits >= 8) {
                    // Whenever 8 or more bits are pending, the top 8 become the next key byte and
                    // the rest stay in buffer.
                    key[n++] = (byte) (buffer >> (bits - 8));
                    bits -= 8;
                }
            }
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            // The counter is the Unix time in 30-second steps, written as 8 big-endian bytes.
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000L).array());
            // The low 4 bits of the last HMAC byte pick an offset from 0 to 15.
            int o = h[h.length - 1] & 0xf;
            // The four bytes from that offset, top bit masked, form a 31-bit number whose
            // remainder mod 1 000 000 is the code.
            int v = ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff)) % 1_000_000;
            // Padded to six digits, so 4213 becomes 004213.
            return String.format("%06d", v);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the positive button of a platform or AppCompat alert dialog. */
    private static void positive(Dialog d) {
        // -1 is DialogInterface.BUTTON_POSITIVE; a dialog of any other type fails the cast.
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(-1).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(-1).performClick();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, waiting on the real network threads (at most 10 s). */
    private static void await(BooleanSupplier condition) {
        // Idling before each check runs callbacks the network threads posted to the main looper;
        // 200 rounds of 50 ms make the limit.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt stops the waiting and ends in the same failure.
                break;
            }
        }
        throw new AssertionError("condition not met");
    }

    private static View find(View root, Class<?> type) {
        List<View> found = all(root, type);
        // Fails with the type's name when the tree holds none.
        assertFalse("no " + type.getSimpleName(), found.isEmpty());
        return found.get(0);
    }

    /**
     * Depth-first, parent before children, so indexes such as inputs.get(0) follow tree order.
     */
    private static List<View> all(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Taps the view showing text (or, for null, the last button-like text view), or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        List<View> hits = new ArrayList<>();
        for (View v : all(root, TextView.class)) {
            // For null any clickable TextView that is not an EditText counts; otherwise the whole
            // text must match.
            if (text == null ? v.isClickable() && !(v instanceof EditText) : text.contentEquals(((TextView) v).getText())) hits.add(v);
        }
        assertFalse("no view " + text, hits.isEmpty());
        // The last match in tree order is used.
        View v = hits.get(hits.size() - 1);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
