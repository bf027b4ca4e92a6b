/*
 * Abstract set whose size() always delegates to the subclass's computeSize; the int constructor
 * argument is ignored.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedAbstractSet extends AbstractSet implements Set, FtMailCallback {
    public SizedAbstractSet() {}

    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    public SizedAbstractSet(int ignored) {}
}
