/*
 * Walks a RingBuffer's elements once, oldest first starting from head, yielding exactly the count
 * taken at construction.
 */
package app.core;

public final class ShareIterator extends AbstractStateIterator {
  public final RingBuffer source;
  public int remaining;
  public int index;

  public ShareIterator(RingBuffer source) {
    this.source = source;
    this.remaining = source.size();
    this.index = source.head;
  }

  // state 2: keine weiteren Elemente, state 1: nextValue ist gesetzt
  @Override
  public final void computeNext() {
    if (remaining == 0) {
      state = 2;
      return;
    }
    nextValue = source.elements[index];
    state = 1;
    // The index wraps past the end of the array: with capacity 4 and head 3, the indices visited
    // are 3, 0, 1.
    index = (index + 1) % source.capacity;
    remaining--;
  }
}
