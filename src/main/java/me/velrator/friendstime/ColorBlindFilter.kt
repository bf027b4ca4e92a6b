package me.velrator.friendstime

import android.content.Context
import app.core.ColorBlindMode

/**
 * The colour-blindness filter mode: stored by its key as "color_blind_mode" in the accessibility
 * preferences, where every activity's window filter (ColorUtils2.applyColorBlindFilter) reads it.
 */
object ColorBlindFilter {

    @JvmStatic
    fun setMode(context: Context, mode: ColorBlindMode) {
        context.applicationContext
            .getSharedPreferences(AccessibilityPrefs.PREFS, Context.MODE_PRIVATE)
            .edit().putString("color_blind_mode", mode.key).apply()
    }
}
