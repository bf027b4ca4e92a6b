/*
 * Immutable value describing a chat theme: a name, an emoji, a background colour value and the
 * values for the user's own and the other party's bubbles. Equality, hashing and the text form all
 * cover the same five fields.
 */
package app.core;

public final class ChatThemePreset {
    public final int bgColor;
    public final String emoji;
    public final int myBubble;
    public final String name;
    public final int theirBubble;

    public ChatThemePreset(String name, int bgColor, String emoji, int myBubble, int theirBubble) {
        this.name = name;
        this.emoji = emoji;
        this.bgColor = bgColor;
        this.myBubble = myBubble;
        this.theirBubble = theirBubble;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatThemePreset)) {
            return false;
        }
        ChatThemePreset chatThemePreset = (ChatThemePreset) obj;
        // name and emoji are dereferenced directly, so both must be non-null for equals and
        // hashCode to work.
        if (this.name.equals(chatThemePreset.name) && this.emoji.equals(chatThemePreset.emoji) && this.bgColor == chatThemePreset.bgColor && this.myBubble == chatThemePreset.myBubble && this.theirBubble == chatThemePreset.theirBubble) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order name, emoji, bgColor, myBubble, theirBubble, passing 31 at
        // each step, so equal presets give equal hashes.
        return Integer.hashCode(this.theirBubble) + HashUtils.mixInt(this.myBubble, HashUtils.mixInt(this.bgColor, HashUtils.mixString(this.name.hashCode() * 31, 31, this.emoji), 31), 31);
    }

    @Override
    public final String toString() {
        // Builds text of the form ChatThemePreset(name=..., emoji=..., bgColor=..., myBubble=...,
        // theirBubble=...).
        StringBuilder buildPrefix = HashUtils.buildPrefix("ChatThemePreset(name=", this.name, ", emoji=", this.emoji, ", bgColor=");
        ViewUtils.appendInts(this.bgColor, this.myBubble, ", myBubble=", ", theirBubble=", buildPrefix);
        return ViewUtils.appendIntClose(buildPrefix, ")", this.theirBubble);
    }
}
