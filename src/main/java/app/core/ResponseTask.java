/*
 * Runnable that hands a JSON payload to a callback in a way chosen by mode. Modes 0 to 3 and 5
 * pass the payload unchanged. Mode 4 passes the result of MomentE2EE.stripForClient with __state
 * set to "locked". Mode 6, and any other mode, passes only a 43-character challenge string from a
 * successful reply, or null.
 */
package app.core;

import org.json.JSONException;

public final class ResponseTask implements Runnable {
    public final int mode;
    public final ValueTransform callback;
    public final org.json.JSONObject payload;

    public ResponseTask(ValueTransform callback, org.json.JSONObject payload, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.payload);
                return;
            case 1:
                this.callback.invoke(this.payload);
                return;
            case 2:
                this.callback.invoke(this.payload);
                return;
            case 3:
                this.callback.invoke(this.payload);
                return;
            case 4:
                org.json.JSONObject locked;
                try {
                    // A JSONException from put is rethrown unchecked, so run needs no throws
                    // clause.
                    locked = MomentE2EE.stripForClient(this.payload).put("__state", "locked");
                } catch (JSONException e) {
                    throw rethrowUnchecked(e);
                }
                locked.getClass();
                // Only in this mode are exceptions thrown by the callback swallowed.
                try { this.callback.invoke(locked); } catch (Throwable ignored) {}
                return;
            case 5:
                this.callback.invoke(this.payload);
                return;
            case 6: {
                org.json.JSONObject js = this.payload;
                String out = null;
                if (js != null) {
                    // Either success or ok set to true counts. Any other challenge length,
                    // including a missing one, yields null. Example: {"ok":true} with a
                    // 43-character challenge passes that string, while {"success":true} alone
                    // passes null.
                    boolean ok = js.optBoolean("success", false) || js.optBoolean("ok", false);
                    org.json.JSONObject res = ok ? js : null;
                    if (res != null) {
                        String ch = res.optString("challenge");
                        if (ch != null && ch.length() == 43) {
                            out = ch;
                        }
                    }
                }

                this.callback.invoke(out);
                return;
            }
            default:
                org.json.JSONObject js = this.payload;
                String out = null;
                if (js != null) {
                    boolean ok = js.optBoolean("success", false) || js.optBoolean("ok", false);
                    org.json.JSONObject res = ok ? js : null;
                    if (res != null) {
                        String ch = res.optString("challenge");
                        if (ch != null && ch.length() == 43) {
                            out = ch;
                        }
                    }
                }

                this.callback.invoke(out);
                return;
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unwrapped. The RuntimeException return type only lets callers write throw for flow
        // analysis.
        throw (T) thrown;
    }
}
