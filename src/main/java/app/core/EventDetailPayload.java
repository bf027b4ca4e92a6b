package app.core;

import java.util.ArrayList;

/**
 * One loaded event (api_events.php detail): the event itself and the list of its attendees
 * (UserRef rows). EventDetailActivity keeps the last one as its detail; UiTask4 renders it.
 */
public final class EventDetailPayload {
    public final EventDetail event;
    public final ArrayList attendees;

    public EventDetailPayload(EventDetail event, ArrayList attendees) {
        this.event = event;
        this.attendees = attendees;
    }
}
