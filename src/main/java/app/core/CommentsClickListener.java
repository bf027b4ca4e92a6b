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
                // The bar's attachment card, when it has one. A submit needs the card not to be
                // expanded. Empty text is allowed only with a pending attachment.
                MediaPreviewCard card = activity.getBar().popup instanceof MediaPreviewCard ? (MediaPreviewCard) activity.getBar().popup : null;
                if (!(card != null && card.expanded) && (str.length() != 0 || (card != null && card.hasPending()))) {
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
                    // The reply target (count) and the attachment or gif are read from the bar at
                    // submit time. The uninitialized-field checks above throw before anything is sent.
                    client.createComment(postId, str, bar.count, card != null ? (Attachment) card.pendingMedia : null, card != null ? (String) card.pendingUri : null, activity.postImageId, new CommentSubmitCallback(activity, 2));
                    return;
                }
                return;
        }
    }
}
