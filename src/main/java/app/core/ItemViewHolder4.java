/*
 * RecyclerView holder that looks up a thumbnail image and four text views once, when the row view
 * is created, so binding code can reuse them. findViewById yields null for any id missing from the
 * layout.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder4 extends RecyclerView.ViewHolder {
    public final ShapeableImageView thumbnail;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final TextView status;

    public ItemViewHolder4(View itemView) {
        super(itemView);

        thumbnail = itemView.findViewById(2131363141);
        title = itemView.findViewById(2131363142);
        subtitle = itemView.findViewById(2131363144);
        date = itemView.findViewById(2131363140);
        status = itemView.findViewById(2131363143);
    }
}
