package app.core;

/**
 * Share markers that other screens hand to the chat in "ft_send_marker" (a post, reel, page, ...
 * shared into a conversation): one bracketed tag on a single line, "[KIND:value]".
 */
public final class MarkerParser {
    private static final RegexPattern MARKER = new RegexPattern("^\\[[A-Z][A-Z0-9_]{1,15}:[^\\]\\n]{1,200}]$");

    private MarkerParser() {
    }

    /** Whether text is exactly one share marker. */
    public static boolean isMarker(String text) {
        return text != null && MARKER.matches(text);
    }
}
