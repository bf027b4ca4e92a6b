/*
 * Runs a callback with a result built from a JSON payload and a request id. The two constructors
 * differ only in argument order, and that order alone fixes the mode run() follows.
 */
package app.core;

import org.json.JSONObject;

/**
 * Runnable that delivers a JSON payload together with a request id to a callback.
 */
public final class JsonDispatchTask implements Runnable {

    /**
     * 0 when built as (callback, payload, id), 1 when built as (callback, id, payload); run()
     * sends any value other than 0 down the ApiResponse path.
     */
    public final int mode;
    public final ValueTransform callback;
    public final JSONObject payload;
    public final int requestId;

    public JsonDispatchTask(ValueTransform callback, JSONObject payload, int requestId) {
        this.mode = 0;
        this.callback = callback;
        this.payload = payload;
        this.requestId = requestId;
    }

    public JsonDispatchTask(ValueTransform callback, int requestId, JSONObject payload) {
        this.mode = 1;
        this.callback = callback;
        this.requestId = requestId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Mode 0 passes a null third argument to ApiResults.build.
                JSONObject result = ApiResults.build(payload, requestId, null);
                try {
                    callback.invoke(result);
                } catch (Throwable e) {
                    // callback threw — ignore
                }
                return;
            }
            default: {
                callback.invoke(new ApiResponse(requestId, payload));
                return;
            }
        }
    }
}
