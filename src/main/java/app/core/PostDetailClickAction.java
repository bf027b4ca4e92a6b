/*
 * Click action for the post detail screen, run through invoke(). Mode 0 opens the stored post
 * through openPost. Any other mode opens the screen the post came from: a group, a page or the
 * author's profile, passed by an Intent extra. Both paths return the Unit instance.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import android.content.Intent;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;

public final class PostDetailClickAction implements Function0, Action {
    public final PostDetailActivity activity;
    public final Post item;
    public final int mode;

    public PostDetailClickAction(PostDetailActivity activity, Post post, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = post;
    }

    @Override
    public Object invoke() {
        int requestCode = this.mode;
        UnitValue Unit = UnitValue.INSTANCE;
        Post item = this.item;
        PostDetailActivity activity = this.activity;
        switch (requestCode) {
            case 0:
                int REQUEST_CODE = PostDetailActivity.REQUEST_CODE;
                activity.openPost(item.postId);
                return Unit;

            default:
                REQUEST_CODE = PostDetailActivity.REQUEST_CODE;
                // The checks run in order: the activity's group context, its page context, the
                // post's own page, then the author's profile. Take sourceType "page_post", with
                // the activity's pageId 0 and item.pageId 7: the third branch runs and opens page
                // 7.
                if (Intrinsics.areEqual(activity.sourceType, "group_post") && activity.groupId > 0) {
                    Intent intent = new Intent(activity, GroupDetailActivity.class);
                    intent.putExtra("group_id", activity.groupId);
                    activity.startActivity(intent);
                } else if (Intrinsics.areEqual(activity.sourceType, "page_post") && activity.pageId > 0) {
                    Intent intent = new Intent(activity, PageDetailActivity.class);
                    intent.putExtra("page_id", activity.pageId);
                    activity.startActivity(intent);
                } else if (item.pageId > 0) {
                    Intent intent = new Intent(activity, PageDetailActivity.class);
                    intent.putExtra("page_id", item.pageId);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("user_id", item.userId);
                    activity.startActivity(intent);
                }
                return Unit;
        }
    }
}
