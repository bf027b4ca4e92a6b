/*
 * Immutable post record extending AbstractBaseMarker, with equals, hashCode and toString based on
 * all eleven fields. All nine String fields are dereferenced in equals and hashCode, so each must
 * be non-null. toString labels the text "Post(" rather than using the class name.
 */
package app.core;

public final class Post2 extends AbstractBaseMarker {
    public final String at;
    public final String caption;
    public final String error;
    public final int id;
    public final int count;
    public final String kind;
    public final String permalink;
    public final String slot;
    public final String status;
    public final String thumb;
    public final String topic;

    public Post2(int id, String slot, String kind, String status, String at, String caption, String topic, String thumb, int count, String permalink, String error) {
        this.id = id;
        this.slot = slot;
        this.kind = kind;
        this.status = status;
        this.at = at;
        this.caption = caption;
        this.topic = topic;
        this.thumb = thumb;
        this.count = count;
        this.permalink = permalink;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is always equal and any non-Post2 is never equal. Otherwise fields are
        // compared in constructor order and the first difference returns false.
        if (this != other) {
            if (other instanceof Post2) {
                Post2 post2 = (Post2) other;
                if (this.id != post2.id || !this.slot.equals(post2.slot) || !this.kind.equals(post2.kind) || !this.status.equals(post2.status) || !this.at.equals(post2.at) || !this.caption.equals(post2.caption) || !this.topic.equals(post2.topic) || !this.thumb.equals(post2.thumb) || this.count != post2.count || !this.permalink.equals(post2.permalink) || !this.error.equals(post2.error)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the fields in constructor order, starting from the id's hash and folding each
        // next field in with multiplier 31 through the HashUtils helpers, with error's hash added
        // last. Two posts that are equal by equals therefore get the same hash.
        return this.error.hashCode() + HashUtils.combineString(HashUtils.combineInt(this.count, HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.slot), 31, this.kind), 31, this.status), 31, this.at), 31, this.caption), 31, this.topic), 31, this.thumb), 31), 31, this.permalink);
    }

    @Override
    public final String toString() {
        // Builds "Post(id=…, slot=…, …, error=…)" in constructor order. Each helper appends one
        // value followed by the label of the next field, and finish closes the text with the last
        // value and ")".
        StringBuilder m = AppHelpers5.newBuilderFive(this.id, "Post(id=", ", slot=", this.slot, ", kind=");
        AppHelpers5.appendAll4(m, this.kind, ", status=", this.status, ", at=");
        AppHelpers5.appendAll4(m, this.at, ", caption=", this.caption, ", topic=");
        AppHelpers5.appendAll4(m, this.topic, ", thumb=", this.thumb, ", count=");
        DrawableFactory.appendTail(this.count, ", permalink=", this.permalink, ", error=", m);
        return ViewUtils.finish(m, this.error, ")");
    }
}
