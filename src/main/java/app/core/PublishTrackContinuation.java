/*
 * Holds the suspend state of owner.publishTrack: the track, options and holders saved across
 * suspension points, plus the resumed result and the label.
 */
package app.core;

public final class PublishTrackContinuation extends ContinuationBase {

    public ParticipantPermissions savedOwner;

    public SenderTrack track;

    public AudioTrackPublishOptions options;

    public StringHolder holder;

    public StringHolder otherHolder;

    public Object result;

    public int label;

    public final ParticipantPermissions owner;

    public PublishTrackContinuation(ParticipantPermissions participantPermissions, ContinuationBase completion) {
        super(completion);
        this.owner = participantPermissions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells publishTrack it is being resumed, so it continues from the saved
        // label with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.publishTrack(null, null, this);
    }
}
