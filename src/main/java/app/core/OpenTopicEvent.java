/*
 * Event carrying a topic string, with equality and hash based on the topic alone, so two events
 * for the same topic compare equal. toString prints Offen(topic=...).
 */
package app.core;


import ft.AlertDialogHelper;
public final class OpenTopicEvent extends AlertDialogHelper {
    public final String topic;

    public OpenTopicEvent(String topic) {
        this.topic = topic;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenTopicEvent) && this.topic.equals(((OpenTopicEvent) obj).topic);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.topic.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelpers.concat3("Offen(topic=", this.topic, ")");
    }
}
