/*
 * Shows a list of life events for one user, fetched from the server, with an add button only on
 * the user's own page. onCreate reads the intent extras, builds the PageScaffold with the adapter
 * and retry listener, then calls loadEvents. loadEvents needs a non-blank auth token and sends an
 * asynchronous request whose response goes to LifeEventsCallback. The companion helpers format
 * dates, build section headers and open the delete confirmation dialog. They read state this
 * activity shares, such as ui.
 */
package me.velrator.friendstime

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import app.core.ActionCallbackHolder
import app.core.ActionHost
import app.core.ActivityRetryListener
import app.core.ApiCallback
import ft.DialogHelper
import app.core.EventItem3
import app.core.HttpClientProvider2
import app.core.LifeEventsAdapter
import app.core.LifeEventsCallback
import app.core.PageScaffold
import app.core.SessionStore

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

import okhttp3.CacheControl
import okhttp3.Request

class LifeEventsActivity : ActionHost() {

    lateinit var session: SessionStore
    lateinit var ui: PageScaffold
    /**
     * 0 means no user_id is sent with the list request.
     */
    @JvmField var userId = 0
    /**
     * Chooses the subtitle and whether the add button is shown.
     */
    @JvmField var isOwn = false
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<EventItem3>()

    val listener = LifeEventsAdapter(this)

    @JvmField val categories = listOf(
        "job", "education", "relationship", "home",
        "family", "travel", "health", "milestone", "other"
    )

    val categoryIcons = mapOf(
        "job" to "\uD83D\uDCBC",
        "education" to "\uD83C\uDF93",
        "relationship" to "\u2764\uFE0F",
        "home" to "\uD83C\uDFE0",
        "family" to "\uD83D\uDC6A",
        "travel" to "\u2708\uFE0F",
        "health" to "\uD83E\uDE7A",
        "milestone" to "\u2B50",
        "other" to "\uD83D\uDCCC"
    )

    /**
     * Any key not listed falls to the "other" label; for example "sport" is shown as other.
     */
    fun getCategoryLabel(key: String): String {
        return when (key) {
            "job" -> getString(R.string.life_events_cat_job)
            "education" -> getString(R.string.life_events_cat_education)
            "relationship" -> getString(R.string.life_events_cat_relationship)
            "home" -> getString(R.string.life_events_cat_home)
            "family" -> getString(R.string.life_events_cat_family)
            "travel" -> getString(R.string.life_events_cat_travel)
            "health" -> getString(R.string.life_events_cat_health)
            "milestone" -> getString(R.string.life_events_cat_milestone)
            else -> getString(R.string.life_events_cat_other)
        }
    }

    @JvmField val privacyLevels = listOf("friends", "public", "private")

    /**
     * Every key except "public" and "private", including unknown ones, gets the friends label.
     */
    fun getPrivacyLabel(key: String): String {
        return getString(
            if (key == "public") R.string.life_events_privacy_public
            else if (key == "private") R.string.life_events_privacy_private
            else R.string.life_events_privacy_friends
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        session = SessionStore(this)
        userId = intent.getIntExtra("user_id", 0)
        isOwn = intent.getBooleanExtra("own", false)
        val stringExtra: String = intent.getStringExtra("name") ?: ""
        val strRequireNonNull = Objects.requireNonNull(getString(R.string.life_events_title))
        // When the page is not the user's own and the "name" extra is missing, the subtitle is an
        // empty string.
        val strIf = if (this.isOwn) getString(R.string.life_events_my) else stringExtra
        this.ui = PageScaffold(24, this, strRequireNonNull, strIf as String?)
        setContentView(this.ui.root)
        this.ui.setAdapter(this.listener)
        this.ui.callback = ActivityRetryListener(this, 0)
        if (this.isOwn) {
            val string = getString(R.string.life_events_add)
            this.ui.addButton(string, ActivityRetryListener(this, 3))
        }
        loadEvents()
    }

    override fun onDestroy() {
        // ui is lateinit, so this check stops onDestroy from throwing if onCreate ended before ui
        // was assigned.
        if (::ui.isInitialized) {
            ui.cancelPendingTask()
        }
        super.onDestroy()
    }

    fun loadEvents() {
        val token = session.authToken
        // Returns before any request is built, so no call is made without a token.
        if (token == null || token.isBlank()) {
            ui.showNoAccess(getString(R.string.life_events_login))
            return
        }
        // On the first load the scaffold switches to a content state; later loads keep the current
        // list and only turn on the refresh indicator.
        if (items.isEmpty()) {
            ui.showContent(4, false)
        } else {
            ui.setRefreshing(true)
        }
        // For example, userId 42 gives "?action=list&user_id=42". userId 0 leaves the parameter
        // off.
        var endpoint = "/ajax/api_life_events.php?action=list"
        if (userId > 0) {
            endpoint += "&user_id=$userId"
        }
        // FORCE_NETWORK skips the HTTP cache, so a refresh never shows a stale cached list.
        val request = Request.Builder().url("https://app-host.example" + endpoint)
            .header("Authorization", "Bearer $token")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        // enqueue returns at once, and the response arrives later through the wrapped
        // LifeEventsCallback.
        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(
            ApiCallback(17, LifeEventsCallback(this, 0))
        )
    }

    companion object {

        // Turns an ISO date (yyyy-MM-dd) into a localized long date; returns the input unchanged on failure.
        @JvmStatic
        fun formatDate(value: String): String {
            return try {
                // The input pattern is fixed to Locale.US, but the output uses the device's
                // default locale. A malformed value throws and is caught below.
                val date: Date? = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)
                if (date == null) value else DateFormat.getDateInstance(DateFormat.LONG).format(date)
            } catch (e: Throwable) {
                value
            }
        }

        @JvmStatic
        fun createSectionHeader(context: Context, activity: LifeEventsActivity, text: String): TextView {
            val view = TextView(context)
            view.text = text
            TextViewCompat.setTextAppearance(view, 2132017820)
            // Needs activity.ui to be initialized, because dp converts 10 and 4 through it.
            view.setPadding(0, activity.ui.dp(10), 0, activity.ui.dp(4))
            return view
        }

        @JvmStatic
        fun confirmDelete(activity: LifeEventsActivity, event: EventItem3) {
            // The dialog message is the event's title, and the callback holder carries both the
            // activity and the event.
            val title = activity.getString(2131957770)
            val confirmLabel = activity.getString(2131957769)
            DialogHelper.showOptionsDialog(
                activity,
                title,
                event.title,
                confirmLabel,
                activity.getString(2131957768),
                null,
                true,
                false,
                null,
                ActionCallbackHolder(activity, event, 16),
                0
            )
        }
    }
}
