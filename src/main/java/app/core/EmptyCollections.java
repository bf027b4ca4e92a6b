package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stands for Kotlin stdlib's EmptyList / EmptySet / EmptyMap singletons (emptyList(), emptySet(), emptyMap()). */
public final class EmptyCollections {
    public static final List LIST = Collections.emptyList();
    public static final List EMPTY_LIST = LIST;
    public static final List emptyList = LIST;
    public static final List list = LIST;
    public static final Set EMPTY_SET = Collections.emptySet();
    public static final Map EMPTY_MAP = Collections.emptyMap();

    private EmptyCollections() {
    }
}
