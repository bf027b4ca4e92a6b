package app.core;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * The random-access form of WrappedSequentialList: a list view over backing whose elements pass
 * through mapper on every read (get and MappedListIterator kind 0); size, emptiness, removal and
 * range removal go straight to backing.
 */
public final class TransformingList extends AbstractList implements RandomAccess, Serializable {
   public final List backing;
   public final Mapper mapper;

   public TransformingList(List backing, Mapper mapper) {
      // getClass() forces a NullPointerException for a null backing list.
      backing.getClass();
      this.backing = backing;
      this.mapper = mapper;
   }

   @Override
   public Object get(int index) {
      return this.mapper.apply(this.backing.get(index));
   }

   @Override
   public boolean isEmpty() {
      return this.backing.isEmpty();
   }

   @Override
   public ListIterator listIterator(int index) {
      return new MappedListIterator(this, this.backing.listIterator(index), 0);
   }

   @Override
   public Object remove(int index) {
      return this.mapper.apply(this.backing.remove(index));
   }

   @Override
   public void removeRange(int fromIndex, int toIndex) {
      this.backing.subList(fromIndex, toIndex).clear();
   }

   @Override
   public int size() {
      return this.backing.size();
   }
}
