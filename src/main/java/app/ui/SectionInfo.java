/*
 * Pairs a card view with its search text. Equality and hashing use both fields, so two entries
 * match only when the card and the text both match.
 */
package app.ui;

import com.google.android.material.card.MaterialCardView;

public final class SectionInfo {

    public final MaterialCardView card;
    public final String hay;

    public SectionInfo(MaterialCardView card, String hay) {
        this.card = card;
        this.hay = hay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SectionInfo) && this.card.equals(((SectionInfo) obj).card) && this.hay.equals(((SectionInfo) obj).hay);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as hay + 31 × card, matching the two fields compared in equals.
        return this.hay.hashCode() + (this.card.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SectionInfo(card=" + this.card + ", hay=" + this.hay + ")";
    }
}
