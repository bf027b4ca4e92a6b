package app.core;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The view trees of the running screens: ActionHost registers each new content root after
 * setContentView, and FragmentViewCallback each fragment view as it is created. Views are held
 * weakly, so a closed screen is not kept alive.
 */
public final class ViewHelper {
    /** The registered content roots and fragment views. */
    public static final Set<View> registry =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<View, Boolean>()));

    private ViewHelper() {
    }

    /** A content root; null (no content view yet) is ignored. */
    public static void register(View root) {
        if (root != null) {
            prepare(root);
        }
    }

    /** Adds the view once; a view already in the registry is left as it is. */
    public static void prepare(View view) {
        if (view != null) {
            registry.add(view);
        }
    }
}
