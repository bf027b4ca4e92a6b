/*
 * Builds a static table sized by DrawableFactory.valuesOf(3) and fills its first three slots with
 * 1, 2 and 3, leaving any further slots at 0.
 */
package app.core;

public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap;

    static {
        int[] map = new int[DrawableFactory.valuesOf(3).length];

        try {
            map[0] = 1;
        }
        catch (final NoSuchFieldError error) {}

        try {
            map[1] = 2;
        } catch (NoSuchFieldError error) {}

        try {
            map[2] = 3;
        } catch (NoSuchFieldError error) {}

        ordinalMap = map;
    }
}
