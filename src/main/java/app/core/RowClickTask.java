package app.core;

import android.view.View;

/**
 * Click on a sheet row: closes the sheet, then runs the row's action (if any).
 */
public final class RowClickTask implements View.OnClickListener {
    public final TaggedHolder sheet;
    public final Action callback;
    public final int mode;

    public RowClickTask(TaggedHolder sheet, Action callback, int mode) {
        this.sheet = sheet;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.sheet.dismiss();
        if (this.callback != null) {
            this.callback.invoke();
        }
    }
}
