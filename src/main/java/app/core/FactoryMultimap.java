/*
 * A list multimap whose per-key lists come from a ListSupplier and whose map and key-set views
 * follow the backing map's type. NavigableMap is tested before SortedMap because every
 * NavigableMap is also a SortedMap, so the richer view wins. factory is transient, so default Java
 * serialization skips it.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public final class FactoryMultimap extends WrappedListMultimap {
    public transient ListSupplier factory;

    @Override
    public final Map createAsMap() {
        Map map = this.backingMap;
        return map instanceof NavigableMap ? new NavigableMapDecorator(this, (NavigableMap) map) : map instanceof SortedMap ? new SortedMapDecorator(this, (SortedMap) map) : new MultiValueMapView(this, map);
    }

    @Override
    public final Set createKeySet() {
        Map map = this.backingMap;
        return map instanceof NavigableMap ? new NavigableMapKeySet(this, (NavigableMap) map) : map instanceof SortedMap ? new SortedKeySet(this, (SortedMap) map) : new MapKeySetView(this, map);
    }

    @Override
    public final Collection createCollection() {
        return (List) this.factory.get();
    }

    public FactoryMultimap(Map map) {
        super(map);
    }
}
