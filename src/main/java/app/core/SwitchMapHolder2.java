/*
 * Maps ModeKind ordinals to switch case numbers: ordinal 0 gives 1, ordinal 1 gives 2, ordinal 2
 * gives 3, and any other ordinal stays 0. The array is sized from ModeKind.values() when the class
 * is first loaded.
 */
package app.core;

public abstract class SwitchMapHolder2 {
    public static final int[] $SwitchMap$ft$ModeKind;

    static {
        int[] is = new int[ModeKind.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is1 = new int[StateKind.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ft$ModeKind = is;
    }
}
