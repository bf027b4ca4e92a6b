/*
 * Wraps several media3 static tests in one ObjectPredicate class, with the variant fixed at
 * construction picking which test runs. apply casts its argument to the type the chosen test
 * takes, so an object of any other type throws ClassCastException. Variants 0 to 6 each name a
 * test, and any other value uses Mp4Extractor.e.
 */
package app.core;

import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.extractor.GaplessInfoHolder;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;

public final class MetadataFilter implements ObjectPredicate {
    public final int variant;

    public MetadataFilter(int variant) {
        this.variant = variant;
    }

    @Override // app.core.ObjectPredicate
    public final boolean apply(Object obj) {
        // The result is exactly the chosen test's result, with no check added.
        switch (this.variant) {
            case 0:
                return DefaultPreloadManager.k((DefaultPreloadManager.PreloadStatus) obj);
            case 1:
                return GaplessInfoHolder.a((CommentFrame) obj);
            case 2:
                return GaplessInfoHolder.b((InternalFrame) obj);
            case 3:
                return HttpDataSource.a((String) obj);
            case 4:
                return Mp3Extractor.a((TextInformationFrame) obj);
            case 5:
                return Mp4Extractor.f((MdtaMetadataEntry) obj);
            case 6:
                return Mp4Extractor.b((MdtaMetadataEntry) obj);
            default:
                return Mp4Extractor.e((MdtaMetadataEntry) obj);
        }
    }
}
