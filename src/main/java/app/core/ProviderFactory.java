/*
 * Builds a fresh object for a NotificationSoundPlayer on each invoke. Kind 0 yields a
 * ListenerBroadcaster; any other kind yields an AudioFocusHandler created with selector 1.
 */
package app.core;

public final class ProviderFactory extends ArityLambda implements Action {
    public final int kind;
    public final NotificationSoundPlayer owner;

    public ProviderFactory(NotificationSoundPlayer soundPlayer, int kind) {
        super(0);
        this.kind = kind;
        this.owner = soundPlayer;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return new AudioFocusHandler(1, this.owner);
        }
        return new ListenerBroadcaster(this.owner);
    }
}
