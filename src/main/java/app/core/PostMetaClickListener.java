package app.core;

import android.view.View;

import java.util.List;

import ft.AlertDialogHelper;
import me.velrator.friendstime.PostDetailActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * The two tappable lines of PostDetailAdapter's post row. Kind 0 is the meta line of an edited
 * post: it loads the post's edit history (NetworkCallback 0 hands back versions, has_history and
 * error) and ActionRunnable5 kind 20 shows it, as GroupDetailActionLambda 4 does for group posts.
 * Kind 1 is the reading-time line: it opens the post in reading mode, keyed by type and id like
 * the "user_post:" / "group_post:" keys of the post menus.
 */
public final class PostMetaClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;
    public final Post post;
    public final int kind;

    public PostMetaClickListener(PostDetailActivity activity, Post post, int kind) {
        this.activity = activity;
        this.post = post;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PostDetailActivity activity = this.activity;
        Post post = this.post;
        if (this.kind == 0) {
            String endpoint = Intrinsics.areEqual(post.postType, "group_post")
                    ? "https://groups.example/ajax/api_group_post_mobile.php" : "https://social.example/ajax/api_posts.php";
            new AuthHttpClient(activity.session.getToken()).get(endpoint + "?action=edit_history&post_id=" + post.postId, (versions, hasHistory, error) -> {
                activity.runOnUiThread(new ActionRunnable5(activity, (LoadingIndicator) null, (String) error, (List) versions, Boolean.TRUE.equals(hasHistory)));
                return UnitValue.INSTANCE;
            });
        } else {
            AlertDialogHelper.startReadingMode(activity, post.postType + ":" + post.postId, post.displayName, post.timeAgo, post.content);
        }
    }
}
