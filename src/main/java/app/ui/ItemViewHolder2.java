/*
 * Caches the avatar, title, subtitle, divider and badge views of one list row once, at
 * construction, so binding code can set them without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView badge;
    public final View divider;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Each getClass() throws NullPointerException at once if the layout lacks that id, and each
     * cast throws ClassCastException on a different view type, so a mismatched layout fails here
     * rather than at bind time.
     */
    public ItemViewHolder2(View view) {
        super(view);
        View avatarView = view.findViewById(2131364982);
        avatarView.getClass();
        this.avatar = (ShapeableImageView) avatarView;
        View titleView = view.findViewById(2131364981);
        titleView.getClass();
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131364983);
        subtitleView.getClass();
        this.subtitle = (TextView) subtitleView;
        View dividerView = view.findViewById(2131364984);
        dividerView.getClass();
        this.divider = dividerView;
        View badgeView = view.findViewById(2131364980);
        badgeView.getClass();
        this.badge = (TextView) badgeView;
    }
}
