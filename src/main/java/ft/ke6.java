/*
 * Thrown for an unpaired surrogate, with a message built from the offending index and the total
 * length through CommonUtils.concatIntsAndStrings.
 */
package ft;

import app.core.*;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import app.core.CommonUtils;

public final class ke6 extends IllegalArgumentException {
    public ke6(int index, int length) {
        super(CommonUtils.concatIntsAndStrings(index, length, "Unpaired surrogate at index ", " of "));
    }
}
