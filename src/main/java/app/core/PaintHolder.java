/*
 * A single Paint with the anti-alias and bitmap-filter flags (3), shared by every user, so a
 * setting changed by one caller is seen by the next.
 */
package app.core;

import android.graphics.Paint;

public abstract class PaintHolder {
    public static final Paint sharedPaint = new Paint(3);
}
