package app.ui;

/** The owner that a {@link ViewState} is made for. */
public interface StateOwner {
}
