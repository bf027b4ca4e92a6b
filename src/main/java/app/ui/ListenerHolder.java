package app.ui;

/** Holds the listener callback that the RTC list tasks hand on. */
public final class ListenerHolder {
    public final TwoArgCallback source;

    public ListenerHolder(TwoArgCallback source) {
        this.source = source;
    }
}
