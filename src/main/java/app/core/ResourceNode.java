/*
 * Holds a decoded text, its raw bytes, a point array and an owner, with an attribute map keyed by
 * BarcodeMetadataType that is created only when attributes are first added. toString returns the
 * text alone.
 */
package app.core;

import java.util.EnumMap;
import java.util.Map;

public final class ResourceNode {
    public final String text;
    public final byte[] rawBytes;
    public Point2D[] points;
    public final ResourceOwner owner;
    public Map attributes;

    public ResourceNode(String text, byte[] rawBytes, Point2D[] points, ResourceOwner owner, int ignored) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.owner = owner;
        this.attributes = null;
    }

    public ResourceNode(String text, byte[] rawBytes, Point2D[] points, ResourceOwner owner) {
        this(text, rawBytes, points, owner, 0);
        System.currentTimeMillis();
    }

    /**
     * The first non-null map is adopted by reference, so later additions also land in the caller's
     * map; later maps are merged with putAll, overwriting equal keys. A null map changes nothing.
     */
    public final void mergeAttributes(Map map) {
        if (map != null) {
            Map current = this.attributes;
            if (current == null) {
                this.attributes = map;
            } else {
                current.putAll(map);
            }
        }
    }

    public final void setAttribute(BarcodeMetadataType barcodeMetadataType, Object value) {
        if (this.attributes == null) {
            // The EnumMap is created on first use, so attributes stays null until something is set
            // or merged.
            this.attributes = new EnumMap(BarcodeMetadataType.class);
        }
        this.attributes.put(barcodeMetadataType, value);
    }

    public final String toString() {
        return this.text;
    }
}
