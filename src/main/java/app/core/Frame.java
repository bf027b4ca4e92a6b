package app.core;

/**
 * The AMF0 type of an encoded value (Payload.getKind): number, string, object, or ECMA array
 * (a dictionary of named values).
 */
public enum Frame {
    DOUBLE,
    STRING,
    OBJECT,
    DICTIONARY
}
