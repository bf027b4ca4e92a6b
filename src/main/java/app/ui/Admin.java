package app.ui;

/**
 * Outcome of an API call handed to a screen's callback: a success carrying the reply
 * ({@link SuccessResult}) or an error carrying a message ({@link AdminError},
 * {@code app.core.ErrorResult}, which extends it through {@code app.core.BaseTask}).
 */
public abstract class Admin {
}
