package app.core;

/** The growable short[] of the short-array serializer: it is {@link ShortList} (data, size). */
public class ShortArrayBuilder extends ShortList {
    public ShortArrayBuilder() {
    }
}
