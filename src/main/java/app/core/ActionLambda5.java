/*
 * Holds one of several callbacks, chosen by kind, that react to a finished mail send, a finished
 * mail action, or the submit of a group, expense or page edit dialog. Each constructor stores the
 * values its branch needs in the shared capture fields, and invoke casts them back by position, so
 * a constructor and its switch case must agree on which field holds what. Kinds 0 and 1 receive a
 * MailResponse, while kind 2, kind 3 and the page branch receive the dialog's LoadingIndicator.
 * Kind 2 and the page branch are built by the last constructor, which takes the kind as a
 * parameter.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.PageDetailActivity;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.json.JSONObject;
import app.ui.FormBuilders;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionLambda5 implements ValueTransform {
    /**
     * Selects the branch of invoke: 0 is the mail send result, 1 the mail action result, 2 the
     * group update, 3 the expense add, and any other value the page update.
     */
    public final int kind;
    public final Object firstCapture;
    public final Object activityRef;
    public final Object thirdCapture;
    /**
     * Typed KeyEvent.Callback so it can hold either an Activity or a View, since both implement
     * that interface. Kinds 0 and 1 store an FtMailActivity here, kind 3 a GroupExpensesActivity,
     * kind 2 an EditText and the page branch a PageDetailActivity.
     */
    public final KeyEvent.Callback secondCapture;
    public final Object fourthCapture;
    public final Object fifthCapture;
    public final Object eighthCapture;
    public final Object sixthCapture;
    public final Object seventhCapture;

    /**
     * Kind 0: captures the state of one mail send so the result handler can queue it, report it or
     * restore it.
     */
    public ActionLambda5(Context context, HashMap form, ArrayList attachments, FtMailActivity activity, String queuedMessage,
            String failMessage, JSONObject draft, String sentMessage, String fallbackMessage) {
        this.kind = 0;
        this.firstCapture = context;
        this.activityRef = form;
        this.thirdCapture = attachments;
        this.secondCapture = activity;
        this.fourthCapture = queuedMessage;
        this.fifthCapture = failMessage;
        this.eighthCapture = draft;
        this.sixthCapture = sentMessage;
        this.seventhCapture = fallbackMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Throwable, including the checked JSONException that JSONObject.put can throw, is
        // rethrown unchanged through sneakyThrow because invoke declares no checked exceptions.
        try {
            switch (this.kind) {
                case 0: {
                    // Stays empty unless the server sends a usable message. An empty or blank
                    // value later selects the fallback text.
                    String message = "";
                    Context context = (Context) this.firstCapture;
                    HashMap form = (HashMap) this.activityRef;
                    ArrayList attachments = (ArrayList) this.thirdCapture;
                    FtMailActivity ftMailActivity = (FtMailActivity) this.secondCapture;
                    AtomicBoolean closing = ftMailActivity.closing;
                    String queuedMessage = (String) this.fourthCapture;
                    String failMessage = (String) this.fifthCapture;
                    JSONObject draft = (JSONObject) this.eighthCapture;
                    String sentMessage = (String) this.sixthCapture;
                    String fallbackMessage = (String) this.seventhCapture;
                    // The response's success and networkError flags choose among three outcomes:
                    // queue the mail, report an error, or confirm the send.
                    MailResponse mailFolder = (MailResponse) obj;
                    RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                    mailFolder.getClass();
                    boolean networkError = mailFolder.networkError;
                    boolean success = mailFolder.success;
                    // Only a failure flagged as a network error takes this path. A server-side
                    // failure falls through to the error handling below.
                    if (!success && networkError) {
                        // Queue the mail for a later send attempt.
                        AtomicBoolean outboxBusy = MailSync.running;
                        context.getClass();
                        List outboxExtras = EmptyList.INSTANCE;
                        MailSync.enqueueOperation(context, "send", form, EmptyList.INSTANCE, attachments, 0L, outboxExtras);
                        // UI calls are made only while the activity is alive and not closing.
                        // Otherwise a Toast through the captured Context is the only feedback,
                        // because the activity's views may already be gone.
                        if (!closing.get() && !ftMailActivity.isFinishing() && !ftMailActivity.isDestroyed()) {
                            FtMailActivity.showStatus$default(ftMailActivity, queuedMessage, null, null, 14);
                            ftMailActivity.closeCompose(true);
                        } else {
                            Toast.makeText(context, queuedMessage, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Reached on a server-side failure or on success.
                        ArrayList pendingAttachments = ftMailActivity.pendingAttachments;
                        if (!closing.get() && !ftMailActivity.isFinishing() && !ftMailActivity.isDestroyed()) {
                            if (!success) {
                                ftMailActivity.showToastText(ftMailActivity.errorMessage(mailFolder));
                                // The list is cleared before the captured attachments are added,
                                // so the pending list ends up exactly equal to them. restoreDraft
                                // then puts the captured draft JSON back into the form.
                                pendingAttachments.clear();
                                pendingAttachments.addAll(attachments);
                                ftMailActivity.restoreDraft(draft);
                            } else {
                                FtMailActivity.showStatus$default(ftMailActivity, sentMessage, null, null, 10);
                                // listeSeite is late-initialised, so reading it before it is set
                                // throws instead of yielding null.
                                View listeSeite = ftMailActivity.listeSeite;
                                if (listeSeite == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("listeSeite");
                                    throw null;
                                }
                                // The list is reloaded only while it is visible.
                                if (listeSeite.getVisibility() == View.VISIBLE) {
                                    ftMailActivity.reloadList();
                                }
                            }
                        } else if (!success) {
                            if (!networkError) {
                                JSONObject json = mailFolder.json;
                                String serverMessage;
                                if (json != null) {
                                    // Android's optString returns the text "null" for a JSON null,
                                    // so that value counts as no message. For example,
                                    // {"message":null} or a blank message shows fallbackMessage,
                                    // while {"message":"Quota exceeded"} shows that text.
                                    serverMessage = json.optString("message");
                                } else {
                                    serverMessage = null;
                                }
                                if (serverMessage == null) {
                                    serverMessage = "";
                                }
                                if (!serverMessage.equals("null")) {
                                    message = serverMessage;
                                }
                                failMessage = StringUtils.isBlank(message) ? fallbackMessage : message;
                            }
                            Toast.makeText(context, failMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                // Kind 1: result of a mail action started from a form with two text inputs, a
                // check box and four value holders.
                case 1: {
                    FtMailActivity ftMailActivity = (FtMailActivity) this.secondCapture;
                    TextView firstInput = (EditText) this.firstCapture;
                    TextView secondInput = (EditText) this.activityRef;
                    ResultHolder2 firstValue = (ResultHolder2) this.thirdCapture;
                    ResultHolder2 secondValue = (ResultHolder2) this.fourthCapture;
                    MaterialCheckBox checkBox = (MaterialCheckBox) this.fifthCapture;
                    ResultHolder2 thirdValue = (ResultHolder2) this.sixthCapture;
                    ResultHolder2 fourthValue = (ResultHolder2) this.seventhCapture;
                    LinearLayout container = (LinearLayout) this.eighthCapture;
                    MailResponse mailFolder = (MailResponse) obj;
                    RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                    mailFolder.getClass();
                    if (!mailFolder.success) {
                        ftMailActivity.showToastText(ftMailActivity.errorMessage(mailFolder));
                    } else {
                        String string = ftMailActivity.getString(2131954241);
                        string.getClass();
                        ftMailActivity.showToastText(string);
                        // On success the form is emptied. Both inputs, the first two holders and
                        // the check box are reset before resetCompose runs and the container is
                        // rebuilt under runWithProgress.
                        firstInput.setText("");
                        secondInput.setText("");
                        firstValue.value = "";
                        secondValue.value = "";
                        checkBox.setChecked(false);
                        FtMailActivity.resetCompose(thirdValue, ftMailActivity, firstValue, fourthValue, secondValue);
                        ftMailActivity.runWithProgress(new MailActionLambda(ftMailActivity, 3), new MailSectionBuilder(container, ftMailActivity, 0));
                    }
                    return UnitValue.INSTANCE;
                }
                // Kind 2: submit of the group edit dialog. A trimmed, non-empty name is required.
                case 2: {
                    EditText nameInput = (EditText) this.firstCapture;
                    GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.activityRef;
                    GroupBundle groupBundle = (GroupBundle) this.thirdCapture;
                    EditText descriptionInput = (EditText) this.secondCapture;
                    ResultHolder2 resultHolder2 = (ResultHolder2) this.fourthCapture;
                    EditText secondInput = (EditText) this.fifthCapture;
                    SerializableInt serializableInt = (SerializableInt) this.sixthCapture;
                    EditText thirdInput = (EditText) this.seventhCapture;
                    GroupDetailActivity groupDetailActivity2 = (GroupDetailActivity) this.eighthCapture;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) obj;
                    int requestCode = GroupDetailActivity.REQUEST_CODE;
                    loadingIndicator.getClass();
                    String name = StringsKt.trim(nameInput.getText().toString()).toString();
                    // An empty or whitespace-only name marks the field with an error and keeps the
                    // dialog open without sending a request.
                    if (name.length() == 0) {
                        nameInput.setError(groupDetailActivity.getString(2131954667));
                        nameInput.requestFocus();
                    } else {
                        loadingIndicator.setLoading(false);
                        // The group id comes from the captured bundle, and KeyCallback with kind
                        // 15 receives the dialog and both activity references to handle the
                        // answer.
                        GroupData groupInfo = groupBundle.group;
                        // The numeric and third-field extras are sent only when the screen has
                        // its extras enabled (hasExtras). Otherwise both are passed as null.
                        boolean z = groupDetailActivity.hasExtras;
                        GroupApi groupApi = groupDetailActivity.client;
                        // client is late-initialised, so calling this before it is set throws.
                        if (groupApi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        GroupApi.updateGroup$default(groupApi, groupInfo.id, name, DrawableFactory.textOf(descriptionInput),
                                (String) resultHolder2.value, null, DrawableFactory.textOf(secondInput), null,
                                z ? Integer.valueOf(serializableInt.value) : null, z ? DrawableFactory.textOf(thirdInput) : null,
                                new KeyCallback(groupDetailActivity, loadingIndicator, groupDetailActivity2, 15), 64);
                    }
                    return UnitValue.INSTANCE;
                }
                // Kind 3: submit of the add-expense dialog. memberIds, shareInputs and
                // memberChecks are parallel lists indexed by member, and the payer spinner's
                // positions must match memberIds.
                case 3: {
                    EditText titleInput = (EditText) this.firstCapture;
                    EditText amountInput = (EditText) this.activityRef;
                    GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) this.secondCapture;
                    EditText currencyInput = (EditText) this.fourthCapture;
                    ArrayList memberIds = (ArrayList) this.thirdCapture;
                    AdapterView payerSpinner = (Spinner) this.fifthCapture;
                    CompoundButton customSplit = (RadioButton) this.sixthCapture;
                    ArrayList shareInputs = (ArrayList) this.seventhCapture;
                    ArrayList memberChecks = (ArrayList) this.eighthCapture;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) obj;
                    int requestCode = GroupExpensesActivity.REQUEST_CODE;
                    loadingIndicator.getClass();
                    String title = StringsKt.trim(titleInput.getText().toString()).toString();
                    RegexPattern regexPattern = IbanUtils.IBAN_PATTERN;
                    // A null result is treated the same as a zero or negative amount in the check
                    // below.
                    Long parseAmountCents = IbanUtils.parseAmountCents(amountInput.getText().toString());
                    // Checks run in order: title, then amount, then the split. Each failure shows
                    // a warning and returns with the dialog still open, because only the success
                    // path dismisses it.
                    if (title.length() == 0) {
                        String string = groupExpensesActivity.getString(2131964553);
                        string.getClass();
                        MessageBanner.showWarning(groupExpensesActivity, string);
                    } else {
                        if (parseAmountCents != null && parseAmountCents.longValue() > 0) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("title", title);
                            // The parsed value is sent as a decimal string, with amount_is_cents
                            // set to 1.
                            hashMap.put("amount", String.valueOf(parseAmountCents.longValue()));
                            hashMap.put("amount_is_cents", "1");
                            String currency = DrawableFactory.textOf(currencyInput);
                            // A blank currency field falls back to EUR. The mismatch warning below
                            // formats both sums in this same currency.
                            hashMap.put("currency", StringUtils.isBlank(currency) ? "EUR" : currency);
                            // Assumes a spinner item is selected and that its position indexes
                            // memberIds.
                            hashMap.put("payer_id",
                                    String.valueOf(((Number) memberIds.get(payerSpinner.getSelectedItemPosition())).intValue()));
                            if (customSplit.isChecked()) {
                                JSONObject jSONObject = new JSONObject();
                                long total = 0L;
                                int size = memberIds.size();
                                // Each member's share field is parsed. Missing, unparsable or
                                // non-positive shares are skipped, so that member gets no entry.
                                // For example, ids [3, 7] with shares 600 and 400 give
                                // {"3":600,"7":400} and a total of 1000.
                                for (int i = 0; i < size; i++) {
                                    RegexPattern regexPattern2 = IbanUtils.IBAN_PATTERN;
                                    Long share = IbanUtils.parseAmountCents(((EditText) shareInputs.get(i)).getText().toString());
                                    if (share != null && share.longValue() > 0) {
                                        jSONObject.put(String.valueOf(((Number) memberIds.get(i)).intValue()), share.longValue());
                                        total += share.longValue();
                                    }
                                }
                                // When no member has a positive share, the same warning as an
                                // empty equal split is shown.
                                if (jSONObject.length() == 0) {
                                    String string2 = groupExpensesActivity.getString(2131964551);
                                    string2.getClass();
                                    MessageBanner.showWarning(groupExpensesActivity, string2);
                                    return UnitValue.INSTANCE;
                                }
                                // Shares must add up exactly to the amount. For an amount of 1000
                                // with shares 400 and 500, the total of 900 is rejected. Both sums
                                // are formatted in the currency of the expense.
                                if (total != parseAmountCents.longValue()) {
                                    RegexPattern regexPattern3 = IbanUtils.IBAN_PATTERN;
                                    String expenseCurrency = (String) hashMap.get("currency");
                                    String string3 = groupExpensesActivity.getString(2131964552, IbanUtils.formatAmount(total, expenseCurrency),
                                            IbanUtils.formatAmount(parseAmountCents.longValue(), expenseCurrency));
                                    string3.getClass();
                                    MessageBanner.showWarning(groupExpensesActivity, string3);
                                    return UnitValue.INSTANCE;
                                }
                                // The shares JSON maps each member id, as text, to that member's
                                // share.
                                hashMap.put("split_mode", "custom");
                                hashMap.put("shares", jSONObject.toString());
                            } else {
                                // Equal split: collects the ids of members whose check box at the
                                // same index is ticked.
                                ArrayList selectedIds = new ArrayList();
                                int index = 0;
                                for (Object memberId : memberIds) {
                                    int next = index + 1;
                                    // Guards the running index against int overflow before it is
                                    // used to index memberChecks.
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    ((Number) memberId).intValue();
                                    if (((CheckBox) memberChecks.get(index)).isChecked()) {
                                        selectedIds.add(memberId);
                                    }
                                    index = next;
                                }
                                if (selectedIds.isEmpty()) {
                                    String string4 = groupExpensesActivity.getString(2131964551);
                                    string4.getClass();
                                    MessageBanner.showWarning(groupExpensesActivity, string4);
                                    return UnitValue.INSTANCE;
                                }
                                hashMap.put("split_mode", "equal");
                                // For example, ticked ids 3 and 7 give parts "3,7". A limit of -1
                                // means the list is never truncated.
                                hashMap.put("parts", CollectionsKt.joinToString(selectedIds, ",", "", "", -1, "...", null));
                            }
                            // Only a fully valid form dismisses the dialog before postGroupAction
                            // sends the "add" request with the built map.
                            loadingIndicator.dismiss();
                            groupExpensesActivity.postGroupAction("add", groupExpensesActivity.getString(2131964540), hashMap);
                            return UnitValue.INSTANCE;
                        } else {
                            // Reached when the amount is missing, unparsable, zero or negative.
                            String string5 = groupExpensesActivity.getString(2131964550);
                            string5.getClass();
                            MessageBanner.showWarning(groupExpensesActivity, string5);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                // Page update, reached for any kind other than 0 to 3. A trimmed, non-empty name
                // is required.
                default: {
                    EditText nameInput = (EditText) this.firstCapture;
                    Context context = (PageDetailActivity) this.activityRef;
                    PageExtras pageInfo = (PageExtras) this.thirdCapture;
                    PageDetailActivity pageDetailActivity = (PageDetailActivity) this.secondCapture;
                    PageBundle pageBundle = (PageBundle) this.fourthCapture;
                    EditText descriptionInput = (EditText) this.fifthCapture;
                    EditText categoryInput = (EditText) this.sixthCapture;
                    EditText websiteInput = (EditText) this.seventhCapture;
                    EditText locationInput = (EditText) this.eighthCapture;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) obj;
                    loadingIndicator.getClass();
                    String name = StringsKt.trim(nameInput.getText().toString()).toString();
                    if (name.length() == 0) {
                        nameInput.setError(context.getString(2131959371));
                        nameInput.requestFocus();
                    } else {
                        loadingIndicator.setLoading(false);
                        // Shared by both request shapes. KeyCallback with kind 21 receives the
                        // page activity, the dialog and the context.
                        KeyCallback callback = new KeyCallback(pageDetailActivity, loadingIndicator, context, 21);
                        // When page extras are present, a form-encoded body also carries
                        // website_url and location. Without them, a multipart body carries only
                        // id, name, description and category. Both bodies go to the same update
                        // endpoint.
                        if (pageInfo != null) {
                            PagesClient pagesClient = pageDetailActivity.pagesClient;
                            if (pagesClient == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                                throw null;
                            }
                            int pageId = pageBundle.page.id;
                            String description = DrawableFactory.textOf(descriptionInput);
                            String category = DrawableFactory.textOf(categoryInput);
                            String website = DrawableFactory.textOf(websiteInput);
                            String location = StringsKt.trim(locationInput.getText().toString()).toString();
                            // Each value is checked for null before it goes into the form.
                            description.getClass();
                            category.getClass();
                            website.getClass();
                            location.getClass();
                            pagesClient.request("https://app.example/ajax/api_pages.php?action=update", "POST",
                                    DrawableFactory.buildForm(FormBuilders.addIdAndText(pageId, new FormBody.Builder(), "page_id", "page_name", name)
                                    .add("description", description).add("category", category), "website_url", website, "location", location),
                                    pageUpdateResult(callback));
                        } else {
                            PagesClient pageClient = pageDetailActivity.pagesClient;
                            if (pageClient == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                                throw null;
                            }
                            int pageId = pageBundle.page.id;
                            String description = DrawableFactory.textOf(descriptionInput);
                            // Here the category is trimmed directly instead of being read through
                            // textOf.
                            String category = StringsKt.trim(categoryInput.getText().toString()).toString();
                            description.getClass();
                            category.getClass();
                            MultipartBody.Builder builder = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM).addFormDataPart("page_id", String.valueOf(pageId))
                                    .addFormDataPart("page_name", name).addFormDataPart("description", description)
                                    .addFormDataPart("category", category);
                            pageClient.request("https://app.example/ajax/api_pages.php?action=update", "POST",
                                    builder.build(), pageUpdateResult(callback));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 1: stores the mail action form's views and holders, with the activity in secondCapture
     * to match what case 1 reads.
     */
    public ActionLambda5(EditText firstInput, EditText secondInput, LinearLayout container, MaterialCheckBox checkBox,
            ResultHolder2 firstValue, ResultHolder2 secondValue, ResultHolder2 thirdValue, ResultHolder2 fourthValue,
            FtMailActivity ftMailActivity) {
        this.kind = 1;
        this.secondCapture = ftMailActivity;
        this.firstCapture = firstInput;
        this.activityRef = secondInput;
        this.thirdCapture = firstValue;
        this.fourthCapture = secondValue;
        this.fifthCapture = checkBox;
        this.sixthCapture = thirdValue;
        this.seventhCapture = fourthValue;
        this.eighthCapture = container;
    }

    /**
     * Kind 3: stores memberIds in thirdCapture and currencyInput in fourthCapture, the positions
     * case 3 reads them from.
     */
    public ActionLambda5(EditText titleInput, EditText amountInput, GroupExpensesActivity groupExpensesActivity,
            EditText currencyInput, ArrayList memberIds, Spinner payerSpinner, RadioButton customSplit,
            ArrayList shareInputs, ArrayList memberChecks) {
        this.kind = 3;
        this.firstCapture = titleInput;
        this.activityRef = amountInput;
        this.secondCapture = groupExpensesActivity;
        this.fourthCapture = currencyInput;
        this.thirdCapture = memberIds;
        this.fifthCapture = payerSpinner;
        this.sixthCapture = customSplit;
        this.seventhCapture = shareInputs;
        this.eighthCapture = memberChecks;
    }

    /**
     * Used for kind 2 and the page branch. Each argument lands in the field its case casts from,
     * so the argument types must fit that case.
     */
    public ActionLambda5(EditText text, ActionHost activity, Object third, KeyEvent.Callback callback, Object fourth,
            EditText fifth, Object sixth, EditText seventh, KeyEvent.Callback eighth, int kind) {
        this.kind = kind;
        this.firstCapture = text;
        this.activityRef = activity;
        this.thirdCapture = third;
        this.secondCapture = callback;
        this.fourthCapture = fourth;
        this.fifthCapture = fifth;
        this.sixthCapture = sixth;
        this.seventhCapture = seventh;
        this.eighthCapture = eighth;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets callers write throw sneakyThrow(...) while the original
        // Throwable escapes. The declared RuntimeException is never actually returned.
        throw (T) thrown;
    }

    /**
     * The answer of a page update as the (success, error) pair that the KeyCallback takes: success
     * is the answer's "success" flag; the error is the answer's message, null on success.
     */
    private static ValueTransform pageUpdateResult(KeyCallback callback) {
        return json -> {
            JSONObject answer = (JSONObject) json;
            // An answer that is null, or that lacks a true "success", is a failure. The error text
            // then comes from PagesClient.errorMessage, which receives the answer even when it is
            // null.
            boolean ok = answer != null && answer.optBoolean("success");
            return callback.invoke(Boolean.valueOf(ok), ok ? null : PagesClient.errorMessage(answer));
        };
    }
}
