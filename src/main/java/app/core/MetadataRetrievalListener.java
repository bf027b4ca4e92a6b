/*
 * Forwards a metadata retrieval task's prepared and failure callbacks to the static methods a and
 * b of MetadataRetrieverInternal, passing the retriever given at construction as the first
 * argument of each call.
 */
package app.core;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.source.TrackGroupArray;

public final class MetadataRetrievalListener implements MetadataRetrieverInternal.RetrievalTask.OnPreparedListener,
        MetadataRetrieverInternal.RetrievalTask.OnFailureListener {

    public final MetadataRetrieverInternal  metadataRetrieverInternal;

    public MetadataRetrievalListener(MetadataRetrieverInternal  metadataRetrieverInternal) {
        this. metadataRetrieverInternal =  metadataRetrieverInternal;
    }

    @Override
    public void onPrepared(TrackGroupArray trackGroups, Timeline timeline) {
        // The track groups and timeline are handed on as received, together with the stored
        // retriever.
        MetadataRetrieverInternal.a(metadataRetrieverInternal, trackGroups, timeline);
    }

    @Override
    public void onFailure(Exception e) {
        MetadataRetrieverInternal.b(metadataRetrieverInternal, e);
    }
}
