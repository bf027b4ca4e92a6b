/*
 * Three request outcomes: success, HTTP rejection, network failure.
 */
package app.ui;

public enum RequestStatus {
    OK,
    HTTP_REJECTED,
    NETWORK_ERROR
}
