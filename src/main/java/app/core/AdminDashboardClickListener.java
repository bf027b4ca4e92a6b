/*
 * Handles clicks on the admin dashboard. Each instance is bound to one dashboard activity and to a
 * type fixed at construction, and onClick switches on that type. Every branch first calls
 * ViewFeedback.perform on the clicked view. It then starts an admin screen, opens a native page,
 * closes the dashboard, or sends a request through the activity's client. Type 0 runs a health
 * check, and type 7 builds a coupon redeem dialog that loads the available codes after it is
 * shown. Any type outside 0 to 14 opens the admin panel.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminLiveControlActivity;
import me.velrator.friendstime.AdminMailQueueActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminRolesActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import app.ui.Checks;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final, so an instance's branch and target activity never change after
 * construction.
 */
public final class AdminDashboardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 14 have their own cases, and any other value,
     * including negatives, falls through to the default case.
     */
    public final int type;
    public final AdminDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        AdminDashboardActivity adminDashboardActivity = this.activity;
        
        switch (i) {
            case 0:
                ViewFeedback.perform(view);
                // The loading state is set before the request goes out, so it is visible for the
                // whole round trip.
                adminDashboardActivity.setLoading("Health-Check läuft\u2026", true);
                
                AuthedHttpClient client = adminDashboardActivity.client;
                // The client is a late-initialised property of the activity. If a click arrives
                // before it is set, the Kotlin intrinsic throws an
                // UninitializedPropertyAccessException naming client, and the throw null after it
                // is never reached.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                
                // A GET with no body. The response is passed through ApiResponseHandler mode 11 to
                // AdminDashboardCallback mode 5, which holds the activity.
                client.sendRequest(
                    "https://app.example/ajax/api_admin.php?action=health", 
                    "GET", null, new ApiResponseHandler(11, new AdminDashboardCallback(adminDashboardActivity, 5))
                );
                break;
                
            case 1:
                ViewFeedback.perform(view);
                // Opens the reports page by its native route and title rather than by starting an
                // activity class directly.
                Checks.openNativePage(adminDashboardActivity, "native:reports", "Meldungen");
                break;
                
            case 2:
                ViewFeedback.perform(view);
                Intent intent = new Intent(adminDashboardActivity, (Class<?>) AdminModerationActivity.class);
                // This is the only branch that passes an extra to the screen it starts: the key
                // tab with the value 1.
                intent.putExtra("tab", 1);
                adminDashboardActivity.startActivity(intent);
                break;
                
            case 3:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminLiveControlActivity.class));
                break;
                
            case 4:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminTicketsActivity.class));
                break;
                
            case 5:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminAgeVerificationActivity.class));
                break;
                
            case 6:
                ViewFeedback.perform(view);
                // Closes the dashboard itself, so the activity below it in the back stack is shown
                // again.
                adminDashboardActivity.finish();
                break;
                
            case 7:
                ViewFeedback.perform(view);
                
                // Builds the dialog body as one vertical column: code field, note field, status
                // label and codes card, added in that order further down. The 48/24/48/8 padding
                // here is in raw pixels, not converted from dp like the field paddings.
                LinearLayout linearLayout = new LinearLayout(adminDashboardActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(48, 24, 48, 8);
                
                // adminDashboardActivity2 through adminDashboardActivity10 are only local aliases
                // of this.activity. They are the same object as adminDashboardActivity.
                AdminDashboardActivity adminDashboardActivity2 = this.activity;
                EditText editText = new EditText(adminDashboardActivity2);
                TextViewCompat.setTextAppearance(editText, 2132017819);
                // Converts 48 dp to pixels and rounds to the nearest pixel by adding 0.5 before
                // the int cast. For example, density 1.33 gives 63.84 + 0.5 = 64.34, so the
                // minimum height is 64 px.
                float dimension = (48.0f * adminDashboardActivity2.getResources().getDisplayMetrics().density) + 0.5f;
                editText.setMinimumHeight((int) dimension);
                editText.setHint("Code (z.B. SOMMER25)");
                
                AdminDashboardActivity adminDashboardActivity3 = this.activity;
                editText.setBackground(UiUtils.roundedBackground(16, adminDashboardActivity3));
                editText.setTextColor(ContextCompat.getColor(adminDashboardActivity3, 2131099697));
                editText.setHintTextColor(ContextCompat.getColor(this.activity, 2131099698));
                
                AdminDashboardActivity adminDashboardActivity4 = this.activity;
                // Horizontal padding is 14 dp and vertical padding is 12 dp, each side converted
                // separately through dpToPx.
                editText.setPadding(UiUtils.dpToPx(14, adminDashboardActivity4), UiUtils.dpToPx(12, adminDashboardActivity4), UiUtils.dpToPx(14, this.activity), UiUtils.dpToPx(12, this.activity));
                
                editText.setInputType(4097);
                // The filters run in order. AllCaps uppercases typed or pasted text, then
                // LengthFilter caps the field at 50 characters. Pasting 60 lowercase letters into
                // an empty field keeps the first 50, uppercased.
                editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
                
                AdminDashboardActivity adminDashboardActivity5 = this.activity;
                // The note field repeats the code field's height, background, colours and padding.
                // It differs in its input type and in having no uppercase filter.
                EditText editText2 = new EditText(adminDashboardActivity5);
                TextViewCompat.setTextAppearance(editText2, 2132017819);
                float dimension2 = (48.0f * adminDashboardActivity5.getResources().getDisplayMetrics().density) + 0.5f;
                editText2.setMinimumHeight((int) dimension2);
                editText2.setHint("Notiz (optional)");
                
                AdminDashboardActivity adminDashboardActivity6 = this.activity;
                editText2.setBackground(UiUtils.roundedBackground(16, adminDashboardActivity6));
                editText2.setTextColor(ContextCompat.getColor(adminDashboardActivity6, 2131099697));
                editText2.setHintTextColor(ContextCompat.getColor(this.activity, 2131099698));
                
                AdminDashboardActivity adminDashboardActivity7 = this.activity;
                editText2.setPadding(UiUtils.dpToPx(14, adminDashboardActivity7), UiUtils.dpToPx(12, adminDashboardActivity7), UiUtils.dpToPx(14, this.activity), UiUtils.dpToPx(12, this.activity));
                
                editText2.setInputType(1);
                // Notes may be up to 255 characters. Longer input is cut at that point.
                editText2.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(255)});
                
                AdminDashboardActivity adminDashboardActivity8 = this.activity;
                TextView textView = new TextView(adminDashboardActivity8);
                TextViewCompat.setTextAppearance(textView, 2132017820);
                // This placeholder stays until the coupons_list response is handled. The label is
                // passed to that response handler below.
                textView.setText("Verfügbare Codes werden geladen\u2026");
                textView.setTextColor(ContextCompat.getColor(this.activity, 2131099698));
                textView.setPadding(0, 24, 0, 8);
                
                AdminDashboardActivity adminDashboardActivity9 = this.activity;
                TextView textView2 = new TextView(adminDashboardActivity9);
                TextViewCompat.setTextAppearance(textView2, 2132017820);
                // Starts empty. The codes card is also handed to the coupons_list handler, next to
                // the status label.
                textView2.setBackground(FtUtils.createCardBackground(adminDashboardActivity9, 16, 0, 12));
                textView2.setTextColor(ContextCompat.getColor(this.activity, 2131099697));
                
                AdminDashboardActivity adminDashboardActivity10 = this.activity;
                textView2.setPadding(UiUtils.dpToPx(12, adminDashboardActivity10), UiUtils.dpToPx(10, adminDashboardActivity10), UiUtils.dpToPx(12, this.activity), UiUtils.dpToPx(10, this.activity));
                // Selectable, so whatever text the card ends up showing can be long-pressed and
                // copied.
                textView2.setTextIsSelectable(true);
                
                linearLayout.addView(editText);
                
                // Only the note field gets explicit params: full width, wrapped height and a 10 dp
                // top margin that separates it from the code field. The other three children use
                // the layout's default params.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = UiUtils.dpToPx(10, this.activity);
                linearLayout.addView(editText2, layoutParams);
                linearLayout.addView(textView);
                linearLayout.addView(textView2);
                
                // The redeem button gets a null listener here. The dialog, both input fields and
                // the activity are passed instead to the show listener that is set before show.
                AlertDialog alertDialogCreate = new AlertDialog.Builder(this.activity).setTitle("\ud83c\udf9f Gutschein einlösen").setView(linearLayout).setPositiveButton("Einlösen", null).setNegativeButton("Abbrechen", null).create();
                
                Window window = alertDialogCreate.getWindow();
                // getWindow can return null, so the flag is only set when a window exists. The
                // flag value is used both as the value and as the mask, so only that flag is
                // turned on and no other flags change.
                if (window != null) {
                    try {
                        window.setFlags(8192, 8192);
                    } catch (Throwable th) {
                    }
                }

                // Must be set before show(), or the listener would miss the single show event it
                // reacts to.
                alertDialogCreate.setOnShowListener(new DialogShowListener2(alertDialogCreate, editText, this.activity, editText2, this.activity));
                // The dialog is shown before the coupon list is requested, so it appears at once
                // with the loading text while the request runs.
                alertDialogCreate.show();
                
                AuthedHttpClient client2 = this.activity.client;
                // Same late-initialised client check as in the health-check branch. A dialog
                // already shown stays open if this throws.
                if (client2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                
                // GET with no body. ActionLambda receives the activity, the status label, the
                // codes card and the code field, wrapped in ApiResponseHandler mode 8.
                client2.sendRequest(
                    "https://app.example/ajax/api_admin.php?action=coupons_list", 
                    "GET", null, new ApiResponseHandler(8, new ActionLambda(this.activity, textView, textView2, editText))
                );
                break;
                
            case 8:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminPagesMenuActivity.class));
                break;
                
            case 9:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminSettingsActivity.class));
                break;
                
            case 10:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminStrikesActivity.class));
                break;
                
            case 11:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminMailQueueActivity.class));
                break;
                
            case 12:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminAnnouncementsActivity.class));
                break;
                
            case 13:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminRolesActivity.class));
                break;
                
            case 14:
                ViewFeedback.perform(view);
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminSysCheckActivity.class));
                break;
                
            default:
                ViewFeedback.perform(view);
                // Fallback for every type other than 0 to 14.
                adminDashboardActivity.startActivity(new Intent(adminDashboardActivity, (Class<?>) AdminPanelActivity.class));
                break;
        }
    }

    /**
     * The type is stored as given, with no range check. Out-of-range values reach the default
     * branch.
     */
    public AdminDashboardClickListener(AdminDashboardActivity adminDashboardActivity, int i) {
        this.type = i;
        this.activity = adminDashboardActivity;
    }
}
