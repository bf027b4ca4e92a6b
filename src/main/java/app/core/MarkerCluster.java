package app.core;

import java.util.ArrayList;

/**
 * Markers drawn as one on the map because they lie close together on screen: the centre (the
 * running mean of the members' screen positions) and the member markers.
 */
public final class MarkerCluster {
    public float x;
    public float y;
    public final ArrayList items;

    public MarkerCluster(float x, float y, ArrayList items) {
        this.x = x;
        this.y = y;
        this.items = items;
    }
}
