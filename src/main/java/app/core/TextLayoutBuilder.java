/*
 * Mutable builder that turns text, paint and width into a StaticLayout. The constructor sets
 * defaults: normal alignment, unlimited lines, no extra spacing, padding on and no ellipsis.
 * Callers change the public fields and then call build, which applies them to a
 * StaticLayout.Builder. build writes back into textLength and alignment, so those changes carry
 * over to later builds on the same object.
 */
package app.core;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {

    public final int width;

    public int textLength;

    public TextLayoutBuilder(CharSequence charSequence, TextPaint textPaint, int width) {
        this.text = charSequence;
        this.paint = textPaint;
        this.width = width;
        // textLength is set only here; build can lower it but never raises it, so text assigned
        // later is cut to this length.
        this.textLength = charSequence.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingExtra = 0.0f;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width becomes 0.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        int maxLines = this.maxLines;
        TextPaint textPaint = this.paint;
        if (maxLines == 1) {
            // Single-line text is shortened to fit the width before layout, using the ellipsize
            // mode.
            charSequence = TextUtils.ellipsize(charSequence, textPaint, max, this.ellipsize);
        }
        // Example: 40 characters ellipsized down to 12 leave textLength at 12, which keeps the end
        // index inside the shortened text.
        this.textLength = Math.min(charSequence.length(), this.textLength);
        if (this.isRtl && this.maxLines == 1) {
            // Single-line right-to-left text is aligned to the opposite side, and the field keeps
            // this value for later builds.
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(charSequence, 0, this.textLength, textPaint, max);
        obtain.setAlignment(this.alignment);
        obtain.setIncludePad(this.includePad);
        obtain.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            obtain.setEllipsize(truncateAt);
        }
        obtain.setMaxLines(this.maxLines);
        float spacingExtra = this.lineSpacingExtra;
        // Line spacing is set only when either value differs from its defaults of 0 and 1.
        if (spacingExtra != 0.0f || this.lineSpacingMultiplier != 1.0f) {
            obtain.setLineSpacing(spacingExtra, this.lineSpacingMultiplier);
        }
        if (this.maxLines > 1) {
            // Hyphenation is applied only when more than one line is allowed.
            obtain.setHyphenationFrequency(this.hyphenationFrequency);
        }
        CallbackDispatcher4 callbackDispatcher4 = this.inputLayout;
        if (callbackDispatcher4 != null) {
            // When inputLayout is set, its payload must be a TextInputLayout, and the break
            // strategy is copied from that layout.
            TextInputLayout textInputLayout = ((TextInputLayout) callbackDispatcher4.payload);
            obtain.setBreakStrategy(textInputLayout.v.getBreakStrategy());
        }
        return obtain.build();
    }

    public CharSequence text;

    public final TextPaint paint;

    public Layout.Alignment alignment;

    public boolean isRtl;

    public int maxLines;

    public boolean includePad;

    public int hyphenationFrequency;

    public float lineSpacingExtra;

    public float lineSpacingMultiplier;

    public TextUtils.TruncateAt ellipsize;

    public CallbackDispatcher4 inputLayout;
}
