package app.core;

/** The clip could not be loaded (network or server error); its singleton is DefaultHolder2. */
public abstract class FailedClipResult extends ClipResult {
}
