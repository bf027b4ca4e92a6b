package app.core;

import android.util.Pair;

import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.Util;

/**
 * Maps each incoming Pair (sample position, sample rate) to the fade provider's gain at that point
 * of a fade with a fixed start and duration (as DefaultGainProvider.Builder.addFadeAt does). Any
 * input that is not a Pair fails the cast.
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
        Pair pair = (Pair) obj;
        int sampleRate = (Integer) pair.second;
        long positionSampleCount = (Long) pair.first - Util.durationUsToSampleCount(this.startUs, sampleRate);
        return this.gainProvider.getGainFactorAt(positionSampleCount, Util.durationUsToSampleCount(durationUs, sampleRate));
    }
}
