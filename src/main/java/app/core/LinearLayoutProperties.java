/*
 * Static helpers that register LinearLayout's inspectable attributes with a PropertyMapper, each
 * returning the id the mapper assigns. Two unrelated wrappers are also here: one for the
 * accessibility recommended timeout and one that puts LiveLocationService in the foreground.
 */
package app.core;

import android.app.Notification;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

import me.velrator.friendstime.LiveLocationService;

public abstract class LinearLayoutProperties {
    public static int mapBaselineAligned(PropertyMapper this_mapBaselineAligned) {
        return this_mapBaselineAligned.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapBaselineAlignedChildIndex(PropertyMapper this_mapBaselineAlignedChildIndex) {
        return this_mapBaselineAlignedChildIndex.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    /**
     * Where no android.R.attr constant is written in, the caller supplies the attribute id.
     */
    public static int mapDivider(PropertyMapper this_mapDivider, int attributeId) {
        return this_mapDivider.mapObject("divider", attributeId);
    }

    public static int mapDividerPadding(PropertyMapper this_mapDividerPadding, int attributeId) {
        return this_mapDividerPadding.mapInt("dividerPadding", attributeId);
    }

    public static int mapGravity(PropertyMapper this_mapGravity) {
        return this_mapGravity.mapGravity("gravity", android.R.attr.gravity);
    }

    public static int mapMeasureWithLargestChild(PropertyMapper this_mapMeasureWithLargestChild, int attributeId) {
        return this_mapMeasureWithLargestChild.mapBoolean("measureWithLargestChild", attributeId);
    }

    /**
     * enumMapping turns a stored int into the name the inspector displays.
     */
    public static int mapOrientation(PropertyMapper this_mapOrientation, IntFunction enumMapping) {
        return this_mapOrientation.mapIntEnum("orientation", android.R.attr.orientation, enumMapping);
    }

    /**
     * mapIntFlag is used because showDividers is a bit set whose bits are named separately.
     */
    public static int mapShowDividers(PropertyMapper this_mapShowDividers, int attributeId, IntFunction enumMapping) {
        return this_mapShowDividers.mapIntFlag("showDividers", attributeId, enumMapping);
    }

    public static int mapWeightSum(PropertyMapper this_mapWeightSum) {
        return this_mapWeightSum.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static int recommendedTimeout(AccessibilityManager this_recommendedTimeout, int baseTimeout) {
        // Flag 2 is AccessibilityManager.FLAG_CONTENT_TEXT; the result is baseTimeout or a longer
        // timeout chosen by the user.
        return this_recommendedTimeout.getRecommendedTimeoutMillis(baseTimeout, 2);
    }

    public static void startForegroundService(LiveLocationService this_startForegroundService, Notification notification) {
        // Type 8 is ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, so the service runs in the
        // foreground as a location service.
        this_startForegroundService.startForeground(4954, notification, 8);
    }
}
