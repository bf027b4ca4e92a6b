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
        String lower = s.toLowerCase(java.util.Locale.ROOT);
        if (java.util.Arrays.asList("like", "love", "haha", "wow", "sad", "angry").contains(lower)) {
            // The named reactions take the emoji app.ui.FtUtils.reactionEmoji gives them.
            s = app.ui.FtUtils.reactionEmoji(lower);
        }
        return s.replace("\ufe0f", "").replace("\ufe0e", "");
    }
}
