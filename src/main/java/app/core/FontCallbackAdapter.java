/*
 * Font-request callback whose mode decides what target is. In mode 0 the target is a Chip: a
 * retrieved font makes it set its text again and request layout and a redraw, while a failure is
 * ignored. In any other mode the target is a TextMeasure: its metrics are marked stale and the
 * CheckableState its viewRef still holds, if any, is reset.
 */
package app.core;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends FontRequestCallback {
    public final int mode;
    public final Object target;

    public FontCallbackAdapter(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    private final void ignoreFailure(int i) {
    }

    @Override
    public final void onFontRequestFailed(int i) {
        switch (this.mode) {
            case 0:
                return;
            default:
                TextMeasure measure = (TextMeasure) this.target;
                measure.metricsStale = true;
                CheckableState state = (CheckableState) measure.viewRef.get();
                if (state != null) {
                    state.reset();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        switch (this.mode) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContentDrawable chipDrawable = chip.b;
                // The chip shows its drawable's text when the drawable draws text, otherwise its
                // current text. Setting it again, then calling requestLayout and invalidate, makes
                // the chip measure and draw again.
                chip.setText(chipDrawable.drawsText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // In this mode a synchronous result is skipped. Only a font that arrives later
                // marks the metrics stale and resets the state.
                if (!synchronous) {
                    TextMeasure measure = (TextMeasure) this.target;
                    measure.metricsStale = true;
                    CheckableState state = (CheckableState) measure.viewRef.get();
                    if (state != null) {
                        state.reset();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
