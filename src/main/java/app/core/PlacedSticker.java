/*
 * Holds one sticker placed on a view: its type, JSON payload, the Android view showing it,
 * percentage position, rotation in degrees, scale and server id. Position, rotation and scale are
 * mutable while the other fields are fixed. equals and hashCode cover all eight fields, so moving,
 * rotating or scaling a sticker changes its hash.
 */
package app.core;

import android.view.View;

import org.json.JSONObject;

public final class PlacedSticker {
    public final String type;
    public final JSONObject payload;
    public final View view;
    /**
     * Position fields are named as percentages; no range is checked here.
     */
    public float posXPct;
    public float posYPct;
    public float rotationDeg;
    public float scale;
    public final int serverId;

    public PlacedSticker(String type, JSONObject payload, View view, float posXPct, float posYPct, float rotationDeg, float scale, int serverId) {
        this.type = type;
        this.payload = payload;
        this.view = view;
        this.posXPct = posXPct;
        this.posYPct = posYPct;
        this.rotationDeg = rotationDeg;
        this.scale = scale;
        this.serverId = serverId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlacedSticker)) {
            return false;
        }
        PlacedSticker placedSticker = (PlacedSticker) obj;
        // Floats use Float.compare, so NaN equals NaN and 0.0 differs from -0.0. type and payload
        // are dereferenced and must be non-null; JSONObject does not override equals, so payloads
        // match only when they are the same object.
        return this.type.equals(placedSticker.type) && this.payload.equals(placedSticker.payload) && Intrinsics.areEqual(this.view, placedSticker.view) && Float.compare(this.posXPct, placedSticker.posXPct) == 0 && Float.compare(this.posYPct, placedSticker.posYPct) == 0 && Float.compare(this.rotationDeg, placedSticker.rotationDeg) == 0 && Float.compare(this.scale, placedSticker.scale) == 0 && this.serverId == placedSticker.serverId;
    }

    public final int hashCode() {
        // Fields are folded in with times-31 chaining in declaration order, ending with serverId
        // added last.
        return Integer.hashCode(this.serverId) + CommonUtils.hashFloat(this.scale, CommonUtils.hashFloat(this.rotationDeg, CommonUtils.hashFloat(this.posYPct, CommonUtils.hashFloat(this.posXPct, (this.view.hashCode() + ((this.payload.hashCode() + (this.type.hashCode() * 31)) * 31)) * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        String str = this.type;
        JSONObject jSONObject = this.payload;
        View view = this.view;
        float f = this.posXPct;
        float f2 = this.posYPct;
        float f3 = this.rotationDeg;
        float f4 = this.scale;
        int i = this.serverId;
        StringBuilder sb = new StringBuilder("PlacedSticker(type=");
        sb.append(str);
        sb.append(", payload=");
        sb.append(jSONObject);
        sb.append(", view=");
        sb.append(view);
        sb.append(", posXPct=");
        sb.append(f);
        sb.append(", posYPct=");
        sb.append(f2);
        sb.append(", rotationDeg=");
        sb.append(f3);
        sb.append(", scale=");
        sb.append(f4);
        sb.append(", serverId=");
        sb.append(i);
        sb.append(")");
        return sb.toString();
    }
}
