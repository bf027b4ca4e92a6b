package app.core;

import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * Click handler for a post. Both constructors take the same types, so the argument order alone
 * decides which screen opens.
 */
public final class ClickAction2 implements Action {
    // 0 opens the group, page or author; 1 opens the post detail screen.
    public final int mode;
    public final PostItem post;
    public final AdapterContext context;
    public final boolean fromGroup;
    public final boolean fromPage;
    public final boolean withContext;

    /**
     * Putting the adapter context first selects mode 1, which opens the post detail screen.
     */
    public ClickAction2(AdapterContext adapterContext, PostItem post, boolean fromGroup, boolean fromPage, boolean withContext) {
        this.mode = 1;
        this.context = adapterContext;
        this.post = post;
        this.fromGroup = fromGroup;
        this.fromPage = fromPage;
        this.withContext = withContext;
    }

    /**
     * Putting fromGroup first selects mode 0, which opens the group, the page or the author.
     */
    public ClickAction2(boolean fromGroup, PostItem post, AdapterContext adapterContext, boolean fromPage, boolean withContext) {
        this.mode = 0;
        this.fromGroup = fromGroup;
        this.post = post;
        this.context = adapterContext;
        this.fromPage = fromPage;
        this.withContext = withContext;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                // The group opens only when fromGroup is set and groupId is positive. Otherwise
                // the page is tried, then the author.
                if (!this.fromGroup || this.post.groupId <= 0) {
                    // The page opens only when fromPage or withContext is set and pageId is
                    // positive. Otherwise control falls through to the author's profile.
                    if (this.fromPage || this.withContext) {
                        int i = this.post.pageId;
                        String str = this.post.pageSlug;
                        if (i > 0) {
                            Context context = this.context.context;
                            Intent intent = new Intent(context, PageDetailActivity.class);
                            intent.putExtra("page_id", i);
                            // The slug is attached only when it is non-blank, so the page screen
                            // sees it as absent rather than empty.
                            if (str != null && !StringUtils.isBlank(str)) {
                                intent.putExtra("slug", str);
                            }
                            context.startActivity(intent);
                            return UnitValue.INSTANCE;
                        }
                    }
                    Context context2 = this.context.context;
                    Intent intent2 = new Intent(context2, ProfileActivity.class);
                    intent2.putExtra("user_id", this.post.userId);
                    context2.startActivity(intent2);
                } else {
                    Context context3 = this.context.context;
                    Intent intent3 = new Intent(context3, GroupDetailActivity.class);
                    intent3.putExtra("group_id", this.post.groupId);
                    context3.startActivity(intent3);
                }
                return UnitValue.INSTANCE;
            default:
                Context context4 = this.context.context;
                Intent intent4 = new Intent(context4, PostDetailActivity.class);
                intent4.putExtra("post_id", this.post.postId);
                intent4.putExtra("post_type", this.post.postType);
                // group_id and page_id are sent only when the matching flag is set.
                if (this.fromGroup) {
                    intent4.putExtra("group_id", this.post.groupId);
                }
                if (this.fromPage) {
                    intent4.putExtra("page_id", this.post.pageId);
                }
                // With context, the post's author, content and counts travel in the intent.
                // Nullable strings are sent as "" instead of null.
                if (this.withContext) {
                    intent4.putExtra("ctx_user_id", this.post.userId);
                    intent4.putExtra("ctx_username", this.post.username);
                    intent4.putExtra("ctx_display_name", this.post.displayName);
                    intent4.putExtra("ctx_name_style", this.post.nameStyle);
                    intent4.putExtra("ctx_profile_pic", this.post.profilePic != null ? this.post.profilePic : "");
                    intent4.putExtra("ctx_content", this.post.content);
                    intent4.putExtra("ctx_image_url", this.post.imageUrl != null ? this.post.imageUrl : "");
                    intent4.putExtra("ctx_video_url", this.post.videoUrl != null ? this.post.videoUrl : "");
                    // The poster extra is added only when videoPosterKnown is set, so a missing
                    // extra stays different from an empty poster.
                    if (this.post.videoPosterKnown) {
                        intent4.putExtra("ctx_video_poster", this.post.videoPoster != null ? this.post.videoPoster : "");
                    }
                    intent4.putExtra("ctx_time_ago", this.post.timeAgo);
                    intent4.putExtra("ctx_likes_count", this.post.likesCount);
                    intent4.putExtra("ctx_liked_by_me", this.post.factCheckStatus);
                    intent4.putExtra("ctx_comments_count", this.post.commentsCount);
                    intent4.putExtra("ctx_is_own", this.post.authorTrustScore);
                    intent4.putExtra("ctx_is_verified", this.post.isVerified);
                    intent4.putExtra("ctx_context_label", this.post.contextLabel != null ? this.post.contextLabel : "");
                }
                context4.startActivity(intent4);
                return UnitValue.INSTANCE;
        }
    }
}
