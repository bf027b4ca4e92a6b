package app.core;

/**
 * Hooks a component gets as its host starts, resumes, pauses and stops.
 */
public interface LifecycleHooks {
    void onPause();

    void onResume();

    void start();

    void stop();
}
