/*
 * Static pass-throughs to platform APIs. Four methods map a view attribute name to an inspector
 * property id through PropertyMapper.mapObject, and one does the same for autoSizeMaxTextSize with
 * mapInt. The rest build a TouchDelegateInfo from a map, create an
 * UninitializedPropertyMapException and turn on TLS session tickets for a socket.
 */
package app.core;

import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.Map;

import javax.net.ssl.SSLSocket;

public abstract class ViewInspectorHelper {

    public static int mapAutoSizeMaxTextSize(PropertyMapper mapper, int resourceId) {
        // mapInt registers an int property; the returned id is the one later passed to
        // PropertyReader when that property is read.
        return mapper.mapInt("autoSizeMaxTextSize", resourceId);
    }

    public static int mapBackgroundTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("backgroundTint", resourceId);
    }

    public static int mapBackgroundTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("backgroundTintMode", resourceId);
    }

    public static int mapDrawableTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("drawableTint", resourceId);
    }

    public static int mapDrawableTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("drawableTintMode", resourceId);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        // SSLSockets rejects a socket not created by the platform provider with
        // IllegalArgumentException.
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
