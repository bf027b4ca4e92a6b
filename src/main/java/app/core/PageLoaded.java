package app.core;

import java.util.List;

/**
 * One answered page of a paged list (the recordings list, CallbackDispatcher6 kind 3): available
 * false means the server has the list switched off; items are the page's entries and count the
 * number the page reports, by which the next offset grows.
 */
public final class PageLoaded extends AbstractBase3 {
    public final boolean available;
    public final List items;
    public final int count;

    public PageLoaded(boolean available, List items, int count) {
        this.available = available;
        this.items = items;
        this.count = count;
    }
}
