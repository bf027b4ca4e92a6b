/*
 * Builds the menu screen and keeps it current. When the view is created it wires the header,
 * settings, help and staff entries and inflates a grid of navigation tiles, each from a LinkHolder
 * that supplies its key, label, icon, category colour and click action. On every resume it redraws
 * the profile header and the recents chip row, refreshes the tile badges, and, when a session
 * token exists, starts throttled network refreshes of the pending friend requests and the stored
 * profile. The request count comes back on the main-looper handler into pendingCount, which
 * updateBadge draws on the friends tile. The tile list, the friends-tile references and
 * hiddenFeatureKeys are filled in onViewCreated and read later, so onResume's badge and recents
 * logic depends on that build having run; onDestroyView drops the view references and pending
 * posts.
 */
package app.core


import me.velrator.friendstime.AdminPanelActivity
import me.velrator.friendstime.CoinShopActivity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.google.android.material.chip.Chip

import me.velrator.friendstime.FeatureHubActivity
import me.velrator.friendstime.MainActivity
import me.velrator.friendstime.R
import me.velrator.ftui.FtuiBadge
import org.json.JSONObject
import ft.SearchIndex as FeatureCatalog

/**
 * Menu tab: profile header, search, recent features, navigation tiles,
 * settings/help entries and the staff section.
 *
 * Tiles show the pending friend-request count on the friends tile and a
 * "NEU" badge on tiles whose feature has new content.
 */
class MenuFragment : Fragment() {

    /**
     * Created in onViewCreated before any other step, so onResume can use it even when the host is
     * not a MainActivity and the rest of the setup is skipped.
     */
    lateinit var session: SessionManager
    /**
     * Set only while the friends tile is built and cleared in onDestroyView; updateBadge does
     * nothing to a null reference.
     */
    @JvmField var friendsTile: View? = null
    @JvmField var badgeView: TextView? = null
    /**
     * Written only inside a post to the main-looper handler after a request poll; it is not reset
     * in onDestroyView, so a rebuilt view first shows the last known count.
     */
    @JvmField var pendingCount = 0
    /**
     * Time in epoch milliseconds of the last friend-request poll. It is set before the request is
     * sent, so a poll that fails still blocks the next one for 8000 ms.
     */
    @JvmField var lastFriendsPoll = 0L
    /**
     * Despite its name, this throttles the profile fetch in onResume to one every 60000 ms.
     */
    @JvmField var lastRequestsPoll = 0L
    /**
     * Open state of the developer section. It survives onDestroyView, so a rebuilt view reopens in
     * the last state, and it starts collapsed.
     */
    @JvmField var expanded = false
    /**
     * Main-looper handler that takes network results onto the UI thread; onDestroyView removes
     * everything still queued on it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Tiles in grid order, each paired with its inflated view. The list is empty before the grid
     * is built and after onDestroyView, and updateTileStates returns early while it is empty.
     */
    @JvmField var tiles: List<Pair<LinkHolder, View>> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionManager(requireContext())
        // When the host is not a MainActivity, the view stays unwired: no tiles, no click handlers
        // and no staff section.
        val hostActivity = activity as? MainActivity ?: return
        val ctx = requireContext()

        // ---- Profile header + search + hub.
        view.findViewById<View>(R.id.menuProfileRow)?.setOnClickListener {
            hostActivity.openProfileWithTransition()
        }
        view.findViewById<View>(R.id.menuPrivacyCard)?.setOnClickListener {
            startActivity(Intent(ctx, me.velrator.friendstime.PrivacyCenterActivity::class.java))
        }
        view.findViewById<View>(R.id.menuSearchCard)?.setOnClickListener {
            openFeatureHub(focusSearch = true)
        }
        view.findViewById<View>(R.id.menuRecentsTitle)?.let {
            ViewCompat.setAccessibilityHeading(it, true)
        }

        // ---- Navigation tiles.
        val grid = view.findViewById<GridLayout>(R.id.menuGrid)
        // Clears the grid first, so it holds only the tiles added below.
        grid?.removeAllViews()
        if (grid != null) {
            val tileInflater = LayoutInflater.from(ctx)
            // Each side gets a 6 dp margin, so neighbouring tiles end up 12 dp apart.
            val margin = dpToPx(ctx, 6f).toInt()
            // The list order is the grid order. Each key is also looked up in the catalog by
            // updateTileStates and is collected into hiddenFeatureKeys.
            val entries = listOf(
                LinkHolder("friends", R.string.menu_friends,
                    R.drawable.ic_people, SettingCategory.FRIENDS) {
                    // Checks the friends nav item. openTab(3) runs only if the fragment now in
                    // fragment_container casts to FriendsTabFragment; otherwise the as? cast
                    // yields null and nothing more happens.
                    hostActivity.getBottomNavigation().getMenu()
                        .findItem(R.id.nav_friends)?.setChecked(true)
                    (hostActivity.getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container) as? FriendsTabFragment)
                        ?.openTab(3)
                },
                LinkHolder("wallet", R.string.menu_wallet,
                    R.drawable.ic_shop_wallet, SettingCategory.SHOP) {
                    FeatureGateAction(ctx, this@MenuFragment, hostActivity, 0).invoke()
                },
                LinkHolder("groups", R.string.menu_groups,
                    R.drawable.ic_group, SettingCategory.COMMUNITY) {
                    hostActivity.getBottomNavigation().getMenu()
                        .findItem(R.id.nav_groups)?.setChecked(true)
                },
                LinkHolder("events", R.string.menu_events,
                    R.drawable.ic_event, SettingCategory.COMMUNITY) {
                    FeatureGateAction(ctx, this@MenuFragment, hostActivity, 1).invoke()
                },
                LinkHolder("marketplace", R.string.menu_marketplace,
                    R.drawable.ic_marketplace, SettingCategory.SHOP) {
                    startActivity(Intent(ctx, me.velrator.friendstime.MarketplaceListActivity::class.java))
                },
                LinkHolder("pages", R.string.menu_pages,
                    R.drawable.ic_pages, SettingCategory.COMMUNITY) {
                    hostActivity.getBottomNavigation().getMenu()
                        .findItem(R.id.nav_pages)?.setChecked(true)
                },
                LinkHolder("rooms", R.string.menu_rooms,
                    R.drawable.ic_mic, SettingCategory.MESSAGES) {
                    // The rooms tile selects the nav_media item.
                    hostActivity.getBottomNavigation().getMenu()
                        .findItem(R.id.nav_media)?.setChecked(true)
                },
                LinkHolder("bookmarks", R.string.menu_bookmarks,
                    R.drawable.ic_bookmark, SettingCategory.DISCOVER) {
                    // The bookmarks tile selects the nav_contacts item.
                    hostActivity.getBottomNavigation().getMenu()
                        .findItem(R.id.nav_contacts)?.setChecked(true)
                },
                LinkHolder("merk_aufgaben", R.string.menu_merk_aufgaben,
                    R.drawable.ic_bookmark, SettingCategory.MESSAGES) {
                    startActivity(Intent(ctx, me.velrator.friendstime.MerkAufgabenActivity::class.java))
                },
                LinkHolder("memories", R.string.menu_memories,
                    R.drawable.ic_star, SettingCategory.DISCOVER) {
                    // Goes through launchFeature, which does nothing if the catalog has no
                    // "memories" entry.
                    launchFeature("memories")
                },
                LinkHolder("coin_shop", R.string.menu_coin_shop,
                    R.drawable.ic_gift, SettingCategory.SHOP) {
                    startActivity(Intent(ctx, CoinShopActivity::class.java))
                },
                LinkHolder("wellbeing", R.string.menu_wellbeing,
                    R.drawable.ic_wellbeing, SettingCategory.WELLBEING) {
                    startActivity(Intent(ctx, me.velrator.friendstime.WohlbefindenActivity::class.java))
                },
                LinkHolder("all_features", R.string.menu_all_features,
                    R.drawable.ic_explore, SettingCategory.DISCOVER) {
                    openFeatureHub(focusSearch = false)
                }
            )

            // Collects every tile key, including keys with no catalog feature. onResume leaves
            // matching feature ids out of the recents row, so no feature shows as both a tile and
            // a chip.
            hiddenFeatureKeys = entries.map { it.key }.toSet()
            val built = entries.map { link ->
                val views = tileInflater.inflate(R.layout.item_menu_tile, grid, false)
                val accent = FeatureCatalog.categoryColor(ctx, link.category)
                val label = getString(link.titleRes)

                views.findViewById<TextView>(R.id.tileLabel)?.text = label
                views.findViewById<View>(R.id.tileBg)?.setBackground(createTileBackground(accent))
                views.findViewById<ImageView>(R.id.tileIcon)?.apply {
                    setImageResource(link.iconRes)
                    setImageTintList(ColorStateList.valueOf(accent))
                }
                // This is the plain label. updateTileStates may replace it with "NEU: label" form
                // when the tile has new content.
                views.contentDescription = label
                views.setOnClickListener { link.action() }

                // The friends tile keeps references for updateBadge and gets a count-badge look
                // (BAD tone, style 1). updateTileStates skips this tile so the look is not
                // overwritten.
                if (link.key == "friends") {
                    friendsTile = views
                    badgeView = views.findViewById(R.id.tileBadge)
                    (badgeView as? FtuiBadge)?.let {
                        it.tone = Severity.BAD
                        it.badgeStyle = 1
                    }
                }
                // An UNDEFINED row lets GridLayout auto-place each tile. A column weight of 1f
                // together with width 0 splits the row width evenly among the columns.
                val params = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)
                )
                params.width = 0
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.setMargins(margin, margin, margin, margin)
                params.setGravity(Gravity.FILL)
                grid.addView(views, params)
                Pair(link, views)
            }
            // Assigned before the two updates below. updateTileStates reads this list and returns
            // at once while it is empty.
            tiles = built
            // Draws whatever pendingCount holds now, which may be a count carried over from an
            // earlier view.
            updateBadge()
            updateTileStates()
        }

        // ---- Settings / help tiles.
        val settingsAccent = FeatureCatalog.categoryColor(ctx, SettingCategory.SETTINGS)
        val helpAccent = FeatureCatalog.categoryColor(ctx, SettingCategory.HELP)
        tintTile(view.findViewById(R.id.menuSettings), settingsAccent)
        tintTile(view.findViewById(R.id.menuHelp), helpAccent)
        tintTile(view.findViewById(R.id.menuAbout), helpAccent)
        // The install entry takes the success colour instead of a category colour.
        tintTile(view.findViewById(R.id.menuInstall), ContextCompat.getColor(ctx, R.color.success))
        view.findViewById<View>(R.id.menuSettings)?.setOnClickListener {
            hostActivity.openSettingsWithTransition()
        }
        view.findViewById<View>(R.id.menuHelp)?.setOnClickListener {
            startActivity(Intent(ctx, me.velrator.friendstime.HelpSupportActivity::class.java))
        }
        view.findViewById<View>(R.id.menuAbout)?.setOnClickListener {
            hostActivity.showFragment(AboutFragment())
        }

        // ---- Staff section (admins and moderators).
        val adminCard = view.findViewById<View>(R.id.menuAdminSection)
        if (adminCard != null) {
            // Staff level 50 or higher counts as admin even without the session flag. For example,
            // level 50 gives admin, while level 49 gives admin only if session.isAdmin is true.
            val isAdmin = session.isAdmin || session.prefs.getInt("staff_level", 0) >= 50
            // A moderator counts only when not an admin, so the two flags never both hold; the
            // admin label and admin panel win.
            val isMod = !isAdmin && session.isModerator
            if (isAdmin || isMod) {
                adminCard.visibility = View.VISIBLE
                val adminAccent = FeatureCatalog.categoryColor(ctx, SettingCategory.ADMIN)
                tintTile(view.findViewById(R.id.menuAdmin), adminAccent)
                view.findViewById<TextView>(R.id.menuAdminLabel)?.setText(
                    if (isAdmin) R.string.menu_admin else R.string.menu_tickets)
                view.findViewById<View>(R.id.menuAdmin)?.setOnClickListener {
                    // The destination uses the same flag as the label: the admin panel for admins,
                    // the tickets screen for moderators.
                    startActivity(Intent(ctx, if (isAdmin) AdminPanelActivity::class.java else me.velrator.friendstime.AdminTicketsActivity::class.java))
                }
                // Developer section (admins only), collapsed by default.
                val devSection = view.findViewById<View>(R.id.menuDevSection)
                if (devSection != null) {
                    if (isAdmin) {
                        devSection.visibility = View.VISIBLE
                        val body = view.findViewById<View>(R.id.menuDevBody)
                        val chevron = view.findViewById<ImageView>(R.id.menuDevChevron)
                        tintTile(view.findViewById(R.id.menuDevHeader), adminAccent)
                        tintTile(view.findViewById(R.id.menuAudit), adminAccent)
                        tintTile(view.findViewById(R.id.menuPushTest), adminAccent)
                        tintTile(view.findViewById(R.id.menuCrypto), adminAccent)
                        // This local function closes over body and chevron and reads the expanded
                        // field, so a toggle only needs to flip the field and call it again.
                        fun applyDevState() {
                            body?.visibility = if (expanded) View.VISIBLE else View.GONE
                            chevron?.setImageResource(if (expanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
                        }
                        // Applied once at build time so the section matches the stored expanded
                        // state before any tap.
                        applyDevState()
                        view.findViewById<View>(R.id.menuDevHeader)?.setOnClickListener {
                            expanded = !expanded
                            applyDevState()
                        }
                        view.findViewById<View>(R.id.menuPushTest)?.setOnClickListener {
                            hostActivity.showFragment(AboutFragment())
                        }
                        view.findViewById<View>(R.id.menuCrypto)?.setOnClickListener {
                            startActivity(Intent(ctx, me.velrator.friendstime.E2EESelfTestActivity::class.java))
                        }
                        view.findViewById<View>(R.id.menuAudit)?.setOnClickListener {
                            // The extra selects the audit-log screen inside AdminSchirmActivity.
                            startActivity(Intent(ctx, me.velrator.friendstime.AdminSchirmActivity::class.java).putExtra("admin_schirm_id", "audit_logs"))
                        }
                    } else {
                        devSection.visibility = View.GONE
                    }
                }
            } else {
                adminCard.visibility = View.GONE
            }
        }

        view.findViewById<View>(R.id.menuInstall)?.setOnClickListener {
            openWebApp()
        }
    }

    /** Soft tile background: the category colour at low alpha, theme-aware. */
    fun createTileBackground(color: Int): GradientDrawable {
        // An oval filled with the accent colour at alpha 58 of 255 in night mode and 34 otherwise.
        // For example, 0xFF2196F3 becomes 0x222196F3 by day and 0x3A2196F3 at night.
        val drawable = DrawableFactory.createShape(GradientDrawable.OVAL)
        val night = (resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        drawable.setColor(ColorUtils.setAlphaComponent(color, if (night) 58 else 34))
        return drawable
    }

    /** Tints the icon of a tile root view (icon frame → icon). */
    fun tintTile(tile: View?, color: Int) {
        // Expects the tile to be a ViewGroup whose first child is the icon frame (also a
        // ViewGroup). If not, it returns without changes. If the frame's first child is not an
        // ImageView, only the background is set.
        val icon = (tile as? ViewGroup)?.getChildAt(0) as? ViewGroup ?: return
        icon.setBackground(createTileBackground(color))
        (icon.getChildAt(0) as? ImageView)?.setImageTintList(ColorStateList.valueOf(color))
    }

    override fun onResume() {
        super.onResume()
        // Does nothing if there is no view yet or it is already gone.
        val root = view ?: return
        val ctx = context
        // Profile header: display name with its saved name style, handle and avatar.
        if (ctx != null) {
            val displayName = session.displayName
            // A null or blank username gives a null handle, which hides the handle view.
            val handle = session.username?.takeUnless { it.isBlank() }
            root.findViewById<TextView>(R.id.menuName)?.let { nameView ->
                nameView.text = displayName
                val uid = session.userId
                // The stored style is used only if it is non-empty, the current user id is
                // positive and it matches the saved uid; otherwise "" is passed. For example, a
                // saved uid of 7 with a current uid of 9 gives "". Any exception while reading
                // also gives "".
                val csv = runCatching {
                    val sp = ctx.getSharedPreferences("ft_name_style", 0)
                    val stored = sp.getString("csv", "") ?: ""
                    if (stored.length <= 0 || uid <= 0 || sp.getInt("uid", 0) != uid) ""
                    else stored
                }.getOrDefault("")
                NameStyler.apply(nameView, csv)
            }
            root.findViewById<TextView>(R.id.menuHandle)?.let { handleView ->
                if (handle != null) {
                    handleView.text = "@$handle"
                    handleView.visibility = View.VISIBLE
                } else {
                    handleView.visibility = View.GONE
                }
            }
            root.findViewById<View>(R.id.menuProfileRow)?.contentDescription =
                getString(R.string.cd_menu_profile, displayName)
            root.findViewById<ImageView>(R.id.menuAvatar)?.let { avatar ->
                avatar.loadAvatar(session.profilePicUrl)
                // Without a custom avatar colour an empty string is passed. applyPalette removes
                // the ring whenever parsing yields null.
                val avatarCustom = AvatarUtils.hasCustomColor(ctx)
                applyPalette(
                    avatar,
                    if (avatarCustom) ColorPalettes.boxedHexList(AvatarUtils.customColor(ctx)) else "")
            }
        }

        // Recents chip row: last opened features, resolved, filtered, capped to 4.
        val section = root.findViewById<View>(R.id.menuRecentsSection)
        val chipRow = root.findViewById<LinearLayout>(R.id.menuRecentsRow)
        val act = activity
        if (section != null && chipRow != null && act != null) {
            // Recent ids are turned into features. Unknown ids, hidden features, tile keys and
            // features not visible for this session are dropped, and the first 4 of the rest are
            // kept in the order returned. For example, six recents with one unknown id and one
            // "wallet" leave four chips.
            val resolved = FeatureCatalog.recentFeatureIds(act)
                .mapNotNull { FeatureCatalog.findFeature(it as String) }
                .filter { feature ->
                    !feature.hidden &&
                        feature.id !in hiddenFeatureKeys &&
                        FeatureCatalog.isFeatureVisible(feature, session)
                }
                .take(4)
            // The row is cleared on every resume, so the chips are rebuilt, not appended.
            chipRow.removeAllViews()
            if (resolved.isEmpty()) {
                section.visibility = View.GONE
            } else {
                section.visibility = View.VISIBLE
                val gap = dpToPx(act, 8f).toInt()
                resolved.forEach { feature ->
                    val accent = FeatureCatalog.categoryColor(act, feature.category)
                    val chip = Chip(act, null).apply {
                        text = act.getString(feature.titleRes)
                        isCheckable = false
                        isChipIconVisible = true
                        // mutate() gives this chip its own drawable state, so the tint below does
                        // not change other users of the same icon resource.
                        chipIcon = ContextCompat.getDrawable(act, feature.iconRes)?.mutate()
                        chipIconTint = ColorStateList.valueOf(accent)
                        chipIconSize = dpToPx(act, 18f)
                        chipBackgroundColor =
                            ColorStateList.valueOf(ContextCompat.getColor(act, R.color.bg_card))
                        chipStrokeColor =
                            ColorStateList.valueOf(ContextCompat.getColor(act, R.color.border_soft))
                        chipStrokeWidth = dpToPx(act, 1f)
                        setTextColor(ContextCompat.getColor(act, R.color.text_secondary))
                        setOnClickListener { FeatureCatalog.openFeature(act, feature, session) }
                    }
                    // Each chip, the last one included, gets an 8 dp end margin.
                    chipRow.addView(chip, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = gap })
                }
            }
        }

        // Refresh the "NEU" badges.
        updateTileStates()

        // Without an auth token both network refreshes are skipped; the badge refresh above has
        // already run.
        val token = session.authToken ?: return
        val now = System.currentTimeMillis()
        // At most one request poll per 8000 ms. For example, with the last poll at t=0, a resume
        // at t=5000 skips and a resume at t=9000 polls.
        if (now - lastFriendsPoll >= 8000) {
            lastFriendsPoll = now
            ApiClient.enqueueRequest(requireContext(), { obj: JSONObject?, _: String? ->
                if (obj == null || obj.optInt("error", 0) != 0) return@enqueueRequest
                val list = obj.optJSONArray("requests")
                // The write and redraw run on the main looper. isAdded stops the redraw once the
                // fragment is detached, and onDestroyView drops posts still queued.
                handler.post {
                    // The count is the length of the "requests" array. A missing array gives 0,
                    // which hides the badge.
                    pendingCount = list?.length() ?: 0
                    if (isAdded) updateBadge()
                }
            }, token, "https://social.example/ajax/api_friends.php?action=requests", null, false)
        }
        // Profile payload refresh (throttled).
        val userId = session.userId
        // Runs only for a positive user id and at most once per 60000 ms.
        if (userId > 0 && now - lastRequestsPoll >= 60_000L) {
            lastRequestsPoll = now
            // The loaded profile refreshes the stored profile fields (name parts, e-mail, role,
            // picture); blank fields keep their stored value.
            FriendsApi(token).fetchProfile(userId, 0, CallbackAdapter2(1, TripleParamFunction { profile, _, _ ->
                (profile as? UserProfile)?.let {
                    session.saveProfile(it.username, it.firstname, it.lastname, it.email, it.role, it.profilePic)
                }
                UnitValue.INSTANCE
            }))
        }
    }

    /**
     * Re-applies the "NEU" badges to all tiles except the friends tile,
     * whose badge shows the request count.
     */
    fun updateTileStates() {
        val ctx = context ?: return
        if (tiles.isEmpty()) return
        // Falls back to the literal "NEU" if the string lookup throws.
        val newText = runCatching { getString(R.string.feature_new_badge) }.getOrDefault("NEU")
        tiles.forEach { (link, tileView) ->
            if (link.key == "friends") return@forEach // count badge owns this tile
            // Any exception while checking gives false, so a failing lookup hides the badge and
            // does not crash.
            val isNew = runCatching {
                if (link.key == "all_features") {
                    // The hub badge only shows until the hub has been opened once.
                    val hubOpened = ctx.getSharedPreferences("ft_feature_hub", 0)
                        .getBoolean("ft_feat_hub_opened_v1338", false)
                    if (hubOpened) false
                    else FeatureCatalog.visibleFeatures(session).any { FeatureCatalog.isBadgeVisible(ctx, it as ContentItem) }
                } else {
                    // A tile key with no catalog feature gives false, so its badge stays hidden.
                    FeatureCatalog.findFeature(link.key)
                        ?.let { FeatureCatalog.isBadgeVisible(ctx, it) } ?: false
                }
            }.getOrDefault(false)
            val label = getString(link.titleRes)
            val badge = tileView.findViewById<View>(R.id.tileBadge)
            if (isNew) {
                (badge as? FtuiBadge)?.let {
                    it.text = newText
                    it.tone = Severity.INFO
                    it.badgeStyle = 0
                }
                badge?.visibility = View.VISIBLE
                // Screen readers hear the badge text first, for example "NEU: Events".
                tileView.contentDescription = "$newText: $label"
            } else {
                badge?.visibility = View.GONE
                tileView.contentDescription = label
            }
        }
    }

    override fun onDestroyView() {
        // A null token removes every queued callback and message, so no poll result reaches a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
        friendsTile = null
        badgeView = null
        // Emptied so that a badge refresh before the next grid build returns early.
        tiles = emptyList()
        super.onDestroyView()
    }

    /** Keys of the grid tiles; the recents row leaves these out. */
    @JvmField var hiddenFeatureKeys: Set<String> = emptySet()

    /** Result launcher so the hub can switch the main tab. */
    @JvmField val hubLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The hub answers with "hub_main_key" (a main-screen page such as "live"), opened by ListenerRouter's branch 16.
            ListenerRouter(16, this).onActivityResult(result)
            // Runs after the ListenerRouter step above. Without a "hub_open_nav" extra, handling
            // stops here.
            val target = result.data?.getStringExtra("hub_open_nav") ?: return@registerForActivityResult
            // The host activity is fetched again inside the posted block, which returns if the
            // activity is gone or is not a MainActivity.
            AppExecutors.main {
                val host = activity as? MainActivity ?: return@main
                val bottomNav = host.getBottomNavigation()
                // Unknown targets match no branch and are ignored.
                when (target) {
                    "notifications" -> bottomNav.getMenu()
                        .findItem(R.id.nav_notifications)?.setChecked(true)
                    "friends", "chats" -> {
                        // "chats" first asks for the inner chats page and selects the chats tab;
                        // "friends" selects the friends tab.
                        if (target == "chats") host.openTarget("messages", null)
                        bottomNav.getMenu().findItem(if (target == "chats") R.id.nav_chats else R.id.nav_friends)?.setChecked(true)
                    }
                    "media" -> bottomNav.getMenu()
                        .findItem(R.id.nav_media)?.setChecked(true)
                }
            }
        }

    /** Opens a catalog feature by its key (wallet, events, memories ...), as the hub does. */
    fun launchFeature(key: String) {
        val act = activity ?: return
        // Returns silently when there is no activity or the key is unknown to the catalog.
        val feature = FeatureCatalog.findFeature(key) ?: return
        FeatureCatalog.openFeature(act, feature, session)
    }

    /** The web app: opened in the browser, which offers to install it. */
    fun openWebApp() {
        // With no app to handle the link, ActivityNotFoundException is caught and the tap does
        // nothing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/")))
        } catch (_: android.content.ActivityNotFoundException) {
        }
    }

    /** Draws the avatar frame ring in the given colours over the avatar; an empty list removes it. */
    fun applyPalette(avatar: ImageView, csv: String) {
        val colors = ColorPalettes.parseColorList(csv)
        avatar.foreground = if (colors == null) null
            else SweepRingDrawable(colors, avatar.resources.displayMetrics.density)
    }

    /** Opens the feature hub, optionally with its search field focused. */
    fun openFeatureHub(focusSearch: Boolean) {
        val intent = Intent(requireContext(), FeatureHubActivity::class.java)
        if (focusSearch) intent.putExtra("hub_focus_search", true)
        // Launching through hubLauncher lets the hub's result switch tabs. If the launch throws, a
        // plain startActivity opens the hub and its result is not handled.
        try {
            hubLauncher.launch(intent)
        } catch (e: Throwable) {
            startActivity(intent)
        }
    }

    /** Updates the pending-friend-request badge and tile a11y label. */
    fun updateBadge() {
        // The badge is capped at "99+" (120 shows "99+", 5 shows "5", 0 hides it). The
        // accessibility label uses the real count.
        val count = pendingCount
        val baseLabel = getString(R.string.menu_friends)
        badgeView?.let { badge ->
            if (count > 0) {
                badge.visibility = View.VISIBLE
                badge.text = if (count > 99) "99+" else count.toString()
            } else {
                badge.visibility = View.GONE
            }
        }
        friendsTile?.contentDescription =
            if (count > 0) getString(R.string.cd_menu_friends_badge, baseLabel, count)
            else baseLabel
    }
}
