package app.ui;

public enum MediaType2 {
    AUDIO("audio"),
    VIDEO("video"),
    UNRECOGNIZED("unrecognized");

    public static final WireConverter CONVERTER = new WireConverter(17);
    public final String wireName;

    MediaType2(String str) {
        this.wireName = str;
    }

    /**
     * Returns the wire name, so VIDEO prints as "video".
     */
    @Override
    public final String toString() {
        return this.wireName;
    }
}
