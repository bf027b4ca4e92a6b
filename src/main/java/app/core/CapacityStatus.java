package app.core;

/**
 * State of the AI capacity gate as the server names it: requests pass, are slowed down, or are
 * refused.
 */
public enum CapacityStatus {
    allow,
    throttle,
    deny
}
