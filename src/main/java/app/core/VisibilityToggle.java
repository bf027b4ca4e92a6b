package app.core;

/** Something that can be shown or hidden (DeferredTask4 kind 23 shows it again). */
public interface VisibilityToggle {
    void setVisible(boolean visible);
}
