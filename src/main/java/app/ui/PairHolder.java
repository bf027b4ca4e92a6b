/*
 * Keeps two values with their field types, bundled into a TaggedHolder and also exposed directly
 * as first and second.
 */
package app.ui;
import app.core.TaggedHolder;

public final class PairHolder {
    public final Object first;
    public final Object second;
    public final TaggedHolder pair;

    public PairHolder(FieldType first, Object aField, FieldType second, Object bField) {
        TaggedHolder pair = new TaggedHolder(first, aField, second, bField, 12);
        this.pair = pair;
        this.first = aField;
        this.second = bField;
    }
}
