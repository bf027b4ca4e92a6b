/*
 * Handles the save tap in the edit dialog of a marketplace listing. It validates the title and
 * price and shakes the failing field on error. Otherwise it closes the dialog and posts the edited
 * fields as a multipart form to the update endpoint. The activity supplies the API client and the
 * item id, and the response goes to an ActionCallback6 built from the two activity references.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Locale;
import kotlin.text.StringsKt;

import me.velrator.friendstime.MarketplaceDetailActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceUpdateListener implements View.OnClickListener {
    public final EditText titleInput;
    public final EditText priceInput;
    public final MarketplaceBundle priceRules;
    public final MarketplaceDetailActivity context;
    public final MarketplaceDetailActivity activity;
    public final Dialog dialog;
    public final EditText descriptionInput;
    public final EditText categoryInput;
    public final EditText locationInput;
    public final CheckBox negotiableBox;

    /**
     * The two activity parameters fill context and activity. context supplies the warning text,
     * and activity supplies the motion setting, the client and the item id. Both go to the
     * response callback.
     */
    public MarketplaceUpdateListener(EditText editText, EditText editText2, MarketplaceBundle item, MarketplaceDetailActivity marketplaceDetailActivity, MarketplaceDetailActivity marketplaceDetailActivity2, Dialog dialog, EditText editText3, EditText editText4, EditText editText5, CheckBox checkBox) {
        this.titleInput = editText;
        this.priceInput = editText2;
        this.priceRules = item;
        this.context = marketplaceDetailActivity;
        this.activity = marketplaceDetailActivity2;
        this.dialog = dialog;
        this.descriptionInput = editText3;
        this.categoryInput = editText4;
        this.locationInput = editText5;
        this.negotiableBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        int i = MarketplaceDetailActivity.INITIAL_VALUE;
        v.getClass();
        // The press animation runs before validation, so a rejected tap still gives visual
        // feedback.
        ViewAnimations.animatePress(v);
        String title = StringsKt.trim(this.titleInput.getText().toString()).toString();
        // A comma decimal separator is accepted by turning it into a dot before parsing. Example:
        // 12,50 parses as 12.5.
        String priceStr = StringsKt.replace(this.priceInput.getText().toString(), ',', '.', false);
        Double price = StringsKt.toDoubleOrNull(priceStr);
        // An unparseable or empty price becomes 0.0, which fails validation below unless the item
        // is not for sale.
        double priceValue = price != null ? price.doubleValue() : 0.0d;
        // An empty title, or a zero or negative price on an item for sale, shows a warning and
        // leaves the dialog open with nothing sent.
        // As on the create screen, only a listing for sale needs a price; free and swap ones do not.
        if (title.length() == 0 || ("sell".equals(this.priceRules.item.listingKind) && priceValue <= 0.0d)) {
            MarketplaceDetailActivity context = this.context;
            String string = context.getString(2131959281);
            string.getClass();
            MessageBanner.showWarning(context, string);
            // Shake the field that failed validation.
            final EditText shakeView = title.length() == 0 ? this.titleInput : this.priceInput;
            // Under reduced motion the warning is still shown but the shake is skipped.
            if (MotionUtils.isReducedMotion(this.activity)) {
                return;
            }
            // Cancelling any running animation and resetting the offset lets each new failed tap
            // start the shake from rest.
            shakeView.animate().cancel();
            shakeView.setTranslationX(0.0f);
            // Moves the field 8 dp to the right over 60 ms, and the ViewRunnable end action takes
            // over after that.
            shakeView.animate().translationX(this.activity.dpToPx(8)).setDuration(60L).withEndAction(new ViewRunnable(shakeView, this.activity, 12)).start();
            return;
        }
        try {
            // Any failure while dismissing is swallowed, so the request below is still sent.
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        MarketplaceTarget client = this.activity.apiClient;
        // A client that was never set raises Kotlin's uninitialized-property exception, so the
        // throw null after it is never reached.
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        int itemId = this.activity.itemId;
        String desc = DrawableFactory.textOf(this.descriptionInput);
        String cat = DrawableFactory.textOf(this.categoryInput);
        String loc = DrawableFactory.textOf(this.locationInput);
        boolean negotiable = this.negotiableBox.isChecked();
        MarketplaceDetailActivity activity = this.activity;
        MarketplaceDetailActivity context2 = this.context;
        ActionCallback6 callback = new ActionCallback6((Object) activity, (Object) context2, 21);
        // The three texts must be non-null, because getClass throws on null. Only the title is
        // trimmed here.
        desc.getClass();
        cat.getClass();
        loc.getClass();
        Locale locale = Locale.US;
        // The price is formatted with Locale.US and two decimals, so the decimal separator is
        // always a dot: 12.5 becomes 12.50, and an empty price on a listing not for sale goes out
        // as 0.00. negotiable is sent as 1 or 0.
        MultipartBody.Builder addFormDataPart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("item_id", String.valueOf(itemId)).addFormDataPart("title", title).addFormDataPart("description", desc).addFormDataPart("price", String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(priceValue)}, 1))).addFormDataPart("category", cat).addFormDataPart("location", loc).addFormDataPart("negotiable", negotiable ? "1" : "0");
        RequestBody body = addFormDataPart.build();
        Context context3 = client.activity;
        // Sent as a POST using the client's activity as context. The callback is wrapped in an
        // ApiState before it is passed on.
        AuthRequests.sendRequest(context3, "https://app.example/ajax/api_marketplace.php?action=update", client.title, "POST", body, new ft.ApiState(21, callback));
    }
}
