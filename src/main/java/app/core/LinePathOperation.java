/*
 * Appends a straight line to the path in local coordinates. The path is mapped back through the
 * inverse of matrix, lineTo(endX, endY) is added, and then matrix is applied again.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathOperation extends MatrixPathTransform {
   public float endX;
   public float endY;

   @Override
   public final void transform(Matrix matrix, Path path) {
      Matrix inverse = this.matrix;
      matrix.invert(inverse);
      path.transform(inverse);
      path.lineTo(this.endX, this.endY);
      path.transform(matrix);
   }
}
