package app.core;

import java.util.List;

public abstract class ConstantPair {
    public static final List emptyPair = CollectionUtils2.listOf(new String[]{"", ""});
}
