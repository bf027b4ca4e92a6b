/*
 * Replaces the contents of the sheet's root layout with a boost form for one post, built in code
 * on each tap. The page JSON supplies the balance, the click price and the page id; the post JSON
 * supplies the excerpt and the post id. The chip and text listeners share the price and the views,
 * so BoostUi.updateAmountLabels keeps the estimate and the pay label current. Back redraws the
 * post list through BoostUi.renderBoostPosts with the same page, title and token. Pay checks the
 * amount, disables both buttons and enqueues the create request, handing the views to
 * ChipSubmitCallback.
 */
package app.core;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

import app.ui.ToggleCheckListener;
import me.velrator.friendstime.R;

/**
 * Tap on a boostable post in the boost sheet: the sheet shows the boost form for that post
 * (amount chips or a typed amount, the estimate, pay and back). Paying posts
 * page_boost.php?action=create; ChipSubmitCallback shows the outcome in the same sheet.
 */
public final class BoostClickListener implements View.OnClickListener {
    /** Preset amounts in euro, the first one is selected. */
    private static final String[] AMOUNTS = {"5", "10", "25", "50"};

    public final JSONObject page;
    public final JSONObject post;
    public final LinearLayout root;
    public final Activity activity;
    public final String pageTitle;
    public final float density;
    public final String token;
    public final SheetDialog dialog;

    public BoostClickListener(JSONObject page, JSONObject post, LinearLayout root, Activity activity, String pageTitle,
                              float density, String token, SheetDialog dialog) {
        this.page = page;
        this.post = post;
        this.root = root;
        this.activity = activity;
        this.pageTitle = pageTitle;
        this.density = density;
        this.token = token;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        // When BoostUi.canShowDialog refuses this activity and dialog, nothing in the root is
        // touched.
        if (!BoostUi.canShowDialog(activity, this.dialog)) {
            return;
        }
        float density = this.density;
        LinearLayout root = this.root;
        // The same root held the post list, so it is cleared and the form is built in its place.
        root.removeAllViews();
        root.addView(BoostUi.createTitle(activity, activity.getString(R.string.boost_post_title)));
        String excerpt = this.post.optString("excerpt");
        // A null or blank excerpt falls back to a string resource, so the hint line is never
        // empty.
        if (StringUtils.isNullOrBlank(excerpt)) {
            excerpt = activity.getString(2131963402);
        }
        root.addView(BoostUi.createHint(activity, density, excerpt));
        root.addView(BoostUi.createHint(activity, density,
                activity.getString(2131963401, this.pageTitle, BoostUi.formatEuro(this.page.optDouble("balance_eur", 0.0)))));

        // Price of one click; the estimate shows how many the amount buys.
        double pricePerPost = this.page.optDouble("cpc", 0.30);
        // This also catches a zero or negative "cpc". For example, 0 and -0.1 both become 0.30, so
        // the estimate never works with a non-positive price.
        if (pricePerPost <= 0.0) {
            pricePerPost = 0.30;
        }

        ChipGroup chips = new ChipGroup(activity);
        // Only one preset can be checked at a time.
        chips.setSingleSelection(true);
        for (int i = 0; i < AMOUNTS.length; i++) {
            Chip chip = new Chip(activity);
            chip.setText(AMOUNTS[i] + " €");
            // The tag keeps the bare number, for example "25" for the label "25 €", apart from the
            // displayed text.
            chip.setTag(AMOUNTS[i]);
            chip.setCheckable(true);
            // ChipGroup tracks the checked chip by view id, so each chip needs one for single
            // selection to work.
            chip.setId(View.generateViewId());
            chips.addView(chip);
        }
        root.addView(chips);

        EditText input = new EditText(activity);
        input.setHint(activity.getString(R.string.boost_amount_hint));
        // The decimal flag allows amounts such as 12.50. Without the signed flag, no minus sign
        // can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(input);

        TextView preview = new TextView(activity);
        preview.setPadding(0, (int) (6.0f * density), 0, 0);
        root.addView(preview);

        TextView status = new TextView(activity);
        status.setTextColor(ContextCompat.getColor(activity, 2131099697));
        status.setPadding(0, (int) (6.0f * density), 0, 0);
        // The status line stays hidden until pay rejects an amount or the request answers.
        status.setVisibility(View.GONE);
        root.addView(status);

        MaterialButton pay = new MaterialButton(activity);
        MaterialButton back = new MaterialButton(activity, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
        back.setText(activity.getString(R.string.back));
        // The pay button gets full width and wrapped height (-1, -2). Its 12dp top margin is
        // converted to pixels through density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = (int) (12.0f * density);
        root.addView(pay, params);
        root.addView(back, new LinearLayout.LayoutParams(-1, -2));

        // The first preset is checked before the listeners are added; the labels are set once here.
        ((Chip) chips.getChildAt(0)).setChecked(true);
        for (int i = 0; i < chips.getChildCount(); i++) {
            ((Chip) chips.getChildAt(i)).setOnCheckedChangeListener(
                    new ToggleCheckListener(pricePerPost, activity, input, preview, pay, chips));
        }
        // Typing updates the same labels as a chip change, with the same shared views and price.
        input.addTextChangedListener(new SearchTextWatcher4(pricePerPost, activity, input, preview, pay, chips));
        BoostUi.updateAmountLabels(pricePerPost, activity, input, preview, pay, chips);

        // pricePerPost is reassigned above, so the lambdas cannot use it. This final copy holds
        // its settled value.
        final double price = pricePerPost;
        // Back rebuilds the post list in the same root and sheet instead of closing the dialog.
        back.setOnClickListener(view -> BoostUi.renderBoostPosts(density, activity, root, this.dialog, this.pageTitle, this.token, this.page));
        pay.setOnClickListener(view -> {
            double amount = BoostUi.readAmount(input, chips);
            // A zero or negative amount stops here with a message, and no request is sent.
            if (amount <= 0.0) {
                status.setText(activity.getString(R.string.boost_amount_invalid));
                status.setVisibility(View.VISIBLE);
                return;
            }
            status.setVisibility(View.GONE);
            // Both buttons are disabled before the request goes out, so a second tap cannot send a
            // second create while the first is in flight.
            pay.setEnabled(false);
            back.setEnabled(false);
            // page_id falls back to the page's "id" when "page_id" is missing. The amount is
            // formatted with Locale.US to two decimals, so 7.5 becomes "7.50" with a dot on any
            // device locale.
            FormBody form = new FormBody.Builder()
                    .add("page_id", String.valueOf(this.page.optInt("page_id", this.page.optInt("id"))))
                    .add("post_id", String.valueOf(this.post.optInt("id")))
                    .add("amount", String.format(Locale.US, "%.2f", amount))
                    .build();
            Request request = new Request.Builder()
                    .url("https://social.example/ajax/page_boost.php?action=create")
                    .header("Authorization", "Bearer " + this.token)
                    .post(form)
                    .build();
            // The answer arrives on an okhttp thread. ChipSubmitCallback gets the buttons, status,
            // preview, price and inputs so it can show the outcome in the sheet.
            HttpClients.get(activity).newCall(request)
                    .enqueue(new ChipSubmitCallback(pay, back, status, activity, this.dialog, preview, price, input, chips));
        });
    }
}
