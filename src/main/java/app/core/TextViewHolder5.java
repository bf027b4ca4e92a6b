/*
 * RecyclerView holder that looks up the tvPlatformName text view once at construction and keeps it
 * for binding. A view of another type there throws ClassCastException.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class TextViewHolder5 extends RecyclerView.ViewHolder {
    public final TextView label;

    public TextViewHolder5(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvPlatformName);
        this.label = (TextView) findViewById;
    }
}
