/*
 * Entry-set view over one of two map views chosen by mode: mode 0 wraps a MultiValueMapView whose
 * entries come from its inner map, and other modes wrap a MappedView. Size, emptiness, clearing
 * and iteration go straight through to the wrapped map, so the view holds no entries of its own.
 * Removals go by key through the backing map. Bulk operations first try the standard path and fall
 * back to element-by-element work when it throws UnsupportedOperationException.
 */
package app.core;

import ft.ImageLoader;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends AbstractEntrySet {
  public final int mode;
  public final AbstractMap map;

  public MapEntrySet(AbstractMap map, int mode) {
    super();
    this.mode = mode;
    this.map = map;
  }

  @Override
  public final void clear() {
    backingMap().clear();
  }

  @Override
  public boolean contains(Object object) {
    switch (this.mode) {
      case 0:
        Collection collection = ((MultiValueMapView) this.map).map.entrySet();
        collection.getClass();
        try {
          return collection.contains(object);
        } catch (ClassCastException | NullPointerException e) {
          return false;
        }
      default:
        return containsEntry(object);
    }
  }

  public final boolean containsEntry(Object o) {
    if (!(o instanceof Map.Entry)) {
      return false;
    } else {
      Map.Entry entry = (Map.Entry) o;
      Object key = entry.getKey();
      Map backing = this.backingMap();
      backing.getClass();

      Object value = null;
      try {
        value = backing.get(key);
      } catch (ClassCastException | NullPointerException e) {
      }

      // The containsKey check tells a key mapped to null from a missing key: entry (k, null)
      // matches only when k is present.
      return CryptoUtils.objectsEqual(value, entry.getValue()) && (value != null || this.backingMap().containsKey(key));
    }
  }

  public final Map backingMap() {
    int i = this.mode;
    AbstractMap abstractMap = this.map;
    switch (i) {
      case 0:
        return (MultiValueMapView) abstractMap;
      default:
        return (MappedView) abstractMap;
    }
  }

  public final boolean removeEntry(Object obj) {
    // Only an entry present with the same value is removed, and removal goes by key through the
    // key set.
    if (this.contains(obj) && obj instanceof Map.Entry) {
      Map.Entry entry = (Map.Entry) obj;
      return backingMap().keySet().remove(entry.getKey());
    } else {
      return false;
    }
  }

  @Override
  public final boolean isEmpty() {
    return backingMap().isEmpty();
  }

  @Override
  public final Iterator iterator() {
    int i = this.mode;
    AbstractMap abstractMap = this.map;
    switch (i) {
      case 0:
        return new NestedCollectionIterator((MultiValueMapView) abstractMap);
      default:
        return ((MappedView) abstractMap).createIterator();
    }
  }

  @Override
  public boolean remove(Object object) {
    switch (this.mode) {
      case 0:
        if (!this.contains(object)) {
          return false;
        } else {
          Map.Entry entry = (Map.Entry) object;
          Objects.requireNonNull(entry);
          MultiValueMapView multiMap = (MultiValueMapView) this.map;
          MapBasedMultimap multimap = multiMap.multimap;
          Object key = entry.getKey();
          Map map = multimap.map;
          map.getClass();
          Object removed = null;

          try {
            removed = map.remove(key);
          } catch (ClassCastException | NullPointerException e) {
          }

          // Clearing the removed value collection and subtracting its size keeps
          // multimap.totalSize in step; a key holding 3 values lowers it by 3.
          Collection values = (Collection) removed;
          if (values != null) {
            int size = values.size();
            values.clear();
            multimap.totalSize -= size;
          }

          // Returns true once contains has succeeded, even if the removal lookup found nothing.
          return true;
        }
      default:
        return removeEntry(object);
    }
  }

  @Override
  public final boolean removeAll(Collection collection) {
    try {
      collection.getClass();
      return ImageLoader.removeAllFrom(this, collection);
    } catch (UnsupportedOperationException e) {
      Iterator iterator = collection.iterator();
      boolean changed;
      // The fallback removes one element at a time and reports whether any removal changed the
      // set.
      for (changed = false; iterator.hasNext(); changed |= this.remove(iterator.next())) {
      }

      return changed;
    }
  }

  @Override
  public final boolean retainAll(Collection collection) {
    try {
      collection.getClass();
      return super.retainAll(collection);
    } catch (UnsupportedOperationException e) {
      int size = collection.size();
      int capacity;
      // Capacity is sized for HashSet's default 0.75 load factor: a size below 3 gives size+1, 10
      // gives ceil(13.33)=14, and 2^30 or more gives Integer.MAX_VALUE.
      if (size < 3) {
        AppUtils3.checkNonNegative(size, "expectedSize");
        capacity = size + 1;
      } else if (size < 1073741824) {
        capacity = (int) Math.ceil((double) size / 0.75);
      } else {
        capacity = Integer.MAX_VALUE;
      }

      HashSet keys = new HashSet(capacity);
      Iterator iterator = collection.iterator();

      while (iterator.hasNext()) {
        Object element = iterator.next();
        if (this.contains(element) && element instanceof Map.Entry) {
          keys.add(((Map.Entry) element).getKey());
        }
      }

      // Keys of given entries that are present stay; every other key leaves the backing map along
      // with its value.
      return this.backingMap().keySet().retainAll(keys);
    }
  }

  @Override
  public final int size() {
    return this.backingMap().size();
  }
}
