/*
 * Click handler for an event row. It opens EventDetailActivity with the event's id under the extra
 * "event_id", started from the adapter's context. Kind 0 first plays the press animation on the
 * row's secondary button. Every other kind opens the detail straight away.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.EventDetailActivity;

public final /* synthetic */ class EventOpenClickListener implements View.OnClickListener {
    public final /* synthetic */ EventViewHolder3 row;
    public final /* synthetic */ EventItem2 event;
    public final /* synthetic */ int kind;

    public EventOpenClickListener(EventViewHolder3 eventViewHolder3, EventItem2 eventItem2, int i) {
        this.kind = i;
        this.row = eventViewHolder3;
        this.event = eventItem2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventViewHolder3 eventViewHolder3 = this.row;
        EventItem2 eventItem2 = this.event;
        switch (this.kind) {
            case 0:
                ViewEffects.animatePress(eventViewHolder3.secondaryButton);
                // falls through: both kinds open the event
            default:
                Context context = eventViewHolder3.adapter.context;
                Intent intent = new Intent(context, (Class<?>) EventDetailActivity.class);
                intent.putExtra("event_id", eventItem2.id);
                context.startActivity(intent);
                return;
        }
    }
}
