/*
 * Runs the screen where a signed-in user manages a link page: a profile summary card, the list of
 * links, a three-column grid of actions and two switches for the page's active and public state.
 * onCreate needs an auth token, builds the LinkTreeApi client, binds the views, builds the grid,
 * wires the listeners and calls loadLinktree. Network work goes through
 * LinkTreeApi.runInBackground, and results come back on the UI thread through runOnUiThread.
 * Shared flags set the order of calls: busy lets only one change request run at a time
 * (beginRequest sets it, and showMessage or the settings callback clears it), loading and
 * reloadPending manage page loads, and refreshOnResume makes onResume reload once after the design
 * screen closes.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import app.core.Action
import app.core.ActionCallbackHolder
import app.core.ActivityActionFunction
import app.core.Category3
import app.core.ClickAction6
import app.core.ClickActionHandler
import app.core.DialogFactory
import app.core.DrawableFactory
import app.ui.FtUtils
import app.core.LinkClickListener
import app.core.LinktreeLink as LinkItem
import app.core.LinkTreeApi
import app.core.LinktreeAction
import app.core.LinktreeAction2
import app.core.LinktreeAction3
import app.core.LinktreeAdapter
import app.core.LinktreeTask
import app.core.LinktreeToggleCallback
import app.core.Pair2
import app.core.ProfileData
import app.core.RegexPattern
import app.core.SerializableInt
import app.core.SessionManager
import app.core.SheetUtils
import app.core.SwipeRefreshHelper
import app.core.TaggedHolder
import app.core.ThemedActivity
import app.core.ToggleListener3
import ft.ListUpdate
import app.core.MessageBanner
import app.core.UiUtils
import app.core.ViewClickRouter
import me.velrator.ftui.FtuiCard

class LinktreeActivity : ThemedActivity() {

    companion object {
        // Ekle/Düzenle formundaki emoji şeridi
        @JvmField
        val ICONS: List<String> = listOf(
            "\ud83d\udd17", "\ud83c\udf10", "\ud83d\udcf8", "\ud83c\udfb5",
            "\ud83c\udfac", "\ud83d\uded2", "\u2709\ufe0f", "\ud83d\udcde", "\ud83d\udcac", "\ud83d\udcdd"
        )

        /**
         * Matches only a '#' followed by exactly six hex digits in either case: "#1A2b3C" matches,
         * while "#FFF", "#12345G" and "1A2B3C" do not.
         */
        @JvmField
        val HEX_COLOR = RegexPattern("^#[0-9a-fA-F]{6}$")
    }

    /** One tile of the action grid: its label, the action it runs and its emoji. */
    class GridAction(val titleRes: Int, val action: Action, val emoji: String)

    /**
     * Built in onCreate with this activity as its argument and attached to the recycler there.
     */
    lateinit var adapter: LinktreeAdapter

    // Yükleme akışı
    @JvmField var loading = false       // bir yükleme zinciri açık
    /**
     * Only a non-silent call made while a load is running sets this; a new load that actually
     * starts clears it.
     */
    @JvmField var reloadPending = false // yükleme sürerken yeni yükleme istendi
    /**
     * Holds the last non-null whitelist given to loadLinktree. It is stored even when that call is
     * dropped because a load is running, and this class never clears it.
     */
    @JvmField var pendingLoad: Action? = null

    // Çift istek kalkanı
    @JvmField var busy = false

    // Anahtarlar kod ile ayarlanırken açık
    @JvmField var updatingSwitches = false

    /**
     * Set just before the design screen opens; onResume reads it once, resets it and reloads.
     */
    @JvmField var refreshOnResume = false

    /**
     * Created in onCreate from the session token; every request in this class goes through it.
     */
    lateinit var client: LinkTreeApi
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    /**
     * Shown through UiUtils.relayViews only for a non-silent load made before any profile has
     * loaded.
     */
    lateinit var skeleton: View
    lateinit var swipe: SwipeRefreshLayout
    lateinit var fab: ExtendedFloatingActionButton

    // Özet kart
    lateinit var linkCountView: View
    lateinit var linkClicksView: View
    lateinit var avatar: ImageView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var tvPublic: TextView
    lateinit var clicksCountView: TextView
    lateinit var clicksLabel: TextView
    lateinit var linksLabel: TextView
    lateinit var pageUrlView: TextView

    /**
     * These mirror ProfileData through bindSwitches and stay disabled while a settings update is
     * running.
     */
    lateinit var swActive: MaterialSwitch
    lateinit var swPublic: MaterialSwitch

    /**
     * Stays null until a load delivers data; sharing, both sheets and updateSettings return early
     * while it is null, and loadLinktree shows the skeleton only while it is null.
     */
    @JvmField var linktree: ProfileData? = null
    /**
     * Held in display order; targetIndex and moveLink look links up in it by id, not by reference.
     */
    @JvmField val links = ArrayList<LinkItem>()
    @JvmField var categories: List<Category3> = emptyList()
    @JvmField var categoryOptions: List<Category3> = emptyList()

    /**
     * The end of a link request (toggle, reorder, delete): [message] is the text shown when it
     * failed; a success reloads the list without the skeleton. Posted to the UI thread because
     * this is called from background callbacks.
     */
    fun showMessage(success: Boolean, message: String) {
        runOnUiThread {
            // The request has ended either way, so the next one may start.
            busy = false
            // busy is cleared before this check, so a request that ends while the activity is
            // closing still frees the flag.
            if (isFinishing || isDestroyed) return@runOnUiThread
            // A success reloads silently, so the current list stays on screen instead of being
            // swapped for the skeleton.
            if (success) loadLinktree(true) else MessageBanner.showError(this, message)
        }
    }

    /** Linktree'yi yükler; yükleme sürerken gelen istek bitimde bir kez daha çalıştırılır.
     *  [silent] açıkken iskelet gösterilmez. */
    fun loadLinktree(silent: Boolean = false, whitelist: Action? = null) {
        // The whitelist is stored before the loading check, so it is kept even if this call
        // returns early.
        if (whitelist != null) pendingLoad = whitelist
        // While a load is running, a non-silent request marks one more reload and a silent request
        // is dropped.
        if (loading) {
            if (!silent) reloadPending = true
            return
        }
        loading = true
        reloadPending = false
        // Example: a pull-to-refresh after the page has loaded keeps the current content, because
        // linktree is no longer null.
        if (!silent && linktree == null) {
            UiUtils.relayViews(skeleton, recycler, empty)
        }
        // The request runs off the UI thread. This method leaves loading set when it returns and
        // does not clear it itself.
        LinkTreeApi.runInBackground(ActionCallbackHolder(client, LinktreeAction(this, 0), 20))
    }

    /** Bir linkin eylem menüsü. */
    fun showLinkMenu(link: LinkItem) {
        // One failure text is shared by the three toggle entries below.
        val failText = getString(R.string.linktree_toast_settings_failed)
        val sheet = DialogFactory.actionSheet(this, link.title, null, true)
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_edit, getString(R.string.linktree_menu_edit), false, null, null,
            LinktreeAction3(this, link, 0), 28
        )
        // Move up is offered only when the neighbour above has the same pinned state: the first
        // unpinned link placed just after the last pinned one gets no move-up entry.
        if (targetIndex(link, -1) >= 0) {
            TaggedHolder.addItem(
                sheet, R.drawable.ic_ft_arrow_up, getString(R.string.linktree_action_move_up), false, null, null,
                LinktreeAction3(this, link, 1), 28
            )
        }
        // Move down follows the same rule toward the end of the list, so the last link, or the
        // last pinned link before an unpinned one, gets no entry.
        if (targetIndex(link, 1) >= 0) {
            TaggedHolder.addItem(
                sheet, R.drawable.ic_ft_arrow_down, getString(R.string.linktree_action_move_down), false, null, null,
                LinktreeAction3(this, link, 2), 28
            )
        }
        // LinktreeTask 0, 1 and 2 toggle the active state, the pin and the shown click count.
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_visibility,
            getString(if (link.isActive) R.string.linktree_menu_deactivate else R.string.linktree_menu_activate),
            false, null, null, LinktreeTask(this, link, failText, 0), 28
        )
        // As with the entry above, the label names the opposite of the current state, so it reads
        // as the action the tap will take.
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_pin,
            getString(if (link.isPinned) R.string.linktree_menu_unpin else R.string.linktree_menu_pin),
            false, null, null, LinktreeTask(this, link, failText, 1), 28
        )
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_star,
            getString(if (link.showClickCount) R.string.linktree_menu_hide_clicks else R.string.linktree_menu_show_clicks),
            false, null, null, LinktreeTask(this, link, failText, 2), 28
        )
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_open, getString(R.string.linktree_menu_open), false, null, null,
            LinktreeAction3(this, link, 3), 28
        )
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_copy, getString(R.string.linktree_menu_copy), false, null, null,
            LinktreeAction3(this, link, 4), 28
        )
        // This is the only entry built with true and 24 instead of false and 28.
        TaggedHolder.addItem(
            sheet, R.drawable.ic_ft_delete, getString(R.string.linktree_menu_delete), true, null, null,
            LinktreeAction3(this, link, 5), 24
        )
        // The sheet is shown only after every entry has been added.
        sheet.show()
    }

    /** Arka uç hata koduna göre kullanıcı metni. */
    fun errorText(errorType: String): String = getString(
        when (errorType) {
            "support_url"    -> R.string.linktree_error_bad_support_url
            "slug_invalid"   -> R.string.linktree_error_bad_slug
            "slug_reserved"  -> R.string.linktree_error_reserved_slug
            "slug_taken"     -> R.string.linktree_error_slug_taken
            "too_many"       -> R.string.linktree_error_cap
            "url_scheme"     -> R.string.linktree_error_bad_url_scheme
            "name_missing"   -> R.string.linktree_error_no_name
            "consent"        -> R.string.linktree_error_consent
            "network"        -> R.string.account_fetch_network_unreachable
            "fields_missing" -> R.string.linktree_error_missing_fields
            else             -> R.string.common_action_failed
        }
    )

    /** Etkin istek bayrağını kurar; zaten meşgulse false. */
    fun beginRequest(): Boolean {
        // When a request is already running, this returns false and changes nothing. Any caller
        // that gets true must make sure busy is cleared later, which happens here through
        // showMessage or the settings callback.
        if (busy) return false
        busy = true
        return true
    }

    /** Linki [delta] kadar kaydırır ve yeni sırayı gönderir. */
    fun moveLink(link: LinkItem, delta: Int) {
        // This is -1 when the link is no longer in the current list, for example after a reload.
        val from = links.indexOfFirst { it.id == link.id }
        val to = targetIndex(link, delta)
        // beginRequest comes last and is only reached through short-circuiting, so a move that
        // cannot happen never sets busy.
        if (from >= 0 && to >= 0 && beginRequest()) {
            // The swap works on a copy of the ids. For ids [a, b, c] with from 2 and delta -1, to
            // is 1 and the result is [a, c, b]; links itself stays unchanged until a reload.
            val ids = links.map { it.id }.toMutableList()
            val moved = ids[from]
            ids[from] = ids[to]
            ids[to] = moved
            val failText = getString(R.string.linktree_toast_settings_failed)
            // The whole id order is sent as a new ArrayList, and the callback is given the shared
            // failure text.
            LinkTreeApi.runInBackground(ListUpdate(ArrayList(ids), client, LinktreeToggleCallback(this, failText, 1), 20))
            return
        }
    }

    /** Hedef konum; sabitlenme durumu aynı olan komşu yoksa -1. */
    fun targetIndex(link: LinkItem, delta: Int): Int {
        // The link is found by id, so a LinkItem taken from an older copy of the list still
        // resolves.
        val index = links.indexOfFirst { it.id == link.id }
        if (index >= 0) {
            val target = index + delta
            // Example with links [P1 pinned, P2 pinned, U1]: targetIndex(U1, -1) gives index 2 and
            // target 1, but P2 is pinned and U1 is not, so the result is -1; targetIndex(P2, -1)
            // gives 0.
            if (target >= 0 && target < links.size && links[target].isPinned == link.isPinned) {
                return target
            }
        }
        return -1
    }

    fun styleChip(view: TextView, selected: Boolean) {
        val drawable: GradientDrawable
        if (selected) {
            val fill = ContextCompat.getColor(this, R.color.ft_accent_soft)
            val stroke = ContextCompat.getColor(this, R.color.ft_accent_border)
            drawable = DrawableFactory.create(0)
            // A 999dp radius is far larger than any chip, and GradientDrawable caps the radius at
            // half the chip's height, so the ends are fully rounded at any height.
            drawable.setCornerRadius(FtUtils.dpToPxF(this, 999f))
            drawable.setColor(fill)
            drawable.setStroke(FtUtils.dpToPx(1, this), stroke)
        } else {
            val fill = ContextCompat.getColor(this, R.color.ft_surface)
            val stroke = ContextCompat.getColor(this, R.color.ft_stroke)
            drawable = DrawableFactory.create(0)
            drawable.setCornerRadius(FtUtils.dpToPxF(this, 999f))
            drawable.setColor(fill)
            drawable.setStroke(FtUtils.dpToPx(1, this), stroke)
        }
        // A new drawable is made on each call, so chips never share or change each other's
        // backgrounds.
        view.background = drawable
        view.setTextColor(
            if (selected) ContextCompat.getColor(this, R.color.ft_accent)
            else ContextCompat.getColor(this, R.color.ft_text_secondary)
        )
        // The view's selected state is kept in step with the styling applied above.
        view.isSelected = selected
    }

    /** Etkin / herkese açık ayarlarını gönderir; null alan değişmez. */
    fun updateSettings(active: Boolean?, isPublic: Boolean?) {
        // With no profile loaded, nothing is sent.
        val data = linktree ?: return
        // When another request is running, the switches are reset to the stored data, which undoes
        // the tap that called this method.
        if (!beginRequest()) {
            bindSwitches(data)
            return
        }
        // Both switches are disabled until the UI callback below turns them back on, so no further
        // taps can arrive meanwhile.
        swActive.isEnabled = false
        swPublic.isEnabled = false
        val failText = getString(R.string.linktree_toast_settings_failed)
        LinkTreeApi.runInBackground {
            // Only the arguments that are not null are sent: updateSettings(true, null) sends just
            // is_active=1. LinkedHashMap keeps the fields in insertion order.
            val fields = LinkedHashMap<String, String>()
            if (active != null) fields["is_active"] = if (active) "1" else "0"
            if (isPublic != null) fields["is_public"] = if (isPublic) "1" else "0"
            // This call runs inside the background block, and its result is handed to the UI
            // thread just below.
            val result = client.execute("update_profile", LinkTreeApi.buildFormBody(fields))
            runOnUiThread {
                // busy and the switches are reset before the finishing check, so the flags end up
                // correct even if the activity is closing.
                busy = false
                swActive.isEnabled = true
                swPublic.isEnabled = true
                if (isFinishing || isDestroyed) return@runOnUiThread
                if (result.ok) {
                    // The stored profile is reloaded so the switches show what the server saved.
                    loadLinktree(true)
                } else {
                    // A failed update puts the switches back to the stored state.
                    bindSwitches(data)
                    // showMessage posts again to the UI thread, clears busy a second time and
                    // shows the banner. A blank error code uses the generic text; otherwise
                    // errorText maps it, for example "slug_taken" to linktree_error_slug_taken.
                    showMessage(false, if (result.errorCode.isBlank()) failText else errorText(result.errorCode))
                }
            }
        }
    }

    /** Changes the avatar image: the design screen opens with its image picker; the page reloads on return. */
    fun pickAvatar() = openImagePicker("avatar")
    /** Changes the background image the same way. */
    fun pickBackground() = openImagePicker("background")
    private fun openImagePicker(which: String) {
        // The flag is set before the design screen starts, so onResume reloads the page when the
        // user comes back.
        refreshOnResume = true
        startActivity(Intent(this, LinktreeDesignActivity::class.java).putExtra(LinktreeDesignActivity.EXTRA_PICK, which))
    }

    fun shareLinktree() {
        // There is nothing to share until a profile has loaded.
        val data = linktree ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.linktree_share_subject))
        // The shared text is the display name and the page's prettyUrl joined by a separator.
        intent.putExtra(Intent.EXTRA_TEXT, "${data.displayName} \u2014 ${data.prettyUrl}")
        startActivity(Intent.createChooser(intent, getString(R.string.linktree_share_chooser)))
    }

    fun showContent() {
        if (linktree == null) return
        // The content sheet gets categoryOptions rather than categories.
        SheetUtils.showItemSheet(this, client, categoryOptions, errorTextFunction(5), LinktreeAction2(this, 7))
    }

    fun showCategories() {
        if (linktree == null) return
        SheetUtils.showUserSheet(this, client, categories, errorTextFunction(6), LinktreeAction2(this, 8))
    }

    /** errorText as a function value for the sheets (ActivityActionFunction kinds 5 and 6). */
    fun errorTextFunction(kind: Int) = ActivityActionFunction(
        1, this, LinktreeActivity::class.java, "errorText", "errorText(Ljava/lang/String;)Ljava/lang/String;", 0, kind
    )

    /**
     * Ekle/Düzenle formu: Başlık, URL, Açıklama, İkon (emoji şeridi) ve
     * kategori varsa Kategori şeridi.
     */
    fun showEditDialog(link: LinkItem?) {
        val view  = LayoutInflater.from(this).inflate(R.layout.dialog_linktree_edit_link, null)
        val title = view.findViewById<TextInputEditText>(R.id.etTitle)
        val url   = view.findViewById<TextInputEditText>(R.id.etUrl)
        val desc  = view.findViewById<TextInputEditText>(R.id.etDescription)
        val icon  = view.findViewById<TextInputEditText>(R.id.etIcon)

        link?.let {
            title.setText(it.title)
            url.setText(it.url)
            desc.setText(it.description)
            icon.setText(it.iconValue)
        } ?: icon.setText("🔗")

        // Emoji şeridi — dokunulan emoji ikon alanına yazılır.
        val emojiRow = view.findViewById<LinearLayout>(R.id.emojiRow)
        for (emoji in ICONS) {
            val onPick = ActionCallbackHolder(icon, emoji, 18)
            val size = (48f * resources.displayMetrics.density + 0.5f).toInt()
            val gap = (4f * resources.displayMetrics.density + 0.5f).toInt()
            val button = TextView(this)
            TextViewCompat.setTextAppearance(button, R.style.ft_t_title)
            button.text = emoji
            button.gravity = Gravity.CENTER
            button.setBackgroundResource(R.drawable.bg_linktree_action_button)
            button.isClickable = true
            button.isFocusable = true
            val params = LinearLayout.LayoutParams(size, size)
            params.marginEnd = gap
            button.layoutParams = params
            button.setOnClickListener(ClickAction6(1, onPick))
            emojiRow.addView(button)
        }

        // Kategori şeridi; 0 = kategorisiz.
        val selectedCategory = SerializableInt(0)
        // The link's category id, or 0 for a new link or a link with no category.
        selectedCategory.value = link?.categoryId ?: 0
        // Falls back to "none" when the id is not among the loaded categories. With no categories
        // loaded, this always gives 0.
        if (categories.none { it.id == selectedCategory.value }) selectedCategory.value = 0
        val categoryRow = view.findViewById<LinearLayout>(R.id.categoryRow)
        // With no categories, the label and the scroll row are hidden and the chosen value stays
        // 0.
        if (categories.isEmpty()) {
            view.findViewById<View>(R.id.categoryLabel).visibility = View.GONE
            view.findViewById<View>(R.id.categoryScroll).visibility = View.GONE
        } else {
            val chips = ArrayList<Pair2<Int, TextView>>()
            val options = ArrayList<Pair2<Int, String>>()
            // The "none" option with id 0 comes first, so there is one more option than there are
            // categories.
            options.add(Pair2(0, getString(R.string.linktree_category_none)))
            for (category in categories) {
                options.add(Pair2(category.id, category.name))
            }
            for (option in options) {
                val padding = FtUtils.dpToPx(16, this)
                val chip = FtUtils.textView(this, option.second, R.style.ft_t_label)
                chip.gravity = Gravity.CENTER
                chip.minHeight = FtUtils.dpToPx(48, this)
                chip.maxLines = 1
                chip.setPadding(padding, 0, padding, 0)
                chip.isClickable = true
                chip.isFocusable = true
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.marginEnd = FtUtils.dpToPx(8, this)
                chip.layoutParams = params
                // The router gets the shared selectedCategory holder and the chips list. That list
                // is still being filled by this loop, but it holds every chip by the time a user
                // can tap one.
                chip.setOnClickListener(ViewClickRouter(selectedCategory, option, chips, this, 22))
                chips.add(Pair2(option.first, chip))
                categoryRow.addView(chip)
            }
            // The first styling waits until every chip exists, and it marks the chips whose id
            // equals the chosen value.
            for (chip in chips) {
                styleChip(chip.second, chip.first == selectedCategory.value)
            }
        }

        val dialogTitle = getString(
            if (link == null) R.string.linktree_add_link_title
            else R.string.linktree_edit_link_title
        )
        val saveText = getString(R.string.common_save)

        // The save handler receives the live field views, the link (null when adding) and the
        // selectedCategory holder itself, rather than copies of their values at this moment.
        DialogFactory.showViewDialog(
            this, dialogTitle, view, null, saveText, getString(R.string.common_cancel), null, false, null,
            ClickActionHandler(title, url, desc, icon, this, link, selectedCategory, 1), 968
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the token check, so a finishing activity still has a content
        // view.
        setContentView(R.layout.activity_linktree)

        // Without a token, the activity finishes and returns before any lateinit field is
        // assigned. onResume then does nothing, because refreshOnResume is still false.
        val token = SessionManager(this).getAuthToken()
        if (token == null) {
            finish()
            return
        }
        client = LinkTreeApi(this, token)

        val topBar = findViewById<View>(R.id.topBar)
        topBar.findViewById<ImageButton>(R.id.btnClose).setOnClickListener(LinkClickListener(this, 0))
        topBar.findViewById<TextView>(R.id.tvIcon).text = "\ud83d\udd17"
        topBar.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.linktree_title)
        topBar.findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.linktree_subtitle)

        linkCountView   = findViewById(R.id.linkCountView)
        linkClicksView  = findViewById(R.id.linkClicksView)
        avatar          = findViewById(R.id.avatar)
        titleView       = findViewById(R.id.titleView)
        subtitleView    = findViewById(R.id.subTitle)
        tvPublic        = findViewById(R.id.publicLabel)
        clicksCountView = findViewById(R.id.clicksCount)
        clicksLabel     = findViewById(R.id.clicksLabel)
        linksLabel      = findViewById(R.id.linksLabel)
        pageUrlView     = findViewById(R.id.pageUrl)
        swActive        = findViewById(R.id.cbActive)
        swPublic        = findViewById(R.id.cbPublic)
        recycler        = findViewById(R.id.recycler)
        loader          = findViewById(R.id.loader)
        empty           = findViewById(R.id.emptyView)
        skeleton        = findViewById(R.id.skeleton)
        // The progress bar starts hidden; the first load uses the skeleton instead.
        loader.visibility = View.GONE
        swipe           = findViewById(R.id.swipe)
        fab             = findViewById(R.id.fab)

        adapter = LinktreeAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // Çerçeveli eylem ızgarası (3 sütun).
        val grid = findViewById<LinearLayout>(R.id.actionGrid)
        // Any children the layout already holds are removed before the grid is built.
        grid.removeAllViews()
        // Nine actions make three rows of three.
        val actions = listOf(
            GridAction(R.string.linktree_action_edit,            LinktreeAction2(this, 12), "✏️"),
            GridAction(R.string.linktree_action_design,          LinktreeAction2(this, 13), "🎨"),
            GridAction(R.string.linktree_action_manage_content,  LinktreeAction2(this, 14), "🗂️"),
            GridAction(R.string.linktree_tips_title,             LinktreeAction2(this, 0),  "💡"),
            GridAction(R.string.linktree_posts_title,            LinktreeAction2(this, 1),  "📄"),
            GridAction(R.string.linktree_stats_title,            LinktreeAction2(this, 2),  "📊"),
            GridAction(R.string.linktree_app_integrations_title, LinktreeAction2(this, 3),  "📱"),
            GridAction(R.string.linktree_autoingimlar_title,     LinktreeAction2(this, 4),  "🌐"),
            GridAction(R.string.linktree_actions_export,         LinktreeAction2(this, 5),  "📤")
        )
        val spacing = (8f * resources.displayMetrics.density + 0.5f).toInt()
        var index = 0
        var row: LinearLayout? = null
        for (action in actions) {
            // The column is index mod 3: index 4 goes in the second row, middle column, and index
            // 0, 3 and 6 each start a new row.
            val column = index % 3
            if (column == 0) {
                val newRow = LinearLayout(this)
                newRow.orientation = LinearLayout.HORIZONTAL
                val rowParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only rows after the first get a top margin, so the grid has no gap above it.
                if (index > 0) rowParams.topMargin = spacing
                row = newRow
                grid.addView(newRow, rowParams)
            }
            // With width 0 and weight 1, the three cards in a row share its width equally, and
            // columns after the first get a start margin.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            if (column > 0) params.marginStart = spacing
            // row is always set here, because index 0 is column 0 and creates it; the check only
            // satisfies nullability.
            if (row != null) {
                val label = getString(action.titleRes)
                val padding = FtUtils.dpToPx(8, this)
                val card = FtuiCard(this)
                card.setFlat(true)
                card.setCardRadius(FtUtils.dpToPx(16, this))
                card.isClickable = true
                card.isFocusable = true
                // The card's description is the label, while the emoji and label views are hidden
                // from accessibility, so a screen reader announces each tile once.
                card.contentDescription = label
                val content = LinearLayout(this)
                content.orientation = LinearLayout.VERTICAL
                content.gravity = Gravity.CENTER
                content.minimumHeight = FtUtils.dpToPx(68, this)
                content.setPadding(FtUtils.dpToPx(4, this), padding, FtUtils.dpToPx(4, this), padding)
                val emojiView = FtUtils.textView(this, action.emoji, R.style.ft_t_headline)
                emojiView.gravity = Gravity.CENTER
                emojiView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                content.addView(emojiView)
                val labelView = FtUtils.textView(this, label, R.style.ft_t_caption)
                labelView.gravity = Gravity.CENTER
                labelView.maxLines = 2
                labelView.ellipsize = TextUtils.TruncateAt.END
                labelView.setTextColor(ContextCompat.getColor(this, R.color.ft_text_secondary))
                labelView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                content.addView(labelView)
                card.addView(
                    content,
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                )
                card.setOnClickListener(ClickAction6(1, action.action))
                row.addView(card, params)
            }
            index++
        }

        // ToggleListener3 kind 1 sends the active state, kind 0 the public state.
        swActive.setOnCheckedChangeListener(ToggleListener3(this, 1))
        swPublic.setOnCheckedChangeListener(ToggleListener3(this, 0))

        tvPublic.setOnClickListener(LinkClickListener(this, 2))
        fab.setOnClickListener(LinkClickListener(this, 3))

        SwipeRefreshHelper.applyColorScheme(swipe)
        SwipeRefreshHelper.setRefreshCallback(swipe, LinktreeAction2(this, 11))

        // The first load is non-silent and linktree is still null, so the skeleton is shown.
        loadLinktree()
    }

    override fun onResume() {
        super.onResume()
        // The flag is used only once; the reload is non-silent, but the skeleton does not appear
        // if a profile is already loaded.
        if (refreshOnResume) {
            refreshOnResume = false
            loadLinktree()
        }
    }

    /** Anahtarları verilere bağlar; bu sırada [updatingSwitches] açıktır. */
    fun bindSwitches(data: ProfileData) {
        // Setting isChecked fires the switch's change listener at once when the value changes, so
        // the flag is raised first to mark these changes as coming from code, not from the user.
        updatingSwitches = true
        swActive.isChecked = data.isActive
        swPublic.isChecked = data.isPublic
        // The flag is cleared right away, so the next user tap is treated as a real change.
        updatingSwitches = false
    }
}
