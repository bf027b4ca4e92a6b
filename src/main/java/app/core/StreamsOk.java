/*
 * Carries a successful stream load: the stream list and whether reminders are available. It
 * compares by value, so two results with equal lists and the same flag are equal and hash alike.
 */
package app.core;

import java.util.ArrayList;

public final class StreamsOk extends UiEventBase {

    public final ArrayList streams;
    public final boolean remindersAvailable;

    public StreamsOk(ArrayList streams, boolean remindersAvailable) {
        this.streams = streams;
        this.remindersAvailable = remindersAvailable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StreamsOk) {
                StreamsOk streamsOk = (StreamsOk) obj;
                if (this.streams.equals(streamsOk.streams) && this.remindersAvailable == streamsOk.remindersAvailable) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, an empty list (hash 1) with reminders available gives 1 * 31 + 1231 = 1262,
        // and without reminders 1 * 31 + 1237 = 1268.
        return Boolean.hashCode(this.remindersAvailable) + (this.streams.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Ok(streams=" + this.streams + ", remindersAvailable=" + this.remindersAvailable + ")";
    }
}
