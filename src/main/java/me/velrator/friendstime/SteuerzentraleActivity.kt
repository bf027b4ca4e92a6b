/*
 * Builds a scrollable menu screen from code: onCreate appends titled FtuiListGroup sections to the
 * list_container layout and fills each with tappable FtuiListRow entries. addGroup stores the new
 * group and its Severity tone in currentGroup and currentTone, and addRow reads both, so every row
 * lands in the group created most recently before it and takes that group's tone. The smaller
 * helpers resolve string resources and wrap the click action, then hand off to addRow. The final
 * group is built only when the session reports a moderator or staff role. openLegalDoc starts
 * LegalDocActivity with extras derived from a slug.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.core.Action
import app.core.ActionTask4
import app.core.SteuerzentraleAction as AppCompatActivityHelper
import app.core.ClickDispatcher
import app.core.LinkCallback
import app.core.ContextProvider3
import app.ui.ActionClickListener5
import app.core.ScreenNavigator
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity
import app.core.ViewUtils
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow

class SteuerzentraleActivity : ThemedActivity() {

    private lateinit var container: LinearLayout
    /**
     * Tone stamped onto each row that addRow creates. It is read when the row is built, so a row
     * keeps the tone of the group it was added to, even after a later addGroup changes this field.
     */
    private var currentTone: Severity = Severity.INFO

    /**
     * Null until the first addGroup call, and addRow does nothing while it is null. After that it
     * always points at the newest group, because groups are never closed.
     */
    private var currentGroup: FtuiListGroup? = null

    @JvmField var lastClickTime = 0L

    /**
     * Appends a new group below every earlier one and makes it the target for all following rows.
     * Rows cannot be added to an older group afterwards.
     */
    private fun addGroup(titleRes: Int, tone: Severity) {
        val group = FtuiListGroup(this)
        group.setTitle(getString(titleRes))
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        // Turns 12 dp into pixels for the gap above the group. For example, a density of 2.0 gives
        // 24 px and a density of 1.5 gives 18 px; toInt truncates any fraction.
        lp.topMargin = (12 * resources.displayMetrics.density).toInt()
        container.addView(group, lp)
        // From here on addRow fills this group, and the tone set on the next line colours those
        // rows.
        currentGroup = group
        currentTone = tone
    }

    // Zeilen landen in der zuletzt per addGroup angelegten Gruppe; ohne Gruppe passiert nichts.
    private fun addRow(icon: String, title: String, subtitle: String, onClick: Action) {
        val ui = currentGroup ?: return
        val row = FtuiListRow(this)
        ViewUtils.setRowIcon(row, icon)
        // The tone is read now rather than when the row is clicked, which is why the order of
        // addGroup and addRow calls decides a row's colour.
        row.setTone(currentTone)
        row.setTitle(title)
        row.setSubtitle(subtitle)
        // Every row on this screen shows a chevron; no caller turns it off.
        row.setChevron(true)
        // The action is not attached to the row directly. It is wrapped in ActionClickListener5
        // together with this activity.
        row.setOnClickListener(ActionClickListener5(this, onClick, 7))
        ui.addRow(row)
    }

    /**
     * Resolves both the title and the subtitle from resources. Note the argument order differs
     * from addRow: the icon comes last here.
     */
    private fun addLocalizedRow(titleRes: Int, subtitleRes: Int, onClick: Action, icon: String) {
        addRow(icon, getString(titleRes), getString(subtitleRes), onClick)
    }

    /**
     * The subtitle is the same fixed resource that addActivityRow uses. The resolved title and the
     * path are passed to ActionTask4 along with onClick, so the wrapper receives the final text
     * rather than a resource id.
     */
    private fun addWebRow(titleRes: Int, onClick: Action, icon: String, path: String) {
        val title = getString(titleRes)
        addRow(icon, title, getString(2131966261), ActionTask4(onClick, this, title, path, 9))
    }

    /**
     * For rows that go to another activity: the target class is given to LinkCallback together
     * with this activity, and the subtitle is the shared fixed resource.
     */
    private fun addActivityRow(icon: String, titleRes: Int, target: Class<*>) {
        addRow(
            icon,
            getString(titleRes),
            getString(2131966261),
            LinkCallback(this, target, 19),
        )
    }

    /**
     * Puts four extras on the Intent: the slug, the resolved title, the icon, and a web_url made
     * by putting the slug into a fixed legal path. For example, slug "x" gives a URL that ends in
     * /legal/x.php.
     */
    fun openLegalDoc(titleRes: Int, slug: String, icon: String) {
        startActivity(
            Intent(this, LegalDocActivity::class.java)
                .putExtra("slug", slug)
                .putExtra("title", getString(titleRes))
                .putExtra("icon", icon)
                .putExtra("web_url", "https://social.example/legal/$slug.php"),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_steuerzentrale)

        findViewById<ImageButton>(R.id.btn_close).setOnClickListener(app.core.ClickDispatcher8(9, this))
        // The safe call lets a layout without hero_title still work. When the view is there, it is
        // marked as a heading for accessibility services.
        findViewById<TextView>(R.id.hero_title)?.let {
            ViewCompat.setAccessibilityHeading(it, true)
        }

        // Must be assigned before the first addGroup. That method adds views to this lateinit
        // field and would throw if it were still unset.
        container = findViewById(R.id.list_container)
        // A single session instance is shared by the events row's LinkCallback and by the role
        // check at the end.
        val session = SessionManager(this)

        // Every row from here to the next addGroup goes into this INFO group, in the order the
        // calls appear.
        addGroup(2131966216, Severity.INFO)
        addActivityRow("\uD83D\uDCDD", 2131966185, BlogListActivity::class.java)
        addActivityRow("\uD83D\uDCDA", 2131966272, WikiActivity::class.java)
        addActivityRow("\uD83D\uDECD\uFE0F", 2131966231, MarketplaceListActivity::class.java)
        addActivityRow("\uD83D\uDCB3", 2131966269, WalletActivity::class.java)
        addActivityRow("\uD83E\uDE99", 2131966192, CoinShopActivity::class.java)
        addActivityRow("\uD83D\uDCE3", 2131966182, AdManagerActivity::class.java)
        addActivityRow("\u2699\uFE0F", 2131966259, SettingsActivity::class.java)
        addActivityRow("\uD83D\uDD16", 2131966186, BookmarksActivity::class.java)
        addActivityRow("\uD83C\uDFC6", 2131966177, AchievementsActivity::class.java)

        addActivityRow("\u2B50", 2131966191, CloseFriendsActivity::class.java)
        addActivityRow("#\uFE0F\u20E3", 2131966214, FollowedHashtagsActivity::class.java)
        addActivityRow("\u2728", 2131966245, PatchnotesActivity::class.java)

        addActivityRow("\uD83E\uDD1D", 2131953292, EinladenActivity::class.java)
        addActivityRow("\uD83D\uDCC7", 2131966227, FriendInviteActivity::class.java)
        addActivityRow("\uD83D\uDCDE", 2131966189, CallHistoryActivity::class.java)
        addActivityRow("\uD83D\uDC65", 2131966205, FriendActivityActivity::class.java)

        addActivityRow("\uD83D\uDCA1", 2131966222, IdeasActivity::class.java)
        addActivityRow("\uD83C\uDD98", 2131966221, HelpSupportActivity::class.java)
        addActivityRow("\u2696\uFE0F", 2131966230, LegalActivity::class.java)

        // A new group starts, so the rows that follow get NEUTRAL tone. Most of them get their
        // subtitles from resources through addLocalizedRow.
        addGroup(2131966218, Severity.NEUTRAL)
        // Built directly with addRow because its subtitle is a format resource filled with the
        // path, not the fixed subtitle that addWebRow uses.
        run {
            val title = getString(2131966260)
            val subtitle = getString(2131966262, "/shop.php")
            addRow(
                "\uD83D\uDED2",
                title,
                subtitle,
                ContextProvider3(this, "/shop.php", title, 9),
            )
        }
        addLocalizedRow(2131966246, 2131966247, AppCompatActivityHelper(this, 2), "\uD83D\uDCE4")
        // Same pattern as the block above: the subtitle is formatted with this row's path, and
        // ContextProvider3 receives the path and the resolved title.
        run {
            val title = getString(2131966190)
            addRow(
                "\uD83E\uDDFE",
                title,
                getString(2131966262, "/kuendigung.php"),
                ContextProvider3(this, "/kuendigung.php", title, 9),
            )
        }
        addWebRow(2131966268, AppCompatActivityHelper(this, 12), "\uD83C\uDFAC", "/videotime.php")

        addLocalizedRow(2131966197, 2131966198, AppCompatActivityHelper(this, 24), "\uD83C\uDF9B\uFE0F")
        addLocalizedRow(2131966225, 2131966226, AppCompatActivityHelper(this, 28), "\uD83D\uDCCA")
        addLocalizedRow(2131966195, 2131966196, AppCompatActivityHelper(this, 29), "\uD83C\uDF0C")
        addLocalizedRow(2131966228, 2131966229, ScreenNavigator(this, 1), "\uD83D\uDCD3")
        addLocalizedRow(2131966206, 2131966207, ScreenNavigator(this, 2), "\uD83C\uDFA8")
        addLocalizedRow(2131966238, 2131966239, ScreenNavigator(this, 3), "\uD83D\uDCC5")
        addLocalizedRow(2131966199, 2131966200, ScreenNavigator(this, 4), "\uD83D\uDEE1\uFE0F")
        addLocalizedRow(2131966187, 2131966188, AppCompatActivityHelper(this, 19), "\uD83E\uDDD8")
        addLocalizedRow(2131966223, 2131966224, ScreenNavigator(this, 0), "\u2728")
        addLocalizedRow(2131966203, 2131966204, ScreenNavigator(this, 5), "\uD83D\uDD24")
        addLocalizedRow(2131966248, 2131966249, ScreenNavigator(this, 6), "\uD83D\uDD10")
        addLocalizedRow(2131961129, 2131961128, ScreenNavigator(this, 7), "\uD83D\uDCAC")
        addLocalizedRow(2131960777, 2131960776, ScreenNavigator(this, 8), "\uD83D\uDC4B")
        addLocalizedRow(2131966257, 2131966258, ScreenNavigator(this, 9), "\uD83E\uDE7A")
        addLocalizedRow(2131966210, 2131966211, ScreenNavigator(this, 10), "\uD83C\uDF31")

        addLocalizedRow(2131966234, 2131966235, AppCompatActivityHelper(this, 0), "\uD83D\uDEE1\uFE0F")
        addLocalizedRow(2131966193, 2131966194, AppCompatActivityHelper(this, 1), "\uD83D\uDDBC\uFE0F")
        addLocalizedRow(2131966254, 2131966255, AppCompatActivityHelper(this, 3), "\uD83C\uDFA1")
        addLocalizedRow(2131966240, 2131966241, AppCompatActivityHelper(this, 4), "\uD83C\uDFF7\uFE0F")
        addLocalizedRow(2131966183, 2131966184, AppCompatActivityHelper(this, 5), "\uD83D\uDCAB")
        // The only row whose action is built from the session object rather than from a target
        // class or a numbered helper.
        addWebRow(2131966202, LinkCallback(this, session, 18), "\uD83D\uDCC5", "/events.php")
        addWebRow(2131966250, AppCompatActivityHelper(this, 6), "\uD83D\uDCF0", "/presse.php")
        addWebRow(2131966244, AppCompatActivityHelper(this, 7), "\uD83D\uDDC2\uFE0F", "/pages.php")
        addLocalizedRow(2131966212, 2131966213, AppCompatActivityHelper(this, 8), "\uD83D\uDCCB")

        addWebRow(2131966251, AppCompatActivityHelper(this, 9), "\uD83D\uDD10", "/privacy_center.php")
        addWebRow(2131966256, AppCompatActivityHelper(this, 10), "\uD83D\uDEE1\uFE0F", "/sicherheit")
        addWebRow(2131966267, AppCompatActivityHelper(this, 11), "\uD83E\uDDC5", "/legal/tor-guide.php")
        addWebRow(2131966201, AppCompatActivityHelper(this, 13), "\uD83D\uDCDC", "/legal/dsa.php")

        // Third group, with OK tone. Without the role check below passing, it is the last group on
        // the screen.
        addGroup(2131966217, Severity.OK)
        addLocalizedRow(2131966265, 2131966266, AppCompatActivityHelper(this, 14), "\uD83D\uDD12")
        addLocalizedRow(2131966236, 2131966237, AppCompatActivityHelper(this, 15), "\uD83C\uDF89")
        addLocalizedRow(2131966270, 2131966271, AppCompatActivityHelper(this, 16), "\uD83C\uDF31")
        addLocalizedRow(2131966208, 2131966209, AppCompatActivityHelper(this, 17), "\uD83D\uDE4F")
        addLocalizedRow(2131966242, 2131966243, AppCompatActivityHelper(this, 18), "\uD83D\uDCDD")
        addLocalizedRow(2131966273, 2131966274, AppCompatActivityHelper(this, 20), "\uD83D\uDD07")
        addLocalizedRow(2131966232, 2131966233, AppCompatActivityHelper(this, 21), "\uD83D\uDCC5")
        addLocalizedRow(2131966252, 2131966253, AppCompatActivityHelper(this, 22), "\uD83D\uDC4B")

        // Nur fuer Moderatoren und Staff
        if (session.isModerator() || session.isStaff()) {
            // Built after every other group, so it always appears at the bottom. These rows get
            // WARN tone.
            addGroup(2131966215, Severity.WARN)
            addLocalizedRow(2131966263, 2131966264, AppCompatActivityHelper(this, 23), "\uD83D\uDC6E")
            addLocalizedRow(2131966180, 2131966181, AppCompatActivityHelper(this, 25), "\uD83D\uDEE0\uFE0F")
            addLocalizedRow(2131966178, 2131966179, AppCompatActivityHelper(this, 26), "\uD83D\uDCCA")
            addLocalizedRow(2131966219, 2131966220, AppCompatActivityHelper(this, 27), "\uD83E\uDE7A")
        }
    }
}
