/*
 * Handles every click on the ad-creation screen, with `kind` choosing the action. Kind 0 closes
 * the screen and kind 1 opens the ad list. Kind 2 picks an image, and kinds 3 and 4 open date
 * pickers for the start and end dates. Any other kind reads and checks the form, then shows a
 * confirmation dialog whose listener gets the collected values. Clicks read the activity's current
 * inputs, dates and selected file at click time, so nothing is cached here.
 */
package app.core;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import me.velrator.friendstime.AdsCreateActivity;
import me.velrator.friendstime.AdsListActivity;
import app.ui.FtUtils;
import kotlin.text.StringsKt;

public final class AdsCreateClickHandler implements View.OnClickListener {
    public final int kind;
    public final AdsCreateActivity activity;

    public AdsCreateClickHandler(AdsCreateActivity adsCreateActivity, int kind) {
        this.kind = kind;
        this.activity = adsCreateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        AdsCreateActivity adsCreateActivity = this.activity;
        switch (kind) {
            case 0:
                adsCreateActivity.finish();
                break;
            case 1:
                adsCreateActivity.startActivity(new Intent(adsCreateActivity, (Class<?>) AdsListActivity.class));
                break;
            case 2:
                try {
                    // If the gallery launch throws, the plain picker is tried instead; if that
                    // also throws, the click does nothing and shows nothing.
                    adsCreateActivity.getActivityLauncher().launch(AppHelpers.createGalleryIntent(adsCreateActivity, "image", 0, 24, false));
                } catch (Exception unused) {
                    // Fall back to a plain image picker.
                    try {
                        adsCreateActivity.getPickImageLauncher().launch("image/*");
                    } catch (Exception unused2) {
                    }
                }
                break;
            case 3:
                Calendar calendar = adsCreateActivity.getStartDate();
                // Callback kind 0 is paired with the start date and kind 1 with the end date
                // below; swapping them would store the picked date in the wrong field.
                adsCreateActivity.showDatePicker(calendar, new AdsCreateCallback(adsCreateActivity, 0));
                break;
            case 4:
                Calendar calendar2 = adsCreateActivity.getEndDate();
                adsCreateActivity.showDatePicker(calendar2, new AdsCreateCallback(adsCreateActivity, 1));
                break;
            default:
                AdsCreateActivity adsCreateActivity2 = this.activity;
                AppCompatEditText appCompatEditText = adsCreateActivity2.nameInput;
                Editable text = appCompatEditText.getText();
                // A null `Editable` and trimmed text both give a string, so later checks only test
                // length; surrounding spaces never count as content.
                String strTrimmed = (text == null || (strTrimmed = StringsKt.trim(text.toString()).toString()) == null) ? "" : strTrimmed;
                AppCompatEditText appCompatEditText2 = adsCreateActivity2.titleInput;
                Editable text2 = appCompatEditText2.getText();
                String strTrimmed2 = (text2 == null || (strTrimmed2 = StringsKt.trim(text2.toString()).toString()) == null) ? "" : strTrimmed2;
                AppCompatEditText appCompatEditText3 = adsCreateActivity2.descriptionInput;
                Editable text3 = appCompatEditText3.getText();
                String strTrimmed3 = (text3 == null || (strTrimmed3 = StringsKt.trim(text3.toString()).toString()) == null) ? "" : strTrimmed3;
                AppCompatEditText appCompatEditText4 = adsCreateActivity2.urlInput;
                Editable text4 = appCompatEditText4.getText();
                String strTrimmed4 = (text4 == null || (strTrimmed4 = StringsKt.trim(text4.toString()).toString()) == null) ? "" : strTrimmed4;
                AppCompatEditText appCompatEditText5 = adsCreateActivity2.keywordsInput;
                Editable text5 = appCompatEditText5.getText();
                String strTrimmed5 = (text5 == null || (strTrimmed5 = StringsKt.trim(text5.toString()).toString()) == null) ? "" : strTrimmed5;
                AppCompatEditText appCompatEditText6 = adsCreateActivity2.budgetInput;
                Editable text6 = appCompatEditText6.getText();
                // A comma is turned into a dot so both decimal styles parse, e.g. "12,50" becomes
                // 12.5. Empty or unparsable text gives null, which becomes a budget of 0.0.
                Double dValueOf = text6 == null ? null : StringsKt.toDoubleOrNull(text6.toString().replace(',', '.'));
                double dDoubleValue = dValueOf == null ? 0.0d : dValueOf.doubleValue();
                AppCompatEditText appCompatEditText7 = adsCreateActivity2.cpcInput;
                Editable text7 = appCompatEditText7.getText();
                Double dValueOf2 = text7 == null ? null : StringsKt.toDoubleOrNull(text7.toString().replace(',', '.'));
                // Unlike the budget, a missing or unparsable cost-per-click falls back to 0.05,
                // not 0.
                double dDoubleValue2 = dValueOf2 == null ? 0.05d : dValueOf2.doubleValue();
                File file = adsCreateActivity2.getSelectedFile();
                // Checks run in a fixed order: name, title, image file, minimum budget, balance,
                // then date order. Only the first failure shows a warning, and the dialog opens
                // only when all pass. Description, URL and keywords are never checked and may be
                // empty.
                if (strTrimmed.length() == 0) {
                    String string = adsCreateActivity2.getString(2131955471);
                    MessageBanner.showWarning(adsCreateActivity2, string);
                } else if (strTrimmed2.length() == 0) {
                    String string2 = adsCreateActivity2.getString(2131955468);
                    MessageBanner.showWarning(adsCreateActivity2, string2);
                } else if (file == null) {
                    String string3 = adsCreateActivity2.getString(2131951962);
                    MessageBanner.showWarning(adsCreateActivity2, string3);
                } else {
                    AdBalance adBalance = adsCreateActivity2.helper;
                    // When `helper` is null, both budget checks are skipped. Example: with
                    // `minBudget` 5 and "3" typed, the minimum-budget warning shows.
                    if (adBalance != null && dDoubleValue < adBalance.minBudget) {
                        String minBudgetText = adsCreateActivity2.getString(2131963680, String.valueOf(adBalance.minBudget));
                        MessageBanner.showWarning(adsCreateActivity2, minBudgetText);
                    } else if (adBalance != null && dDoubleValue > adBalance.balanceEur) {
                        // The German locale formats with a decimal comma, e.g. 12.5 becomes "12,50
                        // €".
                        String string4 = adsCreateActivity2.getString(2131955469, String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(adBalance.balanceEur)}, 1)));
                        MessageBanner.showWarning(adsCreateActivity2, string4);
                    } else if (adsCreateActivity2.getEndDate().getTimeInMillis() < adsCreateActivity2.getStartDate().getTimeInMillis()) {
                        String string5 = adsCreateActivity2.getString(2131955473);
                        MessageBanner.showWarning(adsCreateActivity2, string5);
                    } else {
                        String string6 = adsCreateActivity2.getString(2131955495);
                        String string7 = adsCreateActivity2.getString(2131955494, String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(dDoubleValue)}, 1)), String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(dDoubleValue2)}, 1)));
                        String string8 = adsCreateActivity2.getString(2131955496);
                        // The listener gets the trimmed texts, the parsed budget and
                        // cost-per-click, and the file, all taken at this click, so edits made
                        // while the dialog is open are not seen.
                        FtUtils.showOptionsDialog(adsCreateActivity2, string6, string7, string8, adsCreateActivity2.getString(2131955966), "🚀", false, false, null, new PurchaseListener(adsCreateActivity2, strTrimmed, strTrimmed2, strTrimmed3, strTrimmed4, dDoubleValue, dDoubleValue2, strTrimmed5, file, 1), 384);
                    }
                }
                break;
        }
    }
}
