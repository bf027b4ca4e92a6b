/*
 * Value type for a story text sticker: its content, vertical position and color, with equality and
 * hashing over all three.
 */
package app.core;

public final class StoryTextSticker {
    public final String color;
    public final String content;
    public final float positionY;

    public StoryTextSticker(float positionY, String content, String color) {
        this.content = content;
        this.positionY = positionY;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoryTextSticker)) {
            return false;
        }
        StoryTextSticker other = (StoryTextSticker) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with hashing the float.
        return this.content.equals(other.content) && Float.compare(this.positionY, other.positionY) == 0 && this.color.equals(other.color);
    }

    @Override
    public final int hashCode() {
        // Fields combine in the order content, positionY, color, starting from content's hash
        // times 31.
        int hash = this.content.hashCode() * 31;
        int mixed = CommonUtils.hashFloat(this.positionY, hash, 31);
        return this.color.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        return ViewUtils.appendWithSuffix(new StringBuilder("StoryTextSticker(content=").append(this.content).append(", positionY=").append(this.positionY).append(", color="), this.color, ")");
    }
}
