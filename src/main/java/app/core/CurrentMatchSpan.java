package app.core;

import android.text.style.BackgroundColorSpan;

/**
 * Marks every match of the search in a legal document; the selected match also gets a
 * HighlightSpan. A class of its own, so the two kinds can be found and removed separately.
 */
public final class CurrentMatchSpan extends BackgroundColorSpan {
    public CurrentMatchSpan(int color) {
        super(color);
    }
}
