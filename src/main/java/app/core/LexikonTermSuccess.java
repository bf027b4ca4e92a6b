package app.core;

/** A lexicon entry that loaded: {@code data} is its LexikonTermData. */
public final class LexikonTermSuccess extends BaseEntry {
    public final LexikonTermData data;

    public LexikonTermSuccess(LexikonTermData data) {
        this.data = data;
    }
}
