/*
 * The patch notes ("what's new"): the changelog JSON (cached in the preferences
 * "ft_patchnotes_v1" as cached_changelog_json, fetched from downloads/version.json through
 * app.ui.ResponseHandler 19) is drawn as one card per version into contentContainer, with a
 * skeleton while loading; the first twelve versions are shown, the rest behind a pill
 * (ClickHandler8). Each card's list of changes is expandable (ExpandToggleListener ->
 * addBulletRows). The drawing of a loaded changelog is done by its helpers (ChangelogUpdater,
 * PatchnotesDataRunnable, PatchnotesRunnable / PatchnotesStateRunnable for the error states).
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ExpandToggleListener
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class PatchnotesActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val DEFAULT_INDEX = 0

        const val CHANGELOG_URL = "https://app.example/downloads/version.json"

        /** The entry of one version: json.versions[key] or json[key]. */
        private fun entryOf(json: JSONObject, key: String): JSONObject? =
            json.optJSONObject("versions")?.optJSONObject(key) ?: json.optJSONObject(key)

        /**
         * Adds the card of version key (position index) to the content: version, date and its
         * changes, expanded for the newest version, collapsed behind a header for the others.
         */
        @JvmStatic
        fun addVersionCard(json: JSONObject, activity: PatchnotesActivity, density: Float, index: Int, key: String) {
            val container = activity.contentContainer ?: return
            val entry = entryOf(json, key) ?: JSONObject()
            val pad = (16 * density).toInt()
            val card = LinearLayout(activity)
            card.orientation = LinearLayout.VERTICAL
            card.setPadding(pad, pad / 2, pad, pad / 2)
            val header = LinearLayout(activity)
            header.orientation = LinearLayout.HORIZONTAL
            val title = TextView(activity)
            title.text = if (entry.optString("date").isNotBlank()) "$key · ${entry.optString("date")}" else key
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            title.setTypeface(title.typeface, Typeface.BOLD)
            header.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
            val arrow = TextView(activity)
            header.addView(arrow)
            card.addView(header)
            val items = entry.optJSONArray("changes") ?: entry.optJSONArray("items") ?: JSONArray()
            val content = LinearLayout(activity)
            content.orientation = LinearLayout.VERTICAL
            card.addView(content)
            val expandedByDefault = index == 0
            val state = Ref.BooleanRef()
            val expanded = booleanArrayOf(expandedByDefault)
            if (expandedByDefault) addBulletRows(state, items, activity, content, density, true)
            content.visibility = if (expandedByDefault) View.VISIBLE else View.GONE
            header.setOnClickListener(ExpandToggleListener(expanded, content, arrow, header, activity, state, items, density, expandedByDefault))
            container.addView(card)
        }

        /** Adds one bullet row per change, once per card (state.element marks it as done). */
        @JvmStatic
        fun addBulletRows(state: Ref.BooleanRef, items: JSONArray, activity: PatchnotesActivity, content: LinearLayout, density: Float, expanded: Boolean) {
            if (state.element) return
            state.element = true
            val pad = (4 * density).toInt()
            for (i in 0 until items.length()) {
                val item = items.opt(i)
                val text = (item as? JSONObject)?.optString("text") ?: item?.toString() ?: continue
                val row = TextView(activity)
                row.text = "• $text"
                row.setPadding(0, pad, 0, pad)
                content.addView(row)
            }
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var skeletonContainer: View? = null
    @JvmField var contentContainer: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scroll = ScrollView(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setPadding(dp(16), dp(12), dp(16), dp(12))
        back.setOnClickListener { finish() }
        root.addView(back)
        val skeleton = LinearLayout(this)
        skeleton.orientation = LinearLayout.VERTICAL
        for (i in 0 until 4) {
            val line = View(this)
            line.setBackgroundColor(0x22888888)
            val lp = LinearLayout.LayoutParams(-1, dp(72))
            lp.setMargins(dp(16), dp(8), dp(16), dp(8))
            skeleton.addView(line, lp)
        }
        skeletonContainer = skeleton
        root.addView(skeleton)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        contentContainer = content
        root.addView(content)
        scroll.addView(root)
        setContentView(scroll)
        loadPatchnotes()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** Shows the skeleton and fetches the changelog. */
    fun loadPatchnotes() {
        skeletonContainer?.visibility = View.VISIBLE
        fetchChangelog()
    }

    /** GET downloads/version.json; the answer goes to app.ui.ResponseHandler 19. */
    fun fetchChangelog() {
        OkHttpClient().newCall(Request.Builder().url(CHANGELOG_URL).get().build())
            .enqueue(app.ui.ResponseHandler(19, this))
    }
}
