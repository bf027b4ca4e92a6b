/*
 * Exposes a TrackPoint array as a read-only, random-access List built on Kotlin's AbstractList.
 * Size and get read the array directly, and the search methods reject arguments that are not
 * TrackPoint before using the inherited search.
 */
package app.ui;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class TrackPointList extends AbstractList<TrackPoint> implements RandomAccess {
    public final TrackPoint[] items;
    public final int[] indices;

    public TrackPointList(TrackPoint[] trackPointArr, int[] iArr) {
        super();
        this.items = trackPointArr;
        this.indices = iArr;
    }

    @Override
    public boolean contains(Object obj) {
        // Non-TrackPoint arguments, including null, give false or -1 without searching.
        if (!(obj instanceof TrackPoint)) {
            return false;
        }
        return super.contains((TrackPoint) obj);
    }

    @Override
    public TrackPoint get(int i) {
        return this.items[i];
    }

    @Override
    public int getSize() {
        return this.items.length;
    }

    @Override
    public int indexOf(Object obj) {
        if (!(obj instanceof TrackPoint)) {
            return -1;
        }
        return super.indexOf((TrackPoint) obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (!(obj instanceof TrackPoint)) {
            return -1;
        }
        return super.lastIndexOf((TrackPoint) obj);
    }
}
