/*
 * Supplier that, on each get, passes the stored RenderersFactory to a static builder helper chosen
 * by kind. Kind 0 uses DefaultPreloadManager.Builder, kinds 1 to 3 use different ExoPlayer.Builder
 * helpers, and any other value uses a fourth one.
 */
package app.core;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

public final class PlayerBuilderProvider implements ValueProvider2 {
    public final int kind;
    public final RenderersFactory factory;

    @Override
    public final Object get() {
        int kind = this.kind;
        RenderersFactory factory = this.factory;
        switch (kind) {
            case 0:
                return DefaultPreloadManager.Builder.e(factory);
            case 1:
                return ExoPlayer.Builder.a(factory);
            case 2:
                return ExoPlayer.Builder.f(factory);
            case 3:
                return ExoPlayer.Builder.q(factory);
            default:
                return ExoPlayer.Builder.n(factory);
        }
    }

    /**
     * kind is fixed at construction, so one instance always calls the same helper.
     */
    public PlayerBuilderProvider(RenderersFactory factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }
}
