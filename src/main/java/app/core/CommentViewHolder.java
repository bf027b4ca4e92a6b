/*
 * Holds the views of one comment row and looks each one up once, when the holder is created. Each
 * findViewById result is passed through getClass(), which throws NullPointerException at
 * construction if the layout lacks that id. The reply input gets one text watcher here, tied to
 * this holder and its adapter, so it is reused every time the holder is bound again.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import me.velrator.friendstime.R;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public final PageInboxAdapter adapter;
    public final ImageView thumbnail;
    public final TextView nameLabel;
    public final TextView timeLabel;
    public final TextView textLabel;
    public final TextView countLabel;
    public final View divider;
    public final TextView statusLabel;
    public final LinearLayout replyContainer;
    public final EditText replyInput;
    /**
     * Despite its name, this holds the view with id commentReplyButton.
     */
    public final Button likeButton;
    public final Button cancelButton;
    public final Button deleteButton;
    /**
     * Starts false, as a Java boolean field.
     */
    public boolean editing;
    /**
     * -1 lies outside every valid adapter position.
     */
    public int position;

    public CommentViewHolder(PageInboxAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View viewById = view.findViewById(R.id.commentThumb);
        viewById.getClass();
        this.thumbnail = (ImageView) viewById;
        View viewById2 = view.findViewById(R.id.commentAuthor);
        viewById2.getClass();
        this.nameLabel = (TextView) viewById2;
        View viewById3 = view.findViewById(R.id.commentTimestamp);
        viewById3.getClass();
        this.timeLabel = (TextView) viewById3;
        View viewById4 = view.findViewById(R.id.commentText);
        viewById4.getClass();
        this.textLabel = (TextView) viewById4;
        View viewById5 = view.findViewById(R.id.commentReactions);
        viewById5.getClass();
        this.countLabel = (TextView) viewById5;
        View viewById6 = view.findViewById(R.id.divider);
        viewById6.getClass();
        this.divider = viewById6;
        View viewById7 = view.findViewById(R.id.commentReplyIndicator);
        viewById7.getClass();
        this.statusLabel = (TextView) viewById7;
        View viewById8 = view.findViewById(R.id.commentReplyContainer);
        viewById8.getClass();
        this.replyContainer = (LinearLayout) viewById8;
        View viewById9 = view.findViewById(R.id.commentReplyInput);
        viewById9.getClass();
        this.replyInput = (EditText) viewById9;
        View viewById10 = view.findViewById(R.id.commentReplyButton);
        viewById10.getClass();
        this.likeButton = (Button) viewById10;
        View viewById11 = view.findViewById(R.id.commentCancelButton);
        viewById11.getClass();
        this.cancelButton = (Button) viewById11;
        View viewById12 = view.findViewById(R.id.commentDeleteButton);
        viewById12.getClass();
        this.deleteButton = (Button) viewById12;
        this.position = -1;
        // The watcher is added once per holder, not once per bind, so rebinding never stacks extra
        // watchers.
        this.replyInput.addTextChangedListener(new MultiTextWatcher(this, adapter, 5));
    }
}
