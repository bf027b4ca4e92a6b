/*
 * Holds the seven child views of an event row, found by tag in the given LinearLayout when the
 * holder is built.
 */
package app.core;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class EventViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout actions;
    public final ImageView avatar;
    public final TextView host;
    public final TextView meta;
    public final TextView time;
    public final TextView title;
    public final TextView warning;

    public EventViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
        // requireNonNull makes a layout that lacks any of these tags fail here with
        // NullPointerException rather than later.
        this.avatar = (ImageView) Objects.requireNonNull(linearLayout.findViewWithTag("av"));
        this.title = (TextView) Objects.requireNonNull(linearLayout.findViewWithTag("ti"));
        this.host = (TextView) Objects.requireNonNull(linearLayout.findViewWithTag("ho"));
        this.time = (TextView) Objects.requireNonNull(linearLayout.findViewWithTag("cl"));
        this.meta = (TextView) Objects.requireNonNull(linearLayout.findViewWithTag("me"));
        this.warning = (TextView) Objects.requireNonNull(linearLayout.findViewWithTag("wa"));
        this.actions = (LinearLayout) Objects.requireNonNull(linearLayout.findViewWithTag("ac"));
    }
}
