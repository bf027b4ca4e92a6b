/*
 * Value pairing a Path with the Paint used for it. equals and hashCode both use the two fields, so
 * two strokes match only when path and paint are each equal under their own equals.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Path;
import kotlin.jvm.internal.Intrinsics;

public final class Stroke {
    public final Path path;
    public final Paint paint;

    public Stroke(Path path, Paint paint) {
        // Null checks: a null path or paint throws NullPointerException at construction.
        path.getClass();
        paint.getClass();
        this.path = path;
        this.paint = paint;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Stroke)) {
            return false;
        }
        Stroke stroke = (Stroke) obj;
        if (!Intrinsics.areEqual(this.path, stroke.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paint, stroke.paint)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the 31 * first + second pattern over path then paint, consistent with equals.
        return this.paint.hashCode() + (this.path.hashCode() * 31);
    }

    public final String toString() {
        return "Stroke(path=" + this.path + ", paint=" + this.paint + ")";
    }
}
