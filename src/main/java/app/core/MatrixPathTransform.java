/*
 * Base for path transforms: each instance owns one Matrix, and subclasses supply transform(matrix,
 * path).
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathTransform {
    public final Matrix matrix = new Matrix();

    public abstract void transform(Matrix matrix, Path path);
}
