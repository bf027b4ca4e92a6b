/*
 * Builds a lookup table indexed by ordinal of DrawableFactory.values(29). Slots 0 to 28 each get a
 * distinct number from 1 to 29, for example 21 to 5 and 0 to 8. Any further slots stay 0.
 */
package app.core;

public abstract class OrdinalMapping {
    public static final int[] ordinalMap;

    static {
        int[] map = new int[DrawableFactory.values(29).length];
        int i;
        for (i = 1; i <= 4; i++) map[i] = i;
        map[21] = 5;
        map[5] = 6;
        map[8] = 7;
        map[0] = 8;

        map[6] = 9;
        map[7] = 10;
        map[9] = 11;
        // Slots 10 to 16 shift by two: 10 becomes 12 and 16 becomes 18.
        for (i = 10; i <= 16; i++) map[i] = i + 2;

        map[18] = 19;
        map[17] = 20;
        map[19] = 21;
        map[20] = 22;
        map[28] = 23;

        map[22] = 24;
        map[23] = 25;
        map[24] = 26;
        map[25] = 27;

        map[26] = 28;
        map[27] = 29;
        ordinalMap = map;
    }
}
