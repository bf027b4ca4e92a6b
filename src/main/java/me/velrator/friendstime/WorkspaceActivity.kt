/*
 * Builds a page's team workspace screen in code and fills it from TeamApi answers. onCreate either
 * looks up the invite named by the intent's token or id and offers accept or decline, or calls
 * loadPages. The "list" answer from loadPages is stored in workspace by onWorkspaceLoaded, and
 * showTab then redraws the content column from it through showInvites, showMembers or
 * showAuditTab. Each callback written in this class posts back through handler and checks isAlive
 * before it touches views. Changes such as revoking an invite, changing a role or leaving go
 * through postTeam or TeamApi and end by redrawing, reloading or finishing.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import androidx.appcompat.app.AlertDialog

import com.google.android.material.button.MaterialButton

import app.core.Action
import app.core.ActionClickListener
import app.core.ActivityClickListener
import app.core.ApiResult2
import app.core.ApiResultCallback
import app.core.AuditEntry
import app.ui.FtUtils
import app.core.InviteInfo
import app.core.MessageBanner
import app.core.Pair2
import app.core.PermissionResult
import app.core.Person3
import app.core.ResponseDispatcher
import app.core.ResultCallback4
import app.core.SessionManager
import app.core.SharedCallbacks
import app.core.TeamApi
import app.core.ThemedActivity
import app.core.Typefaces
import app.core.ValueTransform
import app.core.WorkspaceCallback

import org.json.JSONObject

import java.net.URLEncoder

/**
 * Workspace screen with three tabs: invites, team and audit log.
 *
 * When opened via a deep link with an invite token or id, that invite is loaded first.
 */
class WorkspaceActivity : ThemedActivity() {

    /**
     * Built in onCreate from the session token. Because it is lateinit, any use before that point
     * throws.
     */
    lateinit var client: TeamApi
    /**
     * The signed-in user's id. showMembers compares it with each member's id to add the "you"
     * suffix and to keep the user's own row from opening the role dialog.
     */
    @JvmField var userId = 0
    /**
     * The page whose workspace is shown; 0 means none. It is read from the "page_id" extra and
     * replaced by the invite's page after an accepted invite. Every request here except
     * invite_info, accept and decline carries it.
     */
    @JvmField var pageId = 0
    /**
     * Used as the leave dialog's message. It starts from the intent and is overwritten by the
     * loaded workspace's name when that name is non-blank.
     */
    @JvmField var pageName = ""

    /**
     * Stays gone until onWorkspaceLoaded finds manage rights.
     */
    lateinit var tabsRow: LinearLayout
    /**
     * The single column that every tab, spinner and error message replaces wholesale through
     * clearContent.
     */
    lateinit var content: LinearLayout
    lateinit var titleView: TextView
    /**
     * Filled in tab order in onCreate, so positions 0, 1 and 2 match selectedTab and the index
     * passed to selectTab.
     */
    @JvmField val tabViews = ArrayList<TextView>()

    // State
    @JvmField var workspace: PermissionResult? = null
    /**
     * Index of the requested tab. showTab ignores it and shows the team view when the workspace
     * can't be managed.
     */
    @JvmField var selectedTab = 0
    /**
     * Role for new invites. It is kept across showInvites redraws and reset there when it is blank
     * or no longer among the workspace's roles.
     */
    @JvmField var selectedRole = ""

    // Audit
    @JvmField val auditEntries = ArrayList<AuditEntry>()
    /**
     * Set once the audit log has no more pages. With an empty list it makes the audit tab show the
     * empty text instead of a spinner, and it stops showTab from starting another first load.
     */
    @JvmField var exhausted = false
    /**
     * Blocks a second accept or decline while one is in flight. It is cleared on the main thread
     * when the answer arrives, before the isAlive check, so it resets even if the screen is gone.
     */
    @JvmField var busy = false

    /**
     * Bound to the main looper; network callbacks post their view work through it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    // ══════════════════════════════════════════════════════════════════
    // Lifecycle
    // ══════════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session = SessionManager(this)
        val token = session.getAuthToken()
        // Without a non-blank auth token nothing can be requested, so an error banner is shown and
        // the screen closes before any view is built.
        if (token == null || token.isBlank()) {
            MessageBanner.showError(this, getString(R.string.app_network_error))
            finish()
            return
        }

        client = TeamApi(token)
        userId = session.getUserId()
        // A missing extra gives 0, which later means that no page was given.
        pageId = intent.getIntExtra("page_id", 0)
        pageName = intent.getStringExtra("page_name") ?: ""

        // Root layout
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_surface))
        ViewCompat.setOnApplyWindowInsetsListener(root, SharedCallbacks())

        // Toolbar
        val toolbarRow = LinearLayout(this)
        toolbarRow.orientation = LinearLayout.HORIZONTAL
        toolbarRow.gravity = Gravity.CENTER_VERTICAL

        val back = ImageButton(this).apply {
            setImageResource(R.drawable.ic_arrow_back)
            setBackgroundColor(Color.TRANSPARENT)
            contentDescription = getString(R.string.app_common_navigate_back)
            setOnClickListener(ActivityClickListener(27, this@WorkspaceActivity))
        }
        toolbarRow.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))

        titleView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_Title)
            text = getString(R.string.app_nav_workspace_title)
            setSingleLine(true)
        }
        // Zero width with weight 1 lets the title take whatever row width the back button leaves.
        toolbarRow.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(toolbarRow, LinearLayout.LayoutParams(-1, -2))

        // Tabs
        tabsRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
        }
        val tabLabels = arrayOf(
            R.string.app_workspace_tab_invites,
            R.string.app_workspace_tab_team,
            R.string.app_workspace_tab_audit
        )
        // Each click listener captures its tab's position, which matches the branches in showTab.
        tabLabels.forEachIndexed { index, labelRes ->
            val tab = TextView(this).apply {
                text = getString(labelRes)
                gravity = Gravity.CENTER
                minHeight = dp(48)
                isClickable = true
                isFocusable = true
                setOnClickListener { selectTab(index) }
            }
            tabViews.add(tab)
            tabsRow.addView(tab, LinearLayout.LayoutParams(0, dp(48), 1f))
        }
        root.addView(tabsRow, LinearLayout.LayoutParams(-1, -2))

        // Content scroll
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(8), dp(16), dp(24))
        }
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            addView(content)
        }
        // Zero height with weight 1 lets the scroll area fill the height left below the toolbar
        // and tabs.
        root.addView(scroll, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        // Styles tab 0 as active before any data arrives.
        updateTabHighlight()

        // Check for invite-specific deep link
        val nonceToken = intent.getStringExtra("ws_token") ?: ""
        // Zero means no invite id was passed.
        val invitationId = intent.getIntExtra("ws_invite_id", 0)

        // Deep link with an invite token or invite id
        if (!nonceToken.isNullOrBlank() || invitationId > 0) {
            // Load that invite first.
            showLoading()
            // A token wins over an id and is URL-encoded because it goes into the query string.
            // For example, token "a b" gives "&token=a+b", while id 42 with no token gives
            // "&invite_id=42".
            val args = if (!nonceToken.isNullOrBlank()) "&token=${URLEncoder.encode(nonceToken, "UTF-8")}"
            else "&invite_id=$invitationId"
            client.requestTeamAction("invite_info", args, ValueTransform { r ->
                val result = r as ApiResult2
                // If the answer is not ok or has no "invite" object, info stays null and
                // showInviteCard shows the error instead.
                val invite = result.json?.optJSONObject("invite")
                val info = if (result.ok && invite != null) {
                    // An inviter that parseUser can't read leaves the inviter name empty, so the
                    // card shows only the role.
                    val inviter = TeamApi.parseUser(invite.optJSONObject("inviter"))
                    InviteInfo(
                        invite.optInt("invite_id"), invite.optInt("page_id"), invite.optString("page_name"),
                        invite.optString("role"), invite.optString("role_label"), inviter?.displayNameOrUsername ?: ""
                    )
                } else null
                // Moves the view work to the main thread and drops it if the activity is finishing
                // or destroyed by then.
                handler.post { if (isAlive()) showInviteCard(nonceToken, info, result) }
                Unit
            })
        } else {
            // With neither a deep link nor a page id there is nothing to show, so the screen
            // closes.
            if (pageId <= 0) {
                finish()
                return
            }
            loadPages()
        }
    }

    /**
     * Checked in callbacks before any view work, so answers that arrive after finish() or
     * destruction change nothing on screen.
     */
    fun isAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    fun dp(value: Int): Int {
        // Converts dp to pixels rounded half up. For example, 48 at density 2.625 gives 126.0 +
        // 0.5, which truncates to 126; 3 at density 1.5 gives 4.5 + 0.5, which truncates to 5.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    fun loadPages() {
        showLoading()
        // A spinner stands in until the "list" answer arrives. The dispatcher hands back the
        // result and a PermissionResult, which may be null and then leads to the error state in
        // onWorkspaceLoaded.
        client.requestTeamAction("list", "&page_id=$pageId", ResponseDispatcher(ResultCallback4 { r, perm ->
            handler.post { if (isAlive()) onWorkspaceLoaded(r as ApiResult2, perm as PermissionResult?) }
            Unit
        }, client, 15))
    }

    /**
     * Rebuilt from scratch on every call. Chip taps, new invites and revokes all call it again to
     * refresh the form and list.
     */
    fun showInvites() {
        val ws = workspace ?: return
        val inviteLimit = ws.inviteLimit
        clearContent()
        // Invites need the "team.manage" permission. canManage alone, which makes this tab
        // reachable, is not enough, so a notice replaces the form.
        if (!ws.permissions.contains("team.manage")) {
            content.addView(createText(getString(2131964808), 6))
            return
        }
        val roles = ws.roles
        // For example, roles ["admin", "staff"] with nothing selected picks "staff", and
        // ["planner"] picks "planner". An empty list leaves "", and createInvite then does
        // nothing.
        if (selectedRole.isNullOrBlank() || !roles.contains(selectedRole)) {
            // Prefer "staff", otherwise the first available role
            selectedRole = roles.firstOrNull { it == "staff" } ?: roles.firstOrNull() ?: ""
        }
        val card = createCard()
        card.addView(createText(getString(2131964777), 2))
        val chips = LinearLayout(this)
        chips.orientation = LinearLayout.HORIZONTAL
        // One chip per role, with the selected one bold and in the primary colour. A tap stores
        // the role and redraws the whole tab.
        roles.forEach { role ->
            val chip = TextView(this)
            chip.text = roleLabel(role, "")
            chip.gravity = Gravity.CENTER
            chip.minHeight = dp(48)
            chip.minWidth = dp(48)
            chip.setPadding(dp(14), 0, dp(14), 0)
            val selected = role == selectedRole
            chip.isSelected = selected
            chip.setTextColor(if (selected) ContextCompat.getColor(this, R.color.ft_primary) else ContextCompat.getColor(this, R.color.ft_on_surface_variant))
            chip.setTypeface(Typefaces.sansTypeface, if (selected) Typeface.BOLD else Typeface.NORMAL)
            chip.isClickable = true
            chip.isFocusable = true
            chip.setOnClickListener {
                selectedRole = role
                showInvites()
            }
            chips.addView(chip)
        }
        card.addView(chips)
        card.addView(createActionButton(getString(2131964763), false, Action { createInvite(link = true); Unit }).apply { (layoutParams as LinearLayout.LayoutParams).topMargin = dp(8) })
        card.addView(createText(getString(2131964769), 4))
        card.addView(createActionButton(getString(2131964765), false, Action { createInvite(link = false); Unit }).apply { (layoutParams as LinearLayout.LayoutParams).topMargin = dp(10) })
        val inviteCount = ws.inviteCount
        // The count appears only when it is not negative and the limit is positive. For example, 3
        // and 10 show the text, while a limit of 0 hides it.
        if (inviteCount >= 0 && inviteLimit > 0) {
            card.addView(createText(getString(2131964772, inviteCount, inviteLimit), 4))
        }
        content.addView(card)

        val invitesHeader = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_Heading)
            text = getString(R.string.app_workspace_pending_invites)
            setTextColor(ContextCompat.getColor(this@WorkspaceActivity, 2131099699))
            setPadding(FtUtils.dpToPxRounded(16, this@WorkspaceActivity), FtUtils.dpToPxRounded(20, this@WorkspaceActivity), FtUtils.dpToPxRounded(16, this@WorkspaceActivity), FtUtils.dpToPxRounded(8, this@WorkspaceActivity))
        }
        content.addView(invitesHeader)

        // Added empty right away and filled when the invites_list answer arrives, so the form
        // above can be used in the meantime.
        val inviteContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(inviteContainer)

        client.requestTeamAction("invites_list", "&page_id=$pageId", ValueTransform { r ->
            val result = r as ApiResult2
            val invites = result.json?.optJSONArray("invites")
            // A failed answer passes null invites, so showPendingInvites shows the error text.
            handler.post { if (isAlive()) showPendingInvites(inviteContainer, if (result.ok) invites else null, result) }
            Unit
        })
    }

    fun showMembers() {
        val ws = workspace ?: return
        val role = ws.role
        val members = ws.members
        val canManage = ws.canManage
        clearContent()
        // Owners get a card whose button depends on canManage. With manage rights it opens the
        // invites tab; without them it calls selectTab(1), which shows this team view again.
        if (role == "owner") {
            val manage = createCard()
            manage.addView(createText(getString(R.string.app_workspace_team_manage_title), 2))
            manage.addView(createText(getString(if (canManage) R.string.app_workspace_team_manage_copy else R.string.app_workspace_team_manage_staff_copy), 4))
            manage.addView(createActionButton(
                getString(if (canManage) R.string.app_workspace_invite_action else R.string.app_workspace_members_tab),
                canManage,
                Action { selectTab(if (canManage) 0 else 1); Unit }
            ).apply { (layoutParams as LinearLayout.LayoutParams).topMargin = dp(10) })
            content.addView(manage)
        }
        // Members who are neither owners nor managers see only a note and no member list.
        if (!canManage && role != "owner") {
            content.addView(createText(getString(R.string.app_workspace_staff_team_copy), 6).apply { setPadding(0, dp(24), 0, 0) })
            return
        }
        // Only with manage rights are the capacity header, the member rows and the leave button
        // drawn.
        if (canManage) {
            content.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_Heading)
                text = getString(R.string.app_workspace_capacity, ws.memberCount, ws.memberLimit)
                setTextColor(ContextCompat.getColor(this@WorkspaceActivity, 2131099699))
                setPadding(FtUtils.dpToPxRounded(16, this@WorkspaceActivity), FtUtils.dpToPxRounded(20, this@WorkspaceActivity), FtUtils.dpToPxRounded(16, this@WorkspaceActivity), FtUtils.dpToPxRounded(8, this@WorkspaceActivity))
            })
            if (members.isEmpty()) {
                content.addView(createText(getString(R.string.app_workspace_no_members), 4))
            }
            members.forEach { member ->
                val row = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    background = FtUtils.createCardBackground(this@WorkspaceActivity, 16, 0, 12)
                    setPadding(dp(12), dp(8), dp(12), dp(8))
                    minimumHeight = dp(56)
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(8) }
                }
                val avatar = ImageView(this).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    clipToOutline = true
                    // The oval outline together with clipToOutline crops the avatar to a circle
                    // sized to the view.
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
                    }
                    setBackgroundColor(ContextCompat.getColor(this@WorkspaceActivity, R.color.ft_surface_variant))
                }
                row.addView(avatar, LinearLayout.LayoutParams(dp(40), dp(40)).apply { marginEnd = dp(12) })
                val avatarUrl = member.profilePic
                val department = member.department
                val title = member.title
                val memberRole = member.role
                // An avatar load is tried only for a non-blank URL. Any throwable is swallowed, so
                // a failing image leaves the placeholder background.
                if (avatarUrl != null && !avatarUrl.isBlank()) {
                    try {
                        ft.ImageLoader.loadAvatar(avatar, member.profilePic)
                    } catch (_: Throwable) {
                    }
                }
                val info = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val isSelf = member.userId == userId
                // The user's own row shows the name followed by the "you" string in brackets.
                val name = member.displayNameOrUsername + if (isSelf) R.string.you.let { " (${getString(it)})" } else ""
                info.addView(createText(name, 2))
                // Blank role label, title or department is dropped before joining, so no separator
                // is left dangling. For example, a blank department gives "role · title".
                info.addView(createText(listOf(roleLabel(memberRole, member.roleLabel), title, department).filterNot { it.isNullOrBlank() }.joinToString(" · "), 4))
                row.addView(info, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // The same parts are joined with commas for the row's accessibility description.
                val who = listOf(roleLabel(memberRole, member.roleLabel), title, department).filterNot { it.isNullOrBlank() }.joinToString(", ")
                row.contentDescription = getString(R.string.app_workspace_member_content_desc, member.displayNameOrUsername, who)
                // A row opens the role dialog only if the viewer has "team.manage", the member is
                // neither an owner nor the viewer, the member's role is one TeamApi.roles lists,
                // and an admin member is being viewed by an owner. For example, an admin tapping
                // another admin gets nothing, while an owner gets the dialog.
                if (ws.permissions.contains("team.manage") && memberRole != "owner" && !isSelf && (memberRole != "admin" || role == "owner") && TeamApi.roles.contains(memberRole)) {
                    row.isClickable = true
                    row.isFocusable = true
                    row.setOnClickListener { showMemberDialog(member) }
                }
                content.addView(row)
            }
            // Only members with a non-blank role other than owner get the leave button.
            if (role != "owner" && !role.isNullOrBlank()) {
                content.addView(createActionButton(getString(R.string.app_workspace_leave_action), true, Action { confirmLeave(); Unit }).apply { (layoutParams as LinearLayout.LayoutParams).topMargin = dp(16) })
            }
        }
    }

    fun showAuditTab() {
        clearContent()
        // When the list is empty and exhausted, the log has no entries at all.
        if (auditEntries.isEmpty() && exhausted) {
            content.addView(createText(getString(R.string.app_workspace_audit_empty), 4))
            return
        }
        // When the list is empty but not exhausted, the first page is still pending, so a spinner
        // is shown.
        if (auditEntries.isEmpty()) {
            showLoading()
            return
        }
        val noActor = getString(R.string.app_workspace_audit_no_actor)
        auditEntries.forEach { entry ->
            val card = createCard()
            // Entries that carry a role show the label combined with that role's label; the others
            // show the bare label.
            val action = if (entry.role.isNullOrBlank()) entry.label else getString(R.string.app_workspace_audit_action, entry.label, roleLabel(entry.role, ""))
            card.addView(createText(action, 2))
            val detail = if (entry.actor.isNullOrBlank()) noActor else entry.actor
            // The target is added only when present and different from the actor. For example,
            // actor "ana" with target "ana" shows just "ana".
            val detailText = if (!entry.target.isNullOrBlank() && entry.target != entry.actor) getString(R.string.app_workspace_audit_detail, detail, entry.target) else detail
            card.addView(createText(detailText, 4))
            // Only the first 16 characters of createdAt are shown; a shorter string shows in full.
            card.addView(createText(entry.createdAt.take(16), 4))
            content.addView(card)
        }
        // A load-more button stays until exhausted is set, and each tap asks for the next page.
        if (!exhausted) {
            content.addView(createActionButton(getString(R.string.app_workspace_audit_load_more), false, Action { loadAuditLog(); Unit }))
        }
    }

    fun loadAuditLog() {
        // The offset is the number of entries already held, so pages follow on. For example, with
        // 30 held the next request uses offset 30 and limit 30. The answer goes to
        // WorkspaceCallback bound to this activity.
        client.requestTeamAction("audit_list", "&page_id=$pageId&limit=30&offset=${auditEntries.size}", ApiResultCallback(WorkspaceCallback(this, 2), client, 11))
    }

    fun respondToInvite(accept: Boolean, token: String, invite: InviteInfo) {
        if (busy) return
        busy = true
        val callback = ValueTransform { r ->
            val result = r as ApiResult2
            handler.post {
                busy = false
                if (!isAlive()) return@post
                // A failed answer leaves the invite card in place, so the user can try again.
                if (!result.ok) {
                    MessageBanner.showError(this, errorText(result))
                } else if (accept) {
                    // Accepted: the workspace of the invite's page opens.
                    pageId = invite.pageId
                    // An accepted invite switches this screen to the invite's page and loads its
                    // workspace; a declined one closes the screen.
                    loadPages()
                } else {
                    finish()
                }
            }
            Unit
        }
        val action = if (accept) "accept" else "decline"
        // The nonce token takes precedence over the invite id
        if (!token.isNullOrBlank()) {
            // The token is sent when present; otherwise the invite id is sent as a string.
            client.postAction(action, arrayOf(Pair2<Any, Any>("token", token)), callback)
        } else {
            client.postAction(action, arrayOf(Pair2<Any, Any>("invite_id", invite.inviteId.toString())), callback)
        }
    }

    /**
     * Restyles every tab from selectedTab, so it has to run after any change to that field.
     */
    fun updateTabHighlight() {
        tabViews.forEachIndexed { index, view ->
            val active = index == selectedTab
            view.setTextColor(if (active) ContextCompat.getColor(this, R.color.ft_primary) else ContextCompat.getColor(this, R.color.ft_on_surface_variant))
            view.setTypeface(Typefaces.sansTypeface, if (active) Typeface.BOLD else Typeface.NORMAL)
            view.isSelected = active
        }
    }

    fun clearContent() {
        content.removeAllViews()
    }

    fun showLoading() {
        clearContent()
        // The indeterminate spinner replaces everything in the content column.
        content.addView(ProgressBar(this).apply { isIndeterminate = true }, LinearLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = dp(32)
        })
    }

    fun createCard(): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = FtUtils.createCardBackground(this@WorkspaceActivity, 16, 0, 12)
            setPadding(dp(14), dp(12), dp(14), dp(12))
            // Cards span the full width with a bottom margin. The layout params are set here, so
            // callers can cast them and adjust margins.
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) }
        }
    }

    /**
     * The selected flag only changes the background colour. The layout params are set here, so
     * callers can cast them to LinearLayout.LayoutParams and set topMargin.
     */
    fun createActionButton(label: String, selected: Boolean, action: Action): MaterialButton {
        return MaterialButton(this).apply {
            text = label
            minimumHeight = dp(48)
            isAllCaps = false
            if (selected) setBackgroundColor(ContextCompat.getColor(this@WorkspaceActivity, R.color.ft_secondary))
            setOnClickListener(ActionClickListener(22, action))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) }
        }
    }

    fun createText(value: String, kind: Int): TextView {
        // Reads kind as bits: bit 2 switches to the muted style and bit 4 turns bold off. Tracing
        // the code, kind 2 gives muted bold, 4 gives regular body, 6 gives muted regular and 0
        // gives bold body.
        val isBody = (kind and 2) == 0
        val isTitle = (kind and 4) == 0
        return TextView(this).apply {
            if (isBody) {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_Body)
                text = value
            } else {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_BodyMuted)
                text = value
            }
            if (isTitle) setTypeface(Typefaces.sansTypeface, Typeface.BOLD)
        }
    }

    fun roleLabel(value: String, current: String): String {
        // The four known roles map to their resource labels. Any other role uses the given label,
        // or a generic string when that label is blank.
        return when (value) {
            "owner" -> getString(R.string.app_workspace_role_owner)
            "admin" -> getString(R.string.app_workspace_role_admin)
            "staff" -> getString(R.string.app_workspace_role_staff)
            "planner" -> getString(R.string.app_workspace_role_planner)
            else -> if (current.isNullOrBlank()) getString(2131964815) else current
        }
    }

    fun errorText(response: ApiResult2): String {
        // An answer without JSON gives the generic load error. With JSON, a non-blank server
        // message wins; otherwise code "forbidden" picks its own string and any other code falls
        // back to the load error.
        return response.json?.let {
            if (!response.message.isNullOrBlank()) response.message else getString(if (response.code == "forbidden") 2131964808 else R.string.app_workspace_load_more_error)
        } ?: getString(R.string.app_workspace_load_more_error)
    }

    /** Switches to a tab (0 invites, 1 team, 2 audit log) and shows it. */
    fun selectTab(index: Int) {
        selectedTab = index
        updateTabHighlight()
        showTab()
    }

    /**
     * Shows the selected tab. Without manage rights only the team view exists (the tabs are
     * hidden), which tells staff what they can do.
     */
    fun showTab() {
        val ws = workspace ?: return
        // Users without manage rights always get the team view, whatever tab index is stored.
        when (if (ws.canManage) selectedTab else 1) {
            0 -> showInvites()
            2 -> {
                // The first visit loads the log; later visits show what is held.
                if (auditEntries.isEmpty() && !exhausted) loadAuditLog()
                showAuditTab()
            }
            else -> showMembers()
        }
    }

    /** Applies the "list" answer: the title, the tab row (managers only) and the current tab. */
    fun onWorkspaceLoaded(result: ApiResult2, ws: PermissionResult?) {
        // A null permission result is treated as a failed load.
        if (ws == null) {
            // A failed load replaces the content with the error and a retry button.
            clearContent()
            content.addView(createText(if (result.json == null) getString(R.string.app_workspace_load_more_error) else errorText(result), 6).apply {
                setPadding(0, dp(24), 0, dp(12))
            })
            content.addView(createActionButton(getString(R.string.app_workspace_audit_load_more), false, Action { loadPages(); Unit }))
            return
        }
        // Stored before showTab runs, because every tab reads its data from here.
        workspace = ws
        if (!ws.pageName.isNullOrBlank()) {
            pageName = ws.pageName
            titleView.text = getString(R.string.app_nav_workspace_title) + " · " + pageName
        }
        tabsRow.visibility = if (ws.canManage) View.VISIBLE else View.GONE
        // Users without manage rights are reset to tab 0 for the highlight; showTab still renders
        // the team view for them.
        if (!ws.canManage) selectedTab = 0
        updateTabHighlight()
        showTab()
    }

    /** The invite a deep link points at, with accept and decline; null shows why it failed. */
    fun showInviteCard(token: String, invite: InviteInfo?, result: ApiResult2) {
        clearContent()
        if (invite == null) {
            content.addView(createText(errorText(result), 6).apply { setPadding(0, dp(24), 0, dp(12)) })
            // Without a usable invite the page's own workspace is shown when one was given.
            if (pageId > 0) loadPages()
            return
        }
        val card = createCard()
        card.addView(createText(invite.pageName, 2))
        val role = roleLabel(invite.role, invite.roleLabel)
        // The second line is the role label, with " · inviter" added when an inviter name is
        // known.
        card.addView(createText(if (invite.inviter.isNullOrBlank()) role else "$role · ${invite.inviter}", 4))
        card.addView(createActionButton(getString(R.string.app_workspace_invite_accept), true, Action { respondToInvite(true, token, invite); Unit }).apply {
            (layoutParams as LinearLayout.LayoutParams).topMargin = dp(12)
        })
        card.addView(createActionButton(getString(R.string.app_workspace_invite_decline), false, Action { respondToInvite(false, token, invite); Unit }))
        content.addView(card)
    }

    /** Fills the pending invites list; each open invite can be withdrawn. */
    fun showPendingInvites(container: LinearLayout, invites: org.json.JSONArray?, result: ApiResult2) {
        // Cleared first, so a later answer replaces earlier rows instead of adding to them.
        container.removeAllViews()
        if (invites == null) {
            container.addView(createText(errorText(result), 6))
            return
        }
        if (invites.length() == 0) {
            container.addView(createText(getString(R.string.app_workspace_no_invites), 4))
            return
        }
        for (i in 0 until invites.length()) {
            // Entries that are not JSON objects are skipped.
            val item = invites.optJSONObject(i) ?: continue
            val inviteId = item.optInt("invite_id")
            val invitee = TeamApi.parseUser(item.optJSONObject("invitee"))?.displayNameOrUsername ?: ""
            // The invitee's name is used when there is one; otherwise the row falls back to the
            // invite's "kind" string.
            val who = if (invitee.isNullOrBlank()) item.optString("kind") else invitee
            val card = createCard()
            card.addView(createText(who, 2))
            val expires = item.optString("expires_at")
            val role = roleLabel(item.optString("role"), item.optString("role_label"))
            // The expiry, cut to 16 characters, follows the role label when present.
            card.addView(createText(if (expires.isNullOrBlank()) role else "$role · ${expires.take(16)}", 4))
            card.addView(createActionButton(getString(R.string.app_workspace_invite_revoke), false, Action {
                // After a successful revoke the whole tab is redrawn, so the list and the count
                // refresh together.
                postTeam("invite_revoke", arrayOf(Pair2<Any, Any>("invite_id", inviteId.toString()))) { showInvites() }
                Unit
            }))
            container.addView(card)
        }
    }

    /**
     * Creates an invite for the selected role: a link that is then shared (link = true), or one
     * for a user name the inviter types in.
     */
    fun createInvite(link: Boolean) {
        // With no role chosen, neither invite kind is sent.
        if (selectedRole.isNullOrBlank()) return
        // Page and role params shared by both invite kinds; each kind appends its own entries.
        val base = arrayOf<Pair2<Any, Any>>(Pair2("page_id", pageId.toString()), Pair2("role", selectedRole))
        if (link) {
            // For a link invite, the answer's "link" is offered to a share chooser. The tab is
            // redrawn whether or not the chooser opens.
            postTeam("invite_create", base + Pair2<Any, Any>("kind", "link")) { json ->
                val url = json?.optString("link").orEmpty()
                if (!url.isNullOrBlank()) {
                    try {
                        // Any failure to start the chooser is swallowed.
                        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null))
                    } catch (_: Throwable) {
                    }
                }
                showInvites()
            }
            return
        }
        val input = EditText(this).apply {
            hint = getString(R.string.app_workspace_invite_username)
            setSingleLine(true)
        }
        val box = LinearLayout(this).apply {
            setPadding(dp(20), dp(8), dp(20), 0)
            addView(input, LinearLayout.LayoutParams(-1, -2))
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.app_workspace_invite_action))
            .setView(box)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim().removePrefix("@")
                if (name.isNotEmpty()) {
                    postTeam("invite_create", base + Pair2<Any, Any>("kind", "user") + Pair2<Any, Any>("username", name)) { showInvites() }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Changes a member's role (the roles TeamApi lists); the team is then loaded again. */
    fun showMemberDialog(member: Person3) {
        // Only String entries of TeamApi.roles become choices.
        val roles = TeamApi.roles.filterIsInstance<String>()
        // Labels are built in the same order as roles, so the index the dialog reports points into
        // roles.
        val labels = roles.map { roleLabel(it, "") }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle(member.displayNameOrUsername)
            .setSingleChoiceItems(labels, roles.indexOf(member.role)) { dialog, which ->
                dialog.dismiss()
                val role = roles[which]
                // Picking the member's current role sends no request.
                if (role == member.role) return@setSingleChoiceItems
                // On success the workspace is reloaded, so the row shows the new role; on failure
                // a banner shows instead.
                client.setRole(pageId, member.userId, role, null, null, ValueTransform { r ->
                    val result = r as ApiResult2
                    handler.post {
                        if (!isAlive()) return@post
                        if (result.ok) loadPages() else MessageBanner.showError(this, errorText(result))
                    }
                    Unit
                })
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Leaves the page's team after a confirmation and closes the screen. */
    fun confirmLeave() {
        // Confirmation is required; only the positive button posts "leave", and success closes the
        // screen.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.app_workspace_leave_action))
            .setMessage(pageName)
            .setPositiveButton(getString(R.string.app_workspace_leave_action)) { _, _ ->
                postTeam("leave", arrayOf(Pair2<Any, Any>("page_id", pageId.toString()))) { finish() }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Posts a team action; onOk runs on the main thread with the answer, an error shows a banner. */
    fun postTeam(action: String, params: Array<Pair2<Any, Any>>, onOk: (JSONObject?) -> Unit) {
        // The answer is handled on the main thread and ignored once the activity is finishing or
        // destroyed.
        client.postAction(action, params, ValueTransform { r ->
            val result = r as ApiResult2
            handler.post {
                if (!isAlive()) return@post
                // onOk receives the answer's JSON, which may be null; any failure goes to
                // errorText and a banner instead.
                if (result.ok) onOk(result.json) else MessageBanner.showError(this, errorText(result))
            }
            Unit
        })
    }

    companion object {
        const val DEFAULT_TAB = 0
        const val initToken = 0

        @JvmStatic
        fun createText(activity: WorkspaceActivity, value: String, kind: Int): TextView = activity.createText(value, kind)

        @JvmField
        val INITIAL_TAB = 0
    }
}
