package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The list that Kotlin's buildList/createListBuilder fills: add to it, then {@link #build}. */
public final class MutableListBuilder<E> extends ArrayList<E> {
    /** The filled list, read-only. */
    public List<E> build() {
        return Collections.unmodifiableList(new ArrayList<>(this));
    }
}
