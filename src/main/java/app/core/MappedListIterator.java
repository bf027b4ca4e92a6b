/*
 * Walks a ListIterator over the source list and returns each element mapped in both directions.
 * hasPrevious and the index methods come straight from the backing iterator. kind tells transform
 * whether source is a TransformingList (0) or a WrappedSequentialList (any other value), and the
 * mapper of that list does the mapping.
 */
package app.core;

import java.util.AbstractList;
import java.util.ListIterator;

/** List iterator that maps each element through the source list's function; changes are unsupported. */
public final class MappedListIterator extends TransformingIterator implements ListIterator {
   public final int kind;

   public final AbstractList source;

   public MappedListIterator(AbstractList source, ListIterator backingIterator, int kind) {
      super(backingIterator);
      this.kind = kind;
      this.source = source;
   }

   /**
    * Casts the superclass's delegate back to ListIterator for the backward and index operations.
    */
   private ListIterator backingIterator() {
      return (ListIterator) delegate;
   }

   @Override
   public void add(Object t) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean hasPrevious() {
      return backingIterator().hasPrevious();
   }

   @Override
   public int nextIndex() {
      return backingIterator().nextIndex();
   }

   @Override
   public Object previous() {
      return transform(backingIterator().previous());
   }

   @Override
   public int previousIndex() {
      return backingIterator().previousIndex();
   }

   @Override
   public void set(Object t) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object transform(Object from) {
      final AbstractList self = source;
      switch (kind) {
         case 0: return ((TransformingList) self).mapper.apply(from);
         default: return ((WrappedSequentialList) self).mapper.apply(from);
      }
   }
}
