package app.core;

import java.util.Observable;
import java.util.Observer;

/**
 * Ignores the observable and argument and only makes the target update its visibility.
 */
public final class ObserverForwarder2 implements Observer {
    public final VideoTrackSinkManager target;

    public ObserverForwarder2(VideoTrackSinkManager target) {
        this.target = target;
    }

    @Override
    public final void update(Observable what, Object obj) {
        VideoTrackSinkManager target = this.target;
        target.updateVisibility();
    }
}
