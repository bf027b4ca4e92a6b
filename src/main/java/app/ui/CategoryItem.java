package app.ui;

import app.core.Pair2;

/** A pair of two values (Kotlin's Pair, {@link Pair2}) under the name the app.ui callers use. */
public final class CategoryItem extends Pair2 {
    public CategoryItem(Object first, Object second) {
        super(first, second);
    }
}
