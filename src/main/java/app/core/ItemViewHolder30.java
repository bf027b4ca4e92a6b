/*
 * A RecyclerView view holder that looks up ten child views of a list row once, when it is built,
 * and keeps them in final fields. Binding code can then set the avatar, the seven text fields and
 * the two buttons without calling findViewById again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ItemViewHolder30 extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView count;
    public final TextView detail;
    public final TextView label;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView status;
    public final TextView subtitle;
    public final TextView timestamp;
    public final TextView title;

    public ItemViewHolder30(View itemView) {
        super(itemView);
        // Each getClass() after a lookup throws NullPointerException if the row layout lacks that
        // id. Each cast throws ClassCastException if the view is not the expected ImageView,
        // TextView or MaterialButton. The inflated layout must therefore contain all ten ids with
        // matching widget types.
        View avatarView = itemView.findViewById(2131362020);
        avatarView.getClass();
        this.avatar = (ImageView) avatarView;
        View titleView = itemView.findViewById(2131362023);
        titleView.getClass();
        this.title = (TextView) titleView;
        View subtitleView = itemView.findViewById(2131362027);
        subtitleView.getClass();
        this.subtitle = (TextView) subtitleView;
        View timestampView = itemView.findViewById(2131362029);
        timestampView.getClass();
        this.timestamp = (TextView) timestampView;
        View countView = itemView.findViewById(2131362022);
        countView.getClass();
        this.count = (TextView) countView;
        View labelView = itemView.findViewById(2131362014);
        labelView.getClass();
        this.label = (TextView) labelView;
        View statusView = itemView.findViewById(2131362026);
        statusView.getClass();
        this.status = (TextView) statusView;
        View detailView = itemView.findViewById(2131362015);
        detailView.getClass();
        this.detail = (TextView) detailView;
        View primaryButtonView = itemView.findViewById(2131362017);
        primaryButtonView.getClass();
        this.primaryButton = (MaterialButton) primaryButtonView;
        View secondaryButtonView = itemView.findViewById(2131362030);
        secondaryButtonView.getClass();
        this.secondaryButton = (MaterialButton) secondaryButtonView;
    }
}
