/*
 * Decodes an image by trying a list of format readers built from the hints, returning the first
 * result and throwing the shared PreallocatedException when none succeeds. The hints and the
 * reader list are kept in fields so reset can reach the same readers after execute. TRY_HARDER
 * moves the one-dimensional reader to the end of the list, and ALSO_INVERTED adds a second pass
 * over an inverted bit matrix.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatBarcodeReader implements RequestExecutor {
    public static final RequestExecutor[] EMPTY_READERS = new RequestExecutor[0];
    public Map hints;
    public RequestExecutor[] readers;

    @Override
    public final ResourceNode execute(MultiModeTask image, Map hints) throws PreallocatedException {
        this.hints = hints;
        // TRY_HARDER only needs to be present as a key; its value is never read.
        boolean tryHarder = hints != null && hints.containsKey(BarcodeReadOption.TRY_HARDER);
        Collection<ResourceOwner> formats = hints == null ? null : (Collection) hints.get(BarcodeReadOption.POSSIBLE_FORMATS);
        ArrayList<RequestExecutor> readers = new ArrayList<>();

        // For example, POSSIBLE_FORMATS {QR_CODE, EAN_13} without TRY_HARDER puts the
        // one-dimensional reader first and the QR matrix reader second; with TRY_HARDER the order
        // is reversed.
        if (formats != null) {
            boolean oneDImage = formats.contains(ResourceOwner.UPC_A) ||
                    formats.contains(ResourceOwner.UPC_E) ||
                    formats.contains(ResourceOwner.EAN_13) ||
                    formats.contains(ResourceOwner.EAN_8) ||
                    formats.contains(ResourceOwner.CODABAR) ||
                    formats.contains(ResourceOwner.CODE_39) ||
                    formats.contains(ResourceOwner.CODE_93) ||
                    formats.contains(ResourceOwner.CODE_128) ||
                    formats.contains(ResourceOwner.ITF) ||
                    formats.contains(ResourceOwner.RSS_14) ||
                    formats.contains(ResourceOwner.RSS_EXPANDED);

            if (oneDImage && !tryHarder) {
                readers.add(new UpcEanReader(this.hints, 0));
            }
            if (formats.contains(ResourceOwner.QR_CODE)) {
                readers.add(new MatrixReader(2));
            }
            if (formats.contains(ResourceOwner.DATA_MATRIX)) {
                readers.add(new MatrixReader(0));
            }
            if (formats.contains(ResourceOwner.AZTEC)) {
                readers.add(new StackedReader(1));
            }
            if (formats.contains(ResourceOwner.PDF_417)) {
                readers.add(new StackedReader(0));
            }
            if (formats.contains(ResourceOwner.MAXICODE)) {
                readers.add(new MatrixReader(1));
            }
            if (oneDImage && tryHarder) {
                readers.add(new UpcEanReader(this.hints, 0));
            }
        }

        // Also reached when POSSIBLE_FORMATS is absent or names none of the formats checked above.
        // Every reader is then used, with the one-dimensional reader first or last depending on
        // TRY_HARDER.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new UpcEanReader(this.hints, 0));
            }
            readers.add(new MatrixReader(2));
            readers.add(new MatrixReader(0));
            readers.add(new StackedReader(1));
            readers.add(new StackedReader(0));
            readers.add(new MatrixReader(1));
            if (tryHarder) {
                readers.add(new UpcEanReader(this.hints, 0));
            }
        }

        this.readers = readers.toArray(EMPTY_READERS);

        if (this.readers != null) {
            for (RequestExecutor reader : this.readers) {
                // Checked before each reader, so an interrupted thread stops between readers;
                // isInterrupted leaves the flag set.
                if (Thread.currentThread().isInterrupted()) {
                    throw PreallocatedException.getInstance();
                }
                // Returns the first reader's result. A LightweightException from one reader only
                // moves the loop on to the next; any other exception propagates.
                try {
                    return reader.execute(image, this.hints);
                } catch (LightweightException ignored) {
                }
            }

            // XOR with all ones flips every bit in the matrix from image.toBitMatrix(), and then
            // each reader is tried again in the same order.
            if (this.hints != null && this.hints.containsKey(BarcodeReadOption.ALSO_INVERTED)) {
                BitMatrix matrix = image.toBitMatrix();
                for (int i = 0; i < matrix.bits.length; i++) {
                    matrix.bits[i] ^= 0xFFFFFFFF;
                }
                for (RequestExecutor reader : this.readers) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw PreallocatedException.getInstance();
                    }
                    try {
                        return reader.execute(image, this.hints);
                    } catch (LightweightException ignored) {
                    }
                }
            }
        }
        // Reached when every reader failed in each pass that ran.
        throw PreallocatedException.getInstance();
    }

    /**
     * Resets each reader built by the last execute; before any execute, readers is null and
     * nothing happens.
     */
    @Override
    public final void reset() {
        if (this.readers != null) {
            for (RequestExecutor reader : this.readers) {
                reader.reset();
            }
        }
    }
}
