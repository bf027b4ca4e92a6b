/*
 * Flow collector whose emit does one of two jobs chosen by kind, and returns UnitValue.INSTANCE
 * without suspending. Kind 0 takes a long limit and trims a TimedQueue from the front while
 * holding the room object's lock. Any other kind applies a settings update to a
 * ParticipantVideoTrack. Selectability and size changes update the track's fields and fire
 * onSettingsChanged. A TrackRefEvent schedules a PublicationUpdateTask for the matching
 * publication.
 */
package app.core;

public final class StateCollector implements ValueCollector {
    public final int kind;
    public final Object target;

    public StateCollector(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation2 coroutineContinuation) {
        switch (this.kind) {
            case 0:
                long longValue = ((Number) obj).longValue();
                io.livekit.android.room.a owner = (io.livekit.android.room.a) this.target;
                // Locks are taken in the order owner.z, then timedQueue.
                synchronized (owner.z) {
                    TimedQueue timedQueue = owner.B;
                    synchronized (timedQueue) {
                        // Drop the oldest entries until the covered span fits the emitted limit.
                        while (!timedQueue.queue.isEmpty() && timedQueue.endTime > timedQueue.startTime + longValue) {
                            // Example: with startTime 1000, endTime 6000 and limit 3000, the check
                            // 6000 > 4000 holds, so entries are dropped until it fails or the
                            // queue is empty.
                            timedQueue.dropFirst();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            default:
                UnitValue unitValue = UnitValue.INSTANCE;
                ParticipantVideoTrack participantVideoTrack = (ParticipantVideoTrack) this.target;
                ChangeCallback onSettingsChanged = participantVideoTrack.onSettingsChanged;
                AbstractLoader update = (AbstractLoader) obj;
                // Update types other than the three handled here are ignored.
                if (update instanceof SelectableListItem) {
                    boolean z = ((SelectableListItem) update).selectable;
                    int i = ParticipantVideoTrack.DEFAULT_FLAGS;
                    // Inverted: selectable true gives subscribed false.
                    participantVideoTrack.subscribed = !z;
                    onSettingsChanged.getClass();
                    onSettingsChanged.invoke(unitValue);
                } else if (update instanceof SizeChange) {
                    Dimensions dimensions = ((SizeChange) update).dimensions;
                    int i2 = ParticipantVideoTrack.DEFAULT_FLAGS;
                    participantVideoTrack.dimensions = dimensions;
                    onSettingsChanged.getClass();
                    onSettingsChanged.invoke(unitValue);
                } else if (update instanceof TrackRefEvent) {
                    TrackRefEvent trackRefEvent = (TrackRefEvent) update;
                    int i3 = ParticipantVideoTrack.DEFAULT_FLAGS;
                    // If no RequestArgs is held, the event is dropped.
                    RequestArgs requestArgs = (RequestArgs) participantVideoTrack.requestRef.get();
                    if (requestArgs != null) {
                        TrackRef ref = trackRefEvent.trackRef;
                        TrackPublication pub = (TrackPublication) requestArgs.publications().get(ref.id);
                        // No publication under that track id means nothing is enqueued, and this
                        // branch never fires onSettingsChanged.
                        if (pub != null) {
                            requestArgs.prepareTargetCallback.enqueue(new PublicationUpdateTask(requestArgs, pub, trackRefEvent.value), requestArgs.publicationsMap);
                        }
                    }
                }
                return unitValue;
        }
    }
}
