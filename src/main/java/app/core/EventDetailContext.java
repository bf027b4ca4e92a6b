/*
 * Holds an event-detail activity together with one text value, both in final fields set once.
 */
package app.core;

import me.velrator.friendstime.EventDetailActivity;

public final class EventDetailContext {
    public final EventDetailActivity activity;
    public final String text;

    public EventDetailContext(EventDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
}
