/*
 * Presents a BackingMap as a live Set: its entries when kind is 0, its keys for any other kind.
 * Lookups and removals go straight to the map, so changes through the set show in the map and the
 * reverse, while adding is refused in both forms. Size, emptiness and clear come from the map, and
 * iteration uses MapIterator in the matching mode.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends SizedAbstractSet {
    public final int kind;
    public final BackingMap map;

    public MapViewSet(BackingMap backingMap, int kind) {
        super(0);
        this.kind = kind;
        this.map = backingMap;
    }

    @Override
    public boolean add(Object e) {
        switch (this.kind) {
            case 0:
                // Neither form accepts additions; new keys have to go into the map itself.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        boolean z = false;
        BackingMap backingMap = this.map;
        switch (this.kind) {
            case 0:
                // An entry counts only when its key is found and the stored value matches under
                // Equality.areEqual; with "a" mapped to 1, the entry ("a", 2) is not contained.
                // Non-entries give false.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int indexOf = backingMap.indexOf(entry.getKey());
                    if (indexOf >= 0) {
                        Object[] objArr = backingMap.values;
                        if (Equality.areEqual(objArr[indexOf], entry.getValue())) {
                            z = true;
                        }
                    }
                }
                return z;
            default:
                // In the key view the argument is tested as a key.
                return backingMap.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                // The entry view uses the map's own bulk check; the key view uses the inherited
                // one.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public int computeSize() {
        switch (this.kind) {
            case 0:
                return this.map.size;
            default:
                return this.map.size;
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public Iterator iterator() {
        BackingMap backingMap = this.map;
        switch (this.kind) {
            case 0:
                return new MapIterator(backingMap, 0);
            default:
                return new MapIterator(backingMap, 1);
        }
    }

    @Override
    public boolean remove(Object obj) {
        BackingMap backingMap = this.map;
        switch (this.kind) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // checkMutable runs before the lookup, so its check applies even when nothing
                    // would be removed.
                    backingMap.checkMutable();
                    int indexOf = backingMap.indexOf(entry.getKey());
                    if (indexOf >= 0) {
                        Object[] objArr = backingMap.values;
                        // Removes only on a full key-and-value match; a matching key with another
                        // value leaves the map unchanged and gives false.
                        if (Equality.areEqual(objArr[indexOf], entry.getValue())) {
                            backingMap.removeAt(indexOf);
                            return true;
                        }
                    }
                }
                return false;
            default:
                backingMap.checkMutable();
                // The key view removes by key alone, whatever value it holds.
                int indexOf2 = backingMap.indexOf(obj);
                if (indexOf2 < 0) {
                    return false;
                }
                backingMap.removeAt(indexOf2);
                return true;
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                BackingMap backingMap = this.map;
                // The map's check is made once up front, before the inherited bulk removal runs.
                backingMap.checkMutable();
                return super.removeAll(collection);
            default:
                BackingMap backingMap2 = this.map;
                backingMap2.checkMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                BackingMap backingMap = this.map;
                // Same up-front check before the inherited retainAll.
                backingMap.checkMutable();
                return super.retainAll(collection);
            default:
                BackingMap backingMap2 = this.map;
                backingMap2.checkMutable();
                return super.retainAll(collection);
        }
    }
}
