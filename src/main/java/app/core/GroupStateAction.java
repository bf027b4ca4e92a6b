package app.core;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * kind 0 shows a confirmation dialog, 1 enters selection mode and redraws the card, and any other
 * value leaves selection mode.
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
                // Showing a dialog on a finishing or destroyed activity can throw a bad-token
                // error, so the dialog is skipped then.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder dialogBuilderCreateDialog = DialogFactory.createDialog(activity, activity.getString(2131959648), activity.getString(2131959647), true);
                    String string = activity.getString(R.string.gr_third);
                    string.getClass();
                    TextView textViewCreateTextLink = ViewFactory.createTextLink(activity, string);
                    textViewCreateTextLink.setTextColor(textViewCreateTextLink.getContext().getColor(R.color.ft_text));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ViewFactory.dpToPx(14, activity));
                    gradientDrawable.setColor(-1096636);
                    textViewCreateTextLink.setBackground(gradientDrawable);
                    textViewCreateTextLink.setOnClickListener(new ClickDispatcher11(dialogBuilderCreateDialog, groupStateHost, 8));
                    // The action link goes in first and the cancel row below it. Both dismiss
                    // through the same dialog builder.
                    dialogBuilderCreateDialog.addWithMargins(textViewCreateTextLink, 4, 4);
                    String string2 = activity.getString(R.string.chat_cancel);
                    string2.getClass();
                    View rowView = ViewFactory.createRowView(activity, string2);
                    rowView.setOnClickListener(new DialogClickListener(dialogBuilderCreateDialog, 0));
                    dialogBuilderCreateDialog.addWithMargins(rowView, 0, 8);
                    dialogBuilderCreateDialog.showDialog();
                }
                return unitValue;
            case 1:
                SelectionState selectionState = groupStateHost.state;
                // Entering selection resets count and ids, so nothing selected earlier carries
                // over.
                selectionState.active = true;
                selectionState.count = 0;
                selectionState.ids.clear();
                Handler handler = GameCardRenderer.mainHandler;
                GameCardRenderer.renderCard(groupStateHost.cardView, selectionState);
                return unitValue;
            default:
                SelectionState selectionState2 = groupStateHost.state;
                // Leaving selection clears the same fields but does not redraw the card.
                selectionState2.active = false;
                selectionState2.count = 0;
                selectionState2.ids.clear();
                return unitValue;
        }
    }
}
