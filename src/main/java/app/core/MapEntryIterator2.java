/*
 * Wraps an iterator of Map.Entry items and yields each entry's key when mode is 0, or its value
 * for any other mode.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator2 extends TransformingIterator {
    public final int mode;

    public MapEntryIterator2(Iterator iterator, int mode) {
        super(iterator);
        this.mode = mode;
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Map.Entry) obj).getKey();

            default:
                return ((Map.Entry) obj).getValue();
        }
    }
}
