/*
 * Runs one of several actions for the marketplace detail screen, selected by the id fixed at
 * construction, and always returns UnitValue.INSTANCE. Id 0 builds and shows an edit dialog
 * prefilled from the loaded listing. Ids 1 and 3 send POST requests through the activity's
 * apiClient: 1 toggles the sold state and 3 deletes the listing. Id 2 asks for confirmation and
 * hands a new id-3 action to that dialog, ids 4 and 5 reload the item, and any other id opens the
 * report dialog. Ids 0 and 1 do nothing until pendingRequest holds loaded data.
 */
package app.core;


import app.ui.ApiResponseCallback;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceDetailAction implements Action {

    public final int actionId;
    public final MarketplaceDetailActivity activity;

    public MarketplaceDetailAction(MarketplaceDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int id = this.actionId;
        UnitValue unit = UnitValue.INSTANCE;
        MarketplaceDetailActivity activity = this.activity;
        switch (id) {
            case 0: {
                // Builds and shows the edit dialog for the listing.
                MarketplaceBundle arg1 = activity.pendingRequest;
                // No listing is loaded yet, so there is nothing to prefill and no dialog is shown.
                if (arg1 == null) {
                    return unit;
                }
                ListingDetail item = arg1.item;
                // The five colors are read once and reused: color fills the card, color2 and
                // color4 style the inputs, color2 also colors the heading, color3 colors the
                // checkbox and subtitle text, and color5 tints the checkbox and the icon badge.
                int color = ContextCompat.getColor(activity, 2131099690);
                int color2 = ContextCompat.getColor(activity, 2131099697);
                int color3 = ContextCompat.getColor(activity, 2131099699);
                int color4 = ContextCompat.getColor(activity, 2131099698);
                int color5 = ContextCompat.getColor(activity, 2131099694);
                String string = activity.getString(2131955986);
                EditText editText = MarketplaceDetailActivity.createEditText(activity, color4, color2, activity, string, item.title, false, false);
                String string2 = activity.getString(2131955983);
                EditText editText2 = MarketplaceDetailActivity.createEditText(activity, color4, color2, activity, string2, item.description, true, false);
                String string3 = activity.getString(2131955985);
                // Locale.US keeps a dot as the decimal separator whatever the device locale, so a
                // price of 12.5 shows as 12.50.
                String price = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{item.price}, 1));
                EditText editText3 = MarketplaceDetailActivity.createEditText(activity, color4, color2, activity, string3, price, false, true);
                String string4 = activity.getString(2131955984);
                EditText editText4 = MarketplaceDetailActivity.createEditText(activity, color4, color2, activity, string4, item.location, false, false);
                String string5 = activity.getString(2131955982);
                EditText editText5 = MarketplaceDetailActivity.createEditText(activity, color4, color2, activity, string5, item.category, false, false);
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(activity.getString(2131955990));
                checkBox.setChecked(item.negotiable);
                checkBox.setTextColor(color3);
                checkBox.setButtonTintList(ColorStateList.valueOf(color5));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = activity.dpToPx(6);
                checkBox.setLayoutParams(layoutParams);
                LinearLayout linearLayout3 = new LinearLayout(activity);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                // The form column holds the five inputs and then the checkbox. It goes inside a
                // ScrollView, so a long description can scroll while the header above and the
                // button row below sit outside it.
                Iterator iterator = CollectionsKt.listOf(new View[]{editText, editText2, editText3, editText4, editText5, checkBox}).iterator();
                while (iterator.hasNext()) {
                    linearLayout3.addView((View) iterator.next());
                }
                LinearLayout view2 = new LinearLayout(activity);
                view2.setOrientation(LinearLayout.VERTICAL);
                // view2 is the visible card, filled with the base color, with 26 dp rounded
                // corners and a 1 dp outline.
                GradientDrawable background = DrawableFactory.paddedBackground(view2, activity.dpToPx(22), activity.dpToPx(24), activity.dpToPx(22), activity.dpToPx(18));
                background.setColor(color);
                background.setCornerRadius(activity.dpToPx(26));
                background.setStroke(activity.dpToPx(1), ContextCompat.getColor(activity, 2131099719));
                view2.setBackground(background);
                TextView textView = new TextView(activity);
                textView.setText("\u270f\ufe0f");
                textView.setTextSize(24.0f);
                textView.setGravity(Gravity.CENTER);
                int n3 = activity.dpToPx(52);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(n3, n3);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams2.bottomMargin = activity.dpToPx(12);
                textView.setLayoutParams(layoutParams2);
                GradientDrawable drawable = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL, which gives a round badge behind the icon
                // text.
                drawable.setShape(1);
                // Keeps the RGB of the accent color and replaces its alpha with 0x22, about 13%
                // opacity, so 0xFF3366CC becomes 0x223366CC. The 2 dp ring uses the full accent.
                drawable.setColor((color5 & 0xFFFFFF) | 0x22000000);
                drawable.setStroke(activity.dpToPx(2), color5);
                textView.setBackground(drawable);
                view2.addView(textView);
                TextView textView2 = new TextView(activity);
                textView2.setText(activity.getString(2131955977));
                TextViewCompat.setTextAppearance(textView2, 2132017826);
                textView2.setTextColor(color2);
                textView2.setGravity(Gravity.CENTER);
                view2.addView(textView2);
                TextView textView3 = new TextView(activity);
                textView3.setText(activity.getString(2131955976));
                TextViewCompat.setTextAppearance(textView3, 2132017820);
                textView3.setTextColor(color3);
                textView3.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams3.topMargin = activity.dpToPx(6);
                textView3.setLayoutParams(layoutParams3);
                view2.addView(textView3);
                ScrollView scrollView = new ScrollView(activity);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.addView(linearLayout3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams4.topMargin = activity.dpToPx(6);
                layoutParams4.bottomMargin = activity.dpToPx(16);
                scrollView.setLayoutParams(layoutParams4);
                view2.addView(scrollView);
                Dialog dialog = new Dialog(activity);
                // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before
                // setContentView, called below.
                dialog.requestWindowFeature(1);
                FrameLayout frameLayout = new FrameLayout(activity);
                // The 22 dp side padding keeps the full-width card away from the screen edges.
                frameLayout.setPadding(activity.dpToPx(22), 0, activity.dpToPx(22), 0);
                FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, -2);
                layoutParams5.gravity = Gravity.CENTER;
                frameLayout.addView(view2, layoutParams5);
                dialog.setContentView(frameLayout);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                if (window != null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // A transparent window background lets the card's own rounded background show
                    // instead of the default dialog frame.
                    gradientDrawable.setColor(0);
                    window.setBackgroundDrawable(gradientDrawable);
                }
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    // -1 by -2 makes the window full width and as tall as its content.
                    window3.setLayout(-1, -2);
                }
                // The button row is built after the Dialog because both pill listeners need the
                // dialog instance. It is still added to the card last, so it sits below the scroll
                // area.
                LinearLayout linearLayout6 = new LinearLayout(activity);
                linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                String string6 = activity.getString(2131955966);
                FtuiPill ftuiPill = new FtuiPill(activity);
                ftuiPill.setText(string6);
                ftuiPill.setPillStyle(1);
                ftuiPill.setPillSize(2);
                // Width 0 with weights 1 and 1.2 splits the width left after the 8 dp margin, so
                // the second pill gets 1.2 / 2.2 of it, about 55%.
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams6.rightMargin = activity.dpToPx(8);
                ftuiPill.setLayoutParams(layoutParams6);
                ftuiPill.setOnClickListener(new DialogDismissListener(dialog, 12));
                linearLayout6.addView(ftuiPill);
                String string7 = activity.getString(2131955997);
                FtuiPill ftuiPill2 = new FtuiPill(activity);
                ftuiPill2.setText(string7);
                ftuiPill2.setPillStyle(0);
                ftuiPill2.setPillSize(2);
                ftuiPill2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.2f));
                // The second pill's listener receives every input, the checkbox, the loaded bundle
                // and the dialog, so it can read the edited values when tapped.
                ftuiPill2.setOnClickListener(new MarketplaceUpdateListener(editText, editText3, arg1, activity, activity, dialog, editText2, editText5, editText4, checkBox));
                linearLayout6.addView(ftuiPill2);
                view2.addView(linearLayout6);
                // Any Throwable from show is swallowed, so a failure to display leaves the screen
                // as it was and the action still returns normally.
                try {
                    dialog.show();
                } catch (Throwable t) {
                }
                return unit;
            }
            case 1: {
                MarketplaceBundle arg = activity.pendingRequest;
                if (arg == null) {
                    return unit;
                }
                MarketplaceTarget wrap = activity.apiClient;
                if (wrap == null) {
                    // This throws UninitializedPropertyAccessException naming client, so the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int itemId = activity.itemId;
                // An item whose status is already sold gets undo=1 added, so the same action marks
                // the item sold or unsold depending on its current state.
                boolean sold = arg.item.status.equals("sold");
                MarketplaceCallback callback = new MarketplaceCallback(activity, 0);
                FormBody.Builder builder = new FormBody.Builder().add("item_id", String.valueOf(itemId));
                if (sold) {
                    builder.add("undo", "1");
                }
                FormBody build = builder.build();
                // The request goes out through the client's activity and title, with ApiState code
                // 19 wrapping the callback.
                AuthRequests.sendRequest(wrap.activity, "https://social-app.example/ajax/api_marketplace.php?action=mark_sold", wrap.title, "POST", build, new ft.ApiState(19, callback));
                return unit;
            }
            case 2: {
                String string8 = activity.getString(2131955974);
                String string9 = activity.getString(2131955972);
                String string10 = activity.getString(2131955971);
                // The confirmation dialog gets a new action with id 3, so deleting goes through
                // this confirmation step.
                app.ui.FtUtils.showOptionsDialog(activity, string8, string9, string10, activity.getString(2131955966), "\ud83d\uddd1\ufe0f", true, false, null, new MarketplaceDetailAction(activity, 3), 384);
                return unit;
            }
            case 3: {
                MarketplaceTarget apiClient = activity.apiClient;
                if (apiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int itemId = activity.itemId;
                MarketplaceCallback marketplaceCallback = new MarketplaceCallback(activity, 1);
                // The body carries only item_id, and callback mode 1 is used here, where the
                // mark-sold request uses mode 0.
                FormBody build2 = DrawableFactory.addIntAndBuild(itemId, new FormBody.Builder(), "item_id");
                AuthRequests.sendRequest(apiClient.activity, "https://social-app.example/ajax/api_marketplace.php?action=delete", apiClient.title, "POST", build2, new ft.ApiState(23, marketplaceCallback));
                return unit;
            }
            case 4: {
                // Ids 4 and 5 both reload the listing.
                activity.loadItem();
                return unit;
            }
            case 5: {
                activity.loadItem();
                return unit;
            }
            default: {
                int itemId2 = activity.itemId;
                String exportIcsValue = activity.getString(2131955994);
                String exportIcsParam = activity.getString(2131955995);
                // Passes the item id, the fixed type marketplace and two string resources to the
                // report dialog.
                ReportHelper.showReportDialog(itemId2, activity, "marketplace", exportIcsValue, exportIcsParam);
                return unit;
            }
        }
    }
}
