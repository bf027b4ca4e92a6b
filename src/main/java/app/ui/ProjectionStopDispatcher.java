/*
 * When the media projection stops, passes the current projection field to each registered
 * ValueTransform in list order. Both callbacks and projection are public fields that are filled in
 * elsewhere.
 */
package app.ui;

import android.media.projection.MediaProjection;

import java.util.ArrayList;
import app.core.ValueTransform;

public final class ProjectionStopDispatcher extends MediaProjection.Callback {
    public final ArrayList callbacks = new ArrayList();
    public ProjectionHolder projection;

    @Override
    public final void onStop() {
        ArrayList callbacks = this.callbacks;
        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            ((ValueTransform) callbacks.get(i)).invoke(this.projection);
        }
    }
}
