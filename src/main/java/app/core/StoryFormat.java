package app.core;

public enum StoryFormat {
    STORY(1920),
    SQUARE(1080);

    public final int size;

    StoryFormat(int size) { this.size = size; }

    /** true fuer das quadratische Format. */
    public final boolean isSquare() { return this == SQUARE; }
}
