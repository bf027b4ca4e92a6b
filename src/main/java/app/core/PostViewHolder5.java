/*
 * Holds the seven views of one list row. They are looked up once when the holder is created, so
 * binding code can reach them without searching again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class PostViewHolder5 extends RecyclerView.ViewHolder {

    public final ShapeableImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView countView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    public PostViewHolder5(View view) {
        super(view);
        // Each lookup is followed by getClass(), which throws NullPointerException at once if the
        // inflated layout lacks that id. A view of the wrong type fails its cast with
        // ClassCastException. The row layout therefore needs all seven ids, each with the type
        // shown.
        View findViewById = view.findViewById(R.id.avatarView);
        findViewById.getClass();
        this.avatarView = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.titleView);
        findViewById2.getClass();
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.subtitleView);
        findViewById3.getClass();
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.timeView);
        findViewById4.getClass();
        this.timeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.countView);
        findViewById5.getClass();
        this.countView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.primaryButton);
        findViewById6.getClass();
        this.primaryButton = (MaterialButton) findViewById6;
        View findViewById7 = view.findViewById(R.id.secondaryButton);
        findViewById7.getClass();
        this.secondaryButton = (MaterialButton) findViewById7;
    }
}
