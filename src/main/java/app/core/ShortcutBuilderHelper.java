/*
 * Wraps ShortcutInfo.Builder setters in static one-call methods, plus one method that sets
 * EditorInfo.contentMimeTypes. Each setter changes the builder passed in and returns nothing, so
 * callers keep the builder and call build() themselves. ShortcutInfo.Builder exists from Android
 * API 25 on, so these calls need that level at runtime; the class is abstract and has only static
 * members.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public abstract class ShortcutBuilderHelper {
    public static void setDisabledMessage(ShortcutInfo.Builder b, CharSequence msg) {
        b.setDisabledMessage(msg);
    }

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String shortcutId) {
        return new ShortcutInfo.Builder(context, shortcutId);
    }

    public static void noop() {}

    public static void setRank(ShortcutInfo.Builder b, int rank) {
        b.setRank(rank);
    }

    public static void setActivity(ShortcutInfo.Builder b, ComponentName activity) {
        b.setActivity(activity);
    }

    public static void setIcon(ShortcutInfo.Builder b, Icon icon) {
        b.setIcon(icon);
    }

    public static void setExtras(ShortcutInfo.Builder b, PersistableBundle extras) {
        b.setExtras(extras);
    }

    public static void setLongLabel(ShortcutInfo.Builder b, CharSequence longLabel) {
        b.setLongLabel(longLabel);
    }

    public static void setCategories(ShortcutInfo.Builder b, Set categories) {
        b.setCategories(categories);
    }

    public static void setContentMimeTypes(EditorInfo info, String[] mimeTypes) {
        // Stores the array reference as given, replacing any earlier value of the field.
        info.contentMimeTypes = mimeTypes;
    }
}
