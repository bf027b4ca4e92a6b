/*
 * Set view over a source chosen by kind. It takes its collection behaviour from MapViewCollection
 * and hands equals and hashCode to the set helpers in AppUtils6.
 */
package app.core;

import java.util.Set;

public final class SetWrapper extends MapViewCollection implements Set {
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        return AppUtils6.setEquals(this, other);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return AppUtils6.setHash(this);
    }

    public SetWrapper(int kind, Object source) {
        super(kind, source);
    }
}
