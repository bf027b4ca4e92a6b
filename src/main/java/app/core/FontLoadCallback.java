/*
 * Font request callback that, while cancelled is false, applies a typeface to the TypefaceHolder
 * in callbackImpl.receiver and refreshes it only when applyTypeface returns true. On failure it
 * applies the typeface given at construction instead.
 */
package app.core;

import android.graphics.Typeface;

public final class FontLoadCallback extends CallbackHandler {
    public final TypefaceApplier callbackImpl;
    public final Typeface typeface;
    public boolean cancelled;

    public FontLoadCallback(TypefaceApplier applier, Typeface typeface) {
        this.typeface = typeface;
        this.callbackImpl = applier;
    }

    @Override
    public final void onFontRequestFailed(int i) {
        if (this.cancelled) {
            return;
        }
        // receiver is cast to TypefaceHolder, so any other type throws ClassCastException.
        TypefaceHolder holder = (TypefaceHolder) this.callbackImpl.receiver;
        if (holder.applyTypeface(this.typeface)) {
            holder.refresh(false);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (this.cancelled) {
            return;
        }
        TypefaceHolder holder = (TypefaceHolder) this.callbackImpl.receiver;
        if (holder.applyTypeface(typeface)) {
            holder.refresh(false);
        }
    }
}
