/*
 * Success case of ClipResult that carries one LiveClipInfo. Equality, hash and text all come from
 * that clip, so clip must not be null.
 */
package app.core;

public final class OkClipResult extends ClipResult {
    public final LiveClipInfo clip;

    public OkClipResult(LiveClipInfo liveClipInfo) {
        this.clip = liveClipInfo;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof OkClipResult) && this.clip.equals(((OkClipResult) other).clip);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.clip.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Ok(clip=" + this.clip + ")";
    }
}
