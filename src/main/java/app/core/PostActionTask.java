/*
 * Runs one of three actions on a group post shown in GroupDetailActivity, chosen by mode, and
 * always returns Unit.INSTANCE. Mode 0 passes the text and the post's content to
 * MainHandler.handlePost. Mode 1 opens ReadingModeActivity on the post's content. Any other mode,
 * including the 2 fixed by the three-argument constructor, posts a report form through the
 * activity's reactionClient with the text as the reason.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;

import kotlin.Unit;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ReadingModeActivity;

import okhttp3.FormBody;

public final class PostActionTask implements Action {
    public final int mode;
    public final GroupDetailActivity activity;
    public final GroupPost post;
    public final String text;

    /**
     * Always yields the report action, since mode 2 falls through to the default branch.
     */
    public PostActionTask(GroupDetailActivity viewGroup,
                          GroupPost str, String s) {
        this.mode = 2;
        this.activity = (viewGroup);
        this.post = (str);
        this.text = (s);
    }

    /**
     * Note the argument order differs from the other constructor: text comes before post, and the
     * mode is given explicitly.
     */
    public PostActionTask(GroupDetailActivity str, String viewGroup, GroupPost v1, int v2) {
        this.mode = v2;
        this.activity = (str);
        this.text = (viewGroup);
        this.post = (v1);
    }

    @Override
    public Object invoke() {
        switch(this.mode) {
            default:
                ContextNamePair pair = activity.reactionClient;
                // If Intrinsics.throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException and no report is
                // sent.
                if (pair == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("postsClient");
                    throw null;
                }

                // The helper fills the form from post.id and text under the names post_id and
                // reason, and details is then sent as an empty string.
                FormBody.Builder builder = ViewUtils.addFormFields(post.id, new FormBody.Builder(), "post_id", "reason", text);
                builder = builder.add("details", "");

                // The response is handled by this activity-bound handler wrapped in a
                // JsonResponseCallback3.
                final GroupDetailHandler readingModeActivity = new GroupDetailHandler(activity, 0);
                FormBody body = builder.build();

                ApiHelpers.sendRequestWithDefaults(pair.context, "https://social.example/ajax/api_group_post_mobile.php?action=report", pair.name, body, new JsonResponseCallback3(0, readingModeActivity), 32);

                return Unit.INSTANCE;
            case 1:
                String displayName = post.displayName;
                String timeAgo = post.timeAgo;
                String content = post.content;
                // Blank content skips the launch entirely, but the action still returns normally.
                if (!StringUtils.isBlank(content)) {
                    // The content travels through this static field rather than the intent, which
                    // carries only key, author and time.
                    ReadingModeActivity.pendingText = content;
                    Intent intent = new Intent(this.activity, ReadingModeActivity.class).putExtra("key", this.text).putExtra("author", displayName).putExtra("time", timeAgo);
                    this.activity.startActivity(intent);
                }

                return Unit.INSTANCE;
            case 0:
                Handler handler = MainHandler.handler;
                // The text and the post's content are passed on; post.id is not used here.
                MainHandler.handlePost(this.activity, this.text, this.post.content);
                return Unit.INSTANCE;
        }
    }
}
