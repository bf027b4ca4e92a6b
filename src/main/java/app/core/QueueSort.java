package app.core;

/**
 * Sort order of the moderation desk queue; wire is the value of the "sort" parameter of
 * api_admin_mod_desk.php.
 */
public enum QueueSort {
    DRINGEND("dringend"),
    FAELLIG("faellig"),
    NEU("neu");

    public final String wire;

    QueueSort(String wire) {
        this.wire = wire;
    }
}
