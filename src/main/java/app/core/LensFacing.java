package app.core;

/** Which way a camera faces. */
public enum LensFacing {
    FRONT,
    BACK
}
