package app.core;

import android.content.Context;

import java.util.Set;

/** Posts the user hid from the feed; FeedAdapter keeps their ids in "hidden_post_ids". */
public abstract class FeedFilter {
    public static boolean isHidden(Context context, String postId) {
        Set<String> hidden = context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0)
                .getStringSet("hidden_post_ids", null);
        return hidden != null && hidden.contains(postId);
    }
}
