/*
 * Pairs a TextView with two integer indices, one for colour and one for size, as an immutable
 * value.
 */
package app.core;

import android.widget.TextView;

public final class TextSlot {
    public final TextView textView;
    public final int colorIndex;
    public final int sizeIndex;

    public TextSlot(TextView textView, int colorIndex, int sizeIndex) {
        this.textView = textView;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
    }
}
