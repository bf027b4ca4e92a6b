package app.core;

import org.json.JSONException;

/**
 * Kind 4, the only one: the fallback of MomentE2EE.projectAsync when asking for the private key
 * failed. The moment's key is not cached and its wrap can't be opened, so the stripped client copy
 * goes to the callback marked "locked", as projectMoment marks it without a key.
 */
public final class FallbackTasks implements Runnable {
    public final ValueTransform callback;
    public final org.json.JSONObject moment;
    public final int kind;

    public FallbackTasks(ValueTransform callback, org.json.JSONObject moment, int kind) {
        this.callback = callback;
        this.moment = moment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        org.json.JSONObject result;
        try {
            result = MomentE2EE.stripForClient(this.moment).put("__state", "locked");
        } catch (JSONException e) {
            // A moment that can't even be stripped counts as failed, as in projectMoment.
            result = new org.json.JSONObject();
            try {
                result.put("__state", "failed");
            } catch (JSONException ignored) {
            }
        }
        this.callback.invoke(result);
    }
}
