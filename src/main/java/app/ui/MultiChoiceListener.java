/*
 * Records each checkbox toggle of a multi-choice dialog into a caller-owned boolean array, at the
 * clicked position. Both kinds store the new state the same way.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.List;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.SpontanActivity;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int kind;
    /**
     * Shared with the caller, which reads it after the dialog closes. It must be at least as long
     * as the dialog's item list, or a click throws ArrayIndexOutOfBoundsException.
     */
    public final boolean[] selected;

    public MultiChoiceListener(boolean[] zArr, int i) {
        this.kind = i;
        this.selected = zArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        int i2 = this.kind;
        boolean[] zArr = this.selected;
        switch (i2) {
            case 0:
                List list = FtMailActivity.SHARED_ITEMS;
                zArr[i] = z;
                return;
            default:
                int i3 = SpontanActivity.REQUEST_CODE;
                zArr[i] = z;
                return;
        }
    }
}
