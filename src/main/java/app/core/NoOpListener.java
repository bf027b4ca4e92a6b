/*
 * Shared stateless RequestCallback whose success and failure handlers do nothing.
 */
package app.core;

public final class NoOpListener implements RequestCallback {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public void onSuccess() {}

    @Override
    public void onFailure2() {}
}
