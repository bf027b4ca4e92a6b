/*
 * Collects elements into a growable list that callers read directly through the public builder
 * field. The no-argument form rejects null elements through a shared throw helper, while the
 * capacity form accepts nulls. addAll spreads arrays, collections, iterables or iterators into the
 * same list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class Accumulator {
    public final ArrayList builder;
    public final int kind;

    /**
     * Kind 1: null elements are allowed and the starting capacity is the caller's.
     */
    public Accumulator(int capacity) {
        this.kind = 1;
        this.builder = new ArrayList(capacity);
    }

    /**
     * Kind 0, with room for nine elements before the list has to grow.
     */
    public Accumulator() {
        this.kind = 0;
        this.builder = new ArrayList(9);
    }

    /**
     * In kind 0 a null goes to SharedCallbacks.throwNull with a set-contribution message; the
     * break after that call only runs if the helper returns.
     */
    public final void add(Object element) {
        switch (this.kind) {
            case 0:
                if (element != null) {
                    this.builder.add(element);
                    break;
                } else {
                    SharedCallbacks.throwNull("Set contributions cannot be null");
                    break;
                }
            default:
                this.builder.add(element);
                break;
        }
    }

    /**
     * A null argument is ignored and an empty array adds nothing. Arrays are tested first and
     * copied in one step after growing capacity. Anything that is not an array, Collection,
     * Iterable or Iterator throws UnsupportedOperationException naming its class.
     */
    public void addAll(Object objects) {
        if (objects == null) {
            return;
        }
        boolean isArray = objects instanceof Object[];
        ArrayList builder = this.builder;
        if (isArray) {
            Object[] array = (Object[]) objects;
            if (array.length > 0) {
                builder.ensureCapacity(builder.size() + array.length);
                Collections.addAll(builder, array);
                return;
            }
            return;
        }
        if (objects instanceof Collection) {
            builder.addAll((Collection) objects);
            return;
        }
        if (objects instanceof Iterable) {
            Iterator localIterator = ((Iterable) objects).iterator();
            while (localIterator.hasNext()) {
                builder.add(localIterator.next());
            }
            return;
        }
        if (!(objects instanceof Iterator)) {
            throw new UnsupportedOperationException("Don't know how to spread ".concat(objects.getClass().toString()));
        }
        Iterator it = (Iterator) objects;
        while (it.hasNext()) {
            Object next = it.next();
            builder.add(next);
        }
    }
}
