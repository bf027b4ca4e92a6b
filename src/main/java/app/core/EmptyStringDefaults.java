/*
 * Shared default DialogPair that holds two empty STRING values.
 */
package app.core;

public abstract class EmptyStringDefaults {

    public static final DialogPair defaultEntry = new DialogPair(DataTypes.STRING, "", DataTypes.STRING, "");
}
