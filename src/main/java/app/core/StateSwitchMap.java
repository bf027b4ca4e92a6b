/*
 * Lookup table mapping each StateKind ordinal to a switch case number starting at 1, built once
 * when the class loads.
 */
package app.core;

public abstract class StateSwitchMap {
    /**
     * The entry at ordinal n holds n + 1 for ordinals 0 to 7. Any further ordinal keeps 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$app$core$StateKind;

    static {
        int[] is = new int[StateKind.values().length];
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
        $SwitchMap$app$core$StateKind = is;
    }
}
