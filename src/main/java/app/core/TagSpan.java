/*
 * Clickable text span whose kind sets both what a click does and how the text looks. Kind 0 opens
 * the hashtag detail screen with the tag as the extra named tag and draws the text bold without
 * underline. Any other kind opens the tag as an external link and draws it underlined. Both kinds
 * use the stored colour, a click prefers the clicked view's context over the one stored at
 * construction, and any exception while opening is caught and ignored.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.HashtagDetailActivity;

/**
 * Anklickbarer Textabschnitt: Art 0 öffnet die Hashtag-Ansicht, jede andere Art öffnet den Link.
 */
public final class TagSpan extends ClickableSpan {
    public final String tag;
    public final int color;

    public final int kind;
    public final Context context;

    public TagSpan(Context context, int color, String tag, int kind) {
        this.kind = kind;
        this.context = context;
        this.tag = tag;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        int kindClk = this.kind;
        String tag = this.tag;
        Context context = this.context;

        switch (kindClk) {
            case 0:
                // The context from construction is used only when the view returns none.
                Context actualCtx = widget.getContext();
                if (actualCtx != null) {
                    context = actualCtx;
                }
                try {
                    Intent i = new Intent(context, HashtagDetailActivity.class)
                            .putExtra("tag", tag);
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    if (context instanceof Activity == false) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(i);
                } catch (Throwable ignored) {
                }
                break;
            default:
                try {
                    kotlin.text.Regex pat = AppWebActivity.tabNamePattern;
                    Context clkContext = widget.getContext();
                    if (clkContext != null) {
                        context = clkContext;
                    }
                    context.getClass();
                    AppUtils3.openExternalLink(context, tag);
                } catch (Throwable ignored) {
                }
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int kindTint = this.kind;
        int color = this.color;
        ds.getClass();
        switch (kindTint) {
            case 0:
                // super applies the default link styling first; colour, underline and bold are
                // then set over it.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                break;
            default:
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(true);
                break;
        }
    }
}
