package app.core;

/** Reaction keys as the server sends them, brought to one spelling per emoji. */
public final class ReactionUtils {
    private ReactionUtils() {
    }

    /**
     * One spelling per reaction, so counts under different spellings can be merged: surrounding
     * blanks and emoji/text variation selectors (U+FE0F, U+FE0E) are dropped ("❤️" and "❤" both
     * give "❤"), and the named reactions (like, love, haha, wow, sad, angry) become their emoji.
     * A null key gives "".
     */
    public static String normalizeEmoji(String key) {
        if (key == null) {
            return "";
        }
        String s = key.trim();
        switch (s.toLowerCase(java.util.Locale.ROOT)) {
            case "like":
                return "\ud83d\udc4d";
            case "love":
                return "\u2764";
            case "haha":
                return "\ud83d\ude02";
            case "wow":
                return "\ud83d\ude2e";
            case "sad":
                return "\ud83d\ude22";
            case "angry":
                return "\ud83d\ude21";
            default:
                return s.replace("\ufe0f", "").replace("\ufe0e", "");
        }
    }
}
