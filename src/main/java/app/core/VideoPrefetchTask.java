package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;

/**
 * Warms the shared reels media cache with the start of one video, so the pager can begin playback
 * without waiting for the network. The URL leaves MediaSources.pending when the task ends, whether
 * it succeeded or not, so it can be queued again later.
 */
public final class VideoPrefetchTask implements Runnable {
    /** Bytes read from the start of the video: enough for the first seconds of playback. */
    public static final long PREFETCH_BYTES = 1024L * 1024L;

    public final Context context;
    public final String url;
    public final int id;

    public VideoPrefetchTask(Context context, String url, int id) {
        this.context = context;
        this.url = url;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            CacheDataSource source = MediaSources.INSTANCE.createCacheDataSourceFactory(context).createDataSource();
            DataSpec spec = new DataSpec.Builder()
                    .setUri(Uri.parse(url))
                    .setPosition(0)
                    .setLength(PREFETCH_BYTES)
                    .build();
            new CacheWriter(source, spec, null, null).cache();
        } catch (Throwable ignored) {
            // A failed prefetch only means the player loads the video itself.
        } finally {
            MediaSources.pending.remove(url);
        }
    }
}
