/*
 * Read-only collection of the values held by the backing vi2 instance. Membership, iteration and
 * size are all delegated to it, and no values are stored in this view.
 */
package app.core;

import java.util.Iterator;

public final class ValueSetView extends AbstractEntrySet2 {
   public final transient vi2 backingMap;

   public ValueSetView(vi2 backingMap) {
      this.backingMap = backingMap;
   }

   @Override
   public final boolean contains(Object element) {
      return this.backingMap.containsValue(element);
   }

   // Copies every value collection of the backing map into the array, returning the next free offset.
   @Override
   public final int copyIntoArray(int offset, Object[] elements) {
      Iterator iterator = this.backingMap.backingMap.valuesView().readOnlyIterator();

      while (iterator.hasNext()) {
         // Each inner collection appends its values and returns its own next free offset. For
         // example, offset 0 with collections of 2 and 3 values ends at 5.
         offset = ((AbstractEntrySet2)iterator.next()).copyIntoArray(offset, elements);
      }

      return offset;
   }

   @Override
   public final ReadOnlyIterator readOnlyIterator() {
      vi2 backingMap = this.backingMap;
      return new MultimapValueIterator(backingMap);
   }

   @Override
   public final int size() {
      // The size is read from the backing object's size field rather than counted from the inner
      // collections.
      return this.backingMap.size;
   }
}
