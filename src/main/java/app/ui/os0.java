/*
 * Abstract type whose methods each take a pair of ints, longs, objects with a Comparator, or
 * booleans and return an os0. f returns an int.
 */
package app.ui;

import java.util.Comparator;

public abstract class os0 {
    public static final ms0 a = new ms0();
    public static final ns0 b = new ns0(-1);
    public static final ns0 c = new ns0(1);

    public abstract os0 a(int left, int right);

    public abstract os0 b(long left, long right);

    public abstract os0 c(Object left, Object right, Comparator comparator);

    public abstract os0 d(boolean left, boolean right);

    public abstract os0 e(boolean left, boolean right);

    public abstract int f();
}
