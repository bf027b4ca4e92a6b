/*
 * Walks HashMap2's element slots up to map.length - 1, failing fast when the map's modCount no
 * longer matches the count it expects. remove deletes through the map and then adjusts its own
 * expected count and cursor so iteration can continue.
 */
package app.core;

import java.util.Iterator;

/** Iterator über HashMap2 (Slot-Index aufsteigend). */
public final class ElementIterator implements Iterator {
   public final HashMap2 map;
   public int expectedModCount;
   public int nextIndex;
   public int lastIndex;

   public ElementIterator(HashMap2 map) {
      super();
      this.map = map;
      this.expectedModCount = map.modCount;
      this.nextIndex = map.isEmpty() ? -1 : 0;
      this.lastIndex = -1;
   }

   @Override
   public boolean hasNext() {
      return this.nextIndex >= 0;
   }

   @Override
   public Object next() {
      HashMap2 map = this.map;
      if (map.modCount == this.expectedModCount) {
         if (this.hasNext()) {
            int index = this.lastIndex = this.nextIndex;
            Object element = map.elementsArray()[index];
            int next = this.nextIndex + 1;
            this.nextIndex = next >= map.length ? -1 : next;
            return element;
         }

         ApiDispatcher.throwNoSuchElement();
         return null;
      }

      MultiTypeHandler.throwConcurrentModification();
      return null;
   }

   @Override
   public void remove() {
      HashMap2 map = this.map;
      if (map.modCount == this.expectedModCount) {
         AppUtils6.checkState(this.lastIndex >= 0, "no calls to next() since the last call to remove()");
         // Iteration survives the removal only if map.remove raises modCount by exactly this 32.
         this.expectedModCount += 32;
         map.remove(map.elementsArray()[this.lastIndex]);
         // Slot lastIndex is read again next, e.g. after slot 3 the cursor goes from 4 back to 3;
         // at the end -1 becomes -2 and hasNext stays false.
         --this.nextIndex;
         // A second remove without a call to next now fails the checkState.
         this.lastIndex = -1;
         return;
      }

      MultiTypeHandler.throwConcurrentModification();
   }
}
