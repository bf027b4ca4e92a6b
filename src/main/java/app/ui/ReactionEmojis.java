/*
 * Builds, in a static initializer, a list of six reaction emoji strings.
 */
package app.ui;

public final class ReactionEmojis {
    static {
        ArraysUtils.asList(new String[]{"👍", "❤️", "😂", "😮", "😢", "😠"});
    }
}
