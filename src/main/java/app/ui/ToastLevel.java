package app.ui;

/** Severity of a toast shown through ToastHelper. */
public enum ToastLevel {
    INFO,
    SUCCESS,
    WARN,
    ERROR
}
