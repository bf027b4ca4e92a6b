package app.core;

import java.util.Map;

/** Outcome of a key-hull sync: the overall status ("OK", "INFO_FEHLER", ...) and one status per key kind. */
public final class KeyHullResult {
    public final String status;
    public final Map<String, String> kinds;

    public KeyHullResult(String status, Map<String, String> kinds) {
        this.status = status;
        this.kinds = kinds;
    }

    @Override
    public String toString() {
        return "KeyHullResult(status=" + status + ", kinds=" + kinds + ")";
    }
}
