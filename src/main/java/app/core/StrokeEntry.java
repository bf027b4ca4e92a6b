package app.core;

import android.graphics.Paint;
import android.graphics.Path;

/** One finished stroke of a drawing: its path and the paint it was drawn with. */
public final class StrokeEntry {
    public final Path path;
    public final Paint paint;

    public StrokeEntry(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
