package app.ui;
import app.core.ImageLoader2;

public final class ListenerHolder extends ImageLoader2 {
    public final TwoArgCallback source;

    public ListenerHolder(TwoArgCallback source) {
        // Passes the constant 5 to ImageLoader2; the source callback is only stored here.
        super(5);
        this.source = source;
    }
}
