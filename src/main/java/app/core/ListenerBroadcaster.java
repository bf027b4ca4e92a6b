/*
 * Forwards one call, carrying a message list and an AudioDevice, to each callback in the sound
 * player's pendingSet, then returns the unit value. Iteration runs inside synchronized(set), so
 * other code that locks the same set cannot add or remove callbacks mid-loop. A null message list
 * or a null set throws before any callback runs.
 */
package app.core;

import java.util.List;
import java.util.Set;

public final class ListenerBroadcaster implements BiCallback {
    public final NotificationSoundPlayer session;

    public ListenerBroadcaster(NotificationSoundPlayer session) {
        this.session = session;
    }

    @Override
    public final Object invoke(Object messagesValue, Object updateValue) {
        List messages = (List) messagesValue;
        com.twilio.audioswitch.AudioDevice update = (com.twilio.audioswitch.AudioDevice) updateValue;
        messages.getClass();
        Set set = this.session.pendingSet;
        set.getClass();
        NotificationSoundPlayer soundPlayer = this.session;
        synchronized (set) {
            for (BiCallback callback : (Set<BiCallback>) soundPlayer.pendingSet) {
                callback.invoke(messages, update);
            }
        }
        return UnitValue.INSTANCE;
    }
}
