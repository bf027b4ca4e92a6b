package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiCard;

/**
 * Row of SupportReplyAdapter (layout item_support_reply): the full-width bubble row that aligns
 * the card start or end, the card, and author, body, attachment link and time texts.
 */
public final class SupportReplyHolder extends RecyclerView.ViewHolder {
    public final LinearLayout bubble;
    public final FtuiCard card;
    public final TextView authorView;
    public final TextView bodyView;
    public final TextView attachmentView;
    public final TextView timeView;

    public SupportReplyHolder(View view) {
        super(view);
        bubble = Objects.requireNonNull((LinearLayout) view.findViewById(R.id.support_reply_bubble));
        card = Objects.requireNonNull((FtuiCard) view.findViewById(R.id.support_reply_card));
        authorView = Objects.requireNonNull((TextView) view.findViewById(R.id.support_reply_author));
        bodyView = Objects.requireNonNull((TextView) view.findViewById(R.id.support_reply_body));
        attachmentView = Objects.requireNonNull((TextView) view.findViewById(R.id.support_reply_attachment));
        timeView = Objects.requireNonNull((TextView) view.findViewById(R.id.support_reply_time));
    }
}
