/*
 * Base for barcode decoders that read an image one row at a time. execute calls doDecode, and when
 * that fails with a try-harder hint on a rotatable source, it retries on the
 * counterclockwise-rotated image and maps the orientation and points back. doDecode thresholds
 * rows spreading out from the middle and gives each row to the subclass's decodeRow, first
 * forwards and then reversed, returning the first success. patternVariance, recordPattern and
 * recordPatternInReverse measure run lengths for subclasses to compare against expected patterns.
 */
package app.core;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public abstract class OneDimensionalReader implements RequestExecutor {
    public abstract ResourceNode decodeRow(int rowNumber, BitVector row, Map<BarcodeReadOption, ?> hints) throws PreallocatedException, SilentException, CachedException;

    /**
     * pattern needs at least counters.length entries. Total pixels are split into units of total
     * over patternTotal, and any run that strays more than maxVarianceFactor units from its
     * expected width rejects the match. For example, counters {3,4,1} against pattern {1,2,1}
     * gives a unit of 2 and deviations of 1, 0 and 1, so the result is 2/8 = 0.25 when the factor
     * is at least 0.5.
     */
    public static float patternVariance(int[] counters, int[] pattern, float maxVarianceFactor) {
        int length = counters.length;
        int total = 0;
        int patternTotal = 0;
        for (int index = 0; index < length; index++) {
            total += counters[index];
            patternTotal += pattern[index];
        }
        if (total < patternTotal) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitWidth = totalWidth / patternTotal;
        float maxVariance = maxVarianceFactor * unitWidth;
        float varianceSum = 0.0f;
        for (int index = 0; index < length; index++) {
            float counter = counters[index];
            float scaled = pattern[index] * unitWidth;
            float variance = counter > scaled ? counter - scaled : scaled - counter;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            varianceSum += variance;
        }
        return varianceSum / totalWidth;
    }

    /**
     * Fills counters with the lengths of consecutive same-colored runs starting at offset. The
     * first run has the color of the pixel at offset. For row 1100111 from 0 with three counters,
     * the result is {2,2,3}. Running out of row is accepted only while the last counter is open,
     * so four counters on that row throw.
     */
    public static void recordPattern(int offset, BitVector row, int[] counters) throws PreallocatedException {
        int length = counters.length;
        int position = 0;
        Arrays.fill(counters, 0, length, 0);
        int size = row.size;
        if (offset >= size) {
            throw PreallocatedException.getInstance();
        }
        boolean inverted = !row.get(offset);
        while (offset < size) {
            if (row.get(offset) != inverted) {
                counters[position] = counters[position] + 1;
            } else {
                position++;
                if (position == length) {
                    break;
                }
                counters[position] = 1;
                inverted = !inverted;
            }
            offset++;
        }
        if (position != length && (position != length - 1 || offset != size)) {
            throw PreallocatedException.getInstance();
        }
    }

    /**
     * Walks left until counters.length + 1 color changes are seen, then records from one past the
     * stop. This captures the counters.length runs that lie just left of the run containing
     * offset. Reaching the row start first throws.
     */
    public static void recordPatternInReverse(int offset, BitVector row, int[] counters) throws PreallocatedException {
        int remaining = counters.length;
        boolean value = row.get(offset);
        while (offset > 0 && remaining >= 0) {
            offset--;
            if (row.get(offset) != value) {
                remaining--;
                value = !value;
            }
        }
        if (remaining >= 0) {
            throw PreallocatedException.getInstance();
        }
        recordPattern(offset + 1, row, counters);
    }

    @Override // app.core.RequestExecutor
    public void reset() {
    }

    @Override // app.core.RequestExecutor
    public ResourceNode execute(AbstractDataBlock abstractDataBlock, Map<BarcodeReadOption, ?> hints) throws PreallocatedException, SilentException {
        TaggedHolder taggedHolder = (TaggedHolder) abstractDataBlock.data;
        try {
            return doDecode(abstractDataBlock, hints);
        } catch (PreallocatedException e) {
            if (hints == null || !hints.containsKey(BarcodeReadOption.TRY_HARDER) || !((LuminanceSource) taggedHolder.first).canRotate()) {
                throw e;
            }
            LuminanceSource rotateCounterClockwise = ((LuminanceSource) taggedHolder.first).rotateCounterClockwise();
            ResourceNode doDecode = doDecode(new AbstractDataBlock(new TaggedHolder(rotateCounterClockwise)), hints);
            Map<BarcodeMetadataType, Object> resultMetadata = doDecode.resultMetadata;
            // The retry read a counterclockwise-turned image, so 270 is added to any orientation
            // already reported. For example, 180 from a reversed row becomes (180 + 270) % 360 =
            // 90.
            int orientation = 270;
            BarcodeMetadataType barcodeMetadataType = BarcodeMetadataType.ORIENTATION;
            if (resultMetadata != null && resultMetadata.containsKey(barcodeMetadataType)) {
                orientation = (((Integer) resultMetadata.get(barcodeMetadataType)).intValue() + 270) % 360;
            }
            doDecode.setAttribute(barcodeMetadataType, orientation);
            ResultPoint[] children = doDecode.children;
            if (children != null) {
                int height = rotateCounterClockwise.height;
                for (int index = 0; index < children.length; index++) {
                    ResultPoint resultPoint = children[index];
                    // Points are mapped from rotated to unrotated coordinates as (height - y - 1,
                    // x). With a height of 100, the point (10,30) becomes (69,10).
                    children[index] = new ResultPoint((height - resultPoint.y) - 1.0f, resultPoint.x);
                }
            }
            return doDecode;
        }
    }

    public final ResourceNode doDecode(AbstractDataBlock abstractDataBlock, Map<BarcodeReadOption, ?> hints) throws PreallocatedException {
        LuminanceSource luminanceSource = (LuminanceSource) ((TaggedHolder) abstractDataBlock.data).first;
        int width = luminanceSource.width;
        int height = luminanceSource.height;
        BitVector bitVector = new BitVector(width);
        boolean tryHarder = hints != null && hints.containsKey(BarcodeReadOption.TRY_HARDER);
        // Normal scanning steps height/32 rows and stops after 15 lines, while try-harder steps
        // height/256 rows and may visit every line. For a height of 480, that is a step of 15
        // versus 1, never less than 1.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines = tryHarder ? height : 15;
        int middle = height / 2;
        // Rows are scanned outward from the middle, alternating below and above it.
        for (int line = 0; line < maxLines; line++) {
            int stepsAway = (line & 1) != 0 ? -(((line + 1) / 2)) : (line + 1) / 2;
            int offset = stepsAway * rowStep;
            if (middle + offset < 0 || middle + offset >= height) {
                // The first row outside the image ends the scan, since later lines lie even
                // further out.
                break;
            }
            try {
                // A row whose thresholding fails is skipped. The same bit vector is reused for
                // every row.
                bitVector = abstractDataBlock.applyThreshold(bitVector, middle + offset);
            } catch (PreallocatedException ignored) {
                continue;
            }
            // The second attempt reads the same row reversed.
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    bitVector.reverse();
                    // The reversed pass works on a copy without the result-point callback hint,
                    // leaving the caller's map untouched. Because hints keeps pointing at that
                    // copy, later rows' forward passes also run without the callback.
                    if (hints != null && hints.containsKey(BarcodeReadOption.NEED_RESULT_POINT_CALLBACK)) {
                        EnumMap enumMap = new EnumMap(BarcodeReadOption.class);
                        enumMap.putAll(hints);
                        enumMap.remove(BarcodeReadOption.NEED_RESULT_POINT_CALLBACK);
                        hints = enumMap;
                    }
                }
                // A LightweightException from decodeRow moves on to the next attempt or row.
                try {
                    ResourceNode decodeRow = decodeRow(middle + offset, bitVector, hints);
                    if (attempt != 1) {
                        return decodeRow;
                    }
                    // A reversed hit is marked with orientation 180, and its first two points are
                    // mirrored across the row. With a width of 640, x = 100 becomes 539. At least
                    // two points must exist when children is non-null.
                    decodeRow.setAttribute(BarcodeMetadataType.ORIENTATION, 180);
                    ResultPoint[] children = decodeRow.children;
                    if (children != null) {
                        float rowWidth = width;
                        children[0] = new ResultPoint((rowWidth - children[0].x) - 1.0f, children[0].y);
                        children[1] = new ResultPoint((rowWidth - children[1].x) - 1.0f, children[1].y);
                    }
                    return decodeRow;
                } catch (LightweightException ignored) {
                }
            }
        }
        throw PreallocatedException.getInstance();
    }
}
