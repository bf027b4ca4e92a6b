/*
 * Validates an expense form and, when every check passes, closes the dialog and asks the expenses
 * activity to post an add action. The title must be non-blank and the amount must parse to more
 * than zero cents. A blank currency becomes EUR. Payer ids, amount fields and checkboxes are
 * parallel lists that share one index, and the spinner position indexes the payer ids too. A
 * custom split sends per-payer cent shares as JSON that must add up to the amount, and an equal
 * split sends the checked payer ids; any failed check shows a toast and leaves the dialog open.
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

/** Case 1 of ft.DialogSaveListener (moved out unchanged; nothing creates that kind). Parameters: its constructor's, plus the clicked view. */
final class DialogSaveListenerKind1 {
    /**
     * The casts below fix what each argument carries: payload holds the payer ids, source the
     * amount fields, dialog the checkboxes, and state the dialog to close.
     */
    static void onClick(View view, EditText titleField, EditText detailField, EditText extraField, RadioButton owner, Spinner handler, AlertDialog state, ArrayList payload, ArrayList source, ArrayList dialog, GroupExpensesActivity textField) {
                    GroupExpensesActivity activity2 = (GroupExpensesActivity) textField;
                    ArrayList payers = (ArrayList) payload;
                    AdapterView payerSpinner = (Spinner) handler;
                    CompoundButton customRadio = (RadioButton) owner;
                    ArrayList amountFields = (ArrayList) source;
                    AppCompatDialog appDialog = (AlertDialog) state;
                    ArrayList checkBoxes = (ArrayList) dialog;
                    String title2 = UiUtils.trimmedText(titleField);
                    // A null result from parseCents is rejected together with non-positive amounts
                    // in the check below.
                    Long amount = MoneyFormat.parseCents(detailField.getText().toString());
                    if (title2.length() == 0) {
                        String string = activity2.getString(2131964441);
                        // getClass throws if the string is null, and its result is unused.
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
                    // The amount is sent as a count of cents, and amount_is_cents marks that unit.
                    params.put("amount_is_cents", "1");
                    String currency = UiUtils.trimmedText(extraField);
                    params.put("currency", StringHelpers.isBlank(currency) ? "EUR" : currency);
                    // The spinner's selected position indexes payers directly, so the spinner must
                    // list payers in the same order.
                    params.put("payer_id", String.valueOf(((Number) payers.get(payerSpinner.getSelectedItemPosition())).intValue()));
                    if (customRadio.isChecked()) {
                        JSONObject shares = new JSONObject();
                        int count = payers.size();
                        long totalCents = 0;
                        // A share field that is empty, unreadable or not positive is left out of
                        // both the JSON and the total. Payer ids become string keys.
                        for (int i2 = 0; i2 < count; i2++) {
                            Long share = MoneyFormat.parseCents(((EditText) amountFields.get(i2)).getText().toString());
                            if (share != null && share > 0) {
                                try {
                                    shares.put(String.valueOf(((Number) payers.get(i2)).intValue()), share.longValue());
                                } catch (JSONException e) {
                                    // A JSONException is rethrown unchecked.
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
                        // Shares must equal the amount exactly, in cents. For example, shares of
                        // 500 and 700 total 1200; against an amount of 1250 this shows the
                        // mismatch toast with both values formatted in the chosen currency.
                        if (totalCents != amount.longValue()) {
                            String mismatch = activity2.getString(2131964440, MoneyFormat.formatCents(totalCents, StringHelpers.isBlank(currency) ? "EUR" : currency),
                                    MoneyFormat.formatCents(amount.longValue(), StringHelpers.isBlank(currency) ? "EUR" : currency));
                            mismatch.getClass();
                            Toasts.show(activity2, mismatch);
                            return;
                        }
                        params.put("split_mode", "custom");
                        params.put("shares", shares.toString());
                    } else {
                        ArrayList participants = new ArrayList();
                        // i3 counts alongside the iterator as the index into checkBoxes. The
                        // negative check can only trip after an int overflow.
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
                            if (((CheckBox) checkBoxes.get(i3)).isChecked()) {
                                participants.add(payer);
                            }
                            i3 = index;
                        }
                        // An equal split with nobody checked gets the same message as a custom
                        // split with no valid share.
                        if (participants.isEmpty()) {
                            String string4 = activity2.getString(2131964439);
                            string4.getClass();
                            Toasts.show(activity2, string4);
                            return;
                        }
                        params.put("split_mode", "equal");
                        // Participant ids are joined with commas; for example, ids 3, 7 and 9 give
                        // 3,7,9.
                        params.put("parts", CollectionJoin.joinToString(participants, ",", null, null, 0, null, 62));
                    }
                    // The dialog closes only here, after all checks have passed, so any earlier
                    // failure keeps the entered values in place.
                    appDialog.dismiss();
                    activity2.postGroupAction("add", activity2.getString(2131964428), params);
                    return;
    }
}
