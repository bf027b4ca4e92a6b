/*
 * Value pair of a card view and its text. Equality and hash use both fields, with hash computed as
 * hay's hash plus 31 times the card's hash, so equal pairs always hash alike. Both fields must be
 * non-null because equals and hashCode dereference them.
 */
package app.core;

import com.google.android.material.card.MaterialCardView;

public final class SectionInfo {
    public final MaterialCardView card;
    public final String hay;

    public SectionInfo(MaterialCardView materialCardView, String str) {
        this.card = materialCardView;
        this.hay = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SectionInfo) {
                SectionInfo sectionInfo = (SectionInfo) obj;
                return this.card.equals(sectionInfo.card) && this.hay.equals(sectionInfo.hay);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hay.hashCode() + (this.card.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SectionInfo(card=" + this.card + ", hay=" + this.hay + ")";
    }
}
