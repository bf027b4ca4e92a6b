/*
 * Performs the WaitQueueAccessor operations with five AtomicReferenceFieldUpdaters. Two target
 * node fields, the waiter's thread and its next link. Three target queue fields: the waiter list,
 * the first-node state and the value. Node fields are written with lazySet. The get methods swap
 * in a sentinel with getAndSet. Each compare-and-set method keeps retrying while the field still
 * holds the expected value.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Performs the wait queue's atomic operations through reference field updaters. */
public final class ReferenceFieldUpdaterHelper extends WaitQueueAccessor {
  public final AtomicReferenceFieldUpdater<WaitQueue, FirstNode> stateUpdater;
  public final AtomicReferenceFieldUpdater<WaitQueue, WaiterNode> waiterUpdater;
  public final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater;
  public final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater;
  public final AtomicReferenceFieldUpdater<WaitQueue, Object> tailUpdater;

  public ReferenceFieldUpdaterHelper(AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater,
      AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater,
      AtomicReferenceFieldUpdater<WaitQueue, WaiterNode> waiterUpdater,
      AtomicReferenceFieldUpdater<WaitQueue, FirstNode> stateUpdater,
      AtomicReferenceFieldUpdater<WaitQueue, Object> tailUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.waiterUpdater = waiterUpdater;
    this.stateUpdater = stateUpdater;
    this.tailUpdater = tailUpdater;
  }

  @Override
  public final void setThread(WaiterNode node, Thread thread) {
    // lazySet makes an ordered store that may become visible to other threads later than a
    // volatile write would.
    threadUpdater.lazySet(node, thread);
  }

  @Override
  public final void setNext(WaiterNode node, WaiterNode next) {
    nextUpdater.lazySet(node, next);
  }

  @Override
  public final WaiterNode getLast(WaitQueue instance) {
    // Takes the whole waiter list at once and leaves NONE in its place, so a second call right
    // after returns NONE rather than the same waiters.
    return waiterUpdater.getAndSet(instance, WaiterNode.NONE);
  }

  @Override
  public final FirstNode getFirst(WaitQueue instance) {
    // Same swap for the first-node state, leaving EMPTY behind.
    return stateUpdater.getAndSet(instance, FirstNode.EMPTY);
  }

  @Override
  public final boolean compareAndSetLast(WaitQueue instance, WaiterNode expect, WaiterNode update) {
    // Retries while the field still holds expect, so false means another thread stored a different
    // value.
    for (; ; ) {
      if (waiterUpdater.compareAndSet(instance, expect, update)) {
        return true;
      } else if (waiterUpdater.get(instance) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean compareAndSetFirst(WaitQueue instance, FirstNode expect, FirstNode update) {
    // Same retry rule as compareAndSetLast, applied to the first-node field.
    for (; ; ) {
      if (stateUpdater.compareAndSet(instance, expect, update)) {
        return true;
      } else if (stateUpdater.get(instance) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean compareAndSetValue(
      WaitQueue instance, Object expect, Object update) {
    // Same retry rule, applied to the value field.
    for (; ; ) {
      if (this.tailUpdater.compareAndSet(instance, expect, update)) {
        return true;
      } else if (this.tailUpdater.get(instance) != expect) {
        return false;
      }
    }
  }
}
