/*
 * Random-access float collection; subclasses implement addFloat to append primitive values.
 */
package app.core;

import java.util.RandomAccess;

public abstract class FloatList extends AbstractCollectionBase implements RandomAccess, Marker3 {
    public abstract void addFloat(float f);
}
