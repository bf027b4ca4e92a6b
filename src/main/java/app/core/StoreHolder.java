/*
 * Holds one BufferPool created at construction; kind 1 and every other value each get a new
 * BufferPool.
 */
package app.core;

public final class StoreHolder {
    public final BufferPool store;

    public StoreHolder(int kind) {
        switch (kind) {
            case 1:
                this.store = new BufferPool();
                break;
            default:
                this.store = new BufferPool();
                break;
        }
    }
}
