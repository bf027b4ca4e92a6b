/*
 * Click listener for a PendingSaver. Mode 0 toggles the panel, and any other mode restarts the
 * saver by calling stop and then start.
 */
package app.core;

import android.view.View;

public final class ToggleClickListener4 implements View.OnClickListener {
    public final int cycle;
    public final PendingSaver saver;

    public ToggleClickListener4(PendingSaver pendingSaver, int i) {
        this.cycle = i;
        this.saver = pendingSaver;
    }

    @Override
    public final void onClick(View view) {
        int i = this.cycle;
        PendingSaver pendingSaver = this.saver;
        switch (i) {
            case 0:
                Runnable runnable = pendingSaver.ticker;
                boolean wasVisible = pendingSaver.visible;
                pendingSaver.visible = !wasVisible;
                // Opening the panel marks it touched, while closing leaves touched as it was.
                if (!wasVisible) {
                    pendingSaver.touched = true;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                pendingSaver.panel.setVisibility(!wasVisible ? 0 : 8);
                pendingSaver.refreshPanel();
                // Any pending ticker is removed first. It is then run at once only if the panel is
                // now visible and anchor is set, so closing the panel leaves no earlier ticker
                // pending.
                pendingSaver.handler.removeCallbacks(runnable);
                if (pendingSaver.visible && pendingSaver.anchor != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                pendingSaver.stop();
                pendingSaver.start();
                return;
        }
    }
}
