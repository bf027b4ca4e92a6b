package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;

import me.velrator.friendstime.AccentColorPickerActivity;

/**
 * A colour swatch of the accent picker. source tells where the swatch stands (0 the presets, 1 the
 * recent colours, 2 the colours taken from a photo); a tap on any of them selects its colour.
 */
public final class SwatchClickListener implements View.OnClickListener {
    public final AccentColorPickerActivity activity;
    public final int color;
    public final int source;

    public SwatchClickListener(AccentColorPickerActivity activity, int color, int source) {
        this.activity = activity;
        this.color = color;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // A haptic failure is ignored so the colour is still applied.
        try {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        } catch (Throwable ignored) {
        }
        activity.applyColor(color);
    }
}
