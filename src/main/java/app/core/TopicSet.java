package app.core;

import java.util.ArrayList;

/** The push topics of the users this device watches (api_sealed.php?action=topics). */
public final class TopicSet {
    public final ArrayList<String> topics;

    public TopicSet(ArrayList<String> topics) {
        this.topics = topics;
    }
}
