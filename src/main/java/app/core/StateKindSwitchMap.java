/*
 * Built once when the class loads. The array is sized to the number of ChannelKind constants, and
 * ordinals 0 to 14 are filled so that ordinal n maps to n+1; for example, ordinal 3 gives case 4.
 * Any later ordinal stays 0, meaning unmapped, and callers can branch on the looked-up number.
 */
package app.core;

/**
 * Table from a ChannelKind (RTMP message type) ordinal to a 1-based case number.
 */
public abstract class StateKindSwitchMap {
    public static final int[] $SwitchMap$ft$StateKind;

    static {
        int[] is = new int[ChannelKind.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[14] = 15;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only after all fifteen entries are written.
        $SwitchMap$ft$StateKind = is;
    }
}
