/*
 * Item that pairs a CardCallback, which is also passed to BaseItem, with a ParticipantVideoTrack.
 * The getClass call makes a null track fail with NullPointerException before either field is set.
 */
package app.core;

public final class DualStateHolder extends BaseItem {
    public final CardCallback primary;
    public final ParticipantVideoTrack secondary;

    public DualStateHolder(CardCallback cardCallback, ParticipantVideoTrack participantVideoTrack) {
        super(cardCallback);
        participantVideoTrack.getClass();
        this.primary = cardCallback;
        this.secondary = participantVideoTrack;
    }
}
