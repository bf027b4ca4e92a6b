package app.ui;

/** Receives a nameplate style name (see NameplateStyle); "" means none is known. */
public interface StyleCallback {
    Object invoke(String style);
}
