/*
 * Carries one call-encryption result to the listeners of a CallE2EE object as a Runnable, so it
 * can be handed to a thread or handler. The mode picks the listener: 0 sends value to the key
 * listener, and any other mode sends it to the fallback listener. A missing listener is skipped,
 * and an exception from a listener is logged under the tag FT_CALL_E2EE and not rethrown.
 */
package app.core;

import me.velrator.friendstime.CallE2EE;

public final class CallE2eeTask implements Runnable {
    /**
     * Chooses the branch in run; only 0 is treated specially.
     */
    public final int mode;
    public final CallE2EE call;
    /**
     * The string handed unchanged to whichever listener mode selects.
     */
    public final String value;

    public CallE2eeTask(CallE2EE callE2EE, String value, int mode) {
        this.mode = mode;
        this.call = callE2EE;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String value = this.value;
        CallE2EE callE2EE = this.call;
        switch (mode) {
            case 0: {
                // Hands the derived call key (Base64) to beiSchluessel; a failing listener is
                // only logged.
                kotlin.jvm.functions.Function1<String, kotlin.Unit> onKey = callE2EE.getBeiSchluessel();
                if (onKey != null) {
                    try {
                        onKey.invoke(value);
                    } catch (Throwable t) {
                        android.util.Log.e("FT_CALL_E2EE", "beiSchluessel fehlgeschlagen", t);
                    }
                }
                return;
            }
            default: {
                // Reports the fallback to transport encryption with its visible reason.
                kotlin.jvm.functions.Function1<String, kotlin.Unit> onFallback = callE2EE.getBeiRueckfall();
                if (onFallback != null) {
                    try {
                        onFallback.invoke(value);
                    } catch (Throwable t) {
                        android.util.Log.e("FT_CALL_E2EE", "beiRueckfall fehlgeschlagen", t);
                    }
                }
                return;
            }
        }
    }
}
