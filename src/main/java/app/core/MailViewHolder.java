package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of MailListAdapter, built in code: the row, the sender's initial avatar, sender, meta and
 * date texts, subject, preview and the star toggle.
 */
public final class MailViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout rowView;
    public final TextView avatarView;
    public final TextView senderView;
    public final TextView metaView;
    public final TextView dateView;
    public final TextView subjectView;
    public final TextView previewView;
    public final TextView starView;

    public MailViewHolder(LinearLayout rowView, TextView avatarView, TextView senderView, TextView metaView, TextView dateView,
                          TextView subjectView, TextView previewView, TextView starView) {
        super(rowView);
        this.rowView = rowView;
        this.avatarView = avatarView;
        this.senderView = senderView;
        this.metaView = metaView;
        this.dateView = dateView;
        this.subjectView = subjectView;
        this.previewView = previewView;
        this.starView = starView;
    }
}
