package app.ui;

/** A lookup that found its entry; value is what the reply's parser made of it. */
public final class LookupFound extends LookupResult {
    public final Object value;

    public LookupFound(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Found(value=" + this.value + ")";
    }
}
