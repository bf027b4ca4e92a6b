/*
 * Holds one shared DialogPair built from DataTypes.STRING paired with "" in both halves.
 */
package app.core;

public abstract class StringDefaults {
    public static final DialogPair stringDefault = new DialogPair(DataTypes.STRING, "", DataTypes.STRING, "");
}
