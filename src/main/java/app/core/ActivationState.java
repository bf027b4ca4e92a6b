/*
 * Lists three states, STARTED, ACTIVATED and STOPPED, for activation tracking.
 */
package app.core;

public enum ActivationState {
    STARTED,
    ACTIVATED,
    STOPPED
}
