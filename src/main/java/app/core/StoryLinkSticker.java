/*
 * Value object pairing a label and url with a float positionY, compared and hashed by all three
 * fields.
 */
package app.core;

public final class StoryLinkSticker {
    public final String label;
    public final float positionY;
    public final String url;

    public StoryLinkSticker(float positionY, String label, String url) {
        this.label = label;
        this.url = url;
        this.positionY = positionY;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoryLinkSticker)) {
            return false;
        }
        StoryLinkSticker story = (StoryLinkSticker) other;
        // Float.compare makes NaN equal to itself and tells 0.0f from -0.0f, matching
        // Float.hashCode; label and url must be non-null, or this throws.
        return this.label.equals(story.label) && this.url.equals(story.url) && Float.compare(this.positionY, story.positionY) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.positionY) + ObjectHelpers.hashStep(this.label.hashCode() * 31, 31, this.url);
    }

    public final String toString() {
        return TextHelpers.appendAndClose(ObjectHelpers.builderOf("StoryLinkSticker(label=", this.label, ", url=", this.url, ", positionY="), ")", this.positionY);
    }
}
