/*
 * Wraps one string so that equality and hashing depend only on that string, and two ContentIds
 * holding equal strings act as the same map key. toString renders the form Cid(value=...).
 */
package app.core;

/** Identifier of a piece of content, wrapped as an opaque string. */
public final class ContentId {
    public final String value;

    public ContentId(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendCharAndString(new StringBuilder("Cid(value="), this.value, ')');
    }

    @Override
    public final int hashCode() {
        // value must be non-null, because both hashCode and equals dereference it.
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ContentId) {
            return this.value.equals(((ContentId) other).value);
        }
        return false;
    }
}
