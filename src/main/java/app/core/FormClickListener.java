/*
 * Acts as the click handler for three different forms, chosen by the constructor used and stored
 * in mode. Mode 0 reads marketplace filter chips and three text fields, hands a Filters value to a
 * FormSubmitCallback and dismisses the sheet. Mode 1 hides an open text view, or else runs a
 * prepared action directly or through an ActivityCallback2 call, with a flag blocking repeat
 * clicks meanwhile. Mode 2 checks a wishlist entry and posts an add or update form through the
 * controller's WishlistApi. The nine Object fields hold different types in each mode, so onClick's
 * casts hold only when mode matches the constructor.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;

public final class FormClickListener implements View.OnClickListener {
    public final int mode;
    public final Object titleInput;
    public final Object urlInput;
    public final Object noteInput;
    public final Object primaryGroup;
    public final Object secondaryGroup;
    public final View formView;
    public final Object tertiaryGroup;
    public final Object hostState;
    public final Object actionData;

    /**
     * Mode 1: onClick reads primaryGroup as panelOpen, secondaryGroup as vaultOpen, formView as
     * vault, tertiaryGroup as rdsTopText, titleInput as openRdsButton, urlInput as a Context,
     * noteInput as rdsSpoilerLabel, hostState as activity2 and actionData as triggerWarning.
     */
    public FormClickListener(BooleanHolder rdsLocked, BooleanHolder rdsOpen, TextView rdsVault, Button openRdsButton, String triggerWarning, Context panel, BooleanHolder closeRdsMenuButton, ActivityCallback2 rdsSpoilerLabel, String activity) {
        this.mode = 1;
        this.primaryGroup = rdsLocked;
        this.secondaryGroup = rdsOpen;
        this.formView = rdsVault;
        this.tertiaryGroup = openRdsButton;
        this.titleInput = triggerWarning;
        this.urlInput = panel;
        this.noteInput = closeRdsMenuButton;
        this.hostState = rdsSpoilerLabel;
        this.actionData = activity;
    }

    /**
     * Mode 0: the first three chip groups go to primaryGroup, secondaryGroup and formView, and the
     * three text fields to titleInput, urlInput and noteInput. The fourth chip group goes to
     * tertiaryGroup, followed by the callback and the sheet.
     */
    public FormClickListener(FtuiChipGroup sortGroup, FtuiChipGroup marketGroup, FtuiChipGroup conditionGroup, EditText titleInput, EditText vaultInput, EditText priceInput, FtuiChipGroup typeChipGroup, FormSubmitCallback onApply, SheetDialog sheet) {
        this.mode = 0;
        this.primaryGroup = sortGroup;
        this.secondaryGroup = marketGroup;
        this.formView = conditionGroup;
        this.titleInput = titleInput;
        this.urlInput = vaultInput;
        this.noteInput = priceInput;
        this.tertiaryGroup = typeChipGroup;
        this.hostState = onApply;
        this.actionData = sheet;
    }

    /**
     * Mode 2: the three text fields go to titleInput, urlInput and noteInput, which onClick reads
     * as title, url and note. actionData holds the dialog array handed to the request callback.
     */
    public FormClickListener(EditText nameInput, EditText panel, EditText passwordInput, Context error, WishlistController closeRdsMenuButton, FtuiPill submitButton, WishItem rdsSpoilerLabel, TextView existing, BottomSheetDialog[] activity) {
        this.mode = 2;
        this.titleInput = nameInput;
        this.urlInput = panel;
        this.noteInput = passwordInput;
        this.primaryGroup = error;
        this.secondaryGroup = closeRdsMenuButton;
        this.formView = submitButton;
        this.tertiaryGroup = rdsSpoilerLabel;
        this.hostState = existing;
        this.actionData = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Shared scratch variable; in mode 0 it ends up holding the second text field's trimmed
        // value.
        String url = null;
        switch (this.mode) {
            case 0:
                FtuiChipGroup sortGroup = (FtuiChipGroup) this.primaryGroup;
                FtuiChipGroup priceGroup = (FtuiChipGroup) this.secondaryGroup;
                FtuiChipGroup conditionGroup = (FtuiChipGroup) this.formView;
                EditText titleInput = (EditText) this.titleInput;
                EditText priceInput = (EditText) this.urlInput;
                EditText locationInput = (EditText) this.noteInput;
                FtuiChipGroup vinylConditionGroup = (FtuiChipGroup) this.tertiaryGroup;
                FormSubmitCallback mFormSubmitCallback = (FormSubmitCallback) this.hostState;
                AppCompatDialog sheet = (SheetDialog) this.actionData;
                // A blank sort selection falls back to "newest"; the other chip keys pass on as
                // selectedKey returns them.
                String sort = MarketplaceFilters.selectedKey(sortGroup);
                String safeSort = StringUtils.isBlank(sort) ? "newest" : sort;
                String priceKey = MarketplaceFilters.selectedKey(priceGroup);
                String condition = MarketplaceFilters.selectedKey(conditionGroup);
                String title = null;
                // Each field is trimmed and a null Editable becomes "", so Filters never receives
                // a null text value.
                Editable editable = titleInput.getText();
                if (editable != null) {
                    String trimmed = editable.toString();
                    trimmed = trimmed != null ? StringsKt.trim(trimmed).toString() : null;
                    title = trimmed;
                }
                String titleValue = title == null ? "" : title;
                Editable editable2 = priceInput.getText();
                if (editable2 != null) {
                    String trimmed2 = editable2.toString();
                    trimmed2 = trimmed2 != null ? StringsKt.trim(trimmed2).toString() : null;
                    url = trimmed2;
                }
                String url2 = url;
                String priceValue = url2 == null ? "" : url2;
                String location = null;
                Editable editable3 = locationInput.getText();
                if (editable3 != null) {
                    String trimmed3 = editable3.toString();
                    trimmed3 = trimmed3 != null ? StringsKt.trim(trimmed3).toString() : null;
                    location = trimmed3;
                }
                String locationValue = location;
                String locationValue2 = locationValue == null ? "" : locationValue;
                String vinyl = MarketplaceFilters.selectedKey(vinylConditionGroup);
                // The arguments run in this order: sort, price key, condition, the three texts,
                // then the fourth chip group's key.
                Filters apply = new Filters(safeSort, priceKey, condition, titleValue, priceValue, locationValue2, vinyl);
                mFormSubmitCallback.invoke(apply);
                // The filters are delivered to the callback before the sheet is dismissed.
                sheet.dismiss();
                return;
            case 1:
                BooleanHolder panelOpen = (BooleanHolder) this.primaryGroup;
                BooleanHolder vaultOpen = (BooleanHolder) this.secondaryGroup;
                TextView vault = (TextView) this.formView;
                Button rdsTopText = (Button) this.tertiaryGroup;
                String openRdsButton = (String) this.titleInput;
                Context closeRdsMenuButton = (Context) this.urlInput;
                BooleanHolder rdsSpoilerLabel = (BooleanHolder) this.noteInput;
                ActivityCallback2 activity2 = (ActivityCallback2) this.hostState;
                String triggerWarning = (String) this.actionData;
                // While panelOpen is true, clicks do nothing; it is raised below when the callback
                // is started.
                if (!panelOpen.value) {
                    // An open vault is closed here. It is hidden, its flag is cleared, and the
                    // button gets openRdsButton back with a matching accessibility state
                    // description.
                    if (vaultOpen.value) {
                        vault.setVisibility(View.GONE);
                        vaultOpen.value = false;
                        rdsTopText.setText(openRdsButton);
                        ViewCompat.setStateDescription(rdsTopText, closeRdsMenuButton.getString(2131964325));
                    } else {
                        // The prepared action receives the view, its flag, the button,
                        // triggerWarning and the context. It runs at once if rdsSpoilerLabel is
                        // already set; otherwise it is handed to CallbackDispatcher12 together
                        // with the flags and views.
                        TaskRunnable8 pa1 = new TaskRunnable8(vault, vaultOpen, rdsTopText, triggerWarning, closeRdsMenuButton, 19);
                        if (rdsSpoilerLabel.value) {
                            pa1.invoke();
                        } else {
                            // panelOpen is raised and the button disabled before activity2 is
                            // invoked, so repeat clicks are ignored while it works.
                            panelOpen.value = true;
                            rdsTopText.setEnabled(false);
                            activity2.invoke(new CallbackDispatcher12(rdsTopText, panelOpen, vault, rdsSpoilerLabel, pa1, 11));
                        }
                    }
                }
                return;
            default:
                EditText vaultInput = (EditText) this.titleInput;
                EditText priceInput2 = (EditText) this.urlInput;
                EditText locationInput2 = (EditText) this.noteInput;
                Context context = (Context) this.primaryGroup;
                WishlistController controller = (WishlistController) this.secondaryGroup;
                FtuiPill pill = (FtuiPill) this.formView;
                WishItem editingItem = (WishItem) this.tertiaryGroup;
                TextView statusView = (TextView) this.hostState;
                BottomSheetDialog[] statusValues = (BottomSheetDialog[]) this.actionData;
                String url3 = null;
                // Title, url and note are each trimmed, with a null Editable read as "".
                Editable editable4 = vaultInput.getText();
                if (editable4 != null) {
                    String trimmed4 = editable4.toString();
                    trimmed4 = trimmed4 != null ? StringsKt.trim(trimmed4).toString() : null;
                    url3 = trimmed4;
                }
                String urlValue = url3 == null ? "" : url3;
                String url4 = null;
                Editable editable5 = priceInput2.getText();
                if (editable5 != null) {
                    String trimmed5 = editable5.toString();
                    trimmed5 = trimmed5 != null ? StringsKt.trim(trimmed5).toString() : null;
                    url4 = trimmed5;
                }
                String url5 = url4;
                String url6 = url5 == null ? "" : url5;
                String note = null;
                Editable editable6 = locationInput2.getText();
                if (editable6 != null) {
                    String trimmed6 = editable6.toString();
                    trimmed6 = trimmed6 != null ? StringsKt.trim(trimmed6).toString() : null;
                    note = trimmed6;
                }
                String note2 = note == null ? "" : note;
                // An empty title stops here, with an error in statusView and focus on the title
                // field.
                if (urlValue.length() == 0) {
                    WishlistController.setTextOrHide(statusView, context.getString(2131966060));
                    vaultInput.requestFocus();
                    return;
                } else if (url6.length() <= 0 || WebLinkUtils.sanitizeUrl(url6) != null) {
                    // While controller.busy is set, a second click returns silently, as it does
                    // when there is no api.
                    if (controller.busy) {
                        return;
                    }
                    WishlistApi api = controller.getApi();
                    if (api == null) {
                        return;
                    }
                    // Stale errors are hidden, busy is set and the pill is disabled before
                    // posting. The ActivityCallbacks object, given the controller, pill, status
                    // view and dialogs, is passed as the request's callback.
                    statusView.setVisibility(View.GONE);
                    controller.busy = true;
                    pill.setEnabled(false);
                    ActivityCallbacks callback = new ActivityCallbacks(controller, pill, statusView, statusValues, 12);
                    // With no item being edited the form sends action "add"; with one it sends
                    // action "update" plus the item's id. Both carry title, url and note.
                    if (editingItem == null) {
                        api.postForm(DrawableFactory.addAndBuild(DrawableFactory.newFormBuilder(null, 1, null, "action", "add").add("title", urlValue), "url", url6, "note", note2), callback);
                        return;
                    } else {
                        api.postForm(DrawableFactory.addAndBuild(Strings.putId(editingItem.id, DrawableFactory.newFormBuilder(null, 1, null, "action", "update"), "id", "title", urlValue), "url", url6, "note", note2), callback);
                        return;
                    }
                } else {
                    WishlistController.setTextOrHide(statusView, context.getString(2131966062));
                    priceInput2.requestFocus();
                    return;
                }
        }
    }
}
