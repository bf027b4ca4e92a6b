/*
 * Presents a list multimap whose values pass through the predicate mapper, while keys, size,
 * emptiness and clearing go straight to the delegate. Each view wraps the matching delegate view
 * with a mapper object that holds the predicate, and get also passes the key to its mapper.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.ui.AppUtils2;

// Read view of a list multimap whose values are transformed per key; put is not supported.
public final class FilteredMultimap extends AbstractMultimap implements ItemListProvider {
   public final ItemListProvider delegate;
   public final ResponseCallback predicate;

   public FilteredMultimap(ItemListProvider delegate, ResponseCallback predicate) {
      super(0);
      // Calling getClass() makes a null delegate fail here at construction, rather than on first
      // use.
      delegate.getClass();
      this.delegate = delegate;
      this.predicate = predicate;
   }

   @Override
   public final void clear() {
      this.delegate.clear();
   }

   @Override
   public final Map createAsMap() {
      Map map = this.delegate.asMap();
      ListenerRouter router = new ListenerRouter(18, this);
      return new MappedView(map, router);
   }

   @Override
   public final Collection createEntries() {
      return new MapViewCollection(0, this);
   }

   @Override
   public final Set createKeySet() {
      // Keys are not transformed, so the delegate's key set is returned as it is.
      return this.delegate.keySet();
   }

   @Override
   public final Collection createValues() {
      Collection entries = this.delegate.entries();
      EntryValueMapper mapper = new EntryValueMapper(this.predicate, 0);
      return new MappedCollection(entries, mapper);
   }

   @Override
   public final List get(Object key) {
      List values = (List)this.delegate.get(key);
      KeyedValueMapper mapper = new KeyedValueMapper(this.predicate, key);
      return AppUtils2.mapList(values, mapper);
   }

   @Override
   public final boolean isEmpty() {
      return this.delegate.isEmpty();
   }

   @Override
   public final boolean put(Object key, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean remove(Object key, Object value) {
      // Removal goes through the mapped list that get returns, not directly through the delegate.
      return this.get(key).remove(value);
   }

   @Override
   public final int size() {
      // Size and emptiness come from the delegate alone, and the predicate is not consulted.
      return this.delegate.size();
   }

   @Override
   public final Iterator entryIterator() {
      Iterator iterator = this.delegate.entries().iterator();
      EntryValueMapper mapper = new EntryValueMapper(this.predicate, 1);
      return new MappedIterator(iterator, mapper);
   }
}
