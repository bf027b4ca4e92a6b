package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The route-status card at the top of the server monitor (ServerMonitorAdapter): the card with its
 * glow and indicator dot, status line, reasons, metrics and stale line, built in code.
 */
public final class StatusViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final View glow;
    public final View indicator;
    public final TextView status;
    public final TextView reasons;
    public final TextView metrics;
    public final TextView stale;

    public StatusViewHolder(View root, View glow, View indicator, TextView status, TextView reasons, TextView metrics, TextView stale) {
        super(root);
        this.root = root;
        this.glow = glow;
        this.indicator = indicator;
        this.status = status;
        this.reasons = reasons;
        this.metrics = metrics;
        this.stale = stale;
    }
}
