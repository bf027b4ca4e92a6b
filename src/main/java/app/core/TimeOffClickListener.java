/*
 * Click listener whose kind selects one of two actions on a StaffTimesheetController. With kind 0
 * it opens or closes an absence request form. The form holds a type chip group, from/to date
 * buttons, a reason field and a cancel button, and it is kept in absenceForm while shown. Any
 * other kind empties both the entries and the absence containers, then reloads the entries. Both
 * paths need the controller's containers to be set up, or throwUninitialized is raised.
 */
package app.core;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiChipGroup;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class TimeOffClickListener implements View.OnClickListener {
    /**
     * 0 selects the form toggle; every other value takes the reset path.
     */
    public final int kind;
    public final StaffTimesheetController form;

    public TimeOffClickListener(StaffTimesheetController staffTimesheetController, int kind) {
        this.kind = kind;
        this.form = staffTimesheetController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        StaffTimesheetController staffTimesheetController = this.form;
        switch (kind) {
            case 0: {
                // Toggles the time-off request form inside the vacation card.
                Context context = staffTimesheetController.activity;
                // A non-null absenceForm means the form is open. A second click removes it and
                // clears the field, so the next click builds a fresh form.
                View panel = staffTimesheetController.absenceForm;
                if (panel != null) {
                    // If the form is no longer attached to a ViewGroup, it is not removed, but
                    // absenceForm is still cleared.
                    ViewParent parent = panel.getParent();
                    ViewGroup viewGroup = null;
                    if (parent instanceof ViewGroup) {
                        viewGroup = (ViewGroup) parent;
                    }
                    if (viewGroup != null) {
                        viewGroup.removeView(panel);
                    }
                    staffTimesheetController.absenceForm = null;
                } else {
                    LinearLayout createVerticalLayout = FtUtils.createVerticalLayout(context);
                    FtuiChipGroup ftuiChipGroup = new FtuiChipGroup(context);
                    ftuiChipGroup.setPaddingRelative(0, staffTimesheetController.dp(4), 0, staffTimesheetController.dp(4));
                    // Three fixed chips with ids urlaub, krankheit and sonstiges; the preselected
                    // set holds the controller's current absenceType.
                    ftuiChipGroup.populateChips(CollectionsKt.arrayListOf(new ChipModel("urlaub", staffTimesheetController.text(R.string.stz_chip_urlaub), 0, null), new ChipModel("krankheit", staffTimesheetController.text(R.string.stz_chip_krankheit), 0, null), new ChipModel("sonstiges", staffTimesheetController.text(R.string.stz_chip_sonstiges), 0, null)), AppHelpers4.singletonSet(staffTimesheetController.absenceType));
                    ftuiChipGroup.setOnSelectionChanged(new ConfigUpdater(staffTimesheetController, 1));
                    createVerticalLayout.addView(ftuiChipGroup, StaffTimesheetController.matchWidthParams(staffTimesheetController, 0, 3));
                    String string = staffTimesheetController.text(R.string.stz_vac_pick_date);
                    // Both holders exist before either button, so the from-button listener can be
                    // given toHolder before the to-button is created.
                    ResultHolder2 fromHolder = new ResultHolder2();
                    ResultHolder2 toHolder = new ResultHolder2();
                    String start = staffTimesheetController.absenceFrom;
                    // Each label shows the stored date through formatDate, or the pick-date prompt
                    // when absenceFrom or absenceTo is null.
                    View fromButton = FtUtils.createSecondaryButton(context, context.getString(R.string.stz_vac_from, start != null ? StaffTimesheetController.formatDate(start) : string));
                    fromButton.setOnClickListener(new ClickAction5(staffTimesheetController, fromHolder, toHolder, 7));
                    // The listeners were given the holders, not the buttons; each holder is filled
                    // right after its listener is attached.
                    fromHolder.value = fromButton;
                    String end = staffTimesheetController.absenceTo;
                    View toButton = FtUtils.createSecondaryButton(context, context.getString(R.string.stz_vac_to, end != null ? StaffTimesheetController.formatDate(end) : string));
                    toButton.setOnClickListener(new ClickDispatcher2(staffTimesheetController, toHolder, 23));
                    toHolder.value = toButton;
                    Object fromView = fromHolder.value;
                    // The cast needs createSecondaryButton to return a TextView; any other view
                    // throws ClassCastException.
                    if (fromView == null) {
                        Intrinsics.throwUninitialized("fromBtn");
                        throw null;
                    }
                    createVerticalLayout.addView((TextView) fromView, StaffTimesheetController.matchWidthParams(staffTimesheetController, 8, 2));
                    Object toView = toHolder.value;
                    if (toView == null) {
                        Intrinsics.throwUninitialized("toBtn");
                        throw null;
                    }
                    createVerticalLayout.addView((TextView) toView, StaffTimesheetController.matchWidthParams(staffTimesheetController, 6, 2));
                    EditText createEditText = FtUtils.createEditText(context, staffTimesheetController.text(R.string.stz_vac_reason_hint));
                    createEditText.setInputType(16385);
                    // The reason is limited to 500 characters and 3 lines; the field replaces any
                    // earlier one in the controller's noteInput.
                    createEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(500)});
                    createEditText.setMaxLines(3);
                    staffTimesheetController.noteInput = createEditText;
                    createVerticalLayout.addView(createEditText, StaffTimesheetController.matchWidthParams(staffTimesheetController, 8, 2));
                    View createOutlinedButton = FtUtils.createOutlinedButton(context, staffTimesheetController.text(R.string.stz_vac_cancel));
                    createOutlinedButton.setOnClickListener(new ClickDispatcher2(staffTimesheetController, createOutlinedButton, 24));
                    createVerticalLayout.addView(createOutlinedButton, StaffTimesheetController.matchWidthParams(staffTimesheetController, 10, 2));
                    createVerticalLayout.setGravity(Gravity.START);
                    // Set before insertion, so the next click treats the form as open.
                    staffTimesheetController.absenceForm = createVerticalLayout;
                    ViewGroup vacCard = staffTimesheetController.absenceContainer;
                    if (vacCard != null) {
                        // Inserted at index min(1, childCount): after the first child, or at 0 in
                        // an empty card; e.g. a card with 3 children gets the form as its second
                        // child.
                        vacCard.addView(createVerticalLayout, Math.min(1, vacCard.getChildCount()), StaffTimesheetController.matchWidthParams(staffTimesheetController, 10, 2));
                        return;
                    } else {
                        Intrinsics.throwUninitialized("vacCard");
                        throw null;
                    }
                }
                return;
            }
            default: {
                // Resets both cards and reloads the entries.
                LinearLayout timeCard = staffTimesheetController.entriesContainer;
                if (timeCard != null) {
                    // The entries card is emptied before the absence container is checked, so a
                    // missing vacCard throws after timeCard has already been emptied.
                    staffTimesheetController.showEmpty(timeCard);
                    LinearLayout vacCard = staffTimesheetController.absenceContainer;
                    if (vacCard != null) {
                        staffTimesheetController.showEmpty(vacCard);
                        // The reload starts only after both cards are emptied.
                        staffTimesheetController.loadMyEntries();
                        return;
                    }
                    Intrinsics.throwUninitialized("vacCard");
                    throw null;
                }
                Intrinsics.throwUninitialized("timeCard");
                throw null;
            }
        }
    }
}
