/*
 * Handles the click that saves the marketplace listing edit dialog. It reads the title and price,
 * and refuses an empty title or a price of zero or less on a listing that is not free. Otherwise
 * it closes the dialog and posts the edited fields as a multipart form to the marketplace update
 * action. A refused save shows a toast and shakes the wrong field unless the activity reports
 * reduced motion. The server answer goes through ResponseCallback kind 21 to a DispatchCallback of
 * kind 18 built on the detail activity.
 */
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

/** Case 2 of ft.DialogSaveListener (moved out unchanged; nothing creates that kind). Parameters: its constructor's, plus the clicked view. */
final class DialogSaveListenerKind2 {
    /**
     * titleField holds the title, detailField the price and extraField the description; textField,
     * state and dialog are the category field, the location field and the negotiable check box.
     * handler also serves as the Context for strings and toasts, and owner supplies the client,
     * the item id and the dp conversion.
     */
    static void onClick(View view, EditText titleField, EditText detailField, MarketplaceBundle payload, MarketplaceDetailActivity handler, MarketplaceDetailActivity owner, Dialog source, EditText extraField, EditText textField, EditText state, CheckBox dialog) {
                    MarketplaceBundle bundle = (MarketplaceBundle) payload;
                    Context context = (MarketplaceDetailActivity) handler;
                    MarketplaceDetailActivity marketActivity = (MarketplaceDetailActivity) owner;
                    Dialog editDialog = (Dialog) source;
                    EditText categoryInput = (EditText) textField;
                    EditText locationInput = (EditText) state;
                    CompoundButton negotiable = (CheckBox) dialog;
                    view.getClass();
                    // The keyboard is hidden before validation, so a refused save also leaves it
                    // closed.
                    Keyboard.hide(view);
                    String title3 = StringHelpers.trim(titleField.getText().toString()).toString();
                    String priceText = detailField.getText().toString();
                    View focusView = detailField;
                    // Accept a decimal comma as well as a point
                    Double price = NumberParsing.toDoubleOrNull(StringReplace.replace(priceText, ',', '.'));
                    // Empty or unparsable text becomes 0.0: "abc" gives null and then 0.0, which a
                    // listing that is not free refuses. "12,5" becomes "12.5" and parses as 12.5.
                    double priceValue = price != null ? price : 0.0d;
                    // A free listing may be saved with price 0; any other listing needs a price
                    // above zero, and every listing needs a title.
                    if (title3.length() == 0 || (!bundle.listing.isFree() && priceValue <= 0.0d)) {
                        // Both failures share one message. Focus starts on the price field and
                        // moves to the title only when the title is empty, so when both are wrong
                        // the title is the field that shakes.
                        String string5 = context.getString(2131959195);
                        string5.getClass();
                        Toasts.show(context, string5);
                        if (title3.length() == 0) {
                            focusView = titleField;
                        }
                        // With reduced motion the toast alone reports the error.
                        if (MotionPrefs.isReduced(marketActivity)) {
                            return;
                        }
                        // Nudge the invalid field sideways
                        focusView.animate().cancel();
                        // Cancelling the running animation and resetting the offset first makes a
                        // repeated tap start the shake from the field's rest position.
                        focusView.setTranslationX(0.0f);
                        // The field moves 8 dp to the right over 60 ms, and the end action,
                        // UiTask2 kind 10, carries on with the same view and activity.
                        focusView.animate().translationX(marketActivity.dpToPx(8)).setDuration(60L).withEndAction(new UiTask2(focusView, marketActivity, 10)).start();
                        return;
                    }
                    // A failure to dismiss the dialog is swallowed, so the update is still sent.
                    try {
                        editDialog.dismiss();
                    } catch (Throwable th) {
                    }
                    MarketplaceClient apiClient2 = marketActivity.client;
                    // An unset client ends the save with an exception; the throw after
                    // throwUninitialized keeps the branch from falling through.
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
                    // Locale.US fixes the decimal point and "%.2f" fixes two decimals, so 12.5
                    // goes out as "12.50" even where the device writes "12,50", and 0.0 goes out
                    // as "0.00".
                    Locale locale = java.util.Locale.US;
                    // item_id comes from the activity, not from the dialog; negotiable goes as "1"
                    // when checked and "0" otherwise; description, category and location are
                    // trimmed and may be empty.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("item_id", String.valueOf(itemId))
                            .addFormDataPart("title", title3)
                            .addFormDataPart("description", description)
                            .addFormDataPart("price", String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(priceValue)}, 1)))
                            .addFormDataPart("category", category)
                            .addFormDataPart("location", location)
                            .addFormDataPart("negotiable", !negotiableChecked ? "0" : "1");
                    // The POST carries the client's session, and its answer is handed to
                    // ResponseCallback kind 21, which wraps the dispatch callback built above.
                    HttpRequests.send(apiClient2.httpClient, "https://social.example/ajax/api_marketplace.php?action=update", apiClient2.session, "POST", builder.build(), new ResponseCallback(21, callback));
                    return;
    }
}
