/*
 * Handler.Callback that sends every message to one of six media3 static handlers, chosen by the
 * kind fixed at construction. The target object must be of the type that matches its kind.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.StuckPlayerDetector;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.ui.PlayerNotificationManager;

public final class MessageDispatcher2 implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageDispatcher2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 goes to ConcatenatingMediaSource, 1 to ConcatenatingMediaSource2, 2 to
        // DownloadManager, 3 to ListenerSet and 4 to PlayerNotificationManager. Any other value,
        // negatives included, goes to StuckPlayerDetector. A target of the wrong type throws
        // ClassCastException on the first message. The chosen handler's boolean is returned
        // unchanged to the Handler.
        switch (i) {
            case 0:
                return ConcatenatingMediaSource.b((ConcatenatingMediaSource) obj, message);
            case 1:
                return ConcatenatingMediaSource2.b((ConcatenatingMediaSource2) obj, message);
            case 2:
                return DownloadManager.b((DownloadManager) obj, message);
            case 3:
                return ListenerSet.b((ListenerSet) obj, message);
            case 4:
                return PlayerNotificationManager.a((PlayerNotificationManager) obj, message);
            default:
                return StuckPlayerDetector.a((StuckPlayerDetector) obj, message);
        }
    }
}
