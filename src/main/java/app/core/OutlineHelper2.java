/*
 * Thin static wrapper that sets an Outline's shape to the given Path.
 */
package app.core;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper2 {
    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
