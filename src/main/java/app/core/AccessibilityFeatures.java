/*
 * Maps a fixed set of accessibility feature keys to string resources and reads which of them a
 * JSON object switches on. FEATURE_KEYS is the shared key list: parseFeatures walks it in order,
 * and featureLabelRes turns each resulting key into a label resource.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class AccessibilityFeatures {
    public static final List FEATURE_KEYS = CollectionsKt.listOf(new String[]{"step_free", "wc", "sign_language", "quiet_room"});

    /**
     * Branches on the hash code and then confirms with equals, so a colliding string cannot match.
     * Any other key, such as "elevator", falls through to the quiet-room label. A null key throws
     * at getClass.
     */
    public static final int featureLabelRes(String str) {
        str.getClass();
        int iHashCode = str.hashCode();
        if (iHashCode != -779940966) {
            if (iHashCode != 3788) {
                if (iHashCode == 1344612351 && str.equals("step_free")) {
                    return R.string.accessibility_cue_step_free;
                }
            } else if (str.equals("wc")) {
                return R.string.accessibility_cue_wc;
            }
        } else if (str.equals("sign_language")) {
            return R.string.accessibility_cue_sign_language;
        }
        return R.string.accessibility_cue_quiet_room;
    }

    /**
     * Returns keys in FEATURE_KEYS order and keeps only those set to true; keys not in the list
     * are ignored. Example: {"wc":true,"step_free":true,"lift":true} gives [step_free, wc].
     */
    public static final Set parseFeatures(JSONObject jSONObject) {
        if (jSONObject == null) {
            return SetsKt.emptySet();
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = FEATURE_KEYS.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (jSONObject.optBoolean(str, false)) {
                linkedHashSet.add(str);
            }
        }
        return linkedHashSet;
    }
}
