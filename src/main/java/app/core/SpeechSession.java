/*
 * A single OkHttp callback type serving several requests, picked by the kind each constructor
 * sets. target receives the outcome; payload holds extra data such as a string, a Context or a
 * controller. Kind 0 hands the response body to an AccountDataActivity. Kind 2 parses a JSON reply
 * for a ComposerActivity. The default branch syncs the account's read-receipt setting into
 * SharedPreferences and reports TRUE, FALSE or null to a ReadReceiptCallback. Results for
 * activities are posted to the activity's handler; the read-receipt callback is invoked directly.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.IOException;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.ComposerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class SpeechSession implements Callback {
    public final int kind;
    public final Object payload;
    /**
     * For kind 1 it starts false and postResult sets it, so later results are dropped. For the
     * other kinds it is a caller-supplied flag passed along; the read-receipt branch uses it as
     * the fallback for send_read_receipts.
     */
    public boolean responded;
    public final Object target;

    public SpeechSession(String str, OkHttpClient okHttpClient, boolean z) {
        this.kind = 4;
        okHttpClient.getClass();
        this.payload = str;
        this.target = okHttpClient;
        this.responded = z;
    }

    /**
     * The speech-pack check's gate (kind 1, CommunityNotesController.checkAvailability): hands the
     * first Befund to the target callback on the main thread (ChatTypersRunnable 3).
     */
    public void postResult(Befund befund) {
        if (this.responded) {
            return;
        }
        this.responded = true;
        CommunityNotesController controller = (CommunityNotesController) this.payload;
        controller.mainHandler.post(new ChatTypersRunnable(controller, this, befund, 3));
    }

    public SpeechSession(String str, String str2, boolean z) {
        this.kind = 5;
        this.responded = z;
        this.payload = str;
        this.target = str2;
    }

    /**
     * The caller chooses the kind. Callback handling casts target to AccountDataActivity for 0 and
     * ComposerActivity for 2, so the ActionHost passed in must be that activity.
     */
    public SpeechSession(ActionHost actionHost, boolean z, String str, int i) {
        this.kind = i;
        this.target = actionHost;
        this.responded = z;
        this.payload = str;
    }

    public SpeechSession(ReadReceiptCallback booleanCallback, Context context, boolean z) {
        this.kind = 3;
        this.target = booleanCallback;
        this.payload = context;
        this.responded = z;
    }

    public SpeechSession(CommunityNotesController controller, ResultCallback2 resultCallback2) {
        this.kind = 1;
        this.payload = controller;
        this.target = resultCallback2;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        int i = this.kind;
        Object target = this.target;
        // These getClass() calls throw NullPointerException on null arguments before any branch
        // runs.
        call.getClass();
        e.getClass();
        switch (i) {
            case 0:
                AccountDataActivity accountDataActivity = (AccountDataActivity) target;
                // The failure is handed to the activity on its handler, together with the
                // IOException.
                accountDataActivity.handler.post(new DeleteErrorRunnable(accountDataActivity, e, 1));
                return;
            case 2:
                ComposerActivity composerActivity = (ComposerActivity) target;
                Handler handler = composerActivity.handler;
                boolean flag = this.responded;
                String text = (String) this.payload;
                // The ComposerActivity failure task receives the flag and the request text held in
                // payload.
                handler.post(new ActivityTask(flag, composerActivity, text, 9));
                return;
            default:
                ((ReadReceiptCallback) target).invoke(Boolean.FALSE);
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        String str;
        int i = this.kind;
        Object target = this.target;
        Object obj = this.payload;
        // The body text stays "" when there is no body or reading it throws.
        String str3 = "";
        switch (i) {
            case 0:
                String str4 = (String) obj;
                AccountDataActivity accountDataActivity = (AccountDataActivity) target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    // A read error is swallowed and "" is passed on; the response is closed
                    // afterwards in both cases.
                    if (body != null && (str = body.string()) != null) {
                        str3 = str;
                    }
                } catch (Exception unused) {
                }
                response.close();
                // Posts the body text, the flag and the payload string to the activity's handler.
                accountDataActivity.handler.post(new ActionRunnable2(str3, accountDataActivity, this.responded, str4));
                return;
            case 2:
                ComposerActivity composerActivity = (ComposerActivity) target;
                Handler handler = composerActivity.handler;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body1 = response.body();
                    if (body1 != null && (str = body1.string()) != null) {
                        str3 = str;
                    }
                    response.close();
                    // An empty or non-JSON body throws here, and ActivityRunnable 4 is posted
                    // instead of the result task.
                    JSONObject json = new JSONObject(str3);
                    handler.post(new ComposerResultTask(composerActivity, json, 1));
                } catch (Exception unused) {
                    handler.post(new ActivityRunnable(composerActivity, 4));
                }
                return;
            default:
                call.getClass();
                response.getClass();
                // Outcomes: TRUE when success is true and send_read_receipts is present, null when
                // success comes without that key, and FALSE when success is false or missing, or
                // when reading or parsing fails.
                Boolean result = Boolean.FALSE;
                try {
                    ResponseBody body2 = response.body();
                    if (body2 != null && (str = body2.string()) != null) {
                        str3 = str;
                    }
                    JSONObject jSONObject = new JSONObject(str3);
                    if (jSONObject.optBoolean("success")) {
                        if (jSONObject.has("send_read_receipts")) {
                            // The server's value wins; responded is used only if the key holds
                            // something optBoolean cannot read as a boolean.
                            boolean optBoolean = jSONObject.optBoolean("send_read_receipts", this.responded);
                            SharedPreferences prefs = ((Context) obj).getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0);
                            // Saves the setting, marks the account value as known, and stamps the
                            // sync time in epoch milliseconds; apply() writes in the background.
                            prefs.edit().putBoolean("read_receipts_enabled", optBoolean).putBoolean("read_receipts_account_known", true).putLong("read_receipts_account_sync_at", System.currentTimeMillis()).apply();
                            result = Boolean.TRUE;
                        } else {
                            // Success without the setting: the account value is unknown.
                            result = null;
                        }
                    }
                } catch (Exception unused) {
                    result = Boolean.FALSE;
                } finally {
                    // Closes the response on every path, including parse failures.
                    response.close();
                }
                ((ReadReceiptCallback) target).invoke(result);
                return;
        }
    }
}
