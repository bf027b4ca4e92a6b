/*
 * Immutable value record for one encoded video layer, keyed by rid. It holds the layer's frame
 * rate, width, aligned width, height, encode time, encoder name, hardware flag, limit text and
 * active flag. equals compares all ten fields and compares the two doubles with Double.compare, so
 * NaN equals NaN and 0.0 differs from -0.0. hashCode folds the same ten fields in constructor
 * order, passing 31 to each mixing helper. equals and hashCode dereference the three strings, so
 * rid, encoder and limit are expected to be non-null.
 */
package app.core;

public final class LayerInfo {
    public final int alignedWidth;
    public final boolean active;
    public final String encoder;
    public final double encodeMs;
    public final double fps;
    public final boolean hardware;
    public final int height;
    public final String limit;
    public final String rid;
    public final int width;

    public LayerInfo(String rid, double fps, int width, int alignedWidth, int height, double encodeMs, String encoder, boolean hardware, String limit, boolean active) {
        this.rid = rid;
        this.fps = fps;
        this.width = width;
        this.alignedWidth = alignedWidth;
        this.height = height;
        this.encodeMs = encodeMs;
        this.encoder = encoder;
        this.hardware = hardware;
        this.limit = limit;
        this.active = active;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LayerInfo)) {
            return false;
        }
        LayerInfo layerInfo = (LayerInfo) obj;
        return this.rid.equals(layerInfo.rid) && Double.compare(this.fps, layerInfo.fps) == 0 && this.width == layerInfo.width && this.alignedWidth == layerInfo.alignedWidth && this.height == layerInfo.height && Double.compare(this.encodeMs, layerInfo.encodeMs) == 0 && this.encoder.equals(layerInfo.encoder) && this.hardware == layerInfo.hardware && this.limit.equals(layerInfo.limit) && this.active == layerInfo.active;
    }

    @Override
    public final int hashCode() {
        int mixDouble = DrawableFactory.mixDouble(this.rid.hashCode() * 31, this.fps, 31);
        // Folds the fields in constructor-argument order, starting from rid's hash times 31 and
        // ending by adding the active flag's hash. Reordering the fields changes every hash value.
        return Boolean.hashCode(this.active) + HashUtils.mixString(CommonUtils.hashBoolean(HashUtils.mixString(DrawableFactory.mixDouble(HashUtils.mixInt(this.height, HashUtils.mixInt(this.alignedWidth, HashUtils.mixInt(this.width, mixDouble, 31), 31), 31), this.encodeMs, 31), 31, this.encoder), 31, this.hardware), 31, this.limit);
    }

    @Override
    public final String toString() {
        String rid = this.rid;
        double fps = this.fps;
        int width = this.width;
        int alignedWidth = this.alignedWidth;
        int height = this.height;
        double encodeMs = this.encodeMs;
        String encoder = this.encoder;
        boolean hardware = this.hardware;
        String limit = this.limit;
        boolean active = this.active;
        StringBuilder sb = new StringBuilder("Layer(rid=");
        sb.append(rid);
        sb.append(", fps=");
        sb.append(fps);
        HashUtils.appendIntPair(width, alignedWidth, "", ", width=", sb);
        sb.append(", height=");
        sb.append(height);
        sb.append(", encodeMs=");
        sb.append(encodeMs);
        sb.append(", encoder=");
        sb.append(encoder);
        sb.append(", hardware=");
        sb.append(hardware);
        sb.append(", limit=");
        sb.append(limit);
        sb.append(", active=");
        sb.append(active);
        sb.append(")");
        return sb.toString();
    }
}
