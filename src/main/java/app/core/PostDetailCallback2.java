/*
 * Receives a Comment and a String and posts a PostCommentTask for them to the activity's
 * uiHandler, so the work runs on that handler's thread and not the caller's. Both branches build
 * the same task and differ only in the task kind: 0 for kind 0, and 1 for every other kind. Each
 * call returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.PostDetailActivity;

public final class PostDetailCallback2 implements ResultCallback4 {
    public final int kind;
    public final PostDetailActivity activity;
    public final MediaPreviewCard adapter;

    public PostDetailCallback2(PostDetailActivity postDetailActivity, MediaPreviewCard mediaPreviewCard, int i) {
        this.kind = i;
        this.activity = postDetailActivity;
        this.adapter = mediaPreviewCard;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0 :
                Comment comment = (Comment) obj;
                String str = (String) obj2;
                PostDetailActivity postDetailActivity = this.activity;
                postDetailActivity.uiHandler.post(new PostCommentTask(postDetailActivity, comment, this.adapter, str, 0));
                return UnitValue.INSTANCE;
            default :
                Comment comment2 = (Comment) obj;
                String str2 = (String) obj2;
                PostDetailActivity postDetailActivity2 = this.activity;
                postDetailActivity2.uiHandler.post(new PostCommentTask(postDetailActivity2, comment2, this.adapter, str2, 1));
                return UnitValue.INSTANCE;
        }
    }
}
