/*
 * Wraps another FontRequestCallback and adds one step when a font loads: the retrieved typeface is
 * first applied to the stored TextPaint through the stored TextAppearance, then the wrapped
 * callback is notified. Failures pass straight through with their reason.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackDelegate extends FontRequestCallback {
    public final TextAppearance applier;
    public final Context context;
    public final TextPaint paint;
    public final FontRequestCallback delegate;

    public FontCallbackDelegate(TextAppearance applier, Context context, TextPaint paint, FontRequestCallback delegate) {
        this.applier = applier;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public void onFontRequestFailed(int reason) {
        delegate.onFontRequestFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean synthetic) {
        // Runs before the delegate call, so the delegate already sees the paint carrying the new
        // typeface.
        applier.applyTypefaceToPaint(context, paint, typeface);
        delegate.onFontRetrieved(typeface, synthetic);
    }
}
