/*
 * Holds the views of one post row, found by short string tags inside the given LinearLayout rather
 * than by resource ids.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PostViewHolder4 extends RecyclerView.ViewHolder {
    public final LinearLayout actionLayout;
    public final TextView chatText;
    public final TextView errorText;
    public final TextView metaText;
    public final TextView replyText;
    public final TextView subjectText;

    public PostViewHolder4(LinearLayout linearLayout) {
        super(linearLayout);
        // findViewWithTag returns null when no view has the tag, so any of these fields is null
        // for a layout that lacks it.
        this.subjectText = (TextView) linearLayout.findViewWithTag("su");
        this.replyText = (TextView) linearLayout.findViewWithTag("re");
        this.chatText = (TextView) linearLayout.findViewWithTag("ch");
        this.metaText = (TextView) linearLayout.findViewWithTag("me");
        this.errorText = (TextView) linearLayout.findViewWithTag("er");
        this.actionLayout = (LinearLayout) linearLayout.findViewWithTag("ac");
    }
}
