/*
 * Runnable that hands a request id and its JSON payload to a callback when run, so the call can be
 * queued like any other Runnable.
 */
package app.core;


import org.json.JSONObject;

public final class JsonInvokeTask implements Runnable {

    public final int mode;

    public final ResultCallback4 callback;
    public final int requestId;
    public final JSONObject payload;

    public JsonInvokeTask(ResultCallback4 callback, int requestId, JSONObject jsonObject, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.requestId = requestId;
        this.payload = jsonObject;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The id is boxed with Integer.valueOf, and every mode makes this same call.
                this.callback.invoke(Integer.valueOf(this.requestId), this.payload);
                return;
            }
            default: {
                this.callback.invoke(Integer.valueOf(this.requestId), this.payload);
                return;
            }
        }
    }
}
