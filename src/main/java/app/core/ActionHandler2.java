/*
 * Runs one of several screen actions for an activity, picked by the integer id fixed at
 * construction. invoke switches on that id and returns the UnitValue singleton whichever branch
 * ran. Branches that open other activities or system settings catch every Throwable, so an
 * unavailable screen leaves the action doing nothing instead of crashing. Case 7 passes a new
 * handler with id 8 to the schedule dialog, which chains the scheduling sheet back to the
 * scheduled list. Case 9 reads a downloaded update from UpdateChecker and falls back to the about
 * page whenever it cannot install.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import me.velrator.friendstime.LiveLocationDiagActivity;
import me.velrator.friendstime.LiveLocationSetupActivity;
import me.velrator.friendstime.R;

public final class ActionHandler2 implements Action {
    /**
     * Selects the switch branch; ids 0 to 9 have their own branches, and 10, 11 and any other
     * value show the share-invite message.
     */
    public final int actionId;
    public final Activity activity;
    public ActionHandler2(Activity p1, int p2) { this.actionId = p2;
        this.activity = p1;
    }

    /**
     * The return value is always UnitValue.INSTANCE, which meets the Object return type of Action.
     */
    @Override public final Object invoke() {
        UnitValue x = UnitValue.INSTANCE;
        switch (actionId) {

            case 0:
                ViewUtils.showPrompt(activity, R.string.merch_upload_retry, activity);
                break;

            // ── Open about page ────────────────────────────────────────────────
            case 1:
                UpdateChecker.openAboutPage(activity);
                break;

            // ── Open live location diagnostics as sender ───────────────────────
            case 2: {
                // The current single share id goes to the diagnostics activity as the "share_id"
                // extra, and "is_sender" is set to true.
                int id = LiveLocationManager.getSingleShareId();
                activity.getClass();
                // Any Throwable from building or starting the intent is swallowed, so this branch
                // then does nothing.
                try {
                    Intent i = new Intent(activity, LiveLocationDiagActivity.class)
                        .putExtra("share_id", id)
                        .putExtra("is_sender", true);
                    i.getClass();
                    activity.startActivity(i);
                } catch (Throwable ignored) {}
                break;
            }

            // ── Auto-start settings ────────────────────────────────────────────
            case 3:
                LocationMapHelper.openAutoStartSettings(activity);
                break;

            // ── Location diagnostics ───────────────────────────────────────────
            case 4: {
                TextView tv = new TextView(activity);
                tv.setText(LocationDiagnostics.fullReport(activity));
                tv.setTextIsSelectable(true);
                tv.setTextSize(12f);
                // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding
                // on each side.
                int pad = (int)(16f * activity.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                // The ScrollView lets a long report scroll inside the dialog instead of being cut
                // off.
                ScrollView sv = new ScrollView(activity);
                sv.addView(tv);
                // The positive and neutral buttons use DialogClickListener2 kinds 0 and 1; the
                // cancel button has a null listener, so it only dismisses.
                new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setTitle(2131958378)
                    .setView(sv)
                    .setPositiveButton(2131958481, new DialogClickListener2(activity, 0))
                    .setNeutralButton(2131962047, new DialogClickListener2(activity, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
                break;
            }

            // ── Continuous location setup ──────────────────────────────────────
            case 5: {
                Activity activity = this.activity;
                activity.getClass();
                try {
                    Intent intent = new Intent(activity, LiveLocationSetupActivity.class);
                    activity.startActivity(intent);
                } catch (Throwable ignored) {}
                break;
            }

            // ── Battery saver ──────────────────────────────────────────────────
            case 6:
                try {
                    // If the battery saver screen cannot be opened, the general settings screen is
                    // tried; if that also fails, nothing happens.
                    activity.startActivity(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
                } catch (Throwable t0) {
                    try {
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                    } catch (Throwable ignored) {}
                }
                break;

            // ── Scheduled live stream: open the scheduling sheet (from the list's add button) ──
            case 7:
                // The handler with id 8 reopens the scheduled list through case 8.
                ForegroundPoster.showScheduleDialog(activity, null,
                    new ActionHandler2(activity, 8));
                break;

            // ── Scheduled live streams: open the list again ───────────────────
            case 8:
                ForegroundPoster.showScheduledList(activity);
                break;

            // ── Install a downloaded update, first asking for the install permission
            //    where needed; otherwise open the about page ───────────────────
            case 9: {
                ReadyUpdate dl = null;
                // The update is looked up with the application context; any failure leaves dl
                // null, which leads to the about page.
                try { Context appCtx0 = activity.getApplicationContext(); dl = UpdateChecker.getDownloadedUpdate(appCtx0); } catch (Throwable ignored) {}
                boolean installOk = false;

                if (dl != null) {
                    File apk = dl.file;
                    // The file must exist and be at least 1,000,000 bytes long; a missing or
                    // smaller file leaves installOk false.
                    if (apk.exists() && apk.length() >= 1_000_000L) {
                        // On API 26 and later, without install permission, this opens this
                        // package's unknown-sources settings page and shows a snackbar. It sets
                        // installOk so the about page is not opened as well. If opening that page
                        // throws, a direct install is tried instead.
                        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                            try {
                                Intent grant = new Intent(
                                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                    Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(grant);
                                com.google.android.material.snackbar.Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.update_install_perm_needed), com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
                                installOk = true; // settings opened — user will return
                            } catch (Throwable t) {
                                installOk = UpdateChecker.installDownloadedApk(activity, apk, false);
                            }
                        } else {
                            installOk = UpdateChecker.installDownloadedApk(activity, apk, false);
                        }
                    }
                }

                // The about page is the fallback when there is no update, the file fails the size
                // check, or installDownloadedApk returns false.
                if (!installOk) {
                    UpdateChecker.openAboutPage(activity);
                }
                break;
            }

            // Ids 10 and 11 behave exactly like the default branch.
            case 10:
                AppHelpers2.showMessage(activity, R.string.share_invite_subject, activity);
                break;

            case 11:
                AppHelpers2.showMessage(activity, R.string.share_invite_subject, activity);
                break;

            default:
                AppHelpers2.showMessage(activity, R.string.share_invite_subject, activity);
                break;

        }
        return x;
    }
}
