package app.core;

/** One sort choice of a sort picker: the key sent to the server and its label. */
public final class SortOption {
    public final String key;
    public final String label;

    public SortOption(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public final String getKey() {
        return key;
    }

    public final String getLabel() {
        return label;
    }
}
