package app.ui;

/** AMF0 value type markers (as RootEncoder's AmfType): the byte written before each value. */
public enum AmfType {
    NUMBER(0x00),
    BOOLEAN(0x01),
    STRING(0x02),
    OBJECT(0x03),
    NULL(0x05),
    UNDEFINED(0x06),
    ECMA_ARRAY(0x08),
    OBJECT_END(0x09),
    STRICT_ARRAY(0x0A),
    DATE(0x0B),
    LONG_STRING(0x0C),
    UNSUPPORTED(0x0D),
    XML_DOCUMENT(0x0F);

    /** The marker byte. */
    public final int marker;
    /** The marker byte (same as {@link #marker}). */
    public final int code;

    AmfType(int marker) {
        this.marker = marker;
        this.code = marker;
    }
}
