package app.core;

/** There is no such clip; its singleton is NotFoundResult. */
public abstract class EmptyClipResult extends ClipResult {
}
