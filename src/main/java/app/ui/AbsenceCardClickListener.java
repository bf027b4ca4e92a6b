/*
 * Handles taps on an absence card, with the branch given at construction choosing the action.
 * Branch 0 opens or closes an absence entry form inside the host's vacCard. The host's absenceForm
 * field holds the open form, so one tap builds and inserts it and the next tap removes it. The
 * form has a kind chip group, from and to date buttons, a note field and a save button, and each
 * of their listeners receives the host. Any other branch toggles the time card and vacCard and
 * then refreshes the host.
 */
package app.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.velrator.ftui.FtuiChipGroup;

public final class AbsenceCardClickListener implements View.OnClickListener {
    public final int branch;
    public final AbsenceCard host;

    public AbsenceCardClickListener(AbsenceCard absenceCard, int i) {
        this.branch = i;
        this.host = absenceCard;
    }

    @Override
    public final void onClick(View view) {
        int branch = this.branch;
        AbsenceCard host = this.host;
        switch (branch) {
            case 0:
                Context context = host.context;
                View openForm = host.absenceForm;
                // A non-null form means it is open, so this tap closes it. The form is detached
                // from the ViewGroup that holds it; if the parent is missing or is not a
                // ViewGroup, the removal is skipped.
                if (openForm != null) {
                    ViewParent parent = openForm.getParent();
                    ViewGroup viewGroup = null;
                    if (parent instanceof ViewGroup) {
                        viewGroup = (ViewGroup) parent;
                    }
                    if (viewGroup != null) {
                        viewGroup.removeView(openForm);
                    }
                    // Clearing the field makes the next tap build a fresh form instead of trying
                    // to remove it again.
                    host.absenceForm = null;
                } else {
                    LinearLayout form = ConfirmDialog.verticalLayout(context);
                    FtuiChipGroup ftuiChipGroup = new FtuiChipGroup(context);
                    ftuiChipGroup.setPaddingRelative(0, host.dp(4), 0, host.dp(4));
                    // The three options are keyed "urlaub", "krankheit" and "sonstiges".
                    // listOfNotNull turns a null selectedKind into an empty list, so no chip
                    // starts selected, while a stored kind preselects its chip.
                    ftuiChipGroup.setOptions(ArrayLists.listOf(new ChipOption[]{new ChipOption("urlaub", host.text(2131962106), 0, (String) null), new ChipOption("krankheit", host.text(2131962104), 0, (String) null), new ChipOption("sonstiges", host.text(2131962105), 0, (String) null)}), LocationMerger.listOfNotNull(host.selectedKind));
                    ftuiChipGroup.setOnSelectionChanged(new ChipSelectionListener(host, 1));
                    form.addView(ftuiChipGroup, AbsenceCard.marginParams(host, 0, 3));
                    String unsetLabel = host.text(2131962094);
                    // The holders are created before the buttons exist, so the from listener can
                    // receive both, including the to button that is built afterwards.
                    MenuAnchor fromRef = new MenuAnchor();
                    MenuAnchor toRef = new MenuAnchor();
                    String fromDate = host.fromDate;
                    // Each date button shows the formatted stored date, or the unset label when no
                    // date is stored yet.
                    String string = context.getString(2131962092, new Object[]{fromDate != null ? AbsenceCard.formatDate(fromDate) : unsetLabel});
                    View fromButton = ConfirmDialog.textButton(context, string);
                    fromButton.setOnClickListener(new ActionClickListener7(host, fromRef, toRef, 29));
                    fromRef.value = fromButton;
                    String toDate = host.toDate;
                    String string2 = context.getString(2131962103, new Object[]{toDate != null ? AbsenceCard.formatDate(toDate) : unsetLabel});
                    View toButton = ConfirmDialog.textButton(context, string2);
                    toButton.setOnClickListener(new ActionClickListener5(host, toRef, 21));
                    toRef.value = toButton;
                    Object fromView = fromRef.value;
                    // The holders were filled just above, so these checks fail only if that
                    // assignment is missing; the label passed names the empty reference.
                    if (fromView == null) {
                        Checks.throwUninitialized("fromBtn");
                        throw null;
                    }
                    form.addView((TextView) fromView, AbsenceCard.marginParams(host, 8, 2));
                    Object toView = toRef.value;
                    if (toView == null) {
                        Checks.throwUninitialized("toBtn");
                        throw null;
                    }
                    form.addView((TextView) toView, AbsenceCard.marginParams(host, 6, 2));
                    EditText noteInput = ConfirmDialog.editText(context, host.text(2131962088));
                    noteInput.setInputType(16385);
                    // Notes are capped at 500 characters and shown in at most three lines.
                    noteInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(500)});
                    noteInput.setMaxLines(3);
                    // The field is kept on the host so the note text can be read after the form is
                    // built; the save listener receives the host as well.
                    host.noteInput = noteInput;
                    form.addView(noteInput, AbsenceCard.marginParams(host, 8, 2));
                    View saveButton = ConfirmDialog.primaryButton(context, host.text(2131962102));
                    saveButton.setOnClickListener(new ActionClickListener5(host, saveButton, 22));
                    form.addView(saveButton, AbsenceCard.marginParams(host, 10, 2));
                    form.setGravity(8388611);
                    // The form is recorded before it is inserted, so the next tap finds it and
                    // removes it.
                    host.absenceForm = form;
                    ViewGroup vacCard = host.vacCard;
                    if (vacCard != null) {
                        // The insert position is min(1, childCount): with 0 children the form goes
                        // to index 0, and with 3 children it goes to index 1, right after the
                        // first child.
                        vacCard.addView(form, Math.min(1, vacCard.getChildCount()), AbsenceCard.marginParams(host, 10, 2));
                        return;
                    } else {
                        Checks.throwUninitialized("vacCard");
                        throw null;
                    }
                }
                return;
            // Every branch other than 0 ends here. If vacCard is null, the time card has already
            // been toggled when the error is raised, and refresh does not run.
            default:
                LinearLayout timeCard = host.timeCard;
                if (timeCard == null) {
                    Checks.throwUninitialized("timeCard");
                    throw null;
                }
                host.toggleCard(timeCard);
                LinearLayout vacCard = host.vacCard;
                if (vacCard != null) {
                    host.toggleCard(vacCard);
                    host.refresh();
                    return;
                }
                Checks.throwUninitialized("vacCard");
                throw null;
        }
    }
}
