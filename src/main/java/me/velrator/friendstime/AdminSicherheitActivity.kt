/*
 * Shows the admin security area in three sections (reports, protection and thanks), switched by
 * tabs at the top. The starting section comes from the 'bereich' intent extra. Tab changes and the
 * open-only toggle update section or openOnly and then call loadReports. Each load picks the
 * endpoint for the current section, bumps requestCounter and passes the section along with the
 * request. categoryLabel and statusLabel turn server ids into localized text for the rows.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AdminSecurityAdapter
import app.core.ApiRequests
import app.core.CallbackTask
import app.core.PageScaffold
import app.core.PageScaffold.UI_ACTION_RELOAD
import app.core.ReportSection
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.buildSectionTabs

class AdminSicherheitActivity : ThemedActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    @JvmField var requestCounter = 0
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<ReportSection>()
    @JvmField val adapter = AdminSecurityAdapter(this)
    @JvmField var section = "meldungen"
    @JvmField var openOnly = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the screen content out of screenshots; failures of setFlags are
        // ignored.
        window?.let { window -> try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (ignored: Throwable) {} }
        session = SessionManager(this)
        // Only the three known ids are accepted; a missing or unknown extra such as 'logs' falls
        // back to 'meldungen'.
        section = intent.getStringExtra("bereich")?.takeIf { it in listOf("meldungen", "danke", "schutz") } ?: "meldungen"
        ui = PageScaffold(this, getString(R.string.admin_security_title), getString(R.string.admin_security_subtitle))
        setContentView(ui.root)
        ui.recyclerView.layoutManager = LinearLayoutManager(this)
        ui.setAdapter(adapter)
        ui.onAction = { if (it == UI_ACTION_RELOAD) loadReports() }
        ui.addTopExtra(buildSectionTabs(this, ui, listOf(
            "meldungen" to getString(R.string.admin_security_section_messages),
            "schutz" to getString(R.string.admin_security_section_protection),
            "danke" to getString(R.string.admin_security_section_thanks)
        ), { next ->
            section = next
            loadReports()
        }, { only ->
            openOnly = only
            loadReports()
        }))
        loadReports()
    }

    /**
     * runCatching also absorbs the exception from reading ui if onCreate ended before ui was
     * assigned.
     */
    override fun onDestroy() { runCatching { ui.cancelPendingTask() }; super.onDestroy() }

    fun loadReports() {
        val token = session.authToken
        if (token == null) { ui.showNoAccess(getString(R.string.admin_api_login_required)); return }
        val request = ++requestCounter
        // Copied so the request keeps the section it was made for, even if a tab changes before
        // the reply arrives.
        val currentSection = section
        if (items.isEmpty()) ui.showLoading(4, false)
        // openOnly only changes the reports URL: with it set, meldungen loads
        // action=meldungen&st=open. Any section other than meldungen or danke loads schutz.
        val endpoint = when (currentSection) {
            "meldungen" -> "/ajax/api_admin_sicherheit.php?action=meldungen" + if (openOnly) "&st=open" else ""
            "danke" -> "/ajax/api_admin_sicherheit.php?action=danke"
            else -> "/ajax/api_admin_sicherheit.php?action=schutz"
        }
        // CallbackTask kind 2 hands the reply with its section to UiTaskRunner, which drops
        // replies of older requests, builds the section's rows into items and shows them.
        ApiRequests.enqueueRequest(this, CallbackTask(this, request, currentSection, 2), token, endpoint, null, true)
    }

    /**
     * Unknown categories return the fallback unchanged.
     */
    fun categoryLabel(category: String, fallback: String): String = when (category) {
        "herkunft" -> getString(R.string.admin_security_report_cat_origin)
        "login_schutz" -> getString(R.string.admin_security_report_cat_login_protection)
        "verwaltung_tor" -> getString(R.string.admin_security_report_cat_admin_gate)
        "admin_trennung" -> getString(R.string.admin_security_report_cat_admin_split)
        else -> fallback
    }

    /**
     * Known statuses map to localized text. For any other status the fallback is used unless it is
     * blank, in which case the raw id is returned: ('escalated', '') gives 'escalated'.
     */
    fun statusLabel(status: String, fallback: String): String = when (status) {
        "new" -> getString(R.string.admin_security_report_status_new)
        "confirmed" -> getString(R.string.admin_security_report_status_confirmed)
        "fixed" -> getString(R.string.admin_security_report_status_fixed)
        "invalid" -> getString(R.string.admin_security_report_status_invalid)
        "triage" -> getString(R.string.admin_security_report_status_triage)
        else -> fallback.ifBlank { status }
    }

}
