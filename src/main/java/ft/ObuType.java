package ft;

/**
 * The type of an AV1 OBU (open bitstream unit), as bits 3 to 6 of its header byte give it
 * (AV1 specification, section 6.2.2). Codes without an entry are RESERVED.
 */
public enum ObuType {
    RESERVED(0),
    SEQUENCE_HEADER(1),
    TEMPORAL_DELIMITER(2),
    FRAME_HEADER(3),
    TILE_GROUP(4),
    METADATA(5),
    FRAME(6),
    REDUNDANT_FRAME_HEADER(7),
    TILE_LIST(8),
    PADDING(15);

    /** Every type, for the lookup by code. */
    public static final ObuType[] ALL = values();

    public final int code;

    ObuType(int code) {
        this.code = code;
    }
}
