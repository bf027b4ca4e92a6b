/*
 * Media3 ExtractorsFactory that builds the extractor set for one container format, chosen by type:
 * 0 fragmented MP4, 1 Matroska, 2 MP4, and any other value MPEG-TS. Each branch passes the stored
 * subtitle parser factory to a static helper on the matching extractor class and returns that
 * array unchanged.
 */
package app.core;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

public final class ExtractorsProvider implements ExtractorsFactory {

    public final int type;

    public final SubtitleParser.Factory subtitleParserFactory;

    public ExtractorsProvider(SubtitleParser.Factory factory, int i) {
        this.type = i;
        this.subtitleParserFactory = factory;
    }

    @Override
    public final Extractor[] createExtractors() {
        Extractor[] extractorArrM;
        switch (this.type) {
            case 0:
                extractorArrM = FragmentedMp4Extractor.a(this.subtitleParserFactory);
                return extractorArrM;
            case 1:
                extractorArrM = MatroskaExtractor.a(this.subtitleParserFactory);
                return extractorArrM;
            case 2:
                extractorArrM = Mp4Extractor.c(this.subtitleParserFactory);
                return extractorArrM;
            // Unknown types, negatives included, land here, so a bad type yields TS extractors
            // rather than an error.
            default:
                extractorArrM = TsExtractor.b(this.subtitleParserFactory);
                return extractorArrM;
        }
    }
}
