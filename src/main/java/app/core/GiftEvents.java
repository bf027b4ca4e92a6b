package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Gift events shared between the live-stream screens: consumedClientIds holds the client ids
 * ("cid") of gifts whose animation already played on this device (lock the set itself), so the
 * same gift coming back through the stream's event poll (JsonTask kind 1) is not animated again.
 */
public final class GiftEvents {
    public static final Set<String> consumedClientIds = new HashSet<>();

    private GiftEvents() {
    }
}
