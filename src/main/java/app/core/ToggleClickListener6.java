/*
 * Click listener that invokes the target adapter's videoSection for mode 0 and its photoSection
 * for any other mode.
 */
package app.core;

import android.view.View;

public final class ToggleClickListener6 implements View.OnClickListener {
    public final StorageAdapter target;
    public final int mode;

    public ToggleClickListener6(StorageAdapter target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The section is read from target at click time, not when the listener is built.
        switch (mode) {
            case 0:
                target.videoSection.invoke();
                break;

            default:
                target.photoSection.invoke();
                break;
        }
    }
}
