/*
 * Routes a two-string result for one numbered item to an E2EEPushHandler. Mode 0 always calls
 * onDecrypted. Any other mode calls decrypt(id) instead when the first string is null or blank.
 * For example, ("", x) calls decrypt(id), while ("hi", x) calls onDecrypted(id, "hi", x).
 */
package app.core;

import kotlin.text.StringsKt;

public final class PairCallback implements ResultCallback4 {
    public final int mode;
    public final E2EEPushHandler target;
    /**
     * The item number passed unchanged to every handler call.
     */
    public final int id;
    public PairCallback(E2EEPushHandler e2EEPushHandler, int i10, int i11) {
        this.mode = i11;
        this.target = e2EEPushHandler;
        this.id = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i10 = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        int i11 = this.id;
        E2EEPushHandler e2EEPushHandler = this.target;
        String str = (String) obj;
        String str2 = (String) obj2;
        switch (i10) {
            case 0:
                e2EEPushHandler.onDecrypted(i11, str, str2);
                return unit;
            default:
                if (str == null || StringsKt.isBlank(str)) {
                    e2EEPushHandler.decrypt(i11);
                    return unit;
                }
                e2EEPushHandler.onDecrypted(i11, str, str2);
                return unit;
        }
    }
}
