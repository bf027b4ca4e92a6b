/*
 * Immutable record of four strings (slug, term, shortForm and lang) with equality over all four, a
 * matching hashCode, and a toString of the form "LexikonItem(slug=…, term=…, short=…, lang=…)".
 * equals and hashCode call methods on this item's fields, so a null field here throws
 * NullPointerException.
 */
package app.core;

public final class LexikonItem {
    public final String slug;
    public final String term;
    public final String shortForm;
    public final String lang;

    public LexikonItem(String slug, String term, String shortForm, String lang) {
        this.slug = slug;
        this.term = term;
        this.shortForm = shortForm;
        this.lang = lang;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LexikonItem)) {
            return false;
        }
        LexikonItem lexikonItem = (LexikonItem) obj;
        return this.slug.equals(lexikonItem.slug) && this.term.equals(lexikonItem.term) && this.shortForm.equals(lexikonItem.shortForm) && this.lang.equals(lexikonItem.lang);
    }

    @Override
    public final int hashCode() {
        // Hashes slug, term and shortForm in that order with multiplier 31, then adds lang's hash;
        // these are the four fields that equals compares.
        return this.lang.hashCode() + HashUtils.hashWithString(HashUtils.hashWithString(this.slug.hashCode() * 31, 31, this.term), 31, this.shortForm);
    }

    @Override
    public final String toString() {
        StringBuilder sbT = HashUtils.concatBuilder("LexikonItem(slug=", this.slug, ", term=", this.term, ", short=");
        return AppHelpers5.appendFour(sbT, this.shortForm, ", lang=", this.lang, ")");
    }
}
