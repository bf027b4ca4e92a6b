package app.ui;

import app.core.ValueConverter;

public enum MediaType2 {
    AUDIO("audio"),
    VIDEO("video"),
    UNRECOGNIZED("unrecognized");

    /** Wire number to constant: 0 is AUDIO, 1 is VIDEO, any other number UNRECOGNIZED. */
    public static final ValueConverter CONVERTER = value -> {
        int number = (Integer) value;
        return number == 0 ? AUDIO : number == 1 ? VIDEO : UNRECOGNIZED;
    };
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
