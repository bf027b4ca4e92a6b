/*
 * Three outcomes of a request: success, HTTP rejection, or network failure.
 */
package app.core;

public enum RequestStatus {
    OK,
    HTTP_REJECTED,
    NETWORK_ERROR;

    RequestStatus() {
    }
}
