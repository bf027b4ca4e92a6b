package app.core;

import java.util.Arrays;

/**
 * A vibration waveform of a sound (the "haptik" object of the sound catalogue): step durations in
 * ms, an amplitude 0..255 per step, and the step index to repeat from (-1 for no repeat), as
 * VibrationEffect.createWaveform takes them.
 */
public final class HapticPattern {
    public final long[] timings;
    public final int[] amplitudes;
    public final int repeat;

    public HapticPattern(long[] timings, int[] amplitudes, int repeat) {
        this.timings = timings;
        this.amplitudes = amplitudes;
        this.repeat = repeat;
    }

    /** The int is the Kotlin default-argument mask of the callers; every value is given here. */
    public HapticPattern(long[] timings, int[] amplitudes, int repeat, int mask) {
        this(timings, amplitudes, repeat);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HapticPattern)) return false;
        HapticPattern that = (HapticPattern) other;
        return repeat == that.repeat && Arrays.equals(timings, that.timings) && Arrays.equals(amplitudes, that.amplitudes);
    }

    @Override
    public int hashCode() {
        return (Arrays.hashCode(timings) * 31 + Arrays.hashCode(amplitudes)) * 31 + repeat;
    }

    @Override
    public String toString() {
        return "HapticPattern(timings=" + Arrays.toString(timings) + ", amplitudes=" + Arrays.toString(amplitudes) + ", repeat=" + repeat + ")";
    }
}
