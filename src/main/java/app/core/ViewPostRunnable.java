package app.core;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

/**
 * Posted to a view to update a chat row on the UI thread. Kind 10 (PlaybackCallbacks kind 0): a
 * loaded chat event (date invitation) is shown in the row's detail text: title, date and time,
 * note and status; a tap on it goes to the adapter's event handler (ClickDispatcher11 kind 4).
 * A null event (the load failed) leaves the row as it is.
 */
public final class ViewPostRunnable implements Runnable {
    public final ChatEvent event;
    public final ChatAdapter adapter;
    public final int position;
    public final FallViewHolder holder;
    public final int kind;

    public ViewPostRunnable(ChatEvent event, ChatAdapter adapter, int position, FallViewHolder holder, int kind) {
        this.event = event;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChatEvent event = this.event;
        TextView detail = this.holder.detailText;
        if (event == null || detail == null) {
            return;
        }
        StringBuilder text = new StringBuilder("\ud83d\udcc5 ").append(event.title);
        if (event.eventAtMs > 0) {
            Date at = new Date(event.eventAtMs);
            text.append('\n').append(DateFormat.getMediumDateFormat(detail.getContext()).format(at))
                    .append(", ").append(DateFormat.getTimeFormat(detail.getContext()).format(at));
        }
        if (!event.note.isEmpty()) {
            text.append('\n').append(event.note);
        }
        if (!event.status.isEmpty()) {
            text.append('\n').append(event.status);
        }
        detail.setText(text.toString());
        detail.setVisibility(View.VISIBLE);
        detail.setOnClickListener(new ClickDispatcher11(this.adapter, event, 4));
    }
}
