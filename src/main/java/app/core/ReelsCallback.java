package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Receives one loaded page of reels (null when the load failed) on the HTTP thread and hands it to
 * the fragment on the main thread. The request id lets the fragment drop pages of superseded
 * loads; reset picks replace over append, focusId is the reel that may lead the list.
 */
public final class ReelsCallback implements ValueTransform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ReelsFragment fragment;
    public final int requestId;
    public final boolean reset;
    public final int focusId;

    public ReelsCallback(ReelsFragment fragment, int requestId, boolean reset, int focusId) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.reset = reset;
        this.focusId = focusId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object reels) {
        MAIN.post(new MultiActionRunnable(fragment, requestId, reset, (List<Reel>) reels, focusId));
        return UnitValue.INSTANCE;
    }
}
