/*
 * Runnable that hands a stored string to a stored callback when run; classId 1 routes the call
 * through CallE2EE.sendSafely, and every other id invokes the callback directly with the string.
 */
package app.core;

import me.velrator.friendstime.CallE2EE;

public final class StringCallbackTask implements Runnable {
    public final int classId;
    public final ValueTransform callback;
    public final String value;

    public StringCallbackTask(int i, ValueTransform valueTransform, String str) {
        this.classId = i;
        this.callback = valueTransform;
        this.value = str;
    }

    @Override
    public final void run() {
        int i = this.classId;
        String str = this.value;
        ValueTransform valueTransform = this.callback;
        switch (i) {
            case 0:
                valueTransform.invoke(str);
                return;
            case 1:
                CallE2EE.sendSafely(valueTransform, str);
                return;
            default:
                valueTransform.invoke(str);
                return;
        }
    }
}
