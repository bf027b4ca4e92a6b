/*
 * Click listener for the whiteboard screen: kind 0 closes the activity, and any other kind asks
 * for confirmation before clearing the drawing.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.R;
import me.velrator.friendstime.WhiteboardActivity;
import app.ui.FtUtils;

public final class WhiteboardClickHandler implements View.OnClickListener {
    public final int kind;
    public final WhiteboardActivity activity;

    public WhiteboardClickHandler(WhiteboardActivity whiteboardActivity, int kind) {
        this.kind = kind;
        this.activity = whiteboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                WhiteboardActivity whiteboardActivity = this.activity;
                String string = whiteboardActivity.getString(R.string.wb_clear_confirm_title);
                String string2 = whiteboardActivity.getString(R.string.wb_clear_confirm_text);
                String string3 = whiteboardActivity.getString(R.string.delete);
                // Shows an options dialog with the confirm title and text and the delete and
                // cancel labels. Only confirming runs the lambda that clears the canvas. The empty
                // string, the two flags, null and 384 are passed through as the dialog's remaining
                // arguments.
                FtUtils.showOptionsDialog(whiteboardActivity, string, string2, string3, whiteboardActivity.getString(R.string.cancel), "", true, false, null, (Action) () -> {
                    // Confirmed: the drawing is cleared, as the clear button does.
                    whiteboardActivity.canvas.clear();
                    return UnitValue.INSTANCE;
                }, 384);
                return;
        }
    }
}
