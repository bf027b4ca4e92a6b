package app.core;

/**
 * What the time-capsule widget shows: either a capsule that is unlocked and waiting to be opened
 * ({@code opened} true, no title), or the countdown text to the next locked capsule as
 * {@code title}.
 */
public final class CapsuleState {
    public final String title;
    public final boolean opened;

    public CapsuleState(String title, boolean opened) {
        this.title = title;
        this.opened = opened;
    }
}
