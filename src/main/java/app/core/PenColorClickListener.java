/*
 * Click listener that sets the whiteboard's pen to one of four colour resources, chosen by the
 * index fixed at construction. Indexes 0, 1 and 2 each have their own colour, and any other index
 * falls back to the fourth.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.WhiteboardView;

public final class PenColorClickListener implements View.OnClickListener {
    public final int colorIndex;
    public final WhiteboardView whiteboard;

    public PenColorClickListener(WhiteboardView whiteboard, int colorIndex) {
        this.colorIndex = colorIndex;
        this.whiteboard = whiteboard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // An out-of-range index, such as 7 or -1, takes the default branch and does not throw.
        switch (this.colorIndex) {
            case 0:
                int mode = NativeCallActivity.NO_FLAGS;
                this.whiteboard.setPenColor(AppUtils4.colorRes(2131100010));
                return;
            case 1:
                int mode2 = NativeCallActivity.NO_FLAGS;
                this.whiteboard.setPenColor(AppUtils4.colorRes(2131100081));
                return;
            case 2:
                int mode3 = NativeCallActivity.NO_FLAGS;
                this.whiteboard.setPenColor(AppUtils4.colorRes(2131100043));
                return;
            default:
                int mode4 = NativeCallActivity.NO_FLAGS;
                this.whiteboard.setPenColor(AppUtils4.colorRes(2131100983));
                return;
        }
    }
}
