package app.core;

/** A stack frame that can return the frame that called it. */
public interface CallerFrame {
    /**
     * Calling this repeatedly walks outward through the chain of callers.
     */
    CallerFrame getCallerFrame();
}
