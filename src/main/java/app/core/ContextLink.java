/*
 * Persistent linked context in which each link pairs one keyed entry with the rest of the chain.
 * Lookups walk from this link's element toward the tail. fold, minusKey and plus build new chains
 * or return existing parts, and never change a link in place.
 */
package app.core;

import java.io.Serializable;

public final class ContextLink implements ContextChain, Serializable {
   public final ContextChain rest;
   public final KeyedEntry element;

   public ContextLink(KeyedEntry element, ContextChain rest) {
	  rest.getClass();
	  element.getClass();
	  this.rest = rest;
	  this.element = element;
   }

   // Gleich, wenn beide Ketten gleich lang sind und jedes Element dieser Kette auch in der anderen steht.
   @Override
   public boolean equals(Object other) {
	  if (this == other) {
		 return true;
	  }
	  if (!(other instanceof ContextLink)) {
		 return false;
	  }
	  ContextLink that = (ContextLink) other;

	  // Counting starts at 2 because the last link's rest is taken to be a single entry rather
	  // than another link, as the cast below also requires, so one link holds two elements.
	  int otherSize = 2;
	  ContextLink node = that;
	  while (node.rest instanceof ContextLink) {
		 node = (ContextLink) node.rest;
		 otherSize++;
	  }

	  int ownSize = 2;
	  node = this;
	  while (node.rest instanceof ContextLink) {
		 node = (ContextLink) node.rest;
		 ownSize++;
	  }

	  if (otherSize != ownSize) {
		 return false;
	  }

	  node = this;
	  while (true) {
		 KeyedEntry entry = node.element;
		 // Each element here must match the entry the other chain finds for its key; the sizes
		 // already match, so this compares the element sets.
		 if (!CoreUtils.valueOf(that.get(entry.getKey()), entry)) {
			return false;
		 }

		 ContextChain next = node.rest;
		 if (!(next instanceof ContextLink)) {
			next.getClass();
			KeyedEntry last = (KeyedEntry) next;
			return CoreUtils.valueOf(that.get(last.getKey()), last);
		 }

		 node = (ContextLink) next;
	  }
   }

   public Object fold(Object init, ResultCallback4 op) {
	  // The rest is folded first, so op sees elements from the tail onward and this link's element
	  // last.
	  return op.invoke(rest.fold(init, op), element);
   }

   public KeyedEntry get(ContextKey key) {
	  key.getClass();
	  ContextLink cur = this;

	  while (true) {
		 KeyedEntry found = cur.element.get(key);
		 if (found != null) {
			return found;
		 }

		 ContextChain next = cur.rest;
		 if (!(next instanceof ContextLink)) {
			// The tail is not a link, so its own get gives the final answer.
			return next.get(key);
		 }

		 cur = (ContextLink) next;
	  }
   }

   @Override
   public int hashCode() {
	  int restHash = rest.hashCode();
	  return element.hashCode() + restHash;
   }

   public ContextChain minusKey(ContextKey key) {
	  key.getClass();
	  KeyedEntry here = element;
	  // The key belongs to this link's element, so dropping it leaves just the rest.
	  if (here.get(key) != null) {
		 return rest;
	  }

	  ContextChain trimmed = rest.minusKey(key);
	  // An identical rest means the key was absent further down, so this link is reused instead of
	  // copied.
	  if (trimmed == rest) {
		 return this;
	  }

	  // If removal emptied the rest, the lone element becomes the chain; otherwise a new link
	  // wraps the trimmed rest.
	  return trimmed == EmptyContext.instance ? here : (ContextChain) (new ContextLink(here, trimmed));
   }

   public ContextChain plus(ContextChain other) {
	  other.getClass();
	  // Adding the empty context returns this chain unchanged; otherwise the other chain's
	  // elements are folded onto this one.
	  return other == EmptyContext.instance ? this : (ContextChain) other.fold(this, (ResultCallback4) new AlgorithmId(3));
   }

   public String toString() {
	  return (new StringBuilder()).append('[').append((String) this.fold("", (ResultCallback4) new AlgorithmId(1))).append(']').toString();
   }
}
