/*
 * Holds the views of one RecyclerView row, looked up once when the holder is created so that later
 * binds do not search the view tree again. The row layout must contain the four rw_peer ids with
 * matching view types: a missing id leaves its field null, and a different view type throws
 * ClassCastException in the constructor.
 */
package app.core;

import me.velrator.friendstime.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PackageViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final ShapeableImageView thumbnail;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;

    public PackageViewHolder(@NonNull View view) {
        super(view);
        View referenceFinder = view.findViewById(R.id.rw_peer_thumbnail);
        this.thumbnail = (ShapeableImageView)referenceFinder;
        View referenceFinder2 = view.findViewById(R.id.rw_peer_container);
        this.container = (FrameLayout)referenceFinder2;
        View referenceFinder3 = view.findViewById(R.id.rw_peer_title);
        this.title = (TextView)referenceFinder3;
        View referenceFinder4 = view.findViewById(R.id.rw_peer_icon);
        this.icon = (ImageView)referenceFinder4;
    }
}
