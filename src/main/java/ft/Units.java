package ft;

import android.content.Context;

/**
 * Conversion of density-independent pixels to pixels.
 */
public final class Units {
    private Units() {
    }

    /** dp to px for the context's display, rounded to the nearest pixel. */
    public static int dp(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
