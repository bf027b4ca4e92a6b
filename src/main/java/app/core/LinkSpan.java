/*
 * Clickable text span for three link types chosen by kind. Kind 0 opens the hashtag screen for
 * tag, kind 1 opens a profile by username, and any other kind opens tag as an external link. Every
 * kind colours its text with the given colour. Hashtags and mentions are drawn bold without
 * underline; external links are underlined and not bold.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.velrator.friendstime.Constants;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.ProfileActivity;

public final class LinkSpan extends ClickableSpan {
    public final int kind;
    public final FeedAdapter owner;

    /**
     * Holds the hashtag, the username or the link target, depending on kind.
     */
    public final String tag;

    public final int color;

    public LinkSpan(FeedAdapter feedAdapter, String str, int i, int i2) {
        this.kind = i2;
        this.owner = feedAdapter;
        this.tag = str;
        this.color = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // view.getClass() only makes a null view throw; the view is not used otherwise.
                view.getClass();
                Context context = this.owner.context;
                Intent intent = new Intent(context, (Class<?>) HashtagDetailActivity.class);
                intent.putExtra("tag", this.tag);
                context.startActivity(intent);
                return;
            case 1:
                view.getClass();
                // Only the username is known: the profile screen resolves it (-1 fills the id
                // extra).
                Context mentionContext = this.owner.context;
                mentionContext.startActivity(new Intent(mentionContext, ProfileActivity.class)
                        .putExtra(Constants.EXTRA_TARGET_USER_ID, -1)
                        .putExtra(Constants.EXTRA_TARGET_USERNAME, this.tag));
                return;
            default:
                view.getClass();
                try {
                    // Any exception while opening the link is caught, so a bad link leaves the
                    // tapped text as it is.
                    AppUtils3.openExternalLink(this.owner.context, this.tag);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                textPaint.getClass();
                // super.updateDrawState applies the link colour and underline, so the setters
                // after it must run second to override them.
                super.updateDrawState(textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                break;
            case 1:
                textPaint.getClass();
                super.updateDrawState(textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                break;
            default:
                textPaint.getClass();
                super.updateDrawState(textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                break;
        }
    }
}
