/*
 * Runnable that passes a media source and its ranking data to one of two static BasePreloadManager
 * calls, chosen by kind. kind 0 runs the first call and every other value runs the second. Storing
 * the arguments in fields lets the call happen whenever the runnable is executed.
 */
package app.core;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

/**
 * Fuehrt je nach {@code kind} einen von zwei Schritten des Preload-Managers fuer
 * eine Quelle aus.
 */
public final class PreloadTask implements Runnable {
    public final ObjectPredicate rankingData;
    public final BasePreloadManager manager;
    public final MediaSource source;
    public final int kind;

    public PreloadTask(BasePreloadManager manager, MediaSource source, ObjectPredicate rankingData,
                       int kind) {
        this.kind = kind;
        this.manager = manager;
        this.source = source;
        this.rankingData = rankingData;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> androidx.media3.exoplayer.source.preload.BasePreloadManager.a(manager, source,
                    rankingData);
            default -> androidx.media3.exoplayer.source.preload.BasePreloadManager.h(manager, source,
                    rankingData);
        }
    }
}
