package app.ui;

/**
 * Outcome of a lookup request: LookupFound with the parsed value, LookupNotFound when the server
 * says there is no such entry, LookupFailed for every other failure.
 */
public abstract class LookupResult {
    LookupResult() {
    }
}
