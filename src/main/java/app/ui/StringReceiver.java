package app.ui;

/**
 * Receives a raw text message (ActionRunnable4 kind 28 hands one over on the thread it is
 * posted to).
 */
public interface StringReceiver {
    void receive(String raw);
}
