/*
 * Immutable snapshot of a renderer's view state, holding six flags, the width and height, and a
 * frame count. It has value equality, a matching hash and a one-line debug string. isStalled
 * reports frames counted while something needed for drawing is missing.
 */
package app.ui;
import app.core.HashSteps;
import app.core.HashUtils;

public final class RendererState {
    public final boolean drawn;
    public final int frameCount;
    public final int height;
    public final boolean renderer;
    public final boolean shown;
    public final boolean surface;
    public final boolean attached;
    public final int width;

    public RendererState(boolean renderer, boolean attached, boolean shown, int width, int height, boolean surface, boolean drawn, int frameCount) {
        this.renderer = renderer;
        this.attached = attached;
        this.shown = shown;
        this.width = width;
        this.height = height;
        this.surface = surface;
        this.drawn = drawn;
        this.frameCount = frameCount;
    }

    public final boolean isStalled() {
        // Stalled means at least one frame was counted while any flag is false or either side is 0
        // or less. For example, frameCount 3 with width 0 is stalled, and frameCount 0 is never
        // stalled.
        if (this.frameCount > 0 && (!this.renderer || !this.attached || !this.shown || this.width <= 0 || this.height <= 0 || !this.surface || !this.drawn)) {
            return true;
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RendererState) {
                RendererState rendererState = (RendererState) obj;
                // Equal only when all eight fields match.
                if (this.renderer == rendererState.renderer && this.attached == rendererState.attached && this.shown == rendererState.shown && this.width == rendererState.width && this.height == rendererState.height && this.surface == rendererState.surface && this.drawn == rendererState.drawn && this.frameCount == rendererState.frameCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in with multiplier 31, starting from renderer and ending by adding
        // frameCount's hash. States that are equal under equals therefore hash equally.
        return Integer.hashCode(this.frameCount) + HashSteps.addBoolean(HashSteps.addBoolean(HashUtils.addInt(this.height, HashUtils.addInt(this.width, HashSteps.addBoolean(HashSteps.addBoolean(Boolean.hashCode(this.renderer) * 31, 31, this.attached), 31, this.shown), 31), 31), 31, this.surface), 31, this.drawn);
    }

    public final String toString() {
        // Produces one line, for example "... size=1080x1920 surface=true drawn=false frames=3".
        return "renderer=" + this.renderer + " attached=" + this.attached + " shown=" + this.shown + " size=" + this.width + "x" + this.height + " surface=" + this.surface + " drawn=" + this.drawn + " frames=" + this.frameCount;
    }
}
