package ft;

import app.core.*;
import app.ui.Checks;
import app.core.DispatchCallback;
import app.core.FormUtils;
import app.core.GroupItem;
import app.core.HttpRequests;
import app.ui.MenuAnchor;
import app.core.NumberParsing;
import app.core.ResponseCallback;
import app.core.StringHelpers;
import app.ui.UiTask2;
import app.core.MarketplaceBundle;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.UiUtils;
import app.core.Toasts;
import app.core.MotionPrefs;
import app.core.PagesClient;

/**
 * Save-button handler shared by several edit dialogs; {@code mode} selects the dialog:
 * 0 group details, 1 new group expense, 2 marketplace item, 3 page details.
 */
public final class DialogSaveListener implements View.OnClickListener {
    public final EditText titleField;
    /**
     * These slots are shared by all four modes, and each constructor fills them with different
     * types. onClick casts them back by mode, so a field must hold the same type in its
     * constructor as in its case branch, or the cast throws ClassCastException.
     */
    public final Object payload;
    public final Object owner;
    public final EditText detailField;
    public final Object source;
    public final EditText extraField;
    public final Object state;
    public final KeyEvent.Callback textField;
    public final Object dialog;
    public final Object handler;
    public final int mode;

    public DialogSaveListener(EditText titleField, GroupDetailActivity payload, GroupItem owner,
            EditText detailField, MenuAnchor source, EditText extraField,
            SerializableInt state, EditText textField, android.app.AlertDialog dialog, GroupDetailActivity handler) {
        this.mode = 0;
        this.titleField = titleField;
        this.payload = payload;
        this.owner = owner;
        this.detailField = detailField;
        this.source = source;
        this.extraField = extraField;
        this.state = state;
        this.textField = textField;
        this.dialog = dialog;
        this.handler = handler;
    }

    public DialogSaveListener(EditText titleField, EditText detailField, EditText extraField,
            RadioButton owner, Spinner handler, AlertDialog state, ArrayList payload,
            ArrayList source, ArrayList dialog, GroupExpensesActivity textField) {
        this.mode = 1;
        this.titleField = titleField;
        this.detailField = detailField;
        this.textField = textField;
        this.extraField = extraField;
        this.payload = payload;
        this.handler = handler;
        this.owner = owner;
        this.source = source;
        this.state = state;
        this.dialog = dialog;
    }

    public DialogSaveListener(EditText titleField, EditText detailField, MarketplaceBundle payload,
            MarketplaceDetailActivity handler, MarketplaceDetailActivity owner,
            Dialog source, EditText extraField, EditText textField, EditText state, CheckBox dialog) {
        this.mode = 2;
        this.titleField = titleField;
        this.detailField = detailField;
        this.payload = payload;
        this.handler = handler;
        this.owner = owner;
        this.source = source;
        this.extraField = extraField;
        this.textField = textField;
        this.state = state;
        this.dialog = dialog;
    }

    public DialogSaveListener(EditText titleField, PageDetailActivity payload, PagesApiOption handler,
            PageDetailActivity owner, PageDetails source, EditText detailField,
            EditText extraField, EditText textField, EditText state, android.app.AlertDialog dialog) {
        this.mode = 3;
        this.titleField = titleField;
        this.payload = payload;
        this.handler = handler;
        this.owner = owner;
        this.source = source;
        this.detailField = detailField;
        this.extraField = extraField;
        this.textField = textField;
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        KeyEvent.Callback textField = this.textField;
        EditText detailField = this.detailField;
        EditText extraField = this.extraField;
        Object state = this.state;
        Object dialog = this.dialog;
        Object handler = this.handler;
        Object source = this.source;
        Object owner = this.owner;
        Object payload = this.payload;
        EditText titleField = this.titleField;
        switch (i) {
            case 0:
                GroupDetailActivity activity = (GroupDetailActivity) payload;
                GroupItem group = (GroupItem) owner;
                MenuAnchor anchor = (MenuAnchor) source;
                SerializableInt chatState = (SerializableInt) state;
                EditText textInput = (EditText) textField;
                android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
                GroupDetailActivity handlerActivity = (GroupDetailActivity) handler;
                String title = UiUtils.trimmedText(titleField);
                if (title.length() == 0) {
                    titleField.setError(activity.getString(2131954642));
                    titleField.requestFocus();
                    return;
                }
                // The button is disabled before the request starts, so a second tap cannot send a
                // duplicate update.
                view.setEnabled(false);
                GroupData info = group.data;
                // Only paid groups send the last two values. Unpaid groups send null for both.
                boolean paid = info.paid;
                GroupApi apiClient = activity.client;
                // The client must be set on the activity before the dialog can save.
                if (apiClient == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                GroupApi.updateGroup$default(apiClient, info.id, title, UiUtils.trimmedText(detailField), (String) anchor.selection, null,
                        UiUtils.trimmedText(extraField), null,
                        paid ? Integer.valueOf(chatState.value) : null,
                        paid ? UiUtils.trimmedText(textInput) : null,
                        new SaveResultHandler(activity, alert, handlerActivity, view, 5), 64);
                return;
            case 1:
                GroupExpensesActivity activity2 = (GroupExpensesActivity) textField;
                ArrayList payers = (ArrayList) payload;
                AdapterView payerSpinner = (Spinner) handler;
                CompoundButton customRadio = (RadioButton) owner;
                ArrayList amountFields = (ArrayList) source;
                AppCompatDialog appDialog = (AlertDialog) state;
                ArrayList checkBoxes = (ArrayList) dialog;
                String title2 = UiUtils.trimmedText(titleField);
                // The amount is parsed as cents. A null result means the text could not be parsed.
                Long amount = MoneyFormat.parseCents(detailField.getText().toString());
                // The title is checked before the amount, so an empty title is reported first.
                if (title2.length() == 0) {
                    String string = activity2.getString(2131964441);
                    // getClass() forces a NullPointerException here if the string is null, before
                    // it reaches the toast.
                    string.getClass();
                    Toasts.show(activity2, string);
                    return;
                }
                if (amount == null || amount.longValue() <= 0) {
                    String string2 = activity2.getString(2131964438);
                    string2.getClass();
                    Toasts.show(activity2, string2);
                    return;
                }
                HashMap params = new HashMap();
                params.put("title", title2);
                params.put("amount", String.valueOf(amount.longValue()));
                params.put("amount_is_cents", "1");
                String currency = UiUtils.trimmedText(extraField);
                // A blank currency is sent as EUR.
                params.put("currency", StringHelpers.isBlank(currency) ? "EUR" : currency);
                // The spinner position indexes the payers list directly, so the spinner items must
                // follow the same order as payers.
                params.put("payer_id", String.valueOf(((Number) payers.get(payerSpinner.getSelectedItemPosition())).intValue()));
                if (customRadio.isChecked()) {
                    JSONObject shares = new JSONObject();
                    int count = payers.size();
                    long totalCents = 0;
                    for (int i2 = 0; i2 < count; i2++) {
                        // The amount fields line up with payers by index. A blank, unparsable,
                        // zero or negative share is skipped, and that payer is left out of the
                        // shares.
                        Long share = MoneyFormat.parseCents(((EditText) amountFields.get(i2)).getText().toString());
                        if (share != null && share > 0) {
                            try {
                                shares.put(String.valueOf(((Number) payers.get(i2)).intValue()), share.longValue());
                            } catch (JSONException e) {
                                throw sneakyThrow(e);
                            }
                            totalCents += share.longValue();
                        }
                    }
                    if (shares.length() == 0) {
                        String string3 = activity2.getString(2131964439);
                        string3.getClass();
                        Toasts.show(activity2, string3);
                        return;
                    }
                    // The shares must add up to the total exactly, in cents. For example, a total
                    // of 1000 with shares 600 and 300 gives 900, which fails and shows both sums.
                    if (totalCents != amount.longValue()) {
                        String mismatch = activity2.getString(2131964440, MoneyFormat.formatCents(totalCents, "EUR"),
                                MoneyFormat.formatCents(amount.longValue(), "EUR"));
                        mismatch.getClass();
                        Toasts.show(activity2, mismatch);
                        return;
                    }
                    params.put("split_mode", "custom");
                    params.put("shares", shares.toString());
                } else {
                    ArrayList participants = new ArrayList();
                    Iterator it = payers.iterator();
                    int i3 = 0;
                    while (it.hasNext()) {
                        Number payer = (Number) it.next();
                        int index = i3 + 1;
                        if (i3 < 0) {
                            app.core.CollectionUtils.throwIndexOverflow();
                            throw null;
                        }
                        payer.intValue();
                        // The check boxes line up with payers by index. Only checked payer ids are
                        // sent.
                        if (((CheckBox) checkBoxes.get(i3)).isChecked()) {
                            participants.add(payer);
                        }
                        i3 = index;
                    }
                    if (participants.isEmpty()) {
                        String string4 = activity2.getString(2131964439);
                        string4.getClass();
                        Toasts.show(activity2, string4);
                        return;
                    }
                    params.put("split_mode", "equal");
                    // The ids are sent comma-separated, for example "3,7".
                    params.put("parts", CollectionJoin.joinToString(participants, ",", null, null, 0, null, 62));
                }
                // The dialog is dismissed only after every check passes, so a failed check keeps
                // the user's input open for correction.
                appDialog.dismiss();
                activity2.postGroupAction("add", activity2.getString(2131964428), params);
                return;
            case 2:
                MarketplaceBundle bundle = (MarketplaceBundle) payload;
                Context context = (MarketplaceDetailActivity) handler;
                MarketplaceDetailActivity marketActivity = (MarketplaceDetailActivity) owner;
                Dialog editDialog = (Dialog) source;
                EditText categoryInput = (EditText) textField;
                EditText locationInput = (EditText) state;
                CompoundButton negotiable = (CheckBox) dialog;
                view.getClass();
                Keyboard.hide(view);
                String title3 = StringHelpers.trim(titleField.getText().toString()).toString();
                String priceText = detailField.getText().toString();
                // The price field is nudged by default. An empty title takes priority below.
                View focusView = detailField;
                // Accept a decimal comma as well as a point
                Double price = NumberParsing.toDoubleOrNull(StringReplace.replace(priceText, ',', '.'));
                // An empty or unparsable price counts as 0.0. It is rejected unless the listing is
                // free.
                double priceValue = price != null ? price : 0.0d;
                if (title3.length() == 0 || (!bundle.listing.isFree() && priceValue <= 0.0d)) {
                    String string5 = context.getString(2131959195);
                    string5.getClass();
                    Toasts.show(context, string5);
                    if (title3.length() == 0) {
                        focusView = titleField;
                    }
                    // When reduced motion is set, the toast is the only feedback.
                    if (MotionPrefs.isReduced(marketActivity)) {
                        return;
                    }
                    // Nudge the invalid field sideways
                    focusView.animate().cancel();
                    focusView.setTranslationX(0.0f);
                    focusView.animate().translationX(marketActivity.dpToPx(8)).setDuration(60L).withEndAction(new UiTask2(focusView, marketActivity, 10)).start();
                    return;
                }
                // If the dismiss fails, the failure is ignored and the update is still sent.
                try {
                    editDialog.dismiss();
                } catch (Throwable th) {
                }
                MarketplaceClient apiClient2 = marketActivity.client;
                if (apiClient2 == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                int itemId = marketActivity.itemId;
                String description = UiUtils.trimmedText(extraField);
                String category = UiUtils.trimmedText(categoryInput);
                String location = UiUtils.trimmedText(locationInput);
                boolean negotiableChecked = negotiable.isChecked();
                DispatchCallback callback = new DispatchCallback(marketActivity, context, 18);
                description.getClass();
                category.getClass();
                location.getClass();
                // The US locale keeps a decimal point in the price whatever the device locale. For
                // example, 12.5 becomes "12.50".
                Locale locale = java.util.Locale.US;
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("item_id", String.valueOf(itemId))
                        .addFormDataPart("title", title3)
                        .addFormDataPart("description", description)
                        .addFormDataPart("price", String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(priceValue)}, 1)))
                        .addFormDataPart("category", category)
                        .addFormDataPart("location", location)
                        .addFormDataPart("negotiable", !negotiableChecked ? "0" : "1");
                HttpRequests.send(apiClient2.httpClient, "https://social.example/ajax/api_marketplace.php?action=update", apiClient2.session, "POST", builder.build(), new ResponseCallback(21, callback));
                return;
            // This branch covers mode 3 and any mode value the other cases do not match.
            default:
                PageDetailActivity activity3 = (PageDetailActivity) payload;
                PagesApiOption pageHandler = (PagesApiOption) handler;
                PageDetailActivity ownerActivity = (PageDetailActivity) owner;
                PageDetails sourceItem = (PageDetails) source;
                EditText websiteInput = (EditText) textField;
                EditText locationInput2 = (EditText) state;
                android.app.AlertDialog editDialog2 = (android.app.AlertDialog) dialog;
                String title4 = UiUtils.trimmedText(titleField);
                if (title4.length() == 0) {
                    titleField.setError(activity3.getString(2131959285));
                    titleField.requestFocus();
                    return;
                }
                // Disabled so that a second tap cannot send the page update twice.
                view.setEnabled(false);
                SaveResultHandler callback2 = new SaveResultHandler(ownerActivity, editDialog2, activity3, view, 6);
                // With a handler, the update goes through pagesClient as a form-encoded body that
                // also carries the website and location. Without one, it goes as multipart with
                // only the id, name, description and category.
                if (pageHandler != null) {
                    PagesClient pagesClient = ownerActivity.pagesClient;
                    if (pagesClient == null) {
                        Checks.throwUninitialized("pagesClient");
                        throw null;
                    }
                    int pageId2 = sourceItem.page.id;
                    String description2 = UiUtils.trimmedText(detailField);
                    String category2 = UiUtils.trimmedText(extraField);
                    String website = UiUtils.trimmedText(websiteInput);
                    String location2 = StringHelpers.trim(locationInput2.getText().toString()).toString();
                    description2.getClass();
                    category2.getClass();
                    website.getClass();
                    location2.getClass();
                    FormBody.Builder formBuilder = FormUtils.addIdAndName(pageId2, new FormBody.Builder(), "page_id", "page_name", title4)
                            .add("description", description2)
                            .add("category", category2);
                    pagesClient.request("https://social.example/ajax/api_pages.php?action=update", "POST", UiUtils.addFields(formBuilder, "website_url", website, "location", location2), new PageUpdateCallback(callback2, 1));
                    return;
                }
                // This path requires the activity's client to be set, even though the other branch
                // needs only pagesClient.
                PageClient apiClient3 = ownerActivity.client;
                if (apiClient3 == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                int pageId3 = sourceItem.page.id;
                String description3 = UiUtils.trimmedText(detailField);
                String category3 = StringHelpers.trim(extraField.getText().toString()).toString();
                description3.getClass();
                category3.getClass();
                MultipartBody.Builder builder2 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("page_id", String.valueOf(pageId3))
                        .addFormDataPart("page_name", title4)
                        .addFormDataPart("description", description3)
                        .addFormDataPart("category", category3);
                HttpRequests.send(apiClient3.httpClient, "https://social.example/ajax/api_pages.php?action=update", apiClient3.session, "POST", builder2.build(), new PageUpdateCallback(callback2, 0));
                return;
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
