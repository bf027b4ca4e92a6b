/*
 * Iterates a CompactHashMap by slot index and yields keys (kind 0), entries (kind 1) or values
 * (any other kind). The cursor walks from 0 to size-1 and becomes -1 once it passes the end, or at
 * once if the map starts empty. Both next and remove fail fast when the map's modCount no longer
 * matches the count captured here. remove needs a preceding next and deletes by the key at
 * lastReturned.
 */
package app.core;

import java.util.Iterator;

public final class CollectionIterator implements Iterator {
	/** 0 = Schlüssel, 1 = Einträge, sonst Werte. */
	public final int kind;
	public final CompactHashMap ownerRef;
	public final CompactHashMap owner;
	public int cursor;
	public int lastReturned;
	public int expectedModCount;

	public CollectionIterator(CompactHashMap owner, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.ownerRef = owner;
		this.expectedModCount = owner.modCount;
		this.cursor = owner.isEmpty() ? -1 : 0;
		this.lastReturned = -1;
	}

	@Override
	public final boolean hasNext() {
		return this.cursor >= 0;
	}

	@Override
	public final Object next() {
		CompactHashMap map = this.ownerRef;
		if (map.modCount != this.expectedModCount) {
			MultiTypeHandler.throwConcurrentModification();
			return null;
		}

		if (!this.hasNext()) {
			ApiDispatcher.throwNoSuchElement();
			return null;
		}

		int index = this.cursor;
		this.lastReturned = index;

		Object result;
		switch (this.kind) {
			case 0:
				result = this.owner.keyArray()[index];
				break;
			case 1:
				result = new CompactHashMapEntry(this.owner, index);
				break;
			default:
				result = this.owner.valueArray()[index];
		}

		this.cursor = this.cursor + 1;
		// With size 3, returning index 2 moves the cursor to 3, which is set to -1, so hasNext
		// turns false.
		if (this.cursor >= map.size) {
			this.cursor = -1;
		}

		return result;
	}

	@Override
	public final void remove() {
		CompactHashMap map = this.ownerRef;
		if (map.modCount != this.expectedModCount) {
			MultiTypeHandler.throwConcurrentModification();
			return;
		}

		AppUtils6.checkState(this.lastReturned >= 0, "no calls to next() since the last call to remove()");
		// The count is raised by 32 before removing, so the next check passes only if map.remove
		// changes modCount by that same amount.
		this.expectedModCount += 32;
		Object key = this.owner.keyArray()[this.lastReturned];
		map.remove(key);
		// Steps back one, so the next call reads index lastReturned again, where the removal
		// leaves whatever entry now sits there. After the last element the cursor goes from -1 to
		// -2 and hasNext stays false.
		this.cursor += -1;
		this.lastReturned = -1;
	}
}
