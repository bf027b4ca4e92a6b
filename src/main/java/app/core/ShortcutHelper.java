/*
 * Passes the given shortcut list straight to ShortcutManager.addDynamicShortcuts, with no checks
 * of its own.
 */
package app.core;

import android.content.pm.ShortcutManager;

import java.util.List;

/** Registers dynamic shortcuts. */
public abstract class ShortcutHelper {

    public static void addShortcuts(ShortcutManager shortcutManager, List shortcuts) {
        shortcutManager.addDynamicShortcuts(shortcuts);
    }
}
