/*
 * Decodes a QR code from a camera frame using ZXing. decodeFrame treats the frame's first plane as
 * luminance and copies it into a packed width-by-height byte array. It then wraps that array in a
 * PlanarYUVLuminanceSource and hands it to decodeBinary, retrying with the inverted image if
 * nothing is found. decodeBinary turns any failure or blank text into null, so callers get either
 * decoded text or null.
 */
package app.core;

import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class QrCodeDecoder {

    /**
     * Limits the reader to QR codes, turns on the slower and more thorough search, and reads the
     * payload as UTF-8.
     */
    public static final Map HINTS = MapUtils.mapOf(new Pair2[]{new Pair2(DecodeHintType.POSSIBLE_FORMATS, CollectionsKt.listOf(BarcodeFormat.QR_CODE)), new Pair2(DecodeHintType.TRY_HARDER, true), new Pair2(DecodeHintType.CHARACTER_SET, "UTF-8")});

    public static final String decodeFrame(ImageProxy imageProxy) {
        ByteBuffer buffer;
        LuminanceSource source;
        ImageProxy.PlaneProxy[] planes = imageProxy.getPlanes();
        ImageProxy.PlaneProxy yPlane = (ImageProxy.PlaneProxy) ArraysKt.firstOrNull(planes);
        if (yPlane != null) {
            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();
            if (width > 0 && height > 0) {
                buffer = yPlane.getBuffer();
                int rowStride = yPlane.getRowStride();
                int pixelStride = yPlane.getPixelStride();
                // For example, a 640 by 480 frame needs 307200 bytes.
                int expectedBytes = width * height;
                byte[] luminance = new byte[expectedBytes];
                // Rewinds so the copy starts at the plane's first byte even if the buffer was read
                // before.
                buffer.rewind();
                // The single bulk copy is used only when pixels are adjacent, rows carry no
                // padding, and the buffer holds the full frame.
                if (pixelStride == 1 && rowStride == width && buffer.remaining() >= expectedBytes) {
                    buffer.get(luminance, 0, expectedBytes);
                } else {
                    // Padded or interleaved plane: copy the luminance bytes pixel by pixel
                    byte[] raw = new byte[buffer.remaining()];
                    buffer.get(raw);
                    for (int row = 0; row < height; row++) {
                        int rowStart = row * rowStride;
                        for (int col = 0; col < width; col++) {
                            // For example, with rowStride 648 and pixelStride 1, the pixel at row
                            // 2, column 3 is read from 2*648+3 = 1299.
                            int srcIndex = rowStart + (col * pixelStride);
                            // Indices past the end of the buffer are skipped, and those output
                            // bytes stay 0; this happens when the last row is shorter than
                            // rowStride.
                            if (srcIndex < raw.length) {
                                luminance[(row * width) + col] = raw[srcIndex];
                            }
                        }
                    }
                }
                // The outer check already ensured both sizes are positive, so this branch always
                // builds a source.
                if (!(width > 0 && height > 0)) {
                    source = null;
                } else {
                    source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
                }
                if (source != null) {
                    String direct = decodeBinary(source);
                    // Retry on the inverted image when the direct attempt finds nothing
                    return direct == null ? decodeBinary(source.invert()) : direct;
                }
            }
        }
        return null;
    }

    public static final String decodeBinary(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // ZXing throws when no code is found, and the catch below turns that into null.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
            if (!(text == null || StringsKt.isBlank(text))) {
                return text;
            }
            return null;
        } catch (Throwable th) {
            return null;
        } finally {
            // Resets the reader on every path, whether decoding returned or threw.
            reader.reset();
        }
    }
}
