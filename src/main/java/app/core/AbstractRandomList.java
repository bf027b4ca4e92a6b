/*
 * Abstract random-access collection base whose subclasses must let callers set capacity and size
 * directly.
 */
package app.core;

import java.util.RandomAccess;

abstract public class AbstractRandomList extends AbstractCollectionBase implements RandomAccess, Marker3 {
    abstract public void setCapacity(long capacity);

    abstract public void setSize(int size);
}
