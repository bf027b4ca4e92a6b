/*
 * One click listener whose behaviour is chosen by the integer given at construction. Code 0 starts
 * SecurityReportActivity, code 1 plays a press animation through ViewEffects, and any other value
 * plays an emoji animation when the clicked view is a TextView whose text ViewTagStore counts as
 * one to three emoji.
 */
package app.core;

import java.util.WeakHashMap;
import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.SecurityReportActivity;

public final class ClickRouter implements android.view.View.OnClickListener {
    public final int action;

    public ClickRouter(int what) {
        this.action = what;
    }

    @Override
    public void onClick(android.view.View view) {
        int code = this.action;
        if (code == 0) {
            int u = me.velrator.friendstime.SecurityReportActivity.DEFAULT_INT;
            android.content.Context ctx = view.getContext();
            // getClass() throws NullPointerException here on a null context, outside the try, so
            // that failure is not swallowed.
            ctx.getClass();
            try {
                // Any failure to start the activity is swallowed, and the click then does nothing.
                ctx.startActivity(new android.content.Intent(ctx, me.velrator.friendstime.SecurityReportActivity.class));
            } catch (Throwable ignored) {}
        } else if (code == 1) {
            view.getClass();
            ViewEffects.animatePress(view);
        } else {
            // For views that are not TextViews, and for null text, emoji stays the empty initial
            // value.
            android.widget.TextView tv = view instanceof android.widget.TextView ? ((android.widget.TextView) view) : null;
            java.lang.String emoji = "";
            if (tv != null) {
                java.lang.CharSequence cs = tv.getText();
                if (cs != null) {
                    java.lang.String s = cs.toString();
                    if (s != null) emoji = s;
                }
            }
            // Only labels holding one to three emoji trigger the reaction animation.
            int ec = ViewTagStore.countEmojiOnly(emoji);
            if (ec >= 1 && ec < 4) {
                view.getClass();
                ViewTagStore.animateEmoji(view, emoji);
            }
        }
    }
}
