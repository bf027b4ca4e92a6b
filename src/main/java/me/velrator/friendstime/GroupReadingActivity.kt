/*
 * Builds a group's reading screen in code: a header with a back button and the group name, then a
 * padded scrolling column that starts empty. onCreate needs a session token and a group_id above
 * 0, creates the GroupReadingApi, lays out the views and calls loadGroups, which sends the list
 * action. Responses go through ActivityCallback2 to the ClickHandler or KeyCallback given to it,
 * and loadComments sends the comments action for one circle with its own container. The other
 * helpers build labels, progress bars, buttons and inputs, and knownIds decides how circleLabel
 * words a circle.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.core.Action
import app.core.ActivityCallback2
import app.core.CircleSummary
import app.core.ClickDispatcher4
import app.core.ClickHandler
import app.core.GroupReadingApi
import app.core.KeyCallback
import app.core.Pair2
import app.core.SessionManager
import app.core.ThemedActivity

import java.util.HashSet

/**
 * Reading board of a group: lists the group's circles and loads the
 * comments of a circle on demand.
 */
class GroupReadingActivity : ThemedActivity() {

    /**
     * Assigned in onCreate only after the token and group id checks pass; loadGroups and
     * loadComments use it, so neither may run earlier.
     */
    lateinit var client: GroupReadingApi
    lateinit var listContainer: LinearLayout
    /**
     * circleLabel looks up a circle's id here to choose between the active label and the
     * member-count label.
     */
    @JvmField val knownIds = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sess = SessionManager(this)
        val token = sess.getAuthToken() ?: run { finish(); return }
        val groupId = intent.getIntExtra("group_id", DEFAULT_ID)
        // A missing or non-positive id ends the screen before any view is built.
        if (groupId <= 0) { finish(); return }
        client = GroupReadingApi(this, token, groupId)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(
                ContextCompat.getColor(
                    this@GroupReadingActivity, R.color.md_theme_background
                )
            )
            // Lets the root pad itself for the system bars.
            fitsSystemWindows = true
        }
        val hero = layoutInflater.inflate(R.layout.partial_screen_hero, root, false)
        hero.findViewById<ImageButton>(R.id.btn_screen_back).apply {
            setImageResource(R.drawable.ic_arrow_back)
            setOnClickListener(ClickDispatcher4(29, this@GroupReadingActivity))
        }
        hero.findViewById<TextView>(R.id.screen_hero_icon).text = "\uD83D\uDCD6"
        hero.findViewById<TextView>(R.id.screen_hero_title).text = getString(R.string.group_reading_title)
        val groupName = intent.getStringExtra("group_name") ?: ""
        // A blank or missing name falls back to the generic subtitle.
        hero.findViewById<TextView>(R.id.screen_hero_subtitle).text =
            if (groupName.isBlank()) getString(R.string.group_reading_subtitle)
            else groupName
        root.addView(hero)
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            clipToPadding = false
        }
        listContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val dp16 = (16f * resources.displayMetrics.density + 0.5f).toInt()
            // 16 dp on three sides and twice that at the bottom; at density 3 this is 48.5
            // truncated to 48 px, with 96 px at the bottom.
            setPadding(dp16, dp16, dp16, dp16 * 2)
        }
        scroll.addView(listContainer, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 makes the scroll view fill the height the header leaves.
        root.addView(scroll, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        loadGroups()
    }

    /**
     * Called from onCreate; the list action is sent with no parameters, and the response goes
     * through ActivityCallback2 case 3.
     */
    fun loadGroups() {
        val api = client
        // ActivityCallback2 3 parses the circles and hands them to ClickHandler 23.
        val onList = ClickHandler(23, this)
        api.fetchAction("list", arrayOf(), ActivityCallback2(onList, api, 3))
    }

    /**
     * The circle id is sent as a decimal string, so 42 becomes "42"; the container and circle go
     * to KeyCallback case 17, and the response goes through ActivityCallback2 case 4.
     */
    fun loadComments(c: CircleSummary, container: LinearLayout) {
        val api = client
        val onComments = KeyCallback(this, container, c, 17)
        api.fetchAction("comments", arrayOf(Pair2<Any?, Any?>("circle_id", c.circleId.toString())),
            ActivityCallback2(onComments, api, 4))
    }

    /**
     * Runs an Action on the main thread from any thread; when already on it, runOnUiThread runs it
     * at once.
     */
    fun runOnUi(action: Action) {
        runOnUiThread { action.invoke() }
    }

    /**
     * Only an exact "page" or "episode" gets its own label; null, other values or other casing
     * fall back to the chapter label.
     */
    fun kindLabel(kind: String?): String {
        if (kind == "page") {
            return getString(R.string.group_reading_kind_page)
        }
        if (kind == "episode") {
            return getString(R.string.group_reading_kind_episode)
        }
        return getString(R.string.group_reading_kind_chapter)
    }

    fun createProgressBar(progress: Int, max: Int, description: String?): ProgressBar {
        val bar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        // The bar's maximum is never below 1.
        bar.max = if (max < 1) 1 else max
        // Clamped into 0..max with the same floor: progress 7 with max 0 gives max 1 and progress
        // 1, and -3 with max 10 gives 0.
        bar.progress = progress.coerceIn(0, if (max < 1) 1 else max)
        bar.contentDescription = description
        // Full width, 10 dp tall, with a 4 dp top margin.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (10f * resources.displayMetrics.density + 0.5f).toInt())
        params.topMargin = (4f * resources.displayMetrics.density + 0.5f).toInt()
        bar.layoutParams = params
        return bar
    }

    fun createButton(label: String?, action: Action): Button {
        val button = Button(this)
        button.text = label
        button.isAllCaps = false
        button.minHeight = (resources.displayMetrics.density * 48f + 0.5f).toInt()
        button.minimumHeight = (48f * resources.displayMetrics.density + 0.5f).toInt()
        // Clicks go through ClickHandler case 24, which is given the action.
        button.setOnClickListener(ClickHandler(24, action))
        return button
    }

    companion object {
        /**
         * Used when the group_id extra is missing; being 0, it fails the > 0 check in onCreate.
         */
        const val DEFAULT_ID = 0

        /**
         * Known circle ids get the active label; any other circle gets the count label filled with
         * its member count, where null members counts as 0.
         */
        @JvmStatic
        fun circleLabel(activity: GroupReadingActivity, circle: CircleSummary): String {
            val label = if (activity.knownIds.contains(circle.circleId)) {
                activity.getString(R.string.group_reading_action_active)
            } else {
                activity.getString(R.string.group_reading_action_count, circle.members?.size ?: 0)
            }
            return label
        }

        /**
         * The hint doubles as the content description; numeric fields use the number input class,
         * text fields capitalise sentences, and LengthFilter caps input at maxLength characters.
         */
        @JvmStatic
        fun createInput(activity: GroupReadingActivity, hintRes: Int, maxLength: Int, numeric: Boolean): EditText {
            val text = EditText(activity)
            text.hint = activity.getString(hintRes)
            text.contentDescription = activity.getString(hintRes)
            text.inputType = if (numeric) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            text.minimumHeight = (48f * activity.resources.displayMetrics.density + 0.5f).toInt()
            return text
        }
    }
}
