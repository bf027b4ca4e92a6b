package app.core;

public enum MediaKind {

    AUDIO("audio"),
    VIDEO("video"),
    UNRECOGNIZED("unrecognized");

    public static final MultiTypeHelper LOOKUP = new MultiTypeHelper(18);

    public final String wireName;

    MediaKind(String wireName) {
        this.wireName = wireName;
    }

    /**
     * String conversion yields the lowercase wire name, e.g. "video", not the constant name.
     */
    @Override
    public final String toString() {
        return this.wireName;
    }
}
