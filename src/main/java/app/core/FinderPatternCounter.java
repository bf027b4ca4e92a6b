/*
 * Holds reusable counter and rounding-error arrays for a one-dimensional reader, plus helpers that
 * nudge a count by its error and test whether four counters form a finder pattern.
 */
package app.core;

public abstract class FinderPatternCounter extends OneDimensionalReader {
    public final int[] finderCounters = new int[4];
    public final int[] dataCounters = new int[8];
    public final float[] oddRoundingErrors = new float[4];
    public final float[] evenRoundingErrors = new float[4];
    /**
     * Sized from dataCounters, so the odd and even count arrays each hold four entries.
     */
    public final int[] oddCounts = new int[dataCounters.length / 2];
    public final int[] evenCounts = new int[dataCounters.length / 2];

    /**
     * Decrements the count whose error is smallest, with the first index winning ties; for
     * example, errors {0.2, -0.4, 0.1} decrement counts[1]. errors must be at least as long as
     * counts.
     */
    public static void decrement(int[] counts, float[] errors) {
        float f = errors[0];
        int i1 = 0;

        for (int j1 = 1; j1 < counts.length; ++j1) {
            if (errors[j1] < f) {
                f = errors[j1];
                i1 = j1;
            }
        }

        counts[i1]--;
    }

    /**
     * Mirror of decrement: the count with the largest error is raised, so errors {0.2, -0.4, 0.1}
     * increment counts[0].
     */
    public static void increment(int[] counts, float[] errors) {
        float f = errors[0];
        int i1 = 0;

        for (int j1 = 1; j1 < counts.length; ++j1) {
            if (errors[j1] > f) {
                f = errors[j1];
                i1 = j1;
            }
        }

        counts[i1]++;
    }

    /**
     * Accepts only when the first two counters make up the given share of the total and the widest
     * counter is under ten times the narrowest. For example, {3,8,1,1} gives 11/13≈0.846, which is
     * in range, and 8 < 10, so it passes; {10,1,1,1} fails because 10 is not below 10.
     */
    public static boolean isFinderPattern(int[] counters) {
        int i = counters[0] + counters[1];
        int j = i + counters[2] + counters[3];
        float f = (float) i / (float) j;
        if (f >= 0.7916667F && f <= 0.89285713F) {
            int k = 2147483647;
            int l = -2147483648;
            int[] values = counters;
            int length = counters.length;

            for (int i2 = 0; i2 < length; ++i2) {
                int j2 = values[i2];
                if (j2 > l) {
                    l = j2;
                }

                if (j2 < k) {
                    k = j2;
                }
            }

            return l < k * 10;
        } else {
            return false;
        }
    }
}
