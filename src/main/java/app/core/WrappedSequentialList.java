/*
 * Presents a backing list as a sequential list. Size, emptiness and range removal go straight to
 * the backing list, and iteration wraps the backing list's iterator, started at the same index, in
 * a MappedListIterator given this list.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class WrappedSequentialList extends AbstractSequentialList implements Serializable {
   public final List backing;
   public final Mapper mapper;

   public WrappedSequentialList(List backing, Mapper mapper) {
      // getClass() throws NullPointerException for a null backing list, so that error surfaces at
      // construction.
      backing.getClass();
      this.backing = backing;
      this.mapper = mapper;
   }

   @Override
   public boolean isEmpty() {
      return this.backing.isEmpty();
   }

   @Override
   public ListIterator listIterator(int index) {
      return new MappedListIterator(this, this.backing.listIterator(index), 1);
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
