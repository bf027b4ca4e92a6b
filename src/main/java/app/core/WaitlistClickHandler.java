/*
 * Click listener for the waitlist screen; kind picks the action. Kind 0 opens the legal document
 * with key "datenschutz", and any other kind validates and submits the signup form. A submit reads
 * the package chip, four text inputs and the consent switch from the activity, trims the text, and
 * gathers every failing field into a set. If any field fails, the activity gets a field-to-message
 * map and nothing is sent. Otherwise the submitting flag is set, the button is disabled and
 * relabelled, and a form post goes out with a WaitlistCallback of kind 2.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;

public final class WaitlistClickHandler implements View.OnClickListener {
    public final int kind;
    public final FriendsBotWartelisteActivity activity;

    public WaitlistClickHandler(FriendsBotWartelisteActivity friendsBotWartelisteActivity, int kind) {
        this.kind = kind;
        this.activity = friendsBotWartelisteActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FriendsBotWartelisteActivity friendsBotWartelisteActivity = this.activity;
        switch (kind) {
            case 0:
                int firstIndex = FriendsBotWartelisteActivity.FIRST_INDEX;
                // Any failure while opening the document is swallowed, so the click then just does
                // nothing.
                try {
                    Map documents = LegalUtils.titleResIds;
                    LegalUtils.openDoc(friendsBotWartelisteActivity, "datenschutz", null, "", null);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                // Clicks are ignored while a submit is running or when the activity's token is
                // blank, so a second tap during submission sends nothing.
                if (!friendsBotWartelisteActivity.submitting && !StringUtils.isBlank(friendsBotWartelisteActivity.token)) {
                    EditText nameInput = friendsBotWartelisteActivity.nameInput;
                    // Each view field is checked before use; an unset one throws
                    // UninitializedPropertyAccessException naming that field.
                    if (nameInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameIn");
                        throw null;
                    }
                    // Errors from the previous attempt are cleared on all four inputs before
                    // validating again.
                    nameInput.setError(null);
                    EditText emailInput = friendsBotWartelisteActivity.emailInput;
                    if (emailInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailIn");
                        throw null;
                    }
                    emailInput.setError(null);
                    EditText firmaInput = friendsBotWartelisteActivity.firmaInput;
                    if (firmaInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firmaIn");
                        throw null;
                    }
                    firmaInput.setError(null);
                    EditText usecaseInput = friendsBotWartelisteActivity.usecaseInput;
                    if (usecaseInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usecaseIn");
                        throw null;
                    }
                    usecaseInput.setError(null);
                    FtuiChipGroup chips = friendsBotWartelisteActivity.chipGroup;
                    if (chips == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paketChips");
                        throw null;
                    }
                    // Only the first selected chip key counts. If none is selected this is null,
                    // which fails the package check below.
                    String selectedPackage = (String) CollectionsKt.firstOrNull(chips.getSelectedKeys());
                    EditText nameEdit = friendsBotWartelisteActivity.nameInput;
                    if (nameEdit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameIn");
                        throw null;
                    }
                    Editable nameText = nameEdit.getText();
                    String rawName;
                    String name;
                    // The text is trimmed, and a missing Editable becomes an empty string. The
                    // email, company and use-case inputs are read the same way, so the checks
                    // below never see null.
                    if (nameText != null && (rawName = nameText.toString()) != null) {
                        name = StringsKt.trim(rawName).toString();
                    } else {
                        name = null;
                    }
                    if (name == null) {
                        name = "";
                    }
                    EditText emailEdit = friendsBotWartelisteActivity.emailInput;
                    if (emailEdit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailIn");
                        throw null;
                    }
                    Editable emailText = emailEdit.getText();
                    String rawEmail;
                    String email;
                    if (emailText != null && (rawEmail = emailText.toString()) != null) {
                        email = StringsKt.trim(rawEmail).toString();
                    } else {
                        email = null;
                    }
                    if (email == null) {
                        email = "";
                    }
                    EditText firmaEdit = friendsBotWartelisteActivity.firmaInput;
                    if (firmaEdit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firmaIn");
                        throw null;
                    }
                    Editable firmaText = firmaEdit.getText();
                    String rawFirma;
                    String firma;
                    if (firmaText != null && (rawFirma = firmaText.toString()) != null) {
                        firma = StringsKt.trim(rawFirma).toString();
                    } else {
                        firma = null;
                    }
                    if (firma == null) {
                        firma = "";
                    }
                    EditText usecaseEdit = friendsBotWartelisteActivity.usecaseInput;
                    if (usecaseEdit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usecaseIn");
                        throw null;
                    }
                    Editable usecaseText = usecaseEdit.getText();
                    String rawUseCase;
                    String useCase;
                    if (usecaseText != null && (rawUseCase = usecaseText.toString()) != null) {
                        useCase = StringsKt.trim(rawUseCase).toString();
                    } else {
                        useCase = null;
                    }
                    if (useCase == null) {
                        useCase = "";
                    }
                    FtuiSwitchRow consentRow = friendsBotWartelisteActivity.switchRow;
                    if (consentRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("consentRow");
                        throw null;
                    }
                    boolean isChecked = consentRow.switchView.isChecked();
                    TextPattern emailPattern = WaitlistValidation.EMAIL_PATTERN;
                    Iterable<PackageItem> packages = friendsBotWartelisteActivity.packages;
                    // The valid package keys are the ids in the activity's package list, and the
                    // selection must be one of them.
                    ArrayList packageKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(packages, 10));
                    for (PackageItem waitlistPackage : packages) {
                        packageKeys.add(waitlistPackage.id);
                    }
                    // The LinkedHashSet keeps failed fields in check order, so errors are shown in
                    // the order of the checks below.
                    LinkedHashSet invalidFields = new LinkedHashSet();
                    // The package fails when it is null, blank or not among the known ids.
                    if (selectedPackage == null || StringsKt.isBlank(selectedPackage) || !packageKeys.contains(selectedPackage)) {
                        invalidFields.add(ConsentField.PAKET);
                    }
                    // The name is optional but capped at 120 characters after trimming; a
                    // 121-character name fails.
                    if (StringsKt.trim(name).toString().length() > 120) {
                        invalidFields.add(ConsentField.NAME);
                    }
                    // The email is optional: a blank one is skipped. Otherwise it must be at most
                    // 190 characters after trimming and match EMAIL_PATTERN.
                    if (!StringUtils.isBlank(email)) {
                        String trimmedEmail = StringsKt.trim(email).toString();
                        int length = trimmedEmail.length();
                        if (length > 190 || !WaitlistValidation.EMAIL_PATTERN.matches(trimmedEmail)) {
                            invalidFields.add(ConsentField.EMAIL);
                        }
                    }
                    // The company fails above 160 trimmed characters, or when it is blank and the
                    // selected package is exactly the empty string.
                    if (StringsKt.trim(firma).toString().length() > 160 || (Intrinsics.areEqual(selectedPackage, "") && StringUtils.isBlank(firma))) {
                        invalidFields.add(ConsentField.FIRMA);
                    }
                    // The use case is capped at 2000 trimmed characters.
                    if (StringsKt.trim(useCase).toString().length() > 2000) {
                        invalidFields.add(ConsentField.ANWENDUNGSFALL);
                    }
                    // The consent switch must be on for any submit.
                    if (!isChecked) {
                        invalidFields.add(ConsentField.EINWILLIGUNG);
                    }
                    if (!invalidFields.isEmpty()) {
                        // mapCapacity sizes the map so its entries fit without rehashing, with a
                        // floor of 16. Example: 3 failed fields give 4, raised to 16.
                        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(invalidFields, 10));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        LinkedHashMap fieldErrors = new LinkedHashMap(capacity);
                        Iterator it = invalidFields.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            // Each failed field gets its message from the activity, and
                            // showFieldErrors receives them in check order. The method then
                            // returns without posting.
                            fieldErrors.put(next, friendsBotWartelisteActivity.fieldErrorText((ConsentField) next));
                        }
                        friendsBotWartelisteActivity.showFieldErrors(fieldErrors);
                        return;
                    }
                    // The flag is set before the request goes out, so further clicks stop at the
                    // guard at the top. The button is disabled and shows the submitting label.
                    friendsBotWartelisteActivity.submitting = true;
                    View submitView = friendsBotWartelisteActivity.submitButton;
                    if (submitView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                        throw null;
                    }
                    submitView.setEnabled(false);
                    TextView submitText = friendsBotWartelisteActivity.submitButton;
                    if (submitText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                        throw null;
                    }
                    submitText.setText(friendsBotWartelisteActivity.getString(R.string.fw_submitting));
                    // Posts the form fields paket, name, email, firma, anwendungsfall and
                    // einwilligung. Consent is sent as "1" because an unchecked switch never gets
                    // this far. The null fallback for paket is empty, though a null selection has
                    // already failed validation.
                    friendsBotWartelisteActivity.post("/ajax/ki_warteliste.php?action=eintragen",
                            DrawableFactory.addFieldsAndBuild(new FormBody.Builder().add("paket", selectedPackage == null ? "" : selectedPackage)
                            .add("name", name).add("email", email).add("firma", firma), "anwendungsfall", useCase,
                            "einwilligung", "1"), new WaitlistCallback(friendsBotWartelisteActivity, 2));
                }
                return;
        }
    }
}
