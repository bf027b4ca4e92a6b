/*
 * Holds one shared DialogPair built from UINT32 with 0 and MESSAGE with MessageTemplate's default
 * instance.
 */
package app.core;

public abstract class MapEntryDefaults {
    public static final DialogPair UINT32_MESSAGE_ENTRY = new DialogPair(
            DataTypes.UINT32, 0, DataTypes.MESSAGE, MessageTemplate.getDefaultInstance());
}
