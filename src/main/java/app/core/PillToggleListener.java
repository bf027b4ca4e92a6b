package app.core;

import me.velrator.ftui.FtuiPill;

/** Callback of the UI kit's FtuiPill: called when the pill's checked state changes. */
public interface PillToggleListener {
    void onToggled(FtuiPill pill, boolean checked);
}
