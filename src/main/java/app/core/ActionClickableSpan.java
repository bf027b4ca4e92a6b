/*
 * Text span that, when clicked, runs a stored ValueTransform with a Context, and draws in a fixed
 * color as either bold or underlined text.
 */
package app.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Klickbarer Textbereich, der beim Klick die Aktion mit dem Kontext der View
 * (ersatzweise dem gespeicherten) aufruft.
 */
public final class ActionClickableSpan extends ClickableSpan {

    public final ValueTransform action;
    public final Context context;
    public final int color;
    public final boolean emphasized;

    public ActionClickableSpan(ValueTransform action, Context context, int color, boolean emphasized) {
        this.action = action;
        this.context = context;
        this.color = color;
        this.emphasized = emphasized;
    }

    @Override
    public void onClick(View widget) {
        widget.getClass();
        try {
            ValueTransform fn = action;
            Context ctx = widget.getContext();
            // Falls back to the Context given at construction when the clicked view returns none.
            if (ctx == null) {
                ctx = context;
            }
            // Any Throwable from the action is caught and dropped, so a failing action never
            // propagates out of the click.
            fn.invoke(ctx);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.getClass();
        super.updateDrawState(ds);
        ds.setColor(color);
        // Underline and fake bold exclude each other: emphasized text is bold without underline,
        // and plain text is underlined without bold.
        ds.setUnderlineText(true ^ emphasized);
        ds.setFakeBoldText(emphasized);
    }
}
