/*
 * Loads the signed-in user's bio links from the server, shows them in a swipeable, editable list,
 * and opens one dialog for both adding and editing a link. Each row action, the swipe gesture and
 * the list request report back to this activity through listener objects built with small integer
 * selectors. After any change to the shared list, refreshState updates the add button and the
 * empty view. reindexLinks then tells the server about any position changes.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import app.core.ActionHost
import app.core.BioLink
import app.core.BioLinkEditAdapter
import app.core.BioLinksClient
import app.core.ValueTransform
import app.ui.ActionClickListener6
import app.core.BioLinksRowListener
import app.core.BioLinksSwipeCallback
import app.core.CategorySpinnerListener
import app.core.DialogFactory
import app.core.Severity
import app.core.SessionStore
import app.core.StringBuilders
import app.core.SwipeRefreshHelper
import app.core.ThrowableUtils
import app.core.ViewUtils
import app.core.replaceWithEmptyState

/**
 * Lets the user manage up to 5 bio links.
 */
class BioLinksEditActivity : ActionHost() {

    @JvmField val handler = Handler(Looper.getMainLooper())
    lateinit var client: BioLinksClient

    lateinit var recycler: RecyclerView
    lateinit var swipe: SwipeRefreshLayout
    lateinit var addBtn: MaterialButton
    lateinit var loader: ProgressBar
    lateinit var adapter: BioLinkEditAdapter

    /**
     * This same list instance is handed to the adapter in onCreate. Loading, dialog saves and
     * reindexing all work on this one list.
     */
    @JvmField val bioLinks = ArrayList<BioLink>()
    @JvmField var emptyView: LinearLayout? = null

    companion object {
        /** Default integer value used for Spinner selection fallbacks. */
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bio_links_edit)

        val token = SessionStore(this).getAuthToken()
        // Without a token the activity finishes and returns before client and the views are
        // assigned, so none of the lateinit fields are ever read.
        if (token == null) { finish(); return }
        client = BioLinksClient(token)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        recycler = findViewById(R.id.recyclerBioLinks)
        swipe = findViewById(R.id.swipeRefresh)
        SwipeRefreshHelper.applyColorScheme(swipe)
        addBtn = findViewById(R.id.btnAddLink)
        loader = findViewById(R.id.loadingSpinner)
        emptyView = findViewById(R.id.emptyView)

        recycler.layoutManager = LinearLayoutManager(this)

        adapter = BioLinkEditAdapter(
            bioLinks,
            BioLinksRowListener(this, 0),
            BioLinksRowListener(this, 1),
            BioLinksRowListener(this, 2)
        )
        recycler.adapter = adapter

        val itemTouchHelper = ItemTouchHelper(BioLinksSwipeCallback(this))
        itemTouchHelper.attachToRecyclerView(recycler)

        swipe.setOnRefreshListener { loadLinks() }
        // A null link together with position -1 puts the dialog in add mode, so it shows the add
        // title and button text.
        addBtn.setOnClickListener { showEditDialog(null, -1) }

        loadLinks()
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    fun loadLinks() {
        // The full-screen loader only appears when nothing is shown yet. A pull-to-refresh over
        // existing links keeps them visible instead.
        if (bioLinks.isEmpty()) {
            loader.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
        val callback = BioLinksRowListener(this, 3)
        val builder = ViewUtils.requestBuilder("https://app.example/ajax/bio_links.php?action=list")
        // The stored token is sent as an Authorization header of the form "Bearer " followed by
        // the token.
        val request = StringBuilders.buildWithHeader("Bearer ", client.token, builder, "Authorization")
        // The call is queued and returns at once. The response is handled by the client's list
        // callback, which forwards it to the row listener built with selector 3.
        client.httpClient.value.newCall(request).enqueue(client.listCallback(callback))
    }

    fun showEditDialog(existing: BioLink?, position: Int) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_bio_link_edit, null, false)
        val etLabel = dialogView.findViewById<EditText>(R.id.etLabel)
        val etUrl = dialogView.findViewById<EditText>(R.id.etUrl)
        val platformSpinner = dialogView.findViewById<Spinner>(R.id.platformSpinner)
        val previewIcon = dialogView.findViewById<TextView>(R.id.previewIcon)

        val platforms = BioLink.SUPPORTED_PLATFORMS
        val platformLabels = platforms.map { "${ThrowableUtils.getNetworkEmoji(it)}  ${ThrowableUtils.getNetworkName(it)}" }
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, platformLabels)
        platformSpinner.adapter = adapter

        if (existing != null) {
            val platformSlug = existing.iconSlug
            etLabel.setText(existing.label); etUrl.setText(existing.url)
            var idx = platforms.indexOf(platformSlug)
            val webIdx = platforms.indexOf("web")
            // Never select an entry before "web"; slugs missing from the list end up on "web"
            if (idx < webIdx) idx = webIdx
            // A slug missing from the list gives idx -1, which is raised to webIdx. If "web" is
            // missing as well, both values are -1, so the comparison fails and the fallback picks
            // index 0.
            platformSpinner.setSelection(if (idx >= 0) idx else DEFAULT_INDEX)
            previewIcon.text = ThrowableUtils.getNetworkEmoji(platformSlug)
        } else {
            // Default to "instagram"
            val idx = platforms.indexOf("instagram")
            // A new link starts on the "instagram" entry, or on the first entry if that slug is
            // not in the list.
            platformSpinner.setSelection(if (idx >= 0) idx else DEFAULT_INDEX)
            previewIcon.text = ThrowableUtils.getNetworkEmoji("instagram")
        }

        // This listener is attached after setSelection, and it receives the label field along with
        // the preview icon.
        platformSpinner.onItemSelectedListener = CategorySpinnerListener(previewIcon, platforms, etLabel)

        DialogFactory.showDialog(this,
            if (existing == null) getString(R.string.bio_link_add_title) else getString(R.string.bio_link_edit_title),
            dialogView,
            null,
            if (existing == null) getString(R.string.bio_link_add_btn) else getString(R.string.bio_link_save_btn),
            getString(R.string.action_cancel),
            null, false, null,
            // The save button gets the dialog, so a failed check keeps it open.
            ValueTransform { d ->
                val dialog = (d as app.core.LoadingIndicator).dialog as androidx.appcompat.app.AlertDialog
                ActionClickListener6(etLabel, etUrl, platforms, platformSpinner, this, existing, dialog, position)
                    .onClick(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
                Unit
            },
            0)
    }

    fun refreshState() {
        // The cap is five links. With 3 links the button stays enabled and shows the count text
        // with 3; with 5 it is disabled and shows the max-reached text.
        addBtn.isEnabled = bioLinks.size < 5
        addBtn.text = if (bioLinks.size >= 5) getString(R.string.bio_links_max_reached)
            else getString(R.string.bio_link_add_btn_count, bioLinks.size)

        // Without an empty view only the button is updated, and the recycler's visibility is left
        // as it is.
        val ev = emptyView ?: return
        if (bioLinks.isEmpty()) {
            recycler.visibility = View.GONE
            ev.visibility = View.VISIBLE
            // The empty state's action opens the same add dialog as the add button.
            ev.replaceWithEmptyState(R.drawable.ic_link,
                getString(R.string.bio_links_empty_title),
                getString(R.string.bio_links_empty_subtitle),
                getString(R.string.bio_links_empty_cta),
                Severity.INFO) { showEditDialog(null, -1) }
        } else {
            ev.visibility = View.GONE; recycler.visibility = View.VISIBLE
        }
    }

    /**
     * Renumbers the links by list order, sending every changed position to the server.
     */
    fun reindexLinks() {
        // Positions are compared before the list is rebuilt, because after the rebuild every
        // stored position would equal its index and no update would be sent. For example, stored
        // positions [0, 2, 3] send updates for index 1 (2→1) and index 2 (3→2). The update
        // callback is empty, so nothing here waits for the server.
        bioLinks.forEachIndexed { index, link ->
            if (link.position != index) {
                client.updateLink(link.id, position = index) {}
            }
        }
        for (index in bioLinks.indices) {
            // Each entry is replaced by a new BioLink that keeps its label, id, url and icon slug
            // but takes its list index as its position.
            bioLinks[index] = bioLinks[index].let { BioLink(it.label, it.id, it.url, index, it.iconSlug) }
        }
    }
}
