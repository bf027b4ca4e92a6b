/*
 * Refreshes the stories widget in two passes. Every instance is painted at once from
 * StoriesWidgetHelper.buildRemoteViews. Then, only when a non-blank session token is available, a
 * WidgetUpdateTask runs on a daemon background thread under goAsync with the application context.
 * Without a token, the first pass stays as the final state.
 */
package me.velrator.friendstime.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.core.SessionManager
import app.core.StoriesWidgetHelper
import app.core.WidgetUpdateTask
import me.velrator.friendstime.R

class StoriesWidget : AppWidgetProvider() {

    companion object {
        /**
         * JvmField exposes the four story image slot ids as a plain static field for Java callers.
         */
        @JvmField
        val imageViewIds = intArrayOf(
            R.id.story_1,
            R.id.story_2,
            R.id.story_3,
            R.id.story_4,
        )
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 1. Sofort rendern (instant feedback)
        for (widgetId in appWidgetIds) {
            val views = StoriesWidgetHelper.buildRemoteViews(widgetId, context)
            appWidgetManager.updateAppWidget(widgetId, views)
        }

        // 2. Frische Daten im Hintergrund laden
        val sessionManager = runCatching { SessionManager(context) }.getOrNull()
        // Both the SessionManager construction and the token read are wrapped, so a failure in
        // either one just skips the background refresh.
        val token = runCatching { sessionManager?.getAuthToken() }.getOrNull()
        if (!token.isNullOrBlank()) {
            val pendingResult = goAsync()
            val appContext = context.applicationContext
            Thread(
                WidgetUpdateTask(appContext, token, appWidgetIds, pendingResult, appWidgetManager),
                "StoriesWidget-Load"
            ).apply { isDaemon = true }.start()
        }
    }
}
