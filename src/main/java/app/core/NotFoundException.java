package app.core;

/** No barcode was found in the image or row (as zxing's NotFoundException): one shared instance. */
public final class NotFoundException extends ReaderException {
    public static final NotFoundException instance = new NotFoundException();

    private NotFoundException() {
    }

    public static NotFoundException getNotFoundInstance() {
        return instance;
    }
}
