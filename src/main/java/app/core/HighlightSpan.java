/*
 * A background-colour text span whose colour is fixed at construction.
 */
package app.core;

import android.text.style.BackgroundColorSpan;

public final class HighlightSpan extends BackgroundColorSpan {
    public HighlightSpan(int i) {
        super(i);
    }
}
