package app.core;

import android.view.View;

import app.ui.ActionLambda;

/**
 * Click listener of the time-off form (TimeOffClickListener). Kind 7 is the "from" button: it
 * opens the date picker at the current absence start; the picked date goes to ActionLambda
 * variant 2, which stores it as absenceFrom, relabels the from-button and moves the end date
 * (and the to-button's label) along when it would lie before the new start.
 */
public final class ClickAction5 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public ClickAction5(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 7) {
            StaffTimesheetController controller = (StaffTimesheetController) this.owner;
            ResultHolder2 fromBtn = (ResultHolder2) this.first;
            ResultHolder2 toBtn = (ResultHolder2) this.second;
            ActionLambda onPicked = new ActionLambda(controller, fromBtn, toBtn, 2);
            controller.pickDate(onPicked::invoke, controller.absenceFrom);
        }
    }
}
