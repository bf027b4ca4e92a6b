/*
 * Immutable value holding eight render readings for one video frame. It provides field-by-field
 * equality and hashing, a one-line text form, and a check for frames counted while rendering is
 * not fully set up.
 */
package app.core;

/**
 * Momentaufnahme des Render-Zustands eines Videobilds.
 */
public final class RenderStats {
    public final boolean renderer;
    public final boolean attached;
    public final boolean shown;
    public final int     width;
    public final int     height;
    public final boolean surface;
    public final boolean drawn;
    public final int     frames;

    public RenderStats(boolean renderer, boolean attached, boolean shown,
                       int width, int height, boolean surface, boolean drawn,
                       int frames) {
        this.renderer = renderer; this.attached = attached; this.shown = shown;
        this.width = width; this.height = height;
        this.surface = surface; this.drawn = drawn; this.frames = frames;
    }

    /** true, wenn Frames gezählt wurden, aber eine der übrigen Bedingungen fehlt. */
    public final boolean isIncomplete() {
        // With no frames counted the snapshot is never incomplete. For example, frames 3 with
        // width 0 is incomplete, while frames 0 with every flag false is not.
        if (frames <= 0) return false;
        return !renderer || !attached || !shown || width <= 0 || height <= 0
                || !surface || !drawn;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RenderStats)) return false;
        RenderStats o = (RenderStats) other;
        return renderer == o.renderer && attached == o.attached && shown == o.shown
                && width == o.width && height == o.height
                && surface == o.surface && drawn == o.drawn && frames == o.frames;
    }

    @Override public final int hashCode() {
        // Combines all eight fields with the multiply-by-31 scheme, in the same order equals
        // compares them, so equal snapshots always hash equally.
        int result = Boolean.hashCode(renderer);
        result = result * 31 + Boolean.hashCode(attached);
        result = result * 31 + Boolean.hashCode(shown);
        result = result * 31 + Integer.hashCode(width);
        result = result * 31 + Integer.hashCode(height);
        result = result * 31 + Boolean.hashCode(surface);
        result = result * 31 + Boolean.hashCode(drawn);
        result = result * 31 + Integer.hashCode(frames);
        return result;
    }

    /**
     * Produces e.g. renderer=true attached=true shown=false size=640x360 surface=true drawn=false
     * frames=0.
     */
    @Override public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("renderer=").append(renderer)
                .append(" attached=").append(attached)
                .append(" shown=").append(shown);
        sb.append(" size=").append(width).append("x").append(height);
        sb.append(" surface=").append(surface)
                .append(" drawn=").append(drawn)
                .append(" frames=").append(frames);
        return sb.toString();
    }
}
