package app.ui;

import android.graphics.Paint;

public abstract class Paints {
   // Flags 3: anti-alias and bitmap filtering.
   public static final Paint paint = new Paint(3);
}
