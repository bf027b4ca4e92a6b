package app.core;

import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.CommentsActivity;

/**
 * Kind 0 closes the screen; any other kind submits the comment.
 */
public final class CommentsClickListener implements View.OnClickListener {
    public final int kind;
    public final CommentsActivity activity;

    public CommentsClickListener(CommentsActivity commentsActivity, int kind) {
        this.kind = kind;
        this.activity = commentsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CommentsActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = CommentsActivity.defaultFlags;
                activity.finish();
                return;
            default:
                EditText editText = activity.input;
                if (editText == null) {
                    Intrinsics.throwUninitialized("input");
                    throw null;
                }
                String str = DrawableFactory.getTextValue(editText);
                boolean z = false;
                // A submit needs the bar not to be busy. Empty text is allowed only when canSend()
                // is true.
                if (!activity.getBar().busy && (str.length() != 0 || activity.getBar().canSend())) {
                    z = true;
                }
                if (z) {
                    View view2 = activity.sendBtn;
                    if (view2 == null) {
                        Intrinsics.throwUninitialized("sendBtn");
                        throw null;
                    }
                    // The send button is disabled before the request so that repeated taps cannot
                    // post the comment twice. This listener never enables it again.
                    view2.setEnabled(false);
                    CommentApi client = activity.client;
                    if (client == null) {
                        Intrinsics.throwUninitialized("client");
                        throw null;
                    }
                    int postId = activity.postId;
                    MentionPicker bar = activity.bar;
                    if (bar == null) {
                        Intrinsics.throwUninitialized("bar");
                        throw null;
                    }
                    // count, attachment and parentId are all read from the bar at submit time. The
                    // uninitialized-field checks above throw before anything is sent.
                    client.createComment(postId, str, bar.count, (Attachment) activity.getBar().attachment,  (String) activity.getBar().parentId, activity.postImageId, new CommentSubmitCallback(activity, 2));
                    return;
                }
                return;
        }
    }
}
