package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A check row of the server monitor (ServerMonitorAdapter): the card with its state badge, title,
 * value and detail line, built in code.
 */
public final class InfoViewHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final TextView badge;
    public final TextView title;
    public final TextView key;
    public final TextView detail;

    public InfoViewHolder(View card, TextView badge, TextView title, TextView key, TextView detail) {
        super(card);
        this.card = card;
        this.badge = badge;
        this.title = title;
        this.key = key;
        this.detail = detail;
    }
}
