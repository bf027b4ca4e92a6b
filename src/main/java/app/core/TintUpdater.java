/*
 * Task that sets a tooltip on one of two icon buttons of an EndIconContext from that button's
 * content description and its long-click listener. Mode 0 picks the error icon; any other mode
 * picks the end icon. The button is read from the owner on each execute() call, so the current
 * view is used.
 */
package app.core;

import com.google.android.material.internal.CheckableImageButton;

public final class TintUpdater implements Task {
    public final int mode;
    public final EndIconContext owner;
    public TintUpdater(EndIconContext owner, int mode) { this.mode = mode; this.owner = owner; }

    @Override public final void execute() {
        switch (mode) {
            default: { CheckableImageButton button = owner.endIconView; UiUtils.setTooltip(button, owner.endIconOnLongClickListener, button.getContentDescription()); return; }
            case 0: { CheckableImageButton button = owner.errorIconView; UiUtils.setTooltip(button, owner.errorIconOnLongClickListener, button.getContentDescription()); return; }
        }
    }
}
