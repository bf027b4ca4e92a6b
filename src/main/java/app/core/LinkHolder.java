/*
 * Holds one tile of the menu grid and compares it by value. equals, hashCode and toString all
 * cover the same five fields, so tiles can be compared by their content or used as set or map
 * keys.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A tile of the menu grid: feature key, title and icon resources, its category and the action it opens. */
public final class LinkHolder {
    public final String key;
    public final int titleRes;
    public final int iconRes;
    public final SettingCategory category;
    public final Function0<Unit> action;

    public LinkHolder(String key, int titleRes, int iconRes, SettingCategory category, Function0<Unit> action) {
        this.key = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.category = category;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinkHolder)) {
            return false;
        }
        LinkHolder that = (LinkHolder) other;
        // Every field is dereferenced here, so key and action must not be null, and action counts
        // as equal only by its own equals.
        return key.equals(that.key) && titleRes == that.titleRes && iconRes == that.iconRes
                && category == that.category && action.equals(that.action);
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiplier 31 in the order equals checks them, so equal tiles
        // always get equal hashes.
        int h = key.hashCode();
        h = h * 31 + Integer.hashCode(titleRes);
        h = h * 31 + Integer.hashCode(iconRes);
        h = h * 31 + category.hashCode();
        return h * 31 + action.hashCode();
    }

    @Override
    public String toString() {
        return "LinkHolder(key=" + key + ", titleRes=" + titleRes + ", iconRes=" + iconRes + ", category=" + category
                + ", action=" + action + ")";
    }
}
