package app.core;

/**
 * A video view that knows the {@link ViewVisibilityObserver} watching it, so it can ask for a new
 * visibility check when its own visibility or size changes (LiveKit's ViewVisibility.Notifier).
 */
public interface VisibilityAwareView {
    ViewVisibilityObserver getViewVisibility();

    void setViewVisibility(ViewVisibilityObserver observer);
}
