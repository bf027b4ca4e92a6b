package app.core;

import java.util.Iterator;

/** A lazily evaluated sequence of values (Kotlin's Sequence): each iterator() walks it anew. */
public interface ItemIterable {
    Iterator iterator();
}
