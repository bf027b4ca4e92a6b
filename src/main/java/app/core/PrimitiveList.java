/*
 * Abstract random-access list base adding int and long append hooks; constructs its parent with
 * false.
 */
package app.core;

import java.util.RandomAccess;

public abstract class PrimitiveList extends MutableProtoList implements RandomAccess, EmptyMarker {
    public abstract void addInt(int i);

    public abstract void addLong(long j);

    protected PrimitiveList() {
        super(false);
    }
}
