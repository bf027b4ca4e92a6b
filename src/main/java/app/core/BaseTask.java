package app.core;

/**
 * Base of the API outcomes of this package (ErrorResult, BitmapResult): an {@link app.ui.Admin}
 * outcome, so callbacks that take an Admin can test for them.
 */
public abstract class BaseTask extends app.ui.Admin implements ImageResult {
}
