package app.core;

import android.media.projection.MediaProjection;

import java.util.ArrayList;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    public ProjectionHost host;
    public final ArrayList stopListeners = new ArrayList();

    @Override
    public final void onStop() {
        ArrayList listeners = this.stopListeners;
        int size = listeners.size();
        int cursor = 0;
        while (cursor < size) {
            Object element = listeners.get(cursor++);
            ValueTransform project = (ValueTransform) element;
            ProjectionHost host = this.host;
            host.getClass();
            project.invoke(host);
        }
    }
}
