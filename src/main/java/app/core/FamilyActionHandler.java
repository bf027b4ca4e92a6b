/*
 * Result callback for FamilyActivity actions, where the kind set at construction decides what
 * happens to the value given to invoke. Most kinds ignore the JSON they receive and call loadData
 * to refresh the screen. Kind 0 first shows a dialog built from an invite response. Kind 1 takes
 * typed text and starts an invite preview request. Kinds 4 and 6 clear a stored child id before
 * reloading, and kind 5 closes the activity. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;
import app.ui.FtUtils;

public final class FamilyActionHandler implements ValueTransform {
    /**
     * Set at construction; kinds 2, 3 and 7 through 20 behave exactly like the default branch.
     */
    public final int kind;
    public final FamilyActivity activity;

    public FamilyActionHandler(FamilyActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                FamilyActivity activity = this.activity;
                // May be null; every field read below checks for that first.
                JSONObject json = (JSONObject) obj;
                boolean isResumed = FamilyActivity.resumed;
                // A null JSON object and a missing key both end as an empty string, so the checks
                // below never see null.
                String optString = json != null ? json.optString("code") : null;
                if (optString == null) {
                    optString = "";
                }
                String optString2 = json != null ? json.optString("link") : null;
                String link = optString2 != null ? optString2 : "";
                // The dialog needs a non-blank code and an activity that is not finishing. A
                // response with a blank code, or one arriving after finish, skips the dialog, but
                // the reload below still runs.
                if (!StringChecks.isBlank(optString) && !activity.isFinishing()) {
                    String string = activity.getString(2131962978);
                    String expiresAt = json != null ? json.optString("expires_at") : null;
                    // The message resource takes the code and the formatted expiry as arguments; a
                    // null response passes an empty string to formatDateTime.
                    String q = activity.getString(2131962977, optString, FamilyActivity.formatDateTime(expiresAt != null ? expiresAt : ""));
                    String string3 = activity.getString(2131963047);
                    // The code and link are passed on to FamilyActionCallback with kind 1 as the
                    // dialog's action.
                    FtUtils.showOptionsDialog(activity, string, q, string3, activity.getString(2131962975), null, false, false, null, new FamilyActionCallback(activity, optString, link, 1), 480);
                }
                // Runs whether or not the dialog appeared, so every invite response is followed by
                // a refresh.
                activity.loadData();
                return UnitValue.INSTANCE;
            }
            case 1: {
                FamilyActivity activity2 = this.activity;
                String raw = (String) obj;
                boolean isResumed2 = FamilyActivity.resumed;
                // Locale.ROOT keeps the uppercasing independent of the device language; for
                // example, "ab12" becomes "AB12" even under a Turkish locale, where i would
                // otherwise map to a dotted capital.
                String upperCase = SharedHelpers.trimText(raw, raw).toUpperCase(Locale.ROOT);
                // An empty result sends nothing and shows no error.
                if (upperCase.length() > 0) {
                    Map map = Collections.singletonMap("code", upperCase);
                    // The request map holds a single "code" entry, and FamilyListener kind 4 is
                    // built with the same normalized code.
                    activity2.postAction("invite_preview", map, false, new FamilyListener(activity2, upperCase, 4));
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                FamilyActivity activity3 = this.activity;
                // The response object is not read; this kind only refreshes the data.
                JSONObject json2 = (JSONObject) obj;
                boolean isResumed3 = FamilyActivity.resumed;
                activity3.loadData();
                return UnitValue.INSTANCE;
            }
            case 3: {
                FamilyActivity activity4 = this.activity;
                JSONObject json3 = (JSONObject) obj;
                boolean isResumed4 = FamilyActivity.resumed;
                activity4.loadData();
                return UnitValue.INSTANCE;
            }
            case 4: {
                FamilyActivity activity5 = this.activity;
                JSONObject json4 = (JSONObject) obj;
                // The reset comes before loadData, so the reload runs with shownChildId at zero.
                activity5.shownChildId = 0;
                activity5.loadData();
                return UnitValue.INSTANCE;
            }
            case 5: {
                FamilyActivity activity6 = this.activity;
                JSONObject json5 = (JSONObject) obj;
                boolean isResumed5 = FamilyActivity.resumed;
                // Closes the screen without reloading; the JSON is not read.
                activity6.finish();
                return UnitValue.INSTANCE;
            }
            case 6: {
                FamilyActivity activity7 = this.activity;
                JSONObject json6 = (JSONObject) obj;
                // Same pattern as kind 4 but for extLoadedChildId, which is zeroed before the
                // reload starts.
                activity7.extLoadedChildId = 0;
                activity7.loadData();
                return UnitValue.INSTANCE;
            }
            case 7: {
                FamilyActivity activity8 = this.activity;
                JSONObject json7 = (JSONObject) obj;
                boolean isResumed6 = FamilyActivity.resumed;
                activity8.loadData();
                return UnitValue.INSTANCE;
            }
            case 8: {
                FamilyActivity activity9 = this.activity;
                JSONObject json8 = (JSONObject) obj;
                boolean isResumed7 = FamilyActivity.resumed;
                activity9.loadData();
                return UnitValue.INSTANCE;
            }
            case 9: {
                FamilyActivity activity10 = this.activity;
                JSONObject json9 = (JSONObject) obj;
                boolean isResumed8 = FamilyActivity.resumed;
                activity10.loadData();
                return UnitValue.INSTANCE;
            }
            case 10: {
                FamilyActivity activity11 = this.activity;
                JSONObject json10 = (JSONObject) obj;
                boolean isResumed9 = FamilyActivity.resumed;
                activity11.loadData();
                return UnitValue.INSTANCE;
            }
            case 11: {
                FamilyActivity activity12 = this.activity;
                JSONObject json11 = (JSONObject) obj;
                boolean isResumed10 = FamilyActivity.resumed;
                activity12.loadData();
                return UnitValue.INSTANCE;
            }
            case 12: {
                FamilyActivity activity13 = this.activity;
                JSONObject json12 = (JSONObject) obj;
                boolean isResumed11 = FamilyActivity.resumed;
                activity13.loadData();
                return UnitValue.INSTANCE;
            }
            case 13: {
                FamilyActivity activity14 = this.activity;
                JSONObject json13 = (JSONObject) obj;
                boolean isResumed12 = FamilyActivity.resumed;
                activity14.loadData();
                return UnitValue.INSTANCE;
            }
            case 14: {
                FamilyActivity activity15 = this.activity;
                JSONObject json14 = (JSONObject) obj;
                boolean isResumed13 = FamilyActivity.resumed;
                activity15.loadData();
                return UnitValue.INSTANCE;
            }
            case 15: {
                FamilyActivity activity16 = this.activity;
                JSONObject json15 = (JSONObject) obj;
                boolean isResumed14 = FamilyActivity.resumed;
                activity16.loadData();
                return UnitValue.INSTANCE;
            }
            case 16: {
                FamilyActivity activity17 = this.activity;
                JSONObject json16 = (JSONObject) obj;
                boolean isResumed15 = FamilyActivity.resumed;
                activity17.loadData();
                return UnitValue.INSTANCE;
            }
            case 17: {
                FamilyActivity activity18 = this.activity;
                JSONObject json17 = (JSONObject) obj;
                boolean isResumed16 = FamilyActivity.resumed;
                activity18.loadData();
                return UnitValue.INSTANCE;
            }
            case 18: {
                FamilyActivity activity19 = this.activity;
                JSONObject json18 = (JSONObject) obj;
                boolean isResumed17 = FamilyActivity.resumed;
                activity19.loadData();
                return UnitValue.INSTANCE;
            }
            case 19: {
                FamilyActivity activity20 = this.activity;
                JSONObject json19 = (JSONObject) obj;
                boolean isResumed18 = FamilyActivity.resumed;
                activity20.loadData();
                return UnitValue.INSTANCE;
            }
            case 20: {
                FamilyActivity activity21 = this.activity;
                JSONObject json20 = (JSONObject) obj;
                boolean isResumed19 = FamilyActivity.resumed;
                activity21.loadData();
                return UnitValue.INSTANCE;
            }
            // Catches every kind without its own case, including negative values, and only
            // reloads.
            default: {
                FamilyActivity activity22 = this.activity;
                JSONObject json21 = (JSONObject) obj;
                boolean isResumed20 = FamilyActivity.resumed;
                activity22.loadData();
                return UnitValue.INSTANCE;
            }
        }
    }
}
