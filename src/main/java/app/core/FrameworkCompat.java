/*
 * Static one-line wrappers around framework calls that date from API level 29, so callers can keep
 * those references out of code that also runs on older devices. The wrappers register
 * view-inspector properties, create SurfaceControl transactions and WindowInsets builders, set a
 * trace counter, fill ShortcutInfo.Builder fields, and start two services in the foreground with
 * an explicit service type. The class holds no state.
 */
package app.core;

import android.app.Notification;
import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.os.Trace;
import android.view.SurfaceControl;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import me.velrator.friendstime.ScreenShareForegroundService;
import me.velrator.friendstime.SofortPushDienst;

public abstract class FrameworkCompat {
    /**
     * mapObject registers the property name against the attribute id i and returns an integer id
     * that later identifies the property when its value is written.
     */
    public static int mapTrackTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("trackTintMode", i);
    }

    public static int mapMaxWidth(PropertyMapper propertyMapper) {
        // This wrapper uses the platform attribute android.R.attr.maxWidth, whereas the wrappers
        // that take i use the attribute id the caller passes in.
        return propertyMapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapQueryHint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("queryHint", i);
    }

    public static int mapTextOff(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapThumbTextPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("thumbTextPadding", i);
    }

    public static int mapThumbTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("thumbTint", i);
    }

    public static int mapThumbTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("thumbTintMode", i);
    }

    public static int mapTrack(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("track", i);
    }

    public static int mapTrackTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("trackTint", i);
    }

    public static int mapImeOptions(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapIconifiedByDefault(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapBoolean("iconifiedByDefault", i);
    }

    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void setRenderWindowCounter(long j) {
        Trace.setCounter("RenderWindow", j);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean z) {
        builder.setLongLived(z);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static void startSofortPushForeground(SofortPushDienst dienst, Notification notification) {
        // The three-argument startForeground takes a notification id, which must be non-zero, and
        // a foreground service type bitmask. The type must match what the manifest declares for
        // this service, or the call fails.
        dienst.startForeground(51360, notification, 512);
    }

    public static void startScreenShareForeground(ScreenShareForegroundService service, Notification notification) {
        // Uses its own notification id, so the notification of this service stays separate from
        // the other service's notification.
        service.startForeground(4721, notification, 32);
    }
}
