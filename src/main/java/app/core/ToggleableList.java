/*
 * Random-access list base whose subclasses must support an enabled switch.
 */
package app.core;

import java.util.RandomAccess;

public abstract class ToggleableList<E> extends AbstractList2<E> implements RandomAccess, RandomSequence<E> {

    public abstract void setEnabled(boolean enabled);
}
