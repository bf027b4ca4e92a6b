/*
 * Shows a searchable list of roles: loadRoles fetches the list with the session token, roles holds
 * the full loaded list, and applyFilter rebuilds filteredRoles, the subset behind the adapter,
 * then picks between the list and an empty state. Pull-to-refresh, the search field and the list
 * request each get their own callback object, with codes 0, 1 and 2. showRoleActions opens an
 * options dialog for one entry and hands the chosen action to ActionTask8.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.core.ActionHost
import app.core.ActionTask8
import app.core.AdminRolesCallback
import app.core.AdminRolesRefresher
import app.core.ApiRequests
import app.ui.FtUtils
import app.core.PageScaffold
import app.core.Role
import app.core.RolesAdapter
import app.core.SessionStore
import org.json.JSONObject
import java.util.Locale

/**
 * Admin · Rollen: Liste aller Rollen mit Level und Label, Suche und
 * Aktionsdialog je Eintrag.
 */
class AdminRolesActivity : ActionHost() {
    val mainHandler = Handler(Looper.getMainLooper())
    lateinit var session: SessionStore
    lateinit var ui: PageScaffold

    /**
     * roles is the full loaded list; filteredRoles is cleared and refilled on every applyFilter
     * call, so it never holds entries that are missing from roles.
     */
    @JvmField val roles = ArrayList<Role>()
    @JvmField val filteredRoles = ArrayList<Role>()
    var searchQuery = ""

    val adapter = RolesAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runCatching { window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) }
        session = SessionStore(this)
        ui = PageScaffold(
            this,
            getString(R.string.sap_title_suffix_roles),
            getString(R.string.admin_roles_intro),
            "manage_roles.php",
            getString(R.string.sap_title_suffix_roles)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        // Pull-to-refresh is routed through this refresher object, code 0.
        ui.callback = AdminRolesRefresher(this, 0)
        // The search field's text changes go to the callback with code 1.
        ui.addTextField(AdminRolesCallback(this, 1), getString(R.string.admin_roles_search_hint))

        loadRoles()
    }

    override fun onDestroy() {
        // Cancels any task the scaffold still has pending before the activity goes away.
        ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadRoles() {
        val token = session.getAuthToken()
        // Without a token no request is sent: the refresh indicator is stopped and the no-access
        // message with its login hint is shown.
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess(getString(R.string.aktivieren_android_login_qrcode))
            return
        }
        // Skeleton nur beim Erstaufbau, danach Pull-to-Refresh über den Indikator.
        if (roles.isEmpty()) {
            // The skeleton appears only while roles is empty, i.e. before the first successful
            // load; later loads show the refresh indicator instead.
            ui.showContent(5, false)
        } else {
            ui.setRefreshing(true)
        }
        // The list response goes to the callback with code 2; the body is null and the final flag
        // is false.
        ApiRequests.enqueueRequest(this, AdminRolesCallback(this, 2), token, "/ajax/role_admin_actions.php?action=list_roles", null, false)
    }

    // Suche filtert clientseitig die geladene Liste.
    fun applyFilter() {
        // A blank or whitespace-only query gives an empty needle, and then every loaded role is
        // shown unfiltered.
        val needle = searchQuery.trim().lowercase()
        filteredRoles.clear()
        // A role matches when the needle occurs in its name, label or description, e.g. "mod"
        // matches the label "Moderator".
        val matched = if (needle.isEmpty()) roles else roles.filter { r ->
            r.name.lowercase(Locale.ROOT).contains(needle) ||
                r.label.lowercase(Locale.ROOT).contains(needle) ||
                r.description.lowercase(Locale.ROOT).contains(needle)
        }
        filteredRoles.addAll(matched)
        // Resets the adapter's last bound position to -1 before the full rebind below.
        adapter.lastBoundPosition = -1
        adapter.notifyDataSetChanged()
        // The subtitle counts the filtered roles, not the total loaded.
        ui.setSubtitle(getString(R.string.admin_roles_count, filteredRoles.size))
        if (filteredRoles.isEmpty()) {
            ui.showEmptyState(R.drawable.ft_emoji_search, getString(R.string.admin_roles_empty_title), getString(R.string.admin_roles_empty_text))
        } else {
            ui.showList()
        }
    }

    fun showRoleActions(item: JSONObject, role: Role) {
        // optInt yields 0 for a missing id, and a missing username leaves just "@".
        val userId = item.optInt("id")
        val username = "@" + item.optString("username")
        // The dialog shows the role label in its title, then the username and role level, with
        // change and cancel buttons; ActionTask8 gets the user id, the role and code 1.
        FtUtils.showOptionsDialog(
            this,
            getString(R.string.admin_roles_actions_title, role.label),
            "$username · " + getString(R.string.admin_roles_level_string, role.level),
            getString(R.string.aendern),
            getString(R.string.abbrechen),
            null, false, false, null,
            ActionTask8(this, userId, role, 1),
            // emoji, destructive, cancelable and onDismiss keep their defaults (mask 32 + 64 + 128 + 256)
            480
        )
    }
}
