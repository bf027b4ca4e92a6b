/*
 * A track publication whose selection changes through updateSelected. That method enables or
 * disables the media track, stores the new state and mirrors it into the participant's selection
 * tracking.
 */
package app.core;

public final class SelectableChild extends TrackPublication {

    public final NamedStream owner;

    public SelectableChild(TrackInfo info,
                              MediaTrack track,
                              SuspendOwner participant,
                              NamedStream owner) {
        super(info, track, participant);
        this.owner = owner;
    }

    @Override
    public final void setSelected(boolean selected) {
        updateSelected(selected);
    }

    public final void updateSelected(boolean value) {
        // Repeated values and publications without a track are ignored, so no change is applied
        // twice.
        if (value == super.isSelected()) return;
        MediaTrack track = getTrack();
        if (track == null) return;
        track.setDisabled(!value);
        this.stateDelegate.setValue(value, TrackPublication.properties[1]);
        Object reference = participantRef.get();
        SuspendOwner participant = reference instanceof SuspendOwner ? (SuspendOwner) reference : null;
        // Without a participant, only the track and the local state change.
        if (participant == null) return;
        // The participant records the selection by sid and adds or removes this publication in its
        // selected set.
        participant.trackSelection.update(sid, value);
        if (value) {
            participant.addSelected(this);
        } else {
            participant.removeSelected(this);
        }
    }
}
