/*
 * Maps an Integer index to text from the held JSONArray. Modes 0 and 1 return the element as a
 * string via optString, which gives an empty string for an index out of range; any other mode adds
 * a one-based number in front.
 */
package app.core;

import me.velrator.friendstime.AdminWacheStatusActivity;
import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONArray;

public final class JsonStringMapper implements ValueTransform {

    public final int mode;

    public final JSONArray array;

    public JsonStringMapper(int mode, JSONArray jSONArray) {
        this.mode = mode;
        array = jSONArray;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                int it = (Integer) obj;
                int i = AdminWacheStatusActivity.zeroConstant;
                String strOptString = this.array.optString(it);

                return strOptString;
            case 1:
                int it2 = (Integer) obj;
                int i2 = ServerZukaufActivity.defaultMode;
                String strOptString2 = this.array.optString(it2);

                return strOptString2;
            default:
                int i3 = (Integer) obj;
                // Example: index 0 with element "Alice" gives "1. Alice".
                return i3 + 1 + ". " + this.array.optString(i3);
        }
    }
}
