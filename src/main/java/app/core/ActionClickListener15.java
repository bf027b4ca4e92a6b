/*
 * Click listener that runs its ScreenActionTask on every tap; the stored mode is read, but each
 * value leads to the same invoke call.
 */
package app.core;

import android.view.View;

public final class ActionClickListener15 implements View.OnClickListener {
    public final int mode;
    public final ScreenActionTask task;

    public ActionClickListener15(ScreenActionTask screenActionTask, int i) {
        this.mode = i;
        this.task = screenActionTask;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.task.invoke();
                return;
            default:
                this.task.invoke();
                return;
        }
    }
}
