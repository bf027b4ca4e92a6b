/*
 * Callback that receives one ResultPayload through onResult.
 */
package app.core;

public interface ResultCallback3 {
    void onResult(ResultPayload result);
}
