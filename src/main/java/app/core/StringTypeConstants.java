/*
 * Holds one shared DialogPair with the STRING data type on both sides and empty values.
 */
package app.core;

public abstract class StringTypeConstants {

    public static final DialogPair EMPTY_PAIR;

    static {
        DataType type = DataTypes.STRING;
        EMPTY_PAIR = new DialogPair(type, "", type, "");
    }
}
