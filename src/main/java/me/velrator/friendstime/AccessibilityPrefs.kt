package me.velrator.friendstime

import android.content.Context

/**
 * Writes the accessibility settings to the "friendstime_accessibility" preferences, the file that
 * the screens, the call captions and the appearance sync read them from.
 */
object AccessibilityPrefs {
    const val PREFS = "friendstime_accessibility"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Captions start on their own in calls (read by the call screens as "call_captions_auto"). */
    @JvmStatic
    fun setCallCaptionsAuto(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("call_captions_auto", enabled).apply()
    }

    @JvmStatic
    fun setHighContrast(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("high_contrast", enabled).apply()
    }

    @JvmStatic
    fun setReducedMotion(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("reduced_motion", enabled).apply()
    }

    /**
     * Text size in percent, kept within 85..130 as "font_scale_pct"; the older user preference
     * "font_scale" is kept in step for the screens that still read it.
     */
    @JvmStatic
    fun setFontScale(context: Context, percent: Float) {
        val pct = percent.toInt().coerceIn(85, 130)
        prefs(context).edit().putInt("font_scale_pct", pct).apply()
        context.applicationContext.getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
            .edit().putInt("font_scale", pct).apply()
    }
}
