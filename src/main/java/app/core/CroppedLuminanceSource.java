/*
 * Exposes the top-left width by height region of a dataWidth by dataHeight grayscale byte buffer
 * as a LuminanceImage, either one row at a time or as a packed matrix. The buffer is kept by
 * reference, and getMatrix returns that same array when no cropping is needed.
 */
package app.core;

public final class CroppedLuminanceSource extends LuminanceImage {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int width, int height) {
        super(width, height);
        // The crop starts at the origin, so it fits exactly when neither side exceeds the data.
        if (width <= dataWidth && height <= dataHeight) {
            this.data = data;
            this.dataWidth = dataWidth;
            this.dataHeight = dataHeight;
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage("Crop rectangle does not fit within image data.");
            throw null;
        }
    }

    @Override // app.core.LuminanceImage
    public final byte[] getMatrix() {
        int height = this.height;
        int width = this.width;
        int dataWidth = this.dataWidth;
        byte[] data = this.data;
        if (width == dataWidth && height == this.dataHeight) {
            return data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int rowWidth = this.width;
        // rowWidth equals width, so the rows are already contiguous only when width matches
        // dataWidth.
        if (rowWidth == dataWidth) {
            System.arraycopy(data, 0, matrix, 0, area);
            return matrix;
        }
        int inputOffset = 0;
        // Otherwise each row is copied on its own, with the source moving by dataWidth: width 3
        // taken from dataWidth 5 reads offsets 0, 5 and 10 into 0, 3 and 6.
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, inputOffset, matrix, y * rowWidth, rowWidth);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override // app.core.LuminanceImage
    public final byte[] getRow(int y, byte[] row) {
        if (y >= 0) {
            int height = this.height;
            if (y < height) {
                int width = this.width;
                // The caller's buffer is reused when it is long enough; bytes past width are left
                // as they were.
                if (row == null || row.length < width) {
                    row = new byte[width];
                }
                System.arraycopy(this.data, this.dataWidth * y, row, 0, width);
                return row;
            }
        }
        MultiTypeHandler.throwIllegalArgumentMessage(ViewUtils.describeRow(y, "Requested row is outside the image: "));
        return null;
    }
}
