/*
 * A TransformingIterator that runs each element of the wrapped iterator through the given Mapper
 * as it is produced.
 */
package app.core;

import java.util.Iterator;

public final class MappedIterator extends TransformingIterator {
    public final Mapper mapper;

    public MappedIterator(Iterator iterator, Mapper mapper) {
        super(iterator);
        this.mapper = mapper;
    }

    @Override
    public final Object transform(Object obj) {
        return mapper.apply(obj);
    }
}
