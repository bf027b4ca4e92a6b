package app.core;

import android.util.Pair;

import androidx.media3.common.audio.DefaultGainProvider;

/**
 * Maps each incoming Pair through DefaultGainProvider.Builder.a with a fixed start, duration and
 * fade provider. Any input that is not a Pair fails the cast.
 */
public final class FadeGainFunction implements Mapper {
    public final long startUs;
    public final DefaultGainProvider.FadeProvider gainProvider;
    public final long durationUs;

    public FadeGainFunction(long startUs, long durationUs, DefaultGainProvider.FadeProvider fadeProvider) {
        this.startUs = startUs;
        this.gainProvider = fadeProvider;
        this.durationUs = durationUs;
    }

    @Override
    public final Object apply(Object obj) {
        long durationUs = this.durationUs;
        return DefaultGainProvider.Builder.a(this.startUs, this.gainProvider, durationUs, (Pair) obj);
    }
}
