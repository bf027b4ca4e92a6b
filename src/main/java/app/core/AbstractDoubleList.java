/*
 * Abstract random-access list base whose subclasses must append primitive double values.
 */
package app.core;

import java.util.RandomAccess;

public abstract class AbstractDoubleList extends AbstractCollectionBase implements RandomAccess, Marker3 {
    public abstract void addDouble(double value);
}
