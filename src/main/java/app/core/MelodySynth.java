/*
 * Builds a short melody from a seed string and renders it to 16-bit mono PCM at 44100 Hz, with an
 * option to wrap it as WAV bytes. specFromSeed hashes the seed with SHA-256 and reduces the first
 * six digest bytes to indexes into the static tables. It then builds five notes from a fixed
 * degree sequence, softens leaps, fits the range and adjusts the last note, returning a SongSpec.
 * render reads that spec, mixes each note through addNote and two chord pads built by chordNotes
 * and addChordPad into one float buffer, then fades, normalizes and converts it. toWavBytes only
 * adds the header, so callers feed it render's output.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MelodySynth {
    /**
     * Six modes, each a name with seven semitone offsets from the tonic; indexed by digest[0] % 6,
     * so the list must keep six entries.
     */
    public static final List modes = CollectionsKt.arrayListOf(new Pair2("ionisch", new int[]{0, 2, 4, 5, 7, 9, 11}), new Pair2("lydisch", new int[]{0, 2, 4, 6, 7, 9, 11}), new Pair2("mixolydisch", new int[]{0, 2, 4, 5, 7, 9, 10}), new Pair2("dorisch", new int[]{0, 2, 3, 5, 7, 9, 10}), new Pair2("aeolisch", new int[]{0, 2, 3, 5, 7, 8, 10}), new Pair2("dur-pentatonik", new int[]{0, 2, 4, 4, 7, 9, 9}));
    /**
     * Tonic shift in semitones from MIDI 69, indexed by digest[1] % 7; index 0 gives base 66.
     */
    public static final int[] degreeOffsets = {-3, -2, -1, 0, 1, 2, 3};
    /**
     * Six rhythms, each giving the onset step of the five notes; render treats step 12 as the end
     * of the last note.
     */
    public static final List progressions = CollectionsKt.arrayListOf(CollectionsKt.arrayListOf(0, 2, 4, 7, 8), CollectionsKt.arrayListOf(0, 1, 4, 6, 8), CollectionsKt.arrayListOf(0, 2, 3, 6, 8), CollectionsKt.arrayListOf(0, 3, 4, 7, 8), CollectionsKt.arrayListOf(0, 2, 4, 5, 8), CollectionsKt.arrayListOf(0, 1, 2, 6, 8));
    /**
     * Names matched by addNote's switch; "pluck" has no case of its own and takes the default
     * voice.
     */
    public static final List instrumentNames = CollectionsKt.arrayListOf((Object[]) new String[]{"pluck", "supersaw", "marimba", "epiano", "bell", "vox"});
    /**
     * Four names, each paired with the two 1-based chord roots that render uses for the first and
     * second part of the pad.
     */
    public static final List progressionNames = CollectionsKt.arrayListOf(new Pair2("I-vi", new Pair2(1, 6)), new Pair2("I-IV", new Pair2(1, 4)), new Pair2("vi-IV", new Pair2(6, 4)), new Pair2("IV-V", new Pair2(4, 5)));
    /**
     * Three render variants, chosen by digest[5] % 3 and rotated by one on an interval-pattern
     * match.
     */
    public static final List variantNames = CollectionsKt.arrayListOf((Object[]) new String[]{"keine", "vorschlag", "oktav-echo"});
    /**
     * Pairs of (1-based degree, octave) turned into raw degrees as octave*7 + degree - 1: (1,0)→0,
     * (5,0)→4, (3,1)→9, (2,1)→8, (5,1)→11.
     */
    public static final List cadences = CollectionsKt.arrayListOf(new Pair2(1, 0), new Pair2(5, 0), new Pair2(3, 1), new Pair2(2, 1), new Pair2(5, 1));
    /**
     * Interval prefixes compared with the melody's opening intervals; the single-entry {-3}
     * matches any melody that opens with a drop of three semitones.
     */
    public static final List intervalPatterns = CollectionsKt.arrayListOf((Object[]) new List[]{CollectionsKt.arrayListOf(0, 0), CollectionsKt.arrayListOf(4, 3), CollectionsKt.arrayListOf(3, 4), CollectionsKt.listOf(-3), CollectionsKt.arrayListOf(-4, -3), CollectionsKt.arrayListOf(5, 4), CollectionsKt.arrayListOf(12, -1)});

    /**
     * Adds, in place, an equal-weight sine chord from startSec lasting durSec. Frequencies come
     * from 440·2^((m−69)/12), and the sum is divided by the note count so the pad peaks near 0.06.
     */
    public static void addChordPad(float[] samples, ArrayList midi, double startSec, double durSec) {
        int start = (int) (startSec * 44100.0d);
        int length = (int) (durSec * 44100.0d);
        int i = 0;
        while (i < length) {
            int index = start + i;
            // A pad running past the buffer is cut off rather than wrapped.
            if (index >= samples.length) {
                return;
            }
            double t = i / 44100.0d;
            double attack = Math.min(1.0d, t / 0.25d);
            // Linear 0.25 s fade at the end: with durSec 1.0 and t 0.875 the gain is 0.5, reaching
            // 0 at durSec.
            double release = t > durSec - 0.25d ? Math.max(0.0d, (durSec - t) / 0.25d) : 1.0d;
            double signal = 0.0d;
            Iterator it = midi.iterator();
            while (it.hasNext()) {
                signal = Math.sin(Math.pow(2.0d, (((Number) it.next()).intValue() - 69.0d) / 12.0d) * 440.0d * 6.283185307179586d * t) + signal;
            }
            float padSample = (float) (attack * release * 0.06d * signal / midi.size());
            samples[index] += padSample;
            i++;
        }
    }

    /* Derives a reproducible five-note melody from the SHA-256 digest of the seed. */
    public static SongSpec specFromSeed(String seed) throws NoSuchAlgorithmException {
        Object obj;
        boolean matched;
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // The prefix is part of the hashed input, so changing it changes the melody for every
        // seed.
        byte[] bytes = "ft-melodie-v1:".concat(seed).getBytes(TextEncoding.UTF_8);
        byte[] digest = messageDigest.digest(bytes);
        // Bytes are taken unsigned (0..255) and reduced modulo each table's size; e.g. 0xFF gives
        // 255 % 6 = 3, the fourth mode.
        int modeIndex = (digest[0] & 0xff) % 6;
        int offsetIndex = (digest[1] & 0xff) % 7;
        int rhythmIndex = (digest[2] & 0xff) % 6;
        int instrumentIndex = (digest[3] & 0xff) % 6;
        int progressionIndex = (digest[4] & 0xff) % 4;
        int variantIndex = (digest[5] & 0xff) % 3;
        Pair2 mode = (Pair2) modes.get(modeIndex);
        String modeName = (String) mode.first;
        int[] scale = (int[]) mode.second;
        int tonicOffset = degreeOffsets[offsetIndex];
        // A raw degree d maps to base + scale[d mod 7] + 12·floor(d/7), using floor so negative
        // degrees fall into lower octaves.
        int base = tonicOffset + 69;
        ArrayList positions = new ArrayList(CollectionsKt.collectionSizeOrDefault(cadences, 10));
        Iterator it = cadences.iterator();
        while (it.hasNext()) {
            Pair2 cadence = (Pair2) it.next();
            positions.add(Integer.valueOf((((Number) cadence.second).intValue() * 7) + (((Number) cadence.first).intValue() - 1)));
        }
        ArrayList degrees = new ArrayList(positions);
        ArrayList pitches = new ArrayList(CollectionsKt.collectionSizeOrDefault(degrees, 10));
        int size = degrees.size();
        int i = 0;
        while (i < size) {
            Object item = degrees.get(i);
            i++;
            int degree = ((Number) item).intValue();
            // Example with the first mode and base 69: degrees 0,4,9,8,11 give 69,76,85,83,88.
            pitches.add(Integer.valueOf((Math.floorDiv(degree, 7) * 12) + scale[Math.floorMod(degree, 7)] + base));
        }
        ArrayList notes = new ArrayList(pitches);
        // Soften large or tritone leaps by moving the degree towards the previous note.
        int index = 1;
        // Notes 1 to 4 are checked in order against the already corrected previous note, so a
        // change can ripple forward.
        while (index < 5) {
            int attempt = 0;
            while (attempt < 3) {
                int leap = ((Number) notes.get(index)).intValue() - ((Number) notes.get(index - 1)).intValue();
                // A leap passes when it is at most 9 semitones and not exactly 6; 7 passes, 6 and
                // 10 do not.
                if (Math.abs(leap) <= 9 && Math.abs(leap) != 6) {
                    break;
                }
                // The degree moves one step towards the previous note, opposite to the leap's
                // direction, and only this note is recomputed; after three attempts the last value
                // stays even if still outside the rule.
                degrees.set(index, Integer.valueOf(((Number) degrees.get(index)).intValue() + (leap > 0 ? -1 : 1)));
                int degree = ((Number) degrees.get(index)).intValue();
                notes.set(index, Integer.valueOf((Math.floorDiv(degree, 7) * 12) + scale[Math.floorMod(degree, 7)] + base));
                attempt++;
            }
            index++;
        }
        // Keep the melody between MIDI 65 and 90.
        Number highest = (Number) CollectionsKt.maxOrThrow((Iterable<Comparable>) notes);
        // Range fitting: the melody first drops a whole octave if that lands within 65..90,
        // otherwise rises one if that fits; failing both, it shifts in semitones.
        if (highest.intValue() > 90 || ((Number) CollectionsKt.minOrThrow((Iterable<Comparable>) notes)).intValue() < 65) {
            if (((Number) CollectionsKt.minOrThrow((Iterable<Comparable>) notes)).intValue() - 12 < 65 || ((Number) CollectionsKt.maxOrThrow((Iterable<Comparable>) notes)).intValue() - 12 > 90) {
                if (((Number) CollectionsKt.minOrThrow((Iterable<Comparable>) notes)).intValue() + 12 < 65 || ((Number) CollectionsKt.maxOrThrow((Iterable<Comparable>) notes)).intValue() + 12 > 90) {
                    // Each semitone step moves all notes and tonicOffset together towards zero, so
                    // the notes keep their relation to the tonic; the loop also stops once
                    // tonicOffset is 0, even if still out of range.
                    while ((((Number) CollectionsKt.maxOrThrow((Iterable<Comparable>) notes)).intValue() > 90 || ((Number) CollectionsKt.minOrThrow((Iterable<Comparable>) notes)).intValue() < 65) && tonicOffset != 0) {
                        int shift = tonicOffset > 0 ? -1 : 1;
                        tonicOffset += shift;
                        int count = notes.size();
                        for (int j = 0; j < count; j++) {
                            notes.set(j, Integer.valueOf(((Number) notes.get(j)).intValue() + shift));
                        }
                    }
                } else {
                    int count = notes.size();
                    int j = 0;
                    while (j < count) {
                        notes.set(j, Integer.valueOf(((Number) notes.get(j)).intValue() + 12));
                        j++;
                    }
                }
            } else {
                int count = notes.size();
                int j = 0;
                while (j < count) {
                    notes.set(j, Integer.valueOf(((Number) notes.get(j)).intValue() - 12));
                    j++;
                }
            }
        }
        // Computed after the semitone shifts so the tonic matches the moved notes; octave shifts
        // leave pitch classes and the tonic unchanged.
        int tonic = tonicOffset + 69;
        // The last note must land on the root, third or fifth.
        Set allowed = SetsKt.setOf(0, Integer.valueOf(scale[2] % 12), 7);
        if (!allowed.contains(Math.floorMod(((Number) notes.get(4)).intValue() - tonic, 12))) {
            // Candidates run from the last note −3 to +3 in rising order.
            kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(-3, 3);
            ArrayList candidates = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator rangeIterator = range.iterator();
            while (rangeIterator.hasNext()) {
                int offset = ((kotlin.collections.IntIterator) rangeIterator).nextInt();
                candidates.add(Integer.valueOf(((Number) notes.get(4)).intValue() + offset));
            }
            ArrayList fitting = new ArrayList();
            Iterator candidateIterator = candidates.iterator();
            while (candidateIterator.hasNext()) {
                Object candidate = candidateIterator.next();
                if (allowed.contains(Integer.valueOf(Math.floorMod(((Number) candidate).intValue() - tonic, 12)))) {
                    fitting.add(candidate);
                }
            }
            Iterator fittingIterator = fitting.iterator();
            if (fittingIterator.hasNext()) {
                Object closest = fittingIterator.next();
                if (fittingIterator.hasNext()) {
                    int closestDistance = Math.abs(((Number) closest).intValue() - ((Number) notes.get(4)).intValue());
                    do {
                        Object next = fittingIterator.next();
                        int distance = Math.abs(((Number) next).intValue() - ((Number) notes.get(4)).intValue());
                        // Only a strictly smaller distance replaces the choice, so ties go to the
                        // lower candidate: a note 2 above the tonic in the first mode has fits at
                        // 0 and 4, both 2 away, and moves down to the tonic.
                        if (closestDistance > distance) {
                            closest = next;
                            closestDistance = distance;
                        }
                    } while (fittingIterator.hasNext());
                }
                obj = closest;
            } else {
                obj = null;
            }
            Integer num = (Integer) obj;
            // With no fitting candidate, the null result leaves the last note unchanged.
            notes.set(4, Integer.valueOf(num != null ? num.intValue() : ((Number) notes.get(4)).intValue()));
        }
        // Uses tonicOffset after range shifting, so a semitone shift can make this case apply.
        if (modeIndex == 0 && tonicOffset == 0 && rhythmIndex == 0) {
            rhythmIndex = 1;
        }
        kotlin.ranges.IntProgression stepRange = new kotlin.ranges.IntRange(1, 4);
        ArrayList intervals = new ArrayList(CollectionsKt.collectionSizeOrDefault(stepRange, 10));
        Iterator stepIterator = stepRange.iterator();
        while (stepIterator.hasNext()) {
            int position = ((kotlin.collections.IntIterator) stepIterator).nextInt();
            // Four intervals between consecutive notes, in semitones.
            intervals.add(Integer.valueOf(((Number) notes.get(position)).intValue() - ((Number) notes.get(position - 1)).intValue()));
        }
        matched = false;
        Iterator patternIterator = intervalPatterns.iterator();
        while (patternIterator.hasNext()) {
            List pattern = (List) patternIterator.next();
            // A pattern matches when the melody's first pattern.size() intervals equal it element
            // by element; intervals [4,3,…] match {4,3}.
            if (CollectionsKt.take(intervals, pattern.size()).equals(pattern)) {
                matched = true;
                break;
            }
        }
        if (matched) {
            // On a match the variant rotates, e.g. 2 becomes 0; the flag itself is also stored in
            // the spec.
            variantIndex = (variantIndex + 1) % 3;
        }
        Pair2 progression = (Pair2) progressionNames.get(progressionIndex);
        String progressionName = (String) progression.first;
        return new SongSpec(modeName, scale, tonicOffset, tonic, (List) progressions.get(rhythmIndex), (String) instrumentNames.get(instrumentIndex), progressionName, (Pair2) progression.second, (String) variantNames.get(variantIndex), CollectionsKt.toList(notes), matched);
    }

    /* Triad (degrees 0, 2, 4, 6 above the root) one octave below the tonic. */
    public static final ArrayList chordNotes(SongSpec songSpec, int root) {
        // Takes four scale steps 0,2,4,6 above a 1-based root, one octave below the tonic. Root 6
        // in the first mode with tonic 69 gives indexes 5,7,9,11 and notes 66,69,73,76.
        kotlin.ranges.IntProgression degrees = kotlin.ranges.RangesKt.step(new kotlin.ranges.IntRange(0, 6), 2);
        ArrayList notes = new ArrayList(CollectionsKt.collectionSizeOrDefault(degrees, 10));
        Iterator iterator = degrees.iterator();
        while (iterator.hasNext()) {
            int degree = ((kotlin.collections.IntIterator) iterator).nextInt() + root;
            int index = degree - 1;
            notes.add(Integer.valueOf((Math.floorDiv(index, 7) * 12) + (songSpec.tonic - 12 + songSpec.scale[Math.floorMod(index, 7)])));
        }
        return notes;
    }

    /**
     * Mixes one note into samples in place; amp scales loudness and also feeds the "epiano"
     * modulation depth.
     */
    public static void addNote(float[] samples, String instrument, int midi, double startSec, double durSec, double amp) {
        double freq = Math.pow(2.0d, (midi - 69.0d) / 12.0d) * 440.0d;
        int start = (int) (startSec * 44100.0d);
        // A negative start is clamped to 0, so the note begins at the buffer's start.
        if (start < 0) {
            start = 0;
        }
        // Adds a 0.6 s tail past durSec for the release decay, cut at the buffer's end.
        int length = (int) ((durSec + 0.6d) * 44100.0d);
        for (int i = 0; i < length; i++) {
            int index = start + i;
            if (index >= samples.length) {
                break;
            }
            double t = i / 44100.0d;
            // 3 ms linear attack.
            double attack = Math.min(1.0d, t / 0.003d);
            // From durSec + 0.05 s on, the gain decays with a 0.1 s time constant; 0.1 s later it
            // is e^−1 ≈ 0.37.
            double release = t > durSec + 0.05d ? Math.exp(-(t - durSec - 0.05d) / 0.1d) : 1.0d;
            double value;
            switch (instrument) {
                case "supersaw": {
                    double sum = 0.0d;
                    for (int detune = -3; detune < 4; detune++) {
                        // Seven sawtooth voices detuned by factors 2^(d·0.0007) for d = −3..3;
                        // each saw is the fractional part of the phase in cycles, mapped to −1..1.
                        sum += Math.pow(2.0d, detune * 7.0E-4d) * freq * t % 1.0d * 2.0d - 1.0d;
                    }
                    value = sum * 0.22d * Math.exp(-t / 0.5d);
                    break;
                }
                case "epiano": {
                    double phase = 6.283185307179586d * freq * t;
                    // FM tone whose modulation index decays from 1.6·amp + 0.25 towards 0.25 with
                    // a 0.35 s time constant.
                    value = Math.exp(-t / 1.3d) * Math.sin(Math.sin(phase) * (Math.exp(-t / 0.35d) * 1.6d * amp + 0.25d) + phase);
                    break;
                }
                case "vox":
                    // Fundamental plus second and third harmonics at 0.3 and 0.12 of its level
                    // (factors 2π·2 and 2π·3).
                    value = (Math.sin(18.84955592153876d * freq * t) * 0.12d + (Math.sin(12.566370614359172d * freq * t) * 0.3d + Math.sin(6.283185307179586d * freq * t))) * Math.exp(-t / 0.6d);
                    break;
                case "bell":
                    // Carrier at freq, modulated at 3.5·freq (2π·3.5) with an index falling from
                    // 2.6 towards 0.4.
                    value = Math.exp(-t / 1.4d) * (Math.sin(Math.sin(21.991148575128552d * freq * t) * (Math.exp(-t / 0.5d) * 2.2d + 0.4d) + 6.283185307179586d * freq * t) * 0.8d);
                    break;
                case "marimba":
                    // Fundamental plus a partial at 3.9·freq that fades within about 0.07 s.
                    value = Math.exp(-t / 0.35d) * (Math.exp(-t / 0.07d) * (Math.sin(24.504422698000386d * freq * t) * 0.35d) + Math.sin(6.283185307179586d * freq * t));
                    break;
                // Taken by "pluck" and any unmatched name: FM with a 2·freq modulator whose index
                // dies off in about 0.06 s, plus a short octave partial.
                default: {
                    double phase = 6.283185307179586d * freq * t;
                    double overtone = 12.566370614359172d * freq * t;
                    double modulated = Math.sin(Math.sin(overtone) * (Math.exp(-t / 0.06d) * 3.0d) + phase);
                    value = Math.exp(-t / 0.42d) * (Math.exp(-t / 0.12d) * (Math.sin(overtone) * 0.18d) + modulated);
                    break;
                }
            }
            // amp is applied here on top of any use inside the voice, and the result is added to
            // what the buffer already holds.
            samples[index] += (float) (value * amp * attack * release);
        }
    }

    /* 16-bit mono PCM at 44.1 kHz wrapped in a RIFF/WAVE header. */
    public static byte[] toWavBytes(short[] pcm) {
        // Two bytes per sample; the buffer adds the 44-byte header in front.
        int length = pcm.length * 2;
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(length + 44).order(ByteOrder.LITTLE_ENDIAN);
        byte[] bytes = "RIFF".getBytes(TextEncoding.UTF_8);
        byteBufferOrder.put(bytes);
        // RIFF size counts everything after its first 8 bytes: data plus 36 header bytes.
        byteBufferOrder.putInt(length + 36);
        byte[] bytes2 = "WAVE".getBytes(TextEncoding.UTF_8);
        byteBufferOrder.put(bytes2);
        byte[] bytes3 = "fmt ".getBytes(TextEncoding.UTF_8);
        byteBufferOrder.put(bytes3);
        // fmt chunk of 16 bytes, format 1 (PCM), 1 channel.
        byteBufferOrder.putInt(16);
        byteBufferOrder.putShort((short) 1);
        byteBufferOrder.putShort((short) 1);
        byteBufferOrder.putInt(44100);
        // Byte rate 44100·2 and block align 2, matching one 16-bit channel.
        byteBufferOrder.putInt(88200);
        byteBufferOrder.putShort((short) 2);
        byteBufferOrder.putShort((short) 16);
        byte[] bytes4 = "data".getBytes(TextEncoding.UTF_8);
        byteBufferOrder.put(bytes4);
        byteBufferOrder.putInt(length);
        int length2 = pcm.length;
        for (int i = 0; i < length2; i++) {
            byteBufferOrder.putShort(pcm[i]);
        }
        byte[] wav = byteBufferOrder.array();
        return wav;
    }

    public static short[] render(SongSpec songSpec) {
        Pair2 chordRoots = songSpec.chordRoots;
        String instrument = songSpec.instrument;
        String variant = songSpec.variant;
        // 97020 samples is 2.2 s at 44100 Hz; all timings below are in steps of 0.1339 s.
        float[] samples = new float[97020];
        List steps = songSpec.steps;
        int i = 0;
        while (i < 5) {
            int note = ((Number) songSpec.notes.get(i)).intValue();
            int step = ((Number) steps.get(i)).intValue();
            int next = i + 1;
            // Each note lasts 92% of the gap to the next onset, the last using step 12; with
            // rhythm [0,2,4,7,8] the first lasts 0.246 s and the last 0.493 s.
            double duration = 0.92d * (((next < 5 ? ((Number) steps.get(next)).intValue() : 12) - step) * 0.13392857142857142d);
            // The last note is slightly louder (1.05 against 0.95).
            double amp = i == 4 ? 1.05d : 0.95d;
            // "vorschlag" adds a 0.045 s note at 0.55 of the level, 0.05 s before the third note.
            if (Intrinsics.areEqual(variant, "vorschlag") && i == 2) {
                // Grace note: the first of the two notes above that lies in the scale.
                Object found = null;
                Iterator it = CollectionsKt.arrayListOf(Integer.valueOf(note + 1), Integer.valueOf(note + 2)).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object candidate = it.next();
                    if (ArraysKt.contains(songSpec.scale, Math.floorMod(((Number) candidate).intValue() - songSpec.tonic, 12))) {
                        found = candidate;
                        break;
                    }
                }
                Integer graceNote = (Integer) found;
                // Scale membership is tested on the pitch class above the tonic; if neither
                // candidate is in the scale, note + 2 is used.
                addNote(samples, songSpec.instrument, graceNote != null ? graceNote.intValue() : note + 2, (step * 0.13392857142857142d) - 0.05d, 0.045d, 0.55d * amp);
            }
            double start = step * 0.13392857142857142d;
            addNote(samples, songSpec.instrument, note, start, duration, amp);
            // "oktav-echo" repeats the last note an octave higher two steps later at 0.355 of its
            // level; "supersaw" is swapped for the default voice.
            if (Intrinsics.areEqual(variant, "oktav-echo") && i == 4) {
                String echoInstrument = Intrinsics.areEqual(instrument, "supersaw") ? "pluck" : instrument;
                addNote(samples, echoInstrument, note + 12, start + 0.26785714285714285d, duration, amp * 0.355d);
            }
            i = next;
        }
        // The pad changes chord at the fourth note's onset and runs to step 12 (1.607 s).
        double split = ((Number) steps.get(3)).doubleValue() * 0.13392857142857142d;
        addChordPad(samples, chordNotes(songSpec, ((Number) chordRoots.first).intValue()), 0.0d, split);
        addChordPad(samples, chordNotes(songSpec, ((Number) chordRoots.second).intValue()), split, 1.6071428571428572d - split);
        // Linear fade-out over the last 0.3 seconds.
        for (int k = 0; k < 13230; k++) {
            // 83790 = 97020 − 13230, so the fade ends exactly at the buffer's last sample.
            int index = 83790 + k;
            samples[index] = (1.0f - k / 13230.0f) * samples[index];
        }
        float peak = Math.abs(samples[0]);
        int length = samples.length;
        for (int k = 1; k < length; k++) {
            peak = Math.max(peak, Math.abs(samples[k]));
        }
        // A peak at or below 1e-6 counts as silence and keeps gain at 0.708 instead of amplifying
        // noise.
        Float f = peak > 1.0E-6f ? peak : null;
        float gain = 0.708f / (f != null ? f.floatValue() : 1.0f);
        short[] pcm = new short[samples.length];
        int length3 = samples.length;
        for (int k = 0; k < length3; k++) {
            // After normalizing the peak to 0.708 of full scale, values stay within about ±23198
            // before the clamp to the short range.
            pcm[k] = (short) AppUtils6.coerceInt((int) (samples[k] * gain * 32767.0f), -32768, 32767);
        }
        return pcm;
    }
}
