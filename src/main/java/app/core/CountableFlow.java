/*
 * Extends ItemIterable with take and takeCount, each returning another ItemIterable.
 */
package app.core;

public interface CountableFlow extends ItemIterable {
    ItemIterable take();
    ItemIterable takeCount(int count);
}
