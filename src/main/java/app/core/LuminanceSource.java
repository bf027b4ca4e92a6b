/*
 * An abstract grayscale image of width by height samples, one byte per sample, read whole or by
 * row. Rotation is optional and unsupported by default, and toString prints the image as a coarse
 * character grid.
 */
package app.core;

public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getMatrix();

    /**
     * Callers may pass a buffer to reuse and must use the returned array, as toString does when it
     * feeds each result back in.
     */
    public abstract byte[] getRow(int y, byte[] row);

    public boolean canRotate() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    @Override
    public final String toString() {
        byte[] row = new byte[this.width];
        // The buffer is sized for width characters plus one newline per row.
        StringBuilder sb = new StringBuilder(this.height * (this.width + 1));
        for (int i = 0; i < this.height; i++) {
            row = getRow(i, row);
            for (int i2 = 0; i2 < this.width; i2++) {
                // Masking with 255 turns the signed byte into 0..255, so the byte -56 becomes 200
                // and prints as a space.
                int i3 = row[i2] & 255;
                sb.append(i3 < 64 ? '#' : i3 < 128 ? '+' : i3 < 192 ? '.' : ' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
