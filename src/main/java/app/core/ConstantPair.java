/*
 * A shared, mutable list of two empty strings; one instance serves every caller.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ConstantPair {
    public static final List emptyPair = CollectionsKt.arrayListOf(new String[]{"", ""});
}
