/*
 * Six constants classify a fetch outcome, and their declaration order fixes ordinals 0 through 5.
 */
package app.core;

public enum FetchStatus {
    NETWORK, RATE_LIMIT, CONSENT, NOT_FOUND, FORBIDDEN, SERVER
}
