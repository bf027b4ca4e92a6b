/*
 * Wraps a tag map with value equality: two instances are equal when their maps are equal, and
 * hashCode comes from the map. EMPTY is one shared instance backed by EmptyMap.INSTANCE.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Tags {
    public static final Tags EMPTY = new Tags(EmptyMap.INSTANCE);
    public final Map tags;

    public Tags(Map map) {
        // The map is kept as given, not copied. Later changes to it alter equals and hashCode,
        // which breaks hash-based collections that already hold this object.
        this.tags = map;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Tags) {
            Map otherTags = ((Tags) other).tags;
            if (Intrinsics.areEqual(this.tags, otherTags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.tags.hashCode();
    }

    @Override
    public final String toString() {
        return "Tags(tags=" + this.tags + ")";
    }
}
