/*
 * Keeps a material card, a text view and a string together as one group of final references, set
 * once by the constructor.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding {
    public final MaterialCardView card;
    public final TextView label;
    public final String text;

    public CardBinding(MaterialCardView materialCardView, TextView textView, String text) {
        this.card = materialCardView;
        this.label = textView;
        this.text = text;
    }
}
