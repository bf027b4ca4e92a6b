package app.core;

/** A load that succeeded: {@code data} is the loaded value (for the lexicon list a LexikonIndex). */
public final class SuccessEntry extends BaseEntry {
    public final Object data;

    public SuccessEntry(Object data) {
        this.data = data;
    }
}
