package app.core;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

/**
 * A comment row of PostDetailAdapter (layout item_comment, the c_* views ProfileRowBinder binds
 * too, plus the like label and the reply indicator of this screen). The screen's comment helpers
 * (PostDetailClickListener, LongClickHandler3 kind 7, the reaction chain down to
 * CommentResponseTask) pass this row on as a PostViewHolder6, the name they know it by.
 */
public final class PostCommentHolder extends PostViewHolder6 {
    public final ShapeableImageView avatarImage;
    public final TextView nameText;
    public final View verifiedBadge;
    public final TextView contentText;
    public final TextView metaText;
    public final TextView likeText;
    public final View replyButton;
    public final View replyIndicator;
    public final View moreButton;

    public PostCommentHolder(View view) {
        super(view);
        this.avatarImage = (ShapeableImageView) view.findViewById(R.id.c_av);
        this.nameText = (TextView) view.findViewById(R.id.c_nm);
        this.verifiedBadge = view.findViewById(R.id.c_verified);
        this.contentText = (TextView) view.findViewById(R.id.c_tx);
        this.metaText = (TextView) view.findViewById(R.id.c_tm);
        this.likeText = (TextView) view.findViewById(R.id.c_like);
        this.replyButton = view.findViewById(R.id.c_re);
        this.replyIndicator = view.findViewById(R.id.c_reply_indicator);
        this.moreButton = view.findViewById(R.id.c_more);
    }
}
