/*
 * Loader that passes the sink manager to its superclass and adds an immutable selectable flag.
 */
package app.core;

public final class SelectableListItem extends AbstractLoader {
    public final boolean selectable;

    public SelectableListItem(VideoTrackSinkManager sinkManager, boolean selectable) {
        super(sinkManager);
        this.selectable = selectable;
    }
}
