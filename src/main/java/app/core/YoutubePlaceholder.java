/*
 * Builds a card in place of a YouTube video. If the given id is valid, the card shows a thumbnail;
 * it always shows a bold title, a message and a button that opens the watch page. Each card
 * carries a fixed tag, and any earlier card with that tag is removed first, so repeated calls on
 * the same frame leave only one. The id is trimmed and checked against `youtubeIdPattern`. An
 * invalid or null id gives no thumbnail and a disabled button.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.text.StringsKt;

public abstract class YoutubePlaceholder {
    /**
     * Accepts 6 to 20 letters, digits, underscores or hyphens: "abc_123" matches, while "abc" (too
     * short) and "a/b_123" (slash) do not.
     */
    public static final RegexPattern youtubeIdPattern = new RegexPattern("^[A-Za-z0-9_-]{6,20}$");

    public static void buildVideoPlaceholder(FrameLayout frameLayout, String str) {
        frameLayout.getClass();
        // Removing the old card first keeps cards from piling up when the frame is reused.
        View findViewWithTag = frameLayout.findViewWithTag("ft_w5133_yt_tor");
        if (findViewWithTag != null) {
            frameLayout.removeView(findViewWithTag);
        }
        Context context = frameLayout.getContext();
        RegexPattern regexPattern = youtubeIdPattern;
        String str2 = null;
        // Trimmed first, so an id with surrounding spaces is still accepted and used without them.
        String watchUrl = (str == null || !regexPattern.matches(StringsKt.trim(str).toString())) ? null : "https://www.youtube.com/watch?v=".concat(StringsKt.trim(str).toString());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setTag("ft_w5133_yt_tor");
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable createGradientDrawable = DrawableFactory.createGradientDrawable(linearLayout, dpToPx(20, context), dpToPx(18, context), dpToPx(20, context), dpToPx(18, context));
        createGradientDrawable.setCornerRadius((float) dpToPx(16, context));
        createGradientDrawable.setColor(-434102240);
        linearLayout.setBackground(createGradientDrawable);
        linearLayout.setClickable(true);
        // 1 is `IMPORTANT_FOR_ACCESSIBILITY_YES`, so the card is announced as one element. The
        // thumbnail below uses 2 (NO) because it is decorative.
        linearLayout.setImportantForAccessibility(1);
        if (str != null) {
            String obj = StringsKt.trim(str).toString();
            if (obj != null && regexPattern.matches(obj)) {
                str2 = "https://app.example/ajax/yt_thumb.php?id=".concat(obj);
            }
        }
        if (str2 != null) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImportantForAccessibility(2);
            // 224 × 126 dp is a 16:9 frame.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(224, context), dpToPx(126, context));
            layoutParams.bottomMargin = dpToPx(10, context);
            linearLayout.addView(imageView, layoutParams);
            try {
                // A failed image load is ignored, and the empty image view keeps its space.
                AppUtils6.loadAvatar(imageView, str2);
            } catch (Throwable unused) {
            }
        }
        TextView createTextView = ViewUtils.createTextView(2132017826, context);
        createTextView.setText(context.getString(2131952263));
        createTextView.setTextColor(ContextCompat.getColor(context, 2131099819));
        createTextView.setTypeface(createTextView.getTypeface(), Typeface.BOLD);
        createTextView.setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setText(context.getString(2131952262));
        textView.setTextColor(ContextCompat.getColor(context, 2131099819));
        textView.setAlpha(0.87f);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dpToPx(8, context), 0, dpToPx(12, context));
        Button button = new Button(context);
        button.setText(context.getString(2131952261));
        button.setMinHeight(dpToPx(48, context));
        // The button is disabled when there is no valid id, so its handler is not reached with a
        // null URL through a click.
        button.setEnabled(watchUrl != null);
        button.setOnClickListener(new ClickHandler7(watchUrl, context, 2));
        linearLayout.addView(createTextView);
        linearLayout.addView(textView);
        linearLayout.addView(button, new LinearLayout.LayoutParams(-2, -2));
        // 17 is `Gravity.CENTER`: the card wraps its content and is centred in the frame with 16
        // dp side margins.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, 17);
        layoutParams2.leftMargin = dpToPx(16, context);
        layoutParams2.rightMargin = dpToPx(16, context);
        frameLayout.addView(linearLayout, layoutParams2);
    }

    public static final int dpToPx(int i, Context context) {
        // Unit 1 is `COMPLEX_UNIT_DIP`. The cast truncates instead of rounding: 10 dp at density
        // 2.625 gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(1, (float) i, context.getResources().getDisplayMetrics());
    }
}
