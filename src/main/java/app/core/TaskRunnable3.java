package app.core;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.MenuAnchor;
import app.ui.RegisterRunnable;
import ft.ShowRouteMessage;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.ShareTargetActivity;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background work, chosen by kind.
 * Kind 0: loads the friend list of the share picker off the main thread
 * (api_friends.php?action=list): each friend becomes a ShareTarget of kind 'u' and type 1 in
 * friendsResult (null when the load fails), then the picker is told on its main thread that this
 * loader is done.
 * Kind 14: registration or recovery without e-mail (RegOhneMailActivity, reg_ohne_mail.php): a
 * challenge is fetched and its proof of work solved, a new Ed25519 passkey signs it, and the
 * account is registered (or recovered with the recovery code); the result goes to the screen's
 * handler.
 * Kind 7: confirms the account e-mail change with the six-digit code sent to the new address
 * (reg_ohne_mail.php?action=email_confirm); the answer goes to the settings screen as
 * AccountSettingsTask 0, which stores the new address.
 * Kind 8: asks for the account e-mail change (reg_ohne_mail.php?action=email_change) with the
 * new address and the current password or recovery code; the answer goes to the settings screen
 * as AccountSettingsTask 1, which asks for the code on success.
 */
public final class TaskRunnable3 implements Runnable {
    public final ResultHolder2 friendsResult;
    public final ShareTargetActivity activity;
    public final String token;
    public final SerializableInt remaining;
    public final ResultHolder2 threadsResult;
    public final ResultHolder2 groupsResult;
    public final int kind;
    /** Kind 14: the application context, the screen, user name, recovery code, device name, country. */
    public final Context appContext;
    public final RegOhneMailActivity regActivity;
    public final String username;
    public final ResultHolder2 keyHolder;
    public final String deviceName;
    public final ResultHolder2 countryHolder;
    /** Kinds 7 and 8: the e-mail dialog's owner, its progress, the new address and (kind 7) the code. */
    public final ResultHandler accountHost;
    public final LoadingIndicator progress;
    public final String email;
    public final String code;

    /** Kind 8: the new address and the holder of the current password or recovery code. */
    public TaskRunnable3(Context appContext, String token, String email, ResultHolder2 passwordHolder,
                         ResultHandler accountHost, LoadingIndicator progress, int kind) {
        this(appContext, token, email, null, passwordHolder, accountHost, progress, kind);
    }

    /** Kind 7: the confirmation code and the new address it was sent to. */
    public TaskRunnable3(Context appContext, String token, String code, ResultHandler accountHost,
                         LoadingIndicator progress, String email, int kind) {
        this(appContext, token, email, code, null, accountHost, progress, kind);
    }

    private TaskRunnable3(Context appContext, String token, String email, String code, ResultHolder2 passwordHolder,
                          ResultHandler accountHost, LoadingIndicator progress, int kind) {
        this.appContext = appContext;
        this.token = token;
        this.email = email;
        this.code = code;
        this.keyHolder = passwordHolder;
        this.accountHost = accountHost;
        this.progress = progress;
        this.kind = kind;
        this.regActivity = null;
        this.username = null;
        this.deviceName = null;
        this.countryHolder = null;
        this.friendsResult = null;
        this.activity = null;
        this.remaining = null;
        this.threadsResult = null;
        this.groupsResult = null;
    }

    public TaskRunnable3(Context appContext, RegOhneMailActivity regActivity, String username, ResultHolder2 keyHolder,
                         String deviceName, ResultHolder2 countryHolder, int kind) {
        this.appContext = appContext;
        this.regActivity = regActivity;
        this.username = username;
        this.keyHolder = keyHolder;
        this.deviceName = deviceName;
        this.countryHolder = countryHolder;
        this.kind = kind;
        this.accountHost = null;
        this.progress = null;
        this.email = null;
        this.code = null;
        this.friendsResult = null;
        this.activity = null;
        this.token = null;
        this.remaining = null;
        this.threadsResult = null;
        this.groupsResult = null;
    }

    public TaskRunnable3(ResultHolder2 friendsResult, ShareTargetActivity activity, String token, SerializableInt remaining,
                         ResultHolder2 threadsResult, ResultHolder2 groupsResult, int kind) {
        this.friendsResult = friendsResult;
        this.activity = activity;
        this.token = token;
        this.remaining = remaining;
        this.threadsResult = threadsResult;
        this.groupsResult = groupsResult;
        this.kind = kind;
        this.appContext = null;
        this.regActivity = null;
        this.username = null;
        this.keyHolder = null;
        this.deviceName = null;
        this.countryHolder = null;
        this.accountHost = null;
        this.progress = null;
        this.email = null;
        this.code = null;
    }

    @Override
    public void run() {
        if (this.kind == 14) {
            registerOrRecover();
            return;
        }
        if (this.kind == 7 || this.kind == 8) {
            changeEmail();
            return;
        }
        loadFriends();
    }

    /**
     * Kinds 7 and 8. The answer is handed to the settings screen on its main thread (the
     * ResultHandler's handler); a transport failure arrives there as a failed ServerResponse.
     */
    private void changeEmail() {
        ResultHandler host = this.accountHost;
        ServerResponse response;
        if (this.kind == 8) {
            String password = this.keyHolder != null ? (String) this.keyHolder.value : null;
            response = AuthHelper.postApiRequest(this.appContext, "email_change",
                    MapUtils.mapOf(new ValuePair("client", "app"), new ValuePair("email", this.email),
                            new ValuePair("password", password != null ? password : "")), this.token);
            ((Handler) host.items).post(new AccountSettingsTask(host, response, this.progress, this.email));
        } else {
            response = AuthHelper.postApiRequest(this.appContext, "email_confirm",
                    MapUtils.mapOf(new ValuePair("client", "app"), new ValuePair("email", this.email),
                            new ValuePair("code", this.code)), this.token);
            ((Handler) host.items).post(new AccountSettingsTask(response, host, this.progress, this.email));
        }
    }

    /**
     * Kind 14. Every outcome is posted to the screen's handler, so the UI is never touched from
     * this thread: success shows the recovery kit (RegisterRunnable 0), a refusal the server's
     * message (ShowRouteMessage 19), a failure on the way a network error (RegOhneMailRunnable 0).
     */
    private void registerOrRecover() {
        RegOhneMailActivity activity = this.regActivity;
        Handler handler = activity.handler;
        Context ctx = this.appContext;
        boolean recover = activity.recoverMode;
        TaskDispatcher keys = null;
        try {
            ServerResponse start = AuthHelper.postApiRequest(ctx, "challenge",
                    MapUtils.mapOf(new ValuePair("client", "app"), new ValuePair("purpose", recover ? "recover" : "register")), null);
            JSONObject startData = start.body;
            String challenge = startData != null ? startData.optString("challenge") : "";
            if (!start.success || challenge.length() == 0) {
                handler.post(new ShowRouteMessage(activity, start, 19));
                return;
            }
            // The server names the proof-of-work difficulty in bits; the search stops when the
            // screen goes away.
            int bits = startData.optInt("pow_bits", startData.optInt("difficulty", 0));
            AtomicBoolean cancelled = new AtomicBoolean(false);
            String nonce = AuthHelper.solveProofOfWork(challenge, bits, cancelled, (ValueTransform) tries -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    cancelled.set(true);
                }
                return UnitValue.INSTANCE;
            });
            if (nonce == null) {
                return;
            }
            keys = AuthHelper.generateKeyCredentials();
            String signature = AuthHelper.signChallenge(keys, challenge);
            String recoveryCode = (String) this.keyHolder.value;
            ServerResponse done = recover
                    ? AuthHelper.recover(ctx, this.username, recoveryCode, challenge, nonce, keys, signature, this.deviceName)
                    : AuthHelper.register(ctx, this.username, activity.pendingUser, (String) this.countryHolder.value,
                            challenge, nonce, keys, signature, this.deviceName);
            JSONObject data = done.body;
            if (!done.success || data == null) {
                handler.post(new ShowRouteMessage(activity, done, 19));
                return;
            }
            // The new passkey signs later code logins (TaskRunnable9 14), so its private key is
            // kept on this device.
            AuthHelper.saveKeyPair(ctx, keys);
            keys = null;
            String code = AuthHelper.normalizeRecoveryCode(data.optString("recovery_code"));
            if (!AuthHelper.isValidRecoveryCode(code)) {
                code = recover ? recoveryCode : "";
            }
            String name = data.optString("username");
            if (StringUtils.isBlank(name)) {
                name = this.username;
            }
            String authToken = data.optString("token");
            if (!StringUtils.isBlank(authToken)) {
                JSONObject user = data.optJSONObject("user");
                try {
                    activity.getSessionStore().saveLogin(user != null ? user.optInt("id") : data.optInt("user_id"), authToken, name,
                            user != null ? user.optString("email") : "", user != null ? user.optString("firstname") : "",
                            user != null ? user.optString("role", "user") : "user", user != null ? user.optString("profile_pic") : null);
                } catch (Throwable ignored) {
                    // The account exists; the recovery kit is still shown.
                }
            }
            MenuAnchor warning = new MenuAnchor();
            // A recovered account gets its E2EE key back with the recovery code; without a backup
            // only a warning is shown beside the kit.
            boolean restored;
            try {
                restored = !recover || activity.restoreE2ee(ctx, null, code, data.optString("e2ee"));
            } catch (Throwable t) {
                restored = false;
            }
            if (!restored) {
                warning.value = activity.getString(R.string.login_ohne_mail_e2ee_warn);
            }
            handler.post(new RegisterRunnable(activity, code, name, warning, 0));
        } catch (Throwable th) {
            if (keys != null) {
                AuthHelper.removeStoredKey(ctx, keys);
            }
            handler.post(new RegOhneMailRunnable(activity, 0));
        }
    }

    private void loadFriends() {
        ArrayList<ShareTarget> friends = null;
        try {
            Response response = HttpClientProvider.getClient(activity).newCall(
                    RequestUtils.buildGetRequest("https://app.example/ajax/api_friends.php?action=list", token)).execute();
            String text;
            try {
                ResponseBody body = response.body();
                text = body != null ? body.string() : null;
            } finally {
                response.close();
            }
            JSONObject json = new JSONObject(text == null ? "{}" : text);
            JSONArray array = json.optJSONArray("friends");
            if (response.isSuccessful() && array != null) {
                friends = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject f = array.optJSONObject(i);
                    if (f == null) continue;
                    int id = f.optInt("id", f.optInt("user_id"));
                    // Only positive ids can be offered as targets.
                    if (id <= 0) continue;
                    String username = f.optString("username", "");
                    String name = f.optString("display_name", "");
                    if (name.isBlank()) name = username;
                    String picture = f.optString("profile_pic", "");
                    friends.add(new ShareTarget('u', id, name, username, picture.isBlank() ? null : picture, 1));
                }
            }
        } catch (Throwable ignored) {
            friends = null;
        }
        friendsResult.value = friends;
        // Reports this loader as finished on the main thread, whatever the outcome.
        activity.reportFailure(remaining, threadsResult, groupsResult, friendsResult);
    }
}
