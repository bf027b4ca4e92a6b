/*
 * A MediaProjection.Callback that calls each ValueTransform in stopListeners, in list order, with
 * the projection in host. host must be set before the projection stops.
 */
package app.core;

import android.media.projection.MediaProjection;

import java.util.ArrayList;

/**
 * When the screen projection stops, hands the stopped projection to every stop listener.
 */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    public MediaProjection host;
    public final ArrayList stopListeners = new ArrayList();

    @Override
    public final void onStop() {
        ArrayList listeners = this.stopListeners;
        // Size is read once, so listeners added during the loop are not called.
        int size = listeners.size();
        int cursor = 0;
        while (cursor < size) {
            Object element = listeners.get(cursor++);
            ValueTransform project = (ValueTransform) element;
            MediaProjection host = this.host;
            // A null host throws NullPointerException before that listener runs.
            host.getClass();
            project.invoke(host);
        }
    }
}
