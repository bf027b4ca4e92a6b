/*
 * Supplies media extractors for one container format chosen at construction. Kinds 0 to 13 each
 * select one format's extractor array, and any other kind falls back to WAV.
 */
package app.core;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

public final class SwitchExtractorsFactory implements ExtractorsFactory {
    /**
     * Fixed for the factory's lifetime, so every createExtractors call returns extractors for the
     * same format.
     */
    public final int kind;

    public SwitchExtractorsFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Numbers follow the class names in alphabetical order: 0 AC-3, 1 AC-4, 2 ADTS, 3 AMR, 5
        // FLAC, 6 FLV, 7 fragmented MP4, 8 Matroska, 9 MP3, 10 MP4, 11 Ogg, 12 PS, 13 TS. Kind 4
        // uses the ExtractorsFactory interface's own static method.
        switch (this.kind) {
            case 0:
                return Ac3Extractor.a();
            case 1:
                return Ac4Extractor.a();
            case 2:
                return AdtsExtractor.a();
            case 3:
                return AmrExtractor.a();
            case 4:
                return ExtractorsFactory.a();
            case 5:
                return FlacExtractor.a();
            case 6:
                return FlvExtractor.a();
            case 7:
                return FragmentedMp4Extractor.b();
            case 8:
                return MatroskaExtractor.b();
            case 9:
                return Mp3Extractor.b();
            case 10:
                return Mp4Extractor.d();
            case 11:
                return OggExtractor.a();
            case 12:
                return PsExtractor.a();
            case 13:
                return TsExtractor.a();
            // Negative kinds and kinds above 13 end here, so an unexpected kind yields WAV
            // extractors rather than an error.
            default:
                return WavExtractor.a();
        }
    }
}
