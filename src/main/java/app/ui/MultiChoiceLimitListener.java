/*
 * Caps a multi-choice dialog at two checked entries. On each new check it counts the shared
 * checked array, and when more than two are set it unchecks the new entry in both the array and
 * the dialog's list view, then shows a warning.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AbsListView;

import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.R;

public final class MultiChoiceLimitListener implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Same array the dialog uses for its checked items; the dialog writes the new state into it
     * before calling onClick, so the count includes the entry just tapped.
     */
    public final boolean[] checked;

    public final GroupPostComposerActivity activity;

    public MultiChoiceLimitListener(boolean[] checked, GroupPostComposerActivity activity) {
        this.checked = checked;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        AlertDialog alertDialog;
        GroupPostComposerActivity _this = this.activity;
        int i = 0;
        // Unchecking an entry never needs a limit check.
        if (isChecked) {
            boolean[] zArr = this.checked;

            int length = zArr.length;
            int i3 = 0;
            while (i < length) {
                if (zArr[i]) {
                    i3++;
                }
                i++;
            }
            // At most two entries may be selected; undo the new selection otherwise
            if (i3 > 2) {
                zArr[which] = false;
                // Only an AlertDialog exposes a list view here; for other dialog types only the
                // array is reset, and the row would stay drawn as checked.
                if (dialog instanceof AlertDialog) {
                    alertDialog = (AlertDialog) dialog;
                } else {
                    alertDialog = null;
                }
                if (alertDialog != null) {
                    AbsListView absListViewListView = alertDialog.getListView();
                    if (absListViewListView != null) {
                        absListViewListView.setItemChecked(which, false);
                    }
                }
                ToastHelper.showWarning(_this, _this.getString(R.string.group_post_vote_limit));
            }
        }
    }
}
