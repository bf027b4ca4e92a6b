/*
 * Gets a LayoutInflater from a parent view group's context, for inflating children into it.
 */
package app.core;

/**
 * Android view shortcuts.
 */
public final class InflaterUtils {
    private InflaterUtils() {
    }

    public static android.view.LayoutInflater from(android.view.ViewGroup parent) {
        return android.view.LayoutInflater.from(parent.getContext());
    }

}
