package app.core;

/**
 * Thrown for a field index that is not known.
 */
public class UnknownFieldException extends InvalidInputException2 {

    public UnknownFieldException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * For field 7 the message is "An unknown field for index 7".
     */
    public UnknownFieldException(int field) {
        this("An unknown field for index " + field);
    }
}
