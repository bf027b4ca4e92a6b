/*
 * Prepares and posts a share card for a friend moment. loadAndPost checks for a stored auth token
 * and runs FriendMomentsTask on a new thread, or else shows an auth error in labelView and as a
 * message. buildAndShare gathers the user's name, the moment's title, a localized date footer and
 * up to three stats, then renders on a new thread through ShareRunnable with a seed and a sequence
 * number. It reads background, sticker, story and shareInfo, and does nothing while shareInfo is
 * null.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.velrator.ftui.FtuiPill;
import android.view.View;

public final class StoryShare {
    public final Activity activity;
    public Bitmap background;
    public Bitmap preview;
    public FtuiPill pill;
    public int sequence;
    public StoryData shareInfo;
    public Bitmap sticker;
    public boolean story;
    public final String fallbackName;
    public final int limit;
    public final String title;
    public boolean ready;
    public boolean loading;
    public TextView labelView;
    public ImageView iconView;

    /**
     * subjectId is stored as limit and later mixed into the render seed; story starts true, so the
     * STORY format is the default.
     */
    public StoryShare(int subjectId, Activity context, String fallbackName, String title) {
        this.activity = context;
        this.limit = subjectId;
        this.fallbackName = fallbackName;
        this.title = title;
        this.story = true;
    }

    /**
     * A session lookup that throws is treated like a missing token.
     */
    public final void loadAndPost() {
        Activity context = this.activity;
        String token = null;
        try {
            SessionStore sessionStore = new SessionStore(context);
            token = sessionStore.getAuthToken();
        } catch (Throwable th) {
        }
        // A blank token counts as missing as well.
        if (token != null && !StringsKt.isBlank(token)) {
            new Thread(new FriendMomentsTask(this, token, 2)).start();
            return;
        }
        String description = context.getString(R.string.fmoment_add_error_auth);
        description.getClass();
        TextView textView = this.labelView;
        if (textView != null) {
            textView.setText(description);
            textView.setVisibility(View.VISIBLE);
        }
        AppHelpers2.showMessage(context, R.string.fmoment_add_error_auth, context);
    }

    public final void buildAndShare() {
        StoryData shareInfo = this.shareInfo;
        if (shareInfo == null) {
            return;
        }
        Activity context = this.activity;
        String formattedDate = null;
        SessionStore sessionStore = null;
        // Each session read is guarded on its own: a failure leaves the name empty or the user id
        // 0 and does not stop the share.
        try {
            sessionStore = new SessionStore(context);
        } catch (Throwable th) {
        }
        String name = "";
        if (sessionStore != null) {
            try {
                String displayName = sessionStore.getDisplayName();
                if (displayName != null) {
                    name = displayName;
                }
            } catch (Throwable th) {
            }
        }
        // A moment name that StringUtils.isBlank reports as blank falls back to fallbackName.
        String title2 = shareInfo.name;
        if (StringUtils.isBlank(title2)) {
            title2 = this.fallbackName;
        }
        int userId = 0;
        if (sessionStore != null) {
            try {
                userId = sessionStore.getUserId();
            } catch (Throwable th) {
            }
        }
        String createdAt = shareInfo.createdAt;
        if (createdAt != null && !StringsKt.isBlank(createdAt)) {
            try {
                // Only the first ten chars are parsed, so a timestamp with a time part still
                // yields its date, which is then shown in the locale's long style; any parse
                // failure leaves the date out of the footer.
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(StringsKt.take(createdAt, 10));
                if (date != null) {
                    formattedDate = DateFormat.getDateInstance(1, Locale.getDefault()).format(date);
                }
            } catch (Throwable th) {
            }
        }
        String footer;
        if (formattedDate != null) {
            footer = context.getString(R.string.fmoment_share_footer_for, formattedDate);
        } else {
            footer = context.getString(R.string.fmoment_share_footer);
        }
        footer.getClass();
        // Plays are always listed; views, then likes, then saves are added only when positive, up
        // to three stats. Example: views 0, likes 4, saves 2 gives plays, likes, saves.
        ArrayList tempMetrics = new ArrayList(3);
        tempMetrics.add(new Stat(CardRenderer.formatNumber(shareInfo.plays), context.getString(R.string.fmoment_stat_plays)));
        int views = shareInfo.views;
        if (views > 0) {
            tempMetrics.add(new Stat(CardRenderer.formatNumber(views), context.getString(R.string.fmoment_stat_views)));
        }
        if (tempMetrics.size() < 3) {
            int likes = shareInfo.likes;
            if (likes > 0) {
                tempMetrics.add(new Stat(CardRenderer.formatNumber(likes), context.getString(R.string.fmoment_stat_likes)));
            }
        }
        if (tempMetrics.size() < 3) {
            int saves = shareInfo.saves;
            if (saves > 0) {
                tempMetrics.add(new Stat(CardRenderer.formatNumber(saves), context.getString(R.string.fmoment_stat_saves)));
            }
        }
        StoryFormat shareFormat = this.story ? StoryFormat.STORY : StoryFormat.SQUARE;
        int limit = this.limit;
        // Seed that does not depend on the order of the two ids.
        long seed = Math.min(userId, limit) * 1000003L + Math.max(userId, limit);
        // Each call passes a fresh, increasing sequence number to the render task.
        int sequence = ++this.sequence;
        new Thread(new ShareRunnable(context, shareFormat, name, title2, this.background, this.sticker, footer, tempMetrics, seed, sequence, this)).start();
    }
}
