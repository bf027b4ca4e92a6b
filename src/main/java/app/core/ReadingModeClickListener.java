/*
 * Click handler for the reading screen. Action 0 closes the activity, action 1 steps the font
 * smaller and any other action steps it larger. fontIndex is kept within 0 to 4.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.ReadingModeActivity;

public final class ReadingModeClickListener implements View.OnClickListener {
    public final int action;
    public final ReadingModeActivity activity;

    public ReadingModeClickListener(ReadingModeActivity activity2, int i) {
        this.action = i;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ReadingModeActivity readingModeActivity = this.activity;
                float[] unusedZero = ReadingModeActivity.FONT_SIZES;
                readingModeActivity.finish();
                return;
            }
            case 1: {
                ReadingModeActivity readingModeActivity = this.activity;
                // At index 0 the click does nothing, so fontIndex never drops below 0 from here.
                // applyFontSize runs only when the index actually changed.
                if (readingModeActivity.fontIndex > 0) {
                    readingModeActivity.fontIndex--;
                    readingModeActivity.applyFontSize();
                    return;
                }
                return;
            }
            default: {
                ReadingModeActivity readingModeActivity = this.activity;
                // The upper bound is the literal 4. For example, fontIndex 3 becomes 4 and is
                // applied, while a further click at 4 is ignored.
                if (readingModeActivity.fontIndex < 4) {
                    readingModeActivity.fontIndex++;
                    readingModeActivity.applyFontSize();
                    return;
                }
                return;
            }
        }
    }
}
