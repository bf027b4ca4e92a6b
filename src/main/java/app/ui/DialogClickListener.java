/*
 * Handles the clicks of several dialogs through one View.OnClickListener, with the mode field
 * picking the behaviour and the general-purpose fields cast back per mode. Mode 0 checks a title
 * and a total from a create form, disables the dialog's positive button and posts a "create"
 * action through the activity's GroupReadingApi client with a GroupApiCallback. Mode 1 reads chip
 * groups and text fields into a Filters value, hands it to a FormSubmitCallback and dismisses the
 * dialog host. Mode 2 shows or hides a details view, loads its content once before the first
 * expand and uses shared BooleanHolder flags to block clicks while loading.
 */
package app.ui;

import app.core.WebLinkUtils;
import app.core.CallbackDispatcher12;
import app.core.Filters;
import app.core.FormSubmitCallback;
import app.core.GroupReadingApi;
import app.core.MarketplaceFilters;
import app.core.TaskRunnable8;
import app.core.BooleanHolder;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import java.io.Serializable;

import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;
import app.core.PendingAction;
import app.core.StringUtils;
import app.core.WishlistApi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One listener class serves three click behaviours, chosen by mode. The field names only describe
 * mode 0; other modes store unrelated objects in them and cast them back in onClick.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The first constructor fixes it at 0 and the third at 1, while
     * the second takes it from the caller; any value other than 0, 1 or 2 makes onClick throw.
     */
    public final int mode;
    public final Object noteField;
    public final Object activity;
    public final Object titleField;
    public final Object totalField;
    public final Object option1;
    public final Object option2;
    public final Object dialog;
    public final Object option3;
    /**
     * The only field typed as a view. In mode 2 it is the view being shown or hidden, and in modes
     * 0 and 1 it is an EditText.
     */
    public final TextView authorField;

    public DialogClickListener(EditText titleField, EditText totalField, EditText authorField, EditText noteField, RadioButton option1, RadioButton option2, RadioButton option3, AlertDialog dialog, GroupReadingActivity activity){
        mode = 0;
        this.titleField = titleField;
        this.totalField = totalField;
        this.activity = activity;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.dialog = dialog;
        this.authorField = authorField;
        this.noteField = noteField;
    }
    /**
     * The only constructor that lets the caller choose the mode, and so the only one that can
     * produce mode 2. Each Object must have the type onClick casts it to for that mode, or a
     * ClassCastException follows at click time.
     */
    public DialogClickListener(Object titleField, Object totalField, TextView authorField, Object noteField, Object activity, Object option1, Object option2, Object option3, Serializable dialog, int mode){
        this.mode = mode;
        this.titleField = titleField;
        this.totalField = totalField;
        this.authorField = authorField;
        this.noteField = noteField;
        this.activity = activity;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.dialog = dialog;
    }
    /**
     * Fixes mode 1 and stores the filter dialog's chip groups, text fields, apply callback and
     * dialog host in the fields that case 1 reads back.
     */
    public DialogClickListener(FtuiChipGroup sortGroup, FtuiChipGroup secondGroup, FtuiChipGroup thirdGroup, EditText firstField, EditText secondField, EditText thirdField, FtuiChipGroup lastGroup, FormSubmitCallback onApply, AlertDialogHost dialog){
        mode = 1;
        noteField = sortGroup;
        activity = secondGroup;
        option1 = thirdGroup;
        titleField = firstField;
        totalField = secondField;
        authorField = thirdField;
        option2 = lastGroup;
        option3 = onApply;
        this.dialog = dialog;
    }

    /**
     * Modes 0, 1 and 2; the wishlist save branch (mode 3, for app.ui.WishlistPanel, which nothing
     * creates) is moved out to DialogClickListenerWishlist.
     */
    @Override
    public final void onClick(View view){
        int mode = this.mode;

        switch (mode) {
            case 0: {
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) this.activity;
                CompoundButton episodeOption = (CompoundButton) this.option3;
                CompoundButton seriesOption = (CompoundButton) this.option1;
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                CompoundButton pageOption = (CompoundButton) this.option2;
                EditText noteText = (EditText) this.noteField;
                EditText authorText = (EditText) this.authorField;
                EditText titleText = (EditText) this.titleField;
                EditText totalText = (EditText) this.totalField;
                String title = ShapeFactory.trimmedText(titleText);
                // A non-numeric total parses to null and becomes 0, so it fails the 1 to 5000
                // range check. For example, "abc" gives 0 and "5001" is rejected, while "12"
                // passes when the title is not blank.
                Integer parsedTotal = StringsKt.toIntOrNull(totalText.getText().toString());
                int intValue = parsedTotal != null ? parsedTotal.intValue() : 0;
                if (title.length() == 0 || intValue < 1 || intValue > 5000) {
                    // Invalid input shows an error toast and leaves the dialog open with its
                    // button enabled.
                    String message = groupReadingActivity.getString(2131964506);
                    message.getClass();
                    ToastHelper.showError(groupReadingActivity, message);
                } else {
                    // Kind is "series" only when the series option is checked. Unit checks page
                    // before episode, so chapter is the fallback when neither is checked.
                    String kind = seriesOption.isChecked() ? "series" : "book";
                    String unit = pageOption.isChecked() ? "page" : episodeOption.isChecked() ? "episode" : "chapter";
                    // -1 is AlertDialog's positive button. Disabling it before posting stops a
                    // second click from sending another create request while this one is pending.
                    alertDialog.getButton(-1).setEnabled(false);
                    GroupReadingApi client = groupReadingActivity.client;
                    // A null client means the activity's property was never set, so this throws
                    // UninitializedPropertyAccessException instead of posting.
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // The total is sent as its parsed decimal string, so input "007" is posted as
                    // "7". Author and note are trimmed and may be empty.
                    client.postAction("create", new CategoryItem[]{new CategoryItem("title", title), new CategoryItem("author", ShapeFactory.trimmedText(authorText)), new CategoryItem("kind", kind), new CategoryItem("unit", unit), new CategoryItem("total", String.valueOf(intValue)), new CategoryItem("note", ShapeFactory.trimmedText(noteText))}, new GroupApiCallback(groupReadingActivity, alertDialog, 26));
                }
                return;
            }

            case 1: {
                FtuiChipGroup sortGroup = (FtuiChipGroup) this.noteField;
                FtuiChipGroup secondGroup = (FtuiChipGroup) this.activity;
                FtuiChipGroup thirdGroup = (FtuiChipGroup) this.option1;
                FormSubmitCallback filterListener = (FormSubmitCallback) this.option3;
                FtuiChipGroup lastGroup = (FtuiChipGroup) this.option2;
                AlertDialogHost ftAlertDialogHost = (AlertDialogHost) this.dialog;
                String sort = MarketplaceFilters.selectedKey(sortGroup);
                // A blank sort selection falls back to "newest", while the other chip-group keys
                // are passed on as returned.
                if (StringUtils.isBlank(sort)) {
                    sort = "newest";
                }
                String second = MarketplaceFilters.selectedKey(secondGroup);
                String third = MarketplaceFilters.selectedKey(thirdGroup);
                Editable firstEditable = ((EditText) this.titleField).getText();
                // A null Editable becomes "", so Filters gets no null text.
                String firstText = firstEditable != null ? StringsKt.trim(firstEditable.toString()).toString() : "";
                Editable secondEditable = ((EditText) this.totalField).getText();
                String secondText = secondEditable != null ? StringsKt.trim(secondEditable.toString()).toString() : "";
                Editable thirdEditable = ((EditText) this.authorField).getText();
                String thirdText = thirdEditable != null ? StringsKt.trim(thirdEditable.toString()).toString() : "";
                String last = MarketplaceFilters.selectedKey(lastGroup);
                // The callback runs before the dialog host is dismissed.
                filterListener.invoke(new Filters(sort, second, third, firstText, secondText, thirdText, last));
                ftAlertDialogHost.dismiss();
                return;
            }

            case 2: {
                BooleanHolder loading = (BooleanHolder) this.titleField;
                BooleanHolder expanded = (BooleanHolder) this.totalField;
                Button button = (Button) this.noteField;
                String collapsedLabel = (String) this.activity;
                Context context = (Context) this.option1;
                BooleanHolder loaded = (BooleanHolder) this.option2;
                GroupApiCallback loader = (GroupApiCallback) this.option3;
                String expandedLabel = (String) this.dialog;

                // While a load is in flight, clicks are ignored entirely.
                if (!loading.value) {
                    View target = this.authorField;
                    // Collapsing hides the target, clears the flag, restores the collapsed label
                    // and updates the accessibility state description.
                    if (expanded.value) {
                        target.setVisibility(View.GONE);
                        expanded.value = false;
                        button.setText(collapsedLabel);
                        ViewCompat.setStateDescription(button, context.getString(2131964213));
                    } else {
                        // The expand action gets the target, the expanded flag, the button, the
                        // expanded label and the context. It runs at once when content was loaded
                        // before, and otherwise is handed to the loader's dispatcher.
                        TaskRunnable8 expandAction = new TaskRunnable8(target, expanded, button, expandedLabel, context, 19);
                        if (loaded.value) {
                            expandAction.invoke();
                        } else {
                            // Load first; the result callback runs the expand action.
                            loading.value = true;
                            button.setEnabled(false);
                            // Setting loading and disabling the button before the loader is
                            // invoked makes later clicks no-ops while the request is pending. The
                            // dispatcher receives the button, the loading, target and loaded
                            // state, and the expand action.
                            loader.invoke(new CallbackDispatcher12(button, loading, target, loaded, expandAction, 11));
                        }
                    }
                }
                return;
            }

            default:
                // Reached for any mode outside 0 to 2, which only the generic constructor can
                // produce.
                throw new IllegalStateException("DialogClickListener: unknown mode " + mode);
        }
    }
}
