package app.core;

import kotlin.collections.ArrayDeque;

/**
 * Times (elapsedRealtime) of the recent volume-key presses that count towards the silent SOS
 * (SosKeyWindowCallback); one instance is shared through SosHelper.tracker.
 */
public final class PressTracker {
    public final ArrayDeque<Long> presses = new ArrayDeque<>();
}
