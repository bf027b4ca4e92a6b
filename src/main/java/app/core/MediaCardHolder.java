/*
 * Holds the six views of a media card row, looked up once when the holder is created. Each
 * findViewById result goes through getClass(), so a layout missing any of these ids throws
 * NullPointerException at construction, not later at bind time. The fields are final, so a holder
 * always points at the same views for as long as it lives.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import me.velrator.friendstime.R;

public final class MediaCardHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView nameLabel;
    public final MaterialButton followButton;
    public final LinearProgressIndicator progress;
    public final TextView subtitleLabel;
    public final TextView badgeLabel;

    public MediaCardHolder(View view) {
        super(view);
        View viewById = view.findViewById(R.id.avatarImage);
        viewById.getClass();
        this.avatar = (ShapeableImageView) viewById;
        View viewById2 = view.findViewById(R.id.nameLabel);
        viewById2.getClass();
        this.nameLabel = (TextView) viewById2;
        View viewById3 = view.findViewById(R.id.followButton);
        viewById3.getClass();
        this.followButton = (MaterialButton) viewById3;
        View viewById4 = view.findViewById(R.id.progress);
        viewById4.getClass();
        this.progress = (LinearProgressIndicator) viewById4;
        View viewById5 = view.findViewById(R.id.subtitleLabel);
        viewById5.getClass();
        this.subtitleLabel = (TextView) viewById5;
        View viewById6 = view.findViewById(R.id.badgeLabel);
        viewById6.getClass();
        this.badgeLabel = (TextView) viewById6;
    }
}
