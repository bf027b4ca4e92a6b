/*
 * Runs one privacy-center menu action against its activity, chosen by kind. Many kinds open a
 * screen through openScreen, while others start a screen directly behind a 700 ms tap guard. The
 * remaining kinds close the activity, reload the summary or open a web page. The guarded branches
 * all share the activity's lastClickTime, so a tap on one guarded entry also blocks the other
 * guarded entries for 700 ms. invoke returns UnitValue.INSTANCE in every case.
 */
package app.core;

import android.content.Intent;
import android.os.SystemClock;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.DsaReportActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyDataActivity;
import me.velrator.friendstime.PrivacyCenterActivity;
import me.velrator.friendstime.R;
import app.ui.ToastHelper;

public final class PrivacyCenterAction implements Action {
    public final int kind;
    public final PrivacyCenterActivity activity;

    public PrivacyCenterAction(PrivacyCenterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        PrivacyCenterActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.openScreen(BlockedListActivity.class);
                return unit;
            case 1:
                activity.openScreen(MutedListActivity.class);
                return unit;
            case 2:
                // Kinds 2, 4 and 13 all open the same AccountDataActivity screen.
                activity.openScreen(AccountDataActivity.class);
                return unit;
            case 3:
                activity.openScreen(MyDataActivity.class);
                return unit;
            case 4:
                activity.openScreen(AccountDataActivity.class);
                return unit;
            case 5: {
                // Ignore taps that follow the previous navigation within 700 ms
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Example: with lastClickTime 10000, a tap at 10500 gives 500, which is under 700,
                // so nothing happens and lastClickTime stays 10000. A tap at 10700 passes and
                // becomes the new lastClickTime.
                if (elapsedRealtime - activity.lastClickTime >= 700L) {
                    // The time is stored before startActivity is called, so even a start that
                    // fails holds off further taps for 700 ms.
                    activity.lastClickTime = elapsedRealtime;
                    try {
                        activity.startActivity(new Intent(activity, AccountSettingsActivity.class)
                                .putExtra("scroll_to", "privacy"));
                    } catch (Throwable e) {
                        // Any Throwable from starting the screen is caught and shown as a toast
                        // built from a string resource, so the exception does not leave this
                        // method.
                        String error = activity.getString(2131953333);
                        error.getClass();
                        ToastHelper.show(activity, error);
                    }
                }
                return unit;
            }
            case 6:
                activity.openScreen(E2EEDevicesActivity.class);
                return unit;
            case 7: {
                // The title is read before the guard, so it is looked up even when the tap is then
                // ignored.
                String string = activity.getString(R.string.dsa_transparency_center);
                string.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - activity.lastClickTime >= 700L) {
                    activity.lastClickTime = elapsedRealtime;
                    try {
                        // LegalDocActivity receives slug, title, icon and web_url extras. The
                        // other legal-document branches send the same four keys with their own
                        // values.
                        activity.startActivity(new Intent(activity, LegalDocActivity.class).putExtra("slug", "dsa")
                                .putExtra("title", string).putExtra("icon", "⚖️")
                                .putExtra("web_url", "https://app.example/legal/dsa.php"));
                    } catch (Throwable e) {
                        String error = activity.getString(2131953333);
                        error.getClass();
                        ToastHelper.show(activity, error);
                    }
                }
                return unit;
            }
            case 8: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - activity.lastClickTime >= 700L) {
                    activity.lastClickTime = elapsedRealtime;
                    try {
                        // This branch starts DecisionsActivity with no extras.
                        activity.startActivity(new Intent(activity, DecisionsActivity.class));
                    } catch (Throwable e) {
                        String error = activity.getString(2131953333);
                        error.getClass();
                        ToastHelper.show(activity, error);
                    }
                }
                return unit;
            }
            case 9:
                // Closes the privacy center activity itself.
                activity.finish();
                return unit;
            case 10:
                // Kinds 10 and 11 both reload the summary.
                activity.loadSummary();
                return unit;
            case 11:
                activity.loadSummary();
                return unit;
            case 12:
                kotlin.text.Regex regexPattern = AppWebActivity.tabNamePattern;
                String privacyTitle = activity.getString(R.string.privacy_center);
                privacyTitle.getClass();
                // Unlike the guarded branches, this one has no 700 ms check. The path and the
                // privacy-center title go straight to AppUtils3.openWebPage.
                AppUtils3.openWebPage(activity, "/privacy_center.php", privacyTitle);
                return unit;
            case 13:
                activity.openScreen(AccountDataActivity.class);
                return unit;
            case 14:
                activity.openScreen(DsaReportActivity.class);
                return unit;
            case 15: {
                String appealTitle = activity.getString(R.string.appeal_center);
                appealTitle.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - activity.lastClickTime >= 700L) {
                    activity.lastClickTime = elapsedRealtime;
                    try {
                        activity.startActivity(new Intent(activity, LegalDocActivity.class).putExtra("slug", "moderation")
                                .putExtra("title", appealTitle).putExtra("icon", "🧭")
                                .putExtra("web_url", "https://app.example/legal/moderation.php"));
                    } catch (Throwable e) {
                        String error = activity.getString(2131953333);
                        error.getClass();
                        ToastHelper.show(activity, error);
                    }
                }
                return unit;
            }
            case 16:
                activity.openScreen(HelpSupportActivity.class);
                return unit;
            // The default branch handles every kind not listed above, including 17 and any
            // negative value, and opens the data-protection document.
            default: {
                String dataProtectionTitle = activity.getString(R.string.datenschutzbedingungen);
                dataProtectionTitle.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - activity.lastClickTime >= 700L) {
                    activity.lastClickTime = elapsedRealtime;
                    try {
                        activity.startActivity(new Intent(activity, LegalDocActivity.class).putExtra("slug", "datenschutz")
                                .putExtra("title", dataProtectionTitle).putExtra("icon", "🔐")
                                .putExtra("web_url", "https://app.example/legal/datenschutz.php"));
                    } catch (Throwable e) {
                        String error = activity.getString(2131953333);
                        error.getClass();
                        ToastHelper.show(activity, error);
                    }
                }
                return unit;
            }
        }
    }
}
