/*
 * Passes a stored string to one of two optional callbacks on a CallE2EE object when run. Type 0
 * goes to the getBeiSchluessel callback and every other type to getBeiRueckfall. If the chosen
 * callback is null, nothing happens.
 */
package app.ui;

import me.velrator.friendstime.CallE2EE;

public final class E2eeRunnable implements Runnable {
    public final int type;
    public final CallE2EE call;
    public final String value;

    public E2eeRunnable(CallE2EE callE2EE, String str, int i) {
        type = i;
        call = callE2EE;
        value = str;
    }

    @Override
    public final void run() {
        CallE2EE callE2EE = call;
        String str = value;
        switch (type) {
            case 0:
                if (callE2EE.getBeiSchluessel() != null) callE2EE.getBeiSchluessel().invoke(str);
                return;
            default:
                if (callE2EE.getBeiRueckfall() != null) callE2EE.getBeiRueckfall().invoke(str);
                return;
        }
    }
}
