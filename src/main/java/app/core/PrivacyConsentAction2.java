/*
 * Handles callbacks from the privacy consent screen, one action per code. Codes 1 and up receive
 * the clicked TextView: decline, log out, open account data (3 and 4 do the same thing), warn and
 * send the app to the background, show or load the decision, and, by default, post a decline
 * request. Code 0 is the completion callback of that request and hands the work back to the UI
 * thread. Every path returns the unit value.
 */
package app.core;

import android.content.Intent;
import android.widget.TextView;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.HttpUrls;

public final class PrivacyConsentAction2 implements ValueAction {
    public final int action;
    public final PrivacyConsentActivity activity;

    public PrivacyConsentAction2(PrivacyConsentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                ((Boolean) obj).getClass();
                PrivacyConsentActivity act = this.activity;
                boolean decline0 = PrivacyConsentActivity.gateActive;
                // OkHttp runs enqueue callbacks off the main thread, so the follow-up is posted
                // with runOnUiThread.
                act.runOnUiThread(new ActionRunnable4(1, act));
                return UnitValue.INSTANCE;
            }
            case 1: {
                TextView it = (TextView) obj;
                PrivacyConsentActivity act2 = this.activity;
                boolean decline = PrivacyConsentActivity.gateActive;
                it.getClass();
                act2.decline();
                return UnitValue.INSTANCE;
            }
            case 2: {
                TextView it2 = (TextView) obj;
                PrivacyConsentActivity act3 = this.activity;
                boolean decline2 = PrivacyConsentActivity.gateActive;
                it2.getClass();
                act3.logout();
                return UnitValue.INSTANCE;
            }
            case 3: {
                TextView it3 = (TextView) obj;
                PrivacyConsentActivity act4 = this.activity;
                boolean decline3 = PrivacyConsentActivity.gateActive;
                it3.getClass();
                Intent intent = new Intent(act4, AccountDataActivity.class);
                // If starting the account data screen fails, the throwable is dropped and the
                // click simply has no effect.
                try {
                    act4.startActivity(intent);
                } catch (Throwable th) {
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                TextView it4 = (TextView) obj;
                PrivacyConsentActivity act5 = this.activity;
                boolean decline4 = PrivacyConsentActivity.gateActive;
                it4.getClass();
                Intent intent2 = new Intent(act5, AccountDataActivity.class);
                try {
                    act5.startActivity(intent2);
                } catch (Throwable th2) {
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                TextView it5 = (TextView) obj;
                PrivacyConsentActivity act6 = this.activity;
                boolean decline5 = PrivacyConsentActivity.gateActive;
                it5.getClass();
                String warning = act6.getString(R.string.policy_reviewed_banner);
                warning.getClass();
                // The banner is shown before moveTaskToBack, and a failure of moveTaskToBack is
                // ignored.
                MessageBanner.showWarning(act6, warning);
                try {
                    act6.moveTaskToBack(true);
                } catch (Throwable th3) {
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                TextView it6 = (TextView) obj;
                PrivacyConsentActivity act7 = this.activity;
                boolean decline6 = PrivacyConsentActivity.gateActive;
                it6.getClass();
                PolicyStatus data = act7.consentData;
                // If consentData has not been loaded, the click fetches it with loadConsent(false)
                // instead of showing a decision.
                if (data != null) {
                    act7.showDecision(data);
                } else {
                    act7.loadConsent(false);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                TextView resumeBtn = (TextView) obj;
                PrivacyConsentActivity act8 = this.activity;
                boolean decline7 = PrivacyConsentActivity.gateActive;
                resumeBtn.getClass();
                // resumeBlocked guards against double taps: once it is set, later clicks do
                // nothing, and the button is disabled and relabeled while the request runs.
                if (!act8.resumeBlocked) {
                    act8.resumeBlocked = true;
                    resumeBtn.setEnabled(false);
                    String resumingText = act8.getString(R.string.policy_decline_working);
                    resumeBtn.setText(resumingText);

                    // The value from getUserId is sent as the bearer token; if it is null, a
                    // NullPointerException is thrown before any request is built.
                    String authToken = act8.getUserId();
                    authToken.getClass();
                    ExecutorFactory executorFactory = new ExecutorFactory(22);
                    // The OkHttp client comes from a SynchronizedLazy built around an
                    // ExecutorFactory and is created on the first getValue call below.
                    SynchronizedLazy httpClient = new SynchronizedLazy(executorFactory);
                    PrivacyConsentAction2 callback = new PrivacyConsentAction2(act8, 0);

                    // The form is built from the pairs action/decline, doc/all and source/app.
                    FormBody body = app.ui.FormBuilders.appendPairs(app.ui.FormBuilders.newForm(null, 1, null, "action", "decline"), "doc", "all", "source", "app");
                    Request authenticated = app.ui.FormBuilders.authorizedPost("Bearer ", authToken,
                            HttpUrls.parse("https://app.example/ajax/api_policy_consent.php?action=decline"),
                            "Authorization", body);

                    OkHttpClient client = (OkHttpClient) httpClient.getValue();
                    // enqueue returns at once; the ResponseCallback with code 20 wraps a new
                    // PrivacyConsentAction2 with code 0, which runs when the call completes.
                    client.newCall(authenticated).enqueue(new ResponseCallback(20, callback));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
