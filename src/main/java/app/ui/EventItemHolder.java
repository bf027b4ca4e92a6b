/*
 * Holds the five child views of an event row, looked up once when the holder is created so binding
 * does not search the view tree again. Each getClass() call throws NullPointerException at once if
 * an id is missing from the inflated layout. Each cast throws ClassCastException if the view has a
 * different type.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class EventItemHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final MaterialButton actionButton;

    public EventItemHolder(View view) {
        super(view);
        View iconView = view.findViewById(R.id.icon);
        iconView.getClass();
        icon = (ShapeableImageView) iconView;
        View titleView = view.findViewById(R.id.title);
        titleView.getClass();
        title = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.subtitle);
        subtitleView.getClass();
        subtitle = (TextView) subtitleView;
        View dateView = view.findViewById(R.id.date);
        dateView.getClass();
        date = (TextView) dateView;
        View actionButtonView = view.findViewById(R.id.actionButton);
        actionButtonView.getClass();
        actionButton = (MaterialButton) actionButtonView;
    }
}
