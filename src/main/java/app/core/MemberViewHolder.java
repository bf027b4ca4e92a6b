/*
 * Holds the views of one member row for a RecyclerView, found once in the constructor so that
 * binding can reuse them. The avatar, name, subtitle and badge are cast to their widget types, and
 * the divider stays a plain View.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class MemberViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView badge;
    public final View divider;
    public final TextView name;
    public final TextView subtitle;

    public MemberViewHolder(View view) {
        super(view);
        // Each cast throws ClassCastException if the layout gives that id a different widget type.
        View viewFindViewById = view.findViewById(2131364982);
        this.avatar = (ShapeableImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131364981);
        this.name = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131364983);
        this.subtitle = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131364984);
        this.divider = viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131364980);
        this.badge = (TextView) viewFindViewById5;
    }
}
