package app.core;

/** Receives a text, e.g. the current content of an input field on each change. */
public interface TextCallback {
    void invoke(String text);
}
