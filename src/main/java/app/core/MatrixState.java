/*
 * Holds a two-component translation and scale next to an android Matrix. translate changes only
 * the first translation component. scale multiplies only the second component of each array. reset
 * zeroes both arrays, sets scale[0] back to 1 and resets the matrix.
 */
package app.core;

import android.graphics.Matrix;

import java.util.Arrays;

public final class MatrixState {
    public final Matrix matrix;
    public final float[] translation = new float[2];
    public final float[] scale = new float[2];

    /**
     * Copies the first two entries of each argument, so later changes to the caller's arrays do
     * not reach this state; an array shorter than 2 throws.
     */
    public MatrixState(float[] translation, float[] scale) {
        System.arraycopy(translation, 0, this.translation, 0, 2);
        System.arraycopy(scale, 0, this.scale, 0, 2);
        this.matrix = new Matrix();
    }

    public void scale(float sx) {
        float[] fArr = this.translation;
        fArr[0] = fArr[0] * 1.0f;
        fArr[1] = fArr[1] * sx;
        float[] fArr2 = this.scale;
        fArr2[0] = fArr2[0] * 1.0f;
        fArr2[1] = fArr2[1] * sx;
    }

    public void translate(float x) {
        float[] fArr = this.translation;
        fArr[0] = fArr[0] + x;
        fArr[1] = fArr[1] + 0.0f;
    }

    /**
     * Starts with translation {0,0} and scale {1,0}, the same state that reset produces.
     */
    public MatrixState() {
        this.scale[0] = 1.0f;
        this.matrix = new Matrix();
    }

    public void reset() {
        Arrays.fill(this.translation, 0.0f);
        Arrays.fill(this.scale, 0.0f);
        this.scale[0] = 1.0f;
        this.matrix.reset();
    }
}
