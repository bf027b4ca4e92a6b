/*
 * Clickable span for a user mention: a tap opens ProfileActivity for userId, and the text is drawn
 * bold in linkColor without an underline.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.velrator.friendstime.ProfileActivity;

public final class UserMentionSpan extends ClickableSpan {
    public final Activity activity;
    public final int linkColor;
    public final int userId;

    public UserMentionSpan(Activity activity, int i2, int i3) {
        this.activity = activity;
        this.userId = i2;
        this.linkColor = i3;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        view.getClass();
        Activity activity = this.activity;
        int i2 = this.userId;
        // Ids of 0 or below make the tap do nothing, with no haptic feedback either.
        if (i2 <= 0) {
            return;
        }
        view.performHapticFeedback(3);
        // A failure to start the profile screen is swallowed, so the tap just has no effect.
        try {
            activity.startActivity(new Intent(activity, (Class<?>) ProfileActivity.class).putExtra("user_id", i2));
        } catch (Exception unused) {
        }
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.getClass();
        textPaint.setColor(this.linkColor);
        textPaint.setUnderlineText(false);
        // Fake bold makes the span look bold without changing the typeface.
        textPaint.setFakeBoldText(true);
    }
}
