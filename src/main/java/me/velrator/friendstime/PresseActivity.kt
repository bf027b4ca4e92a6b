/*
 * Builds a press-information screen: a header bar above a pull-to-refresh scroll list, with a
 * padded state box stacked over the list in the same frame for full-area messages. onCreate builds
 * the view tree and then calls loadContent. loadContent shows skeleton cards while no press data
 * is held and starts an async GET whose result goes to an ActionHandler created with code 9. The
 * back button and the pull-to-refresh gesture are routed through PresseClickAction with codes 0
 * and 1. The pending call is kept so that a new load or onDestroy can cancel it, and the create
 * helpers turn strings into cards, groups, headings and body text with dp-based spacing.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHandler
import app.core.ApiClient
import app.core.AppUtils3
import ft.DialogHelper
import app.core.HeaderBar
import app.core.PresseClickAction
import app.core.PressData
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiSectionHeader
import okhttp3.Call
import android.view.View

class PresseActivity : ThemedActivity() {
    companion object {
        /**
         * Matches a local part of 1 to 64 characters drawn from letters, digits and ._%+- followed
         * by one fixed domain; the anchors reject any leading or trailing text.
         */
        @JvmField val emailPattern =
            Regex("^[A-Za-z0-9._%+-]{1,64}@mailhost\\.example$")

        /**
         * Fixed set of three keys, held as a set for constant-time membership checks.
         */
        @JvmField val iconKeys = setOf("logo", "og", "app_icon")

        // Title/text string pairs for the logo section
        @JvmField val logoItems = listOf(
            R.string.presse_logos_item_1_title to R.string.presse_logos_item_1_text,
            R.string.presse_logos_item_2_title to R.string.presse_logos_item_2_text,
            R.string.presse_logos_item_3_title to R.string.presse_logos_item_3_text,
            R.string.presse_logos_item_4_title to R.string.presse_logos_item_4_text
        )

        // Title/text string pairs for the files section
        @JvmField val fileItems = listOf(
            R.string.presse_files_item_1_title to R.string.presse_files_item_1_text,
            R.string.presse_files_item_2_title to R.string.presse_files_item_2_text,
            R.string.presse_files_item_3_title to R.string.presse_files_item_3_text,
            R.string.presse_files_item_4_title to R.string.presse_files_item_4_text
        )
    }

    /**
     * The lateinit views below are assigned in onCreate, so touching them before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var topBar: HeaderBar

    lateinit var contentLayout: LinearLayout

    lateinit var swipeRefresh: SwipeRefreshLayout

    lateinit var stateBox: FrameLayout

    /**
     * While this is null, loadContent replaces the list with skeleton cards; once data is held, a
     * reload keeps the current content on screen.
     */
    @JvmField var pressData: PressData? = null

    /**
     * The only outstanding network call; a new load or onDestroy cancels it before the reference
     * is replaced or dropped.
     */
    @JvmField var request: Call? = null

    /**
     * Once true, loadContent returns immediately, so repeated triggers do not start parallel
     * requests.
     */
    @JvmField var loadStarted = false

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.75 gives 33.0 + 0.5 = 33.5, truncated to 33;
     * 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Full-width, wrap-height group with 12 dp side margins, 14 dp above and 4 dp below, ready to
     * add to contentLayout.
     */
    fun createGroup(title: String): FtuiListGroup {
        return FtuiListGroup(this).apply {
            setTitle(title)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                setMargins(
                    dpToPx(12),
                    dpToPx(14),
                    dpToPx(12),
                    dpToPx(4)
                )
            }
        }
    }

    /**
     * Sizes of 20 or more select the first text appearance and smaller sizes the second; buildCard
     * passes 17, so cards get the smaller style.
     */
    fun createHeading(text: String, size: Float): TextView {
        return TextView(this).apply {
            this.text = text
            TextViewCompat.setTextAppearance(
                this,
                if (size >= 20f) {
                    2132017822
                } else {
                    2132017826
                }
            )
            // The colour is set after the appearance because setTextAppearance can also apply a
            // text colour, which this call then overrides.
            setTextColor(ContextCompat.getColor(this@PresseActivity, 2131100069))
            // Marks the view as a heading so screen readers can move between sections.
            ViewCompat.setAccessibilityHeading(this, true)
        }
    }

    /**
     * Body paragraph indented 16 dp on both sides, with a 4 dp gap below it.
     */
    fun createBodyText(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            TextViewCompat.setTextAppearance(this, 2132017820)
            setTextColor(ContextCompat.getColor(this@PresseActivity, 2131100070))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                setMargins(
                    dpToPx(16),
                    0,
                    dpToPx(16),
                    dpToPx(4)
                )
            }
        }
    }

    /**
     * Callers pass the top margin so the first item sits closer to the heading than the items
     * after it.
     */
    fun createItemText(topMarginDp: Int, text: String): TextView {
        return TextView(this).apply {
            this.text = text
            TextViewCompat.setTextAppearance(this, 2132017819)
            setTextColor(ContextCompat.getColor(this@PresseActivity, 2131100069))
            // Keeps the font's line height and multiplies it by 1.15 for looser multi-line text.
            setLineSpacing(0f, 1.15f)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dpToPx(topMarginDp)
            }
        }
    }

    /**
     * Style 1 is passed to the header before the title; the 12 dp top margin separates it from the
     * preceding block.
     */
    fun createSectionHeader(title: String): FtuiSectionHeader {
        return FtuiSectionHeader(this).apply {
            setHeaderStyle(1)
            setTitle(title)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dpToPx(12)
            }
        }
    }

    /**
     * A section header followed by one short text line per entry of subLines, stacked vertically.
     */
    fun createSectionHeaderWithSub(title: String, subLines: List<String>): LinearLayout {
        val box = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(-1, -2)
        }
        box.addView(createSectionHeader(title))
        subLines.forEach { line ->
            box.addView(createItemText(4, line).apply { setPadding(dpToPx(16), 0, dpToPx(16), 0) })
        }
        return box
    }

    /**
     * Returns the card together with its inner vertical layout, so callers add children to the
     * container rather than to the card itself.
     */
    fun createCardContainer(): Pair<FtuiCard, LinearLayout> {
        val card = FtuiCard(this)
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                dpToPx(16),
                dpToPx(14),
                dpToPx(16),
                dpToPx(16)
            )
        }
        // The container fills the card's width and wraps its height.
        card.addView(
            container,
            FrameLayout.LayoutParams(
                -1,
                -2
            )
        )
        // These params take effect only when the card is added to a LinearLayout such as
        // contentLayout.
        card.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            setMargins(
                dpToPx(12),
                dpToPx(6),
                dpToPx(12),
                dpToPx(6)
            )
        }
        return Pair(first = card, second = container)
    }
    /**
     * A heading followed by one text view per string; an empty list yields a card with only the
     * heading.
     */
    private fun buildCard(title: String, list: List<String>): FtuiCard {
        val (card, container) = createCardContainer()
        container.addView(createHeading(title, 17f))
        // Index 0 gets an 8 dp top margin and every later item 10 dp, so three strings produce
        // margins of 8, 10 and 10.
        list.forEachIndexed { index, text ->
            container.addView(createItemText(if (index == 0) 8 else 10, text))
        }
        return card
    }

    /**
     * runCatching also catches ActivityNotFoundException from startActivity, in which case the web
     * page is opened with the press title instead.
     */
    fun openSecurityPage() {
        runCatching {
            startActivity(Intent(this, SecurityTransparencyActivity::class.java))
            Unit
        }.onFailure {
            // Fall back to the web version of the page
            AppUtils3.openWebPage(
                this,
                "/sicherheit",
                getString(R.string.presse_title)
            )
        }
    }

    /**
     * Guarded by loadStarted, so only the first call in the activity's life issues a request.
     */
    fun loadContent() {
        if (loadStarted) {
            return
        }
        loadStarted = true
        // Visibility 8 is GONE and 0 is VISIBLE: the state box is hidden and the list shown before
        // the skeleton cards are added.
        if (pressData == null) {
            stateBox.visibility = View.GONE
            swipeRefresh.visibility = View.VISIBLE
            contentLayout.removeAllViews()
            // Five placeholder cards fill the list until the response arrives.
            repeat(5) {
                contentLayout.addView(
                    DialogHelper.createCard(
                        this,
                        0,
                        6
                    )
                )
            }
            // Gives accessibility services one description for the whole skeleton instead of five
            // unlabeled cards.
            contentLayout.contentDescription = getString(R.string.presse_skeleton_loading)
        }
        // Cancels any earlier call so two responses cannot race to fill the same layout.
        request?.cancel()
        // The response is delivered through an ActionHandler created with code 9 and this
        // activity.
        request = ApiClient.getAsync(
            this,
            "/ajax/api_presse.php?action=show",
            ActionHandler(9, this)
        )
    }

    /**
     * Views must be created in this order: loadContent relies on stateBox, swipeRefresh and
     * contentLayout already being assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar = HeaderBar(this).apply {
            // Back taps are routed through PresseClickAction with code 0.
            setBackAction(getString(2131953486), PresseClickAction(this@PresseActivity, 0))
            setTitle(getString(R.string.presse_title))
            setSubtitle(getString(R.string.presse_subtitle))
        }
        contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(4), 0, dpToPx(32))
        }
        // A SwipeRefreshLayout takes a single scrolling child, so the ScrollView wraps
        // contentLayout; fillViewport stretches short content to the full height.
        swipeRefresh = SwipeRefreshLayout(this).apply {
            addView(
                ScrollView(context).apply {
                    isFillViewport = true
                    clipToPadding = false
                    addView(
                        contentLayout,
                        FrameLayout.LayoutParams(
                            -1,
                            -2
                        )
                    )
                },
                ViewGroup.LayoutParams(-1, -1)
            )
            SwipeRefreshHelper.applyColorScheme(this as SwipeRefreshLayout)
            // Pull-to-refresh is routed through PresseClickAction with code 1.
            SwipeRefreshHelper.setRefreshCallback(this as SwipeRefreshLayout, PresseClickAction(this@PresseActivity, 1))
        }
        // Starts hidden; it overlays the same frame as swipeRefresh, and only one of the two is
        // made visible at a time.
        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(
                dpToPx(16),
                dpToPx(24),
                dpToPx(16),
                dpToPx(24)
            )
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(ContextCompat.getColor(this@PresseActivity, 2131100064))
                setFitsSystemWindows(true)
                addView(topBar, LinearLayout.LayoutParams(-1, -2))
                // Height 0 with weight 1 lets this frame take all the space left below the header
                // bar.
                addView(
                    FrameLayout(this@PresseActivity).apply {
                        addView(swipeRefresh, FrameLayout.LayoutParams(-1, -1))
                        addView(stateBox, FrameLayout.LayoutParams(-1, -1))
                    },
                    LinearLayout.LayoutParams(-1, 0, 1f)
                )
            }
        )
        // Starts the first load as soon as the layout exists.
        loadContent()
    }

    /**
     * Cancelling here stops a late response from reaching an activity that is being destroyed.
     */
    override fun onDestroy() {
        request?.cancel()
        request = null
        super.onDestroy()
    }
}
