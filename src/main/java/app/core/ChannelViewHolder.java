/*
 * Row holder for a RecyclerView list: it keeps the row's LinearLayout and resolves five TextViews
 * once, by view tag, so binding code can reach them through fields.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder
extends RecyclerView.ViewHolder {

    public final LinearLayout rowLayout;
    public final TextView channelView;
    public final TextView whatsAppView;
    public final TextView timeView;
    public final TextView subjectView;
    public final TextView messageView;

    public ChannelViewHolder( LinearLayout rl ) {
        super(rl);
        this.rowLayout = rl;
        // findViewWithTag gives null when no view carries the tag, leaving that field null; a
        // tagged view that is not a TextView makes the cast throw.
        View ch = rl.findViewWithTag("ch");
        channelView = (TextView) ch;
        View wa = rl.findViewWithTag("wa");
        this.whatsAppView = (TextView) wa;
        View ti = rl.findViewWithTag("ti");
        this.timeView = (TextView) ti;
        View su = rl.findViewWithTag("su");
        this.subjectView = (TextView) su;
        View me = rl.findViewWithTag("me");
        this.messageView = (TextView) me;
    }
}
