/*
 * Caches the background image view and its name label for one RecyclerView row, found once when
 * the holder is created.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView backgroundImage;

    public final TextView backgroundName;

    public ItemHolder(View view) {
        super(view);
        // The casts throw ClassCastException if these ids refer to views of another type.
        View findViewById = view.findViewById(R.id.backgroundImage);
        this.backgroundImage = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.backgroundName);
        this.backgroundName = (TextView) findViewById2;
    }
}
