/*
 * Fills, once at class load, a table from Kind ordinal to switch label: ordinal 2 gives 1, 1 gives
 * 2, 0 gives 3, any further ordinal 0.
 */
package app.core;

// maps Kind ordinals to switch case labels
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$ft$Kind;

    static {
        int[] map = new int[Kind.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ft$Kind = map;
    }
}
