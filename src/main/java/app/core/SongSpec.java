package app.core;

import java.util.List;

/**
 * One generated five-note melody (MelodySynth.specFromSeed): its mode and scale, the tonic (MIDI
 * note) and its offset, the rhythm steps of the five notes, the instrument, the chord
 * progression (name and the two chord roots), the ending variant, the notes, and whether the
 * opening matched a known interval pattern (the variant was moved on then).
 */
public final class SongSpec {
    public final String modeName;
    public final int[] scale;
    public final int tonicOffset;
    public final int tonic;
    public final List steps;
    public final String instrument;
    public final String progressionName;
    public final Pair2 chordRoots;
    public final String variant;
    public final List notes;
    public final boolean matched;

    public SongSpec(String modeName, int[] scale, int tonicOffset, int tonic, List steps, String instrument,
            String progressionName, Pair2 chordRoots, String variant, List notes, boolean matched) {
        this.modeName = modeName;
        this.scale = scale;
        this.tonicOffset = tonicOffset;
        this.tonic = tonic;
        this.steps = steps;
        this.instrument = instrument;
        this.progressionName = progressionName;
        this.chordRoots = chordRoots;
        this.variant = variant;
        this.notes = notes;
        this.matched = matched;
    }
}
