/*
 * MapBuilder subclass whose put and putAll delegate to the base class and return this for
 * chaining, and whose buildMap always throws UnsupportedOperationException; putTrackGroup adds a
 * TrackGroup-to-id entry through the base put.
 */
package app.core;

import androidx.media3.common.TrackGroup;
import app.ui.MapBuilder;

/** Bouwer voor een tweerichtingskaart; [buildMap] wordt niet ondersteund. */
public final class TrackGroupBimapBuilder extends MapBuilder {
    public TrackGroupBimapBuilder(int expectedSize) {
        super(expectedSize);
    }

    @Override
    public ReadOnlyMap buildMap() {
        throw new UnsupportedOperationException("Not supported for bimaps");
    }

    @Override
    public MapBuilder put(Object key, Object value) {
        super.put(key, value);
        return this;
    }

    @Override
    public MapBuilder putAll(Iterable entries) {
        super.putAll(entries);
        return this;
    }

    public void putTrackGroup(TrackGroup group, String id) {
        super.put(group, id);
    }
}
