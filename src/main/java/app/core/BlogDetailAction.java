package app.core;

import android.content.Context;

import me.velrator.friendstime.BlogDetailActivity;
import app.ui.NoArgCallback;

/**
 * Callbacks of {@code BlogDetailActivity}, chosen by {@code kind}:
 * <ul>
 *   <li>{@code 0} - returns the activity.</li>
 *   <li>{@code 1}, {@code 2} - reload the comments.</li>
 *   <li>{@code 3} - returns the client for the application context.</li>
 *   <li>{@code 4} - when a comment parser exists and the post id is positive, loads through it.</li>
 *   <li>default - reloads the post.</li>
 * </ul>
 */
public final class BlogDetailAction implements NoArgCallback {

    public final BlogDetailActivity activity;
    public final int kind;

    public BlogDetailAction(BlogDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Returns the activity itself instead of UnitValue, unlike every other kind.
                return activity;
            }
            case 1: {
                // Kinds 1 and 2 do the same thing.
                activity.loadComments();
                return UnitValue.INSTANCE;
            }
            case 2: {
                activity.loadComments();
                return UnitValue.INSTANCE;
            }
            case 3: {
                Context applicationContext = activity.getApplicationContext();
                // The client is requested with the application context, which outlives this
                // activity.
                return HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext);
            }
            case 4: {
                CommentParser commentParser = activity.commentParser;
                // With no parser, or with a post id of zero or less, nothing loads and UnitValue
                // is still returned.
                if (commentParser != null && activity.postId > 0) {
                    BlogDetailActivity blogDetailActivity = activity;
                    ClickHandler callbackfailure =
                            new ClickHandler(3, blogDetailActivity);
                    commentParser.loadComments(blogDetailActivity.postId, callbackfailure);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                activity.loadPost();
                return UnitValue.INSTANCE;
            }
        }
    }
}
