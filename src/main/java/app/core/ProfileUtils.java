/*
 * Static profile helpers with no mutable fields of their own: four pill styles, dp-to-pixel
 * conversion, pill creation, a file name built from a profile, and byte-array decoding into a
 * downscaled bitmap. Each pill style pairs a string resource with two ARGB colours.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import java.util.List;

import me.velrator.ftui.FtuiPill;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public abstract class ProfileUtils {
    public static final List pillStyles =
            CollectionsKt.arrayListOf(new RelationshipType[]{
                    new RelationshipType(2131960873, -16743773, -14694184),
                    new RelationshipType(2131960870, -16314343, -15580849),
                    new RelationshipType(2131960872,-4046580,-480945),
                    new RelationshipType(2131960871, -14010048,-11639441)
            });

    /**
     * Equals the second colour of the first pill style.
     */
    public static final int defaultColor = -14694184;

    public static final int dpToPx(int dp, Context context) {
        // The cast truncates, so 3 dp at density 2.625 gives 7.875, which becomes 7 px.
        return (int) ((float) dp * context.getResources().getDisplayMetrics().density);
    }

    public static final FtuiPill createPill(Context context, String label, boolean isSecondary, Action onClick) {
        FtuiPill pill = new FtuiPill(context);
        // A non-secondary pill gets style 1 and a secondary pill gets style 0.
        pill.setPillStyle(!isSecondary ? 1 : 0);
        pill.setPillSize(2);
        pill.setText(label);
        pill.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the pill fills the width and wraps its
        // height.
        pill.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        pill.setOnClickListener(new ClickAction6(22, onClick));
        return pill;
    }

    public static final String profileFileName(UserProfile profile) {
        String sanitized = sanitize(profile.username);
        StringBuilder fileName = new StringBuilder();
        String suffix = sanitized;
        // When no character of the username survives sanitize, the numeric id is used instead, so
        // user 42 gives the suffix "42".
        if (sanitized.length() == 0) {
            suffix = String.valueOf(profile.userId);
        }
        return fileName.append("myapp_profilkarte_").append(suffix).toString();
    }

    public static final String sanitize(String input) {
        // keeps ASCII letters and digits plus '_', '.' and '-'
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // && binds tighter than ||, so '_', '.' and '-' pass on their own, while letters and
            // digits must also be below 128. For example "ab c-ü1" becomes "abc-1".
            if (c < 128 && Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-') {
                result.append(c);
            }
        }
        return result.toString();
    }

    public static final Bitmap decodeSampledBitmap(byte[] data) {
        int target = 640;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // This first decode reads only the dimensions, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int maxDim = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (maxDim / sample > target) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Throwable t) {
            return null;
        }
    }
}
