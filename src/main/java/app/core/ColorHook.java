package app.core;

import app.ui.AppUtils2;

import kotlin.jvm.functions.Function0;

/**
 * The hook ActionHost installs once in {@link AppUtils2#colorHook}: hands out the themed accent
 * colour that ActionHost publishes to {@link AppUtils2#lastColor} (null in the default theme), read
 * at call time so a later theme change is seen.
 */
public final class ColorHook implements Function0<Integer> {
    /** Which hook this is; ActionHost creates kind 16. */
    public final int kind;

    public ColorHook(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer invoke() {
        return AppUtils2.lastColor;
    }
}
