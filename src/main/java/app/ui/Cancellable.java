package app.ui;

/** Work that can be called off, such as the pending step of a meeting progress entry. */
public interface Cancellable {
    void cancel();
}
