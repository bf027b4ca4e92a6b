/*
 * Four vibration choices, each with a numeric id from 1 to 4, a label string resource and a timing
 * array. KURZ and LANG hold the two-element arrays {0, 150} and {0, 600}, while DOPPELT and
 * DREIFACH hold empty arrays.
 */
package app.core;

public enum VibrationPattern {
    KURZ(1, 2131964339, new long[]{0L,150L}),
    DOPPELT(2, 2131964334, new long[0]),
    LANG(3, 2131964340, new long[]{0L,600L}),
    DREIFACH(4, 2131964335, new long[0]);

    public static final DialogFactory companion = new DialogFactory(28);
    public final int id;
    public final int labelRes;
    public final long[] pattern;

    VibrationPattern(int id, int labelRes, long[] pattern) {
        this.id = id;
        this.labelRes = labelRes;
        this.pattern = pattern;
    }

}
