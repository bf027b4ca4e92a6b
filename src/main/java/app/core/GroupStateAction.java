/*
 * Each action works on a GroupStateHost that holds an activity, a layout and an AdState. The
 * dialog case builds a confirm button and a cancel row, adds both, and only then shows the dialog.
 * The two revote cases reset the same match fields in AdState. Whatever reads that state, such as
 * GameCardRenderer, sees the reset.
 */
package app.core;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * kind 0 shows a confirmation dialog, 1 starts voting the match game again and redraws the card,
 * and any other value leaves the revote.
 */
public final class GroupStateAction implements Action {
    public final int kind;
    public final GroupStateHost host;

    public GroupStateAction(GroupStateHost groupStateHost, int i) {
        this.kind = i;
        this.host = groupStateHost;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupStateHost groupStateHost = this.host;
        switch (i) {
            case 0:
                Activity activity = groupStateHost.activity;
                // No dialog is built when the activity is finishing or destroyed, so no window is
                // attached to an activity that is going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder dialogBuilderCreateDialog = DialogFactory.createDialog(activity, activity.getString(2131959648), activity.getString(2131959647), true);
                    String string = activity.getString(R.string.gr_third);
                    string.getClass();
                    TextView textViewCreateTextLink = ViewFactory.createTextLink(activity, string);
                    textViewCreateTextLink.setTextColor(textViewCreateTextLink.getContext().getColor(R.color.ft_text));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // A corner radius of 14 dp is converted to pixels for this activity's density.
                    gradientDrawable.setCornerRadius(ViewFactory.dpToPx(14, activity));
                    gradientDrawable.setColor(-1096636);
                    textViewCreateTextLink.setBackground(gradientDrawable);
                    // A confirm click goes to ClickDispatcher11 with tag 8. The dispatcher gets
                    // both the dialog and the host.
                    textViewCreateTextLink.setOnClickListener(new ClickDispatcher11(dialogBuilderCreateDialog, groupStateHost, 8));
                    dialogBuilderCreateDialog.addWithMargins(textViewCreateTextLink, 4, 4);
                    String string2 = activity.getString(R.string.chat_cancel);
                    string2.getClass();
                    View rowView = ViewFactory.createRowView(activity, string2);
                    // Cancel only dismisses the dialog and changes no group state.
                    rowView.setOnClickListener(v -> dialogBuilderCreateDialog.dismissDialog());
                    dialogBuilderCreateDialog.addWithMargins(rowView, 0, 8);
                    dialogBuilderCreateDialog.showDialog();
                }
                return unitValue;
            case 1:
                AdState selectionState = groupStateHost.state;
                // Voting again starts at the first option with no local votes, so nothing voted
                // earlier carries over.
                selectionState.matchRevoting = true;
                selectionState.matchIndex = 0;
                selectionState.matchVotes.clear();
                Handler handler = GameCardRenderer.mainHandler;
                // The card is drawn again from the state just reset.
                GameCardRenderer.renderCard(groupStateHost.layout, selectionState);
                return unitValue;
            default:
                AdState selectionState2 = groupStateHost.state;
                // Leaving the revote clears the same fields but does not redraw the card.
                selectionState2.matchRevoting = false;
                selectionState2.matchIndex = 0;
                selectionState2.matchVotes.clear();
                return unitValue;
        }
    }
}
