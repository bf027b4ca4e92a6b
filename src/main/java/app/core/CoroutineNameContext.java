/*
 * Coroutine context element that carries a name string under one static key shared by every
 * instance; equality and hashing go by the name alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class CoroutineNameContext extends AbstractContextElement {
    public final String name;

    /**
     * Every instance is built with this same key, whatever its name.
     */
    public static final ContextKey key = new ContextKey() {
    };

    public CoroutineNameContext(String name) {
        super(key);
        this.name = name;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoroutineNameContext)) {
            return false;
        }
        CoroutineNameContext other = (CoroutineNameContext) o;
        return Intrinsics.areEqual(this.name, other.name);
    }

    public int hashCode() {
        // A null name throws here, although equals goes through Intrinsics.areEqual.
        return this.name.hashCode();
    }

    public String toString() {
        return StringBuilders.appendCharAndString(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
