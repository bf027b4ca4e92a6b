/*
 * Turns each asynchronous account-settings result into its matching screen update. One action code
 * is fixed per instance, and invoke switches on it to cast obj and build the follow-up work. Most
 * branches hand an AdminUiTask or AccountSettingsToggleTask to the activity's main thread. Cases 6
 * and 7 act directly on the calling thread. Case 6 shows a banner and starts key regeneration.
 * Case 7 shows success or failure feedback. Case 8 is a pure formatter and touches no UI.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * One callback for several settings results. action decides how obj is cast. Most cases post to
 * the UI and return Unit.INSTANCE, while case 8 returns the label String.
 */
public final class AccountSettingsCallback implements ValueTransform {
    /**
     * Set once in the constructor, so an instance always takes the same branch; any value outside
     * 0 to 9 takes the default branch.
     */
    public final int action;
    public final AccountSettingsActivity activity;

    public AccountSettingsCallback(AccountSettingsActivity accountSettingsActivity, int i) {
        this.action = i;
        this.activity = accountSettingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Object objInvoke;
        switch (this.action) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Only this branch uses runOnUiThread, which runs at once when already on the UI
                // thread; every other posting branch queues on mainHandler.
                this.activity.runOnUiThread(new AdminUiTask(this.activity, bool, 2));
                objInvoke = Unit.INSTANCE;
                break;
            case 1:
                AllSettings settings = (AllSettings) obj;
                this.activity.mainHandler.post(new AdminUiTask(this.activity, settings, 3));
                objInvoke = Unit.INSTANCE;
                break;
            case 2:
                JSONObject jSONObject = (JSONObject) obj;
                this.activity.mainHandler.post(new AdminUiTask(this.activity, jSONObject, 6));
                objInvoke = Unit.INSTANCE;
                break;
            case 3:
                List list = (List) obj;
                this.activity.mainHandler.post(new AdminUiTask(this.activity, list, 4));
                objInvoke = Unit.INSTANCE;
                break;
            case 4:
                // Unboxing here, and in cases 7 and default, throws NullPointerException when obj
                // is null.
                boolean zBooleanValue = (Boolean) obj;
                // Case 4 and the default build the same task type, but the argument order
                // (activity, value) versus (value, activity) selects a different constructor.
                this.activity.mainHandler.post(new AccountSettingsToggleTask(this.activity, zBooleanValue));
                objInvoke = Unit.INSTANCE;
                break;
            case 5:
                PrivacySaveResult privacySaveResult = (PrivacySaveResult) obj;
                this.activity.mainHandler.post(new AdminUiTask(this.activity, privacySaveResult, 5));
                objInvoke = Unit.INSTANCE;
                break;
            case 6:
                String pin = (String) obj;
                AccountSettingsActivity settingsActivity = this.activity;
                // Whatever AuthHelper.formatCodeIfEnabled returns decides whether anything below
                // runs.
                String pinHash = AuthHelper.formatCodeIfEnabled(settingsActivity, pin);
                // The banner and key regeneration run only when pinHash passes the StringsKt.isBlank check.
                if (!StringsKt.isBlank(pinHash)) {
                    String bannerText = settingsActivity.getString(R.string.access_code);
                    MessageBanner.showWithDefaults(settingsActivity, bannerText, null, 0L, 12);
                    E2EEManager e2EEManager = E2EEManager.INSTANCE;
                    Context applicationContext = settingsActivity.getApplicationContext();
                    // Starts only after the banner call, and reports through an
                    // AccountSettingsKeyCallback built with action 2.
                    e2EEManager.regenerierePqSchluessel(applicationContext, new AccountSettingsKeyCallback(settingsActivity, 2));
                }
                objInvoke = Unit.INSTANCE;
                break;
            case 7:
                boolean zBooleanValue2 = (Boolean) obj;
                // Runs on the caller's thread without posting, so this check keeps feedback off an
                // activity that is going away.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    if (zBooleanValue2) {
                        String message = this.activity.getString(2131963361);
                        this.activity.showFeedback(message, true);
                    } else {
                        AccountSettingsActivity.showFailure(this.activity);
                    }
                }
                objInvoke = Unit.INSTANCE;
                break;
            case 8:
                DeviceSession session = (DeviceSession) obj;
                String deviceModel = session.device;
                String string;
                // Web sessions use only the device model inside a localized template.
                if (session.isWeb) {
                    string = this.activity.getString(R.string.settings_device_web_label, deviceModel);
                } else {
                    // Locale.ROOT keeps the upper-casing the same in every device locale; for
                    // example platform "android", version "3.1" and device "Pixel" give "ANDROID
                    // 3.1 · Pixel".
                    string = session.platform.toUpperCase(Locale.ROOT) + " " + session.appVersion + " \u00b7 " + deviceModel;
                }
                objInvoke = string;
                break;
            case 9:
                Integer integer = (Integer) obj;
                this.activity.mainHandler.post(new AdminUiTask(this.activity, integer, 8));
                objInvoke = Unit.INSTANCE;
                break;
            default:
                boolean zBooleanValue3 = (Boolean) obj;
                this.activity.mainHandler.post(new AccountSettingsToggleTask(zBooleanValue3, this.activity));
                objInvoke = Unit.INSTANCE;
                break;
        }
        return objInvoke;
    }
}
