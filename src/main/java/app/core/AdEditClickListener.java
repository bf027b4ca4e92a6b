/*
 * Handles every click on the ad edit screen, with the constructor's action code choosing what a
 * click does. Codes 0 to 3 close the screen, open an image picker, or open the start or end date
 * picker. Any other code reads and trims every form field, parses the numbers and checks the input
 * in a fixed order, stopping at the first failure with a warning banner. Editing an existing
 * campaign ends in a save confirmation dialog. Creating a new one also checks the image, the
 * balance and the dates, then ends in a purchase confirmation dialog.
 */
package app.core;

import android.text.Editable;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.R;
import app.ui.FtUtils;
import kotlin.text.StringsKt;

public final class AdEditClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 finishes, 1 picks an image, 2 edits the start date, 3 edits
     * the end date, and any other value validates and submits.
     */
    public final int action;
    public final AdEditActivity activity;

    public AdEditClickListener(AdEditActivity adEditActivity, int action) {
        this.action = action;
        this.activity = adEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.activity.finish();
                return;
            }
            case 1: {
                AdEditActivity adEditActivity = this.activity;
                try {
                    ActivityResultLauncher launcher = adEditActivity.getUCropLauncher();
                    // Tries the crop launcher with a gallery intent first. Any exception, even
                    // from building the intent, falls through to the plain picker below.
                    launcher.launch(AppHelpers.createGalleryIntent(adEditActivity, "image", 0, 24, false));
                    return;
                } catch (Exception e) {
                    try {
                        adEditActivity.getPickImageLauncher().launch("image/*");
                        return;
                    } catch (Exception fallbackError) {
                        return;
                    }
                }
            }
            case 2: {
                AdEditActivity adEditActivity = this.activity;
                Calendar calendar = adEditActivity.getStartDate();
                // Both date pickers open on the activity's current calendar for that field. They
                // differ in that calendar and in the code handed to the callback, 1 here and 0 for
                // the end date.
                adEditActivity.showDatePicker(calendar, new AdEditCallback2(adEditActivity, 1));
                return;
            }
            case 3: {
                AdEditActivity adEditActivity = this.activity;
                Calendar calendar = adEditActivity.getEndDate();
                adEditActivity.showDatePicker(calendar, new AdEditCallback2(adEditActivity, 0));
                return;
            }
            default: {
                AdEditActivity adEditActivity = this.activity;
                AppCompatEditText nameField = adEditActivity.nameInput;
                if (nameField == null) {
                    NsUrl.throwUninitialized("nameInput");
                    // Only reached if the helper returns normally. Throwing null then raises a
                    // NullPointerException, so the method never goes on with a missing view.
                    throw null;
                }
                Editable nameText = nameField.getText();
                // A null Editable counts as an empty field, so it fails the required name check
                // below rather than crashing.
                String name = nameText != null ? StringsKt.trim(nameText.toString()).toString() : "";
                AppCompatEditText titleField = adEditActivity.titleInput;
                if (titleField == null) {
                    NsUrl.throwUninitialized("titleInput");
                    throw null;
                }
                Editable titleText = titleField.getText();
                String title = titleText != null ? StringsKt.trim(titleText.toString()).toString() : "";
                AppCompatEditText descField = adEditActivity.descriptionInput;
                if (descField == null) {
                    NsUrl.throwUninitialized("descInput");
                    throw null;
                }
                Editable descText = descField.getText();
                String description = descText != null ? StringsKt.trim(descText.toString()).toString() : "";
                AppCompatEditText urlField = adEditActivity.urlInput;
                if (urlField == null) {
                    NsUrl.throwUninitialized("urlInput");
                    throw null;
                }
                Editable urlText = urlField.getText();
                String url = urlText != null ? StringsKt.trim(urlText.toString()).toString() : "";
                AppCompatEditText keywordsField = adEditActivity.tagInput;
                if (keywordsField == null) {
                    NsUrl.throwUninitialized("keywordsInput");
                    throw null;
                }
                Editable keywordsText = keywordsField.getText();
                String keywords = keywordsText != null ? StringsKt.trim(keywordsText.toString()).toString() : "";
                AppCompatEditText budgetField = adEditActivity.budgetInput;
                if (budgetField == null) {
                    NsUrl.throwUninitialized("budgetInput");
                    throw null;
                }
                Editable budgetText = budgetField.getText();
                double budget = 0.0d;
                if (budgetText != null) {
                    // Commas become dots so both decimal styles parse: "7,50" gives 7.5. Empty or
                    // unparseable text leaves budget at 0.0, which later fails any minimum above
                    // zero.
                    Double parsedBudget = StringsKt.toDoubleOrNull(budgetText.toString().replace(',', '.'));
                    if (parsedBudget != null) {
                        budget = parsedBudget;
                    }
                }
                // Checks run in order: name, title, URL, then the branch-specific checks. Only the
                // first failing check shows a banner.
                if (name.length() == 0) {
                    String string = adEditActivity.getString(R.string.error_enter_sponsor_name);
                    MessageBanner.showWarning(adEditActivity, string);
                    return;
                }
                if (title.length() == 0) {
                    String string2 = adEditActivity.getString(R.string.error_enter_title);
                    MessageBanner.showWarning(adEditActivity, string2);
                    return;
                }
                // Flags 66 = CASE_INSENSITIVE | UNICODE_CASE
                if (url.length() > 0 && !Pattern.compile("^https?://.+", 66).matcher(url).matches()) {
                    String string3 = adEditActivity.getString(R.string.error_invalid_url);
                    MessageBanner.showWarning(adEditActivity, string3);
                    return;
                }
                // Editing a campaign skips the image and CPC checks. Once it has spent money, its
                // budget is locked: budget is passed as null and the minimum is skipped. Otherwise it needs at least 5.0, so 4.99 or
                // an empty field is rejected.
                if (adEditActivity.campaignId > 0) {
                    Double budgetValue;
                    if (adEditActivity.spent > 0.0d) {
                        budgetValue = null;
                    } else {
                        budgetValue = Double.valueOf(budget);
                    }
                    if (budgetValue != null && budgetValue.doubleValue() < 5.0d) {
                        String string4 = adEditActivity.getString(R.string.error_min_five_eur);
                        MessageBanner.showWarning(adEditActivity, string4);
                        return;
                    }
                    String string5 = adEditActivity.getString(R.string.ads_confirm_save_title);
                    String string6 = adEditActivity.getString(R.string.ads_confirm_save_msg_free);
                    String string7 = adEditActivity.getString(R.string.action_save);
                    // Saving happens only when the user confirms, in MultiActionTask2, which gets
                    // the trimmed strings and the possibly null budget. No date or balance check
                    // runs on this path.
                    FtUtils.showOptionsDialog(adEditActivity, string5, string6, string7, adEditActivity.getString(R.string.action_cancel), "\ud83d\udcbe", false, false, null, new MultiActionTask2(adEditActivity, name, title, description, url, keywords, budgetValue, 0), 384);
                    return;
                }
                // Creating a campaign requires an image, and budget is checked
                // against the budget settings.
                File imageFile = adEditActivity.getPickedImage();
                AppCompatEditText cpcField = adEditActivity.cpcInput;
                if (cpcField == null) {
                    NsUrl.throwUninitialized("cpcInput");
                    throw null;
                }
                Editable cpcText = cpcField.getText();
                // A CPC that is empty or won't parse falls back to 0.05, so the purchase dialog
                // always shows a number.
                double cpc = 0.05d;
                if (cpcText != null) {
                    Double parsedCpc = StringsKt.toDoubleOrNull(cpcText.toString().replace(',', '.'));
                    if (parsedCpc != null) {
                        cpc = parsedCpc;
                    }
                }
                if (imageFile == null) {
                    String string9 = adEditActivity.getString(R.string.error_select_sponsor_image);
                    MessageBanner.showWarning(adEditActivity, string9);
                    return;
                }
                AdBalance adBudgetSettings = adEditActivity.getBalance();
                // With no balance settings loaded, both the minimum and the balance checks are
                // skipped, and any parsed budget, even 0.0, goes on to the date check.
                if (adBudgetSettings != null) {
                    double minBudget = adBudgetSettings.minBudget;
                    if (budget < minBudget) {
                        String string10 = adEditActivity.getString(R.string.error_min_budget, String.valueOf(minBudget));
                        MessageBanner.showWarning(adEditActivity, string10);
                        return;
                    }
                }
                if (adBudgetSettings != null && budget > adBudgetSettings.balanceEur) {
                    // Under Locale.GERMAN a balance of 15.5 prints as "15,50 €". A budget of 20
                    // against it fails here.
                    String string11 = adEditActivity.getString(R.string.error_budget_exceeds_balance, String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(adBudgetSettings.balanceEur)}, 1)));
                    MessageBanner.showWarning(adEditActivity, string11);
                    return;
                }
                // An end before the start is rejected. The same instant on both is allowed.
                if (adEditActivity.getEndDate().getTimeInMillis() < adEditActivity.getStartDate().getTimeInMillis()) {
                    String string12 = adEditActivity.getString(R.string.error_end_date_before_start);
                    MessageBanner.showWarning(adEditActivity, string12);
                    return;
                }
                String string13 = adEditActivity.getString(R.string.ads_confirm_purchase_title);
                // Both amounts are formatted the German way, so budget 25 and CPC 0.05 show as
                // "25,00 €" and "0,05 €". The campaign is created only when PurchaseListener runs
                // after the user confirms.
                String string14 = adEditActivity.getString(R.string.ads_confirm_purchase_msg, String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(budget)}, 1)), String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(cpc)}, 1)));
                String string15 = adEditActivity.getString(R.string.ads_confirm_purchase_confirm);
                FtUtils.showOptionsDialog(adEditActivity, string13, string14, string15, adEditActivity.getString(R.string.action_cancel), "\ud83d\ude80", false, false, null, new PurchaseListener(adEditActivity, name, title, description, url, budget, cpc, keywords, imageFile, 0), 384);
                return;
            }
        }
    }
}
