/*
 * Lists the user's uploaded storage-pool files, filtered by the selected tab, and shows device
 * storage figures alongside them. refresh sends two authorized requests at once, one for stats and
 * one for the list. The list callback is handed a token from requestCounter and ends in
 * onItemsLoaded, which refills the shared items list in place, sorts it and redraws the adapter.
 * An upload goes FAB, then pickFile, then one of two result launchers, then uploadFile, which runs
 * on a background thread. onResume starts a separate background read, tagged with
 * statsRefreshTicket, and readStorageStats adds up the local disk and cache sizes.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import app.core.ApiResponse2
import app.core.AppHelpers
import app.core.AppHelpers5
import app.core.TextHelpers
import app.core.HttpClientProvider2
import app.core.ParsedPayload
import app.core.MessageBanner
import app.core.SessionManager
import app.core.SortingComparator
import app.core.StorageAdapter
import app.core.StoragePoolAction
import app.core.StorageSummary
import app.core.StorageUsage
import app.core.StorageUsageCallback
import app.core.ThemedActivity
import app.core.UiDispatchTask
import app.core.UiTaskRunnable2
import java.io.File
import okhttp3.Request

/**
 * Storage Pool — Liste der hochgeladenen Dateien nach Kategorie (Alles / Fotos / Videos / Sound)
 * mit Upload per FAB und SwipeRefresh.
 */
class StoragePoolActivity : ThemedActivity() {

    /**
     * Assigned in onCreate before the first refresh. It is public so that the helper classes given
     * this activity can read it.
     */
    lateinit var session: SessionManager
    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var recycler: RecyclerView
    private lateinit var tabs: TabLayout
    lateinit var adapter: StorageAdapter

    /**
     * Each index matches a tab position. The empty string means no category filter, and both
     * refresh and pickFile read it through categoryIndex, so the tabs must not outnumber these
     * four entries.
     */
    private val categories = listOf("", "photo", "video", "sound")

    /** Counter handed to each background stats read. */
    var statsRefreshTicket = 0

    /** Generic content picker, used for every category and as fallback for the media picker. */
    private val filePicker = registerForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri -> if (uri != null) uploadFile(uri) }

    /** Media picker for photo and video categories. */
    private val pickVisual = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { res ->
        val uri = res.data?.data
        // Cancelled picks, or results that carry no URI, are ignored.
        if (res.resultCode == RESULT_OK && uri != null) uploadFile(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_pool)
        // Must run before the refresh call at the end of onCreate, which reads the auth token from
        // the session.
        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.storage_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        swipe = findViewById(R.id.storage_swipe)
        recycler = findViewById(R.id.storage_recycler)
        tabs = findViewById(R.id.storage_tabs)

        // The adapter receives the same items list and filter objects that this activity later
        // changes in place. Replacing either field would cut it off from the adapter. Both are
        // declared further down, but property initializers run during construction, so they
        // already exist when onCreate runs.
        adapter = StorageAdapter(
            items,
            filter,
            ParsedPayload(9, this),
            StoragePoolAction(this, 1),
            StoragePoolAction(this, 2),
            StoragePoolAction(this, 3),
            StoragePoolAction(this, 4),
        )
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // Only a new selection triggers a reload. Reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to index 0, which is the unfiltered list.
                categoryIndex = tab?.position ?: 0
                refresh()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        swipe.setOnRefreshListener { refresh() }
        findViewById<FloatingActionButton>(R.id.storage_fab).setOnClickListener {
            pickFile()
        }

        // First load, with categoryIndex still 0, so no category filter is applied.
        refresh()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 5041 must match the branch in onOptionsItemSelected.
        menu.add(0, 5041, 0, getString(2131964041)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            5041 -> {
                startActivity(Intent(this, VaultActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume increments the ticket, and the background task receives the new value. Two
        // quick resumes therefore start two reads with tickets n and n+1.
        val ticket = ++statsRefreshTicket
        Thread(UiDispatchTask(this, ticket, null, 17)).start()
    }

    /**
     * The one list the adapter displays. It is cleared and refilled, never reassigned.
     */
    private val items = ArrayList<Any>()
    @JvmField val filter = StorageSummary()
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Incremented once per list request. Its current value goes to that request's callback.
     */
    @JvmField var requestCounter = 0

    /** Index into [categories] of the selected tab. */
    @JvmField var categoryIndex = 0

    fun refresh() {
        // The spinner is turned on first. If there is no token, it is turned off again at once and
        // no request is sent.
        swipe.isRefreshing = true
        val token = session.getAuthToken() ?: run {
            swipe.isRefreshing = false
            return
        }

        // Parallel: stats + list
        val statsReq = TextHelpers.authorizedRequest(
            "Bearer ",
            token,
            AppHelpers5.newRequestBuilder("https://social.example/ajax/api_storage.php?action=stats"),
            "Authorization",
        )
        // Sent asynchronously. The list request below goes out without waiting for this response.
        HttpClientProvider2.instance.getDefaultClient(this).newCall(statsReq).enqueue(StorageUsageCallback(this, 1))

        // Only the list request carries a token. The stats request has none.
        val reqToken = ++requestCounter
        // For example, categoryIndex 1 appends "&category=photo", while 0 appends nothing. The
        // limit stays fixed at 100.
        val typeParam = if (categories[categoryIndex].isNotEmpty()) "&category=${categories[categoryIndex]}" else ""
        val listReq = TextHelpers.authorizedRequest(
            "Bearer ",
            token,
            Request.Builder().url("https://social.example/ajax/api_storage.php?action=list&limit=100$typeParam"),
            "Authorization",
        )
        HttpClientProvider2.instance.getDefaultClient(this).newCall(listReq).enqueue(ApiResponse2(this, reqToken, 13))
    }

    /** Scans free space, app size and cache directories. */
    fun readStorageStats(): StorageUsage {
        // These stay at -1 when StatFs fails, which separates "unknown" from an empty disk.
        var totalBytes = -1L
        var availableBytes = -1L
        try {
            val stat = StatFs((filesDir ?: cacheDir).absolutePath)
            availableBytes = stat.availableBytes
            totalBytes = stat.totalBytes
        } catch (_: Throwable) {
        }
        // Size of the base APK plus any split APKs. Any error makes this figure 0.
        val appBytes = try {
            var length = File(applicationInfo.sourceDir).length()
            val splitSourceDirs = applicationInfo.splitSourceDirs
            if (splitSourceDirs != null) {
                for (dir in splitSourceDirs) length += File(dir).length()
            }
            length
        } catch (_: Throwable) {
            0L
        }
        // Looks in external storage first and falls back to the internal files directory when no
        // external directory is available.
        val updatesBytes = sizeOf(File(getExternalFilesDir(null) ?: filesDir, "updates"))
        val imageCacheBytes = sizeOf(File(cacheDir, "coil_image_cache"))
        // The image cache and the HTTP cache are folders inside cacheDir, so their bytes are also
        // counted again in cacheBytes, and through it in junkBytes.
        val mediaCacheBytes = sizeOf(externalCacheDir) + imageCacheBytes
        val httpCacheBytes = sizeOf(File(cacheDir, "okhttp-cache"))
        val cacheBytes = sizeOf(cacheDir)
        // For example, 5 MB of external cache, 20 MB in cacheDir and 3 MB of updates give 28 MB.
        val junkBytes = sizeOf(externalCacheDir) + cacheBytes + updatesBytes
        // The constructor takes its arguments by position, so this order must match StorageUsage.
        return StorageUsage(availableBytes, totalBytes, appBytes, imageCacheBytes, mediaCacheBytes, httpCacheBytes, updatesBytes, junkBytes)
    }

    /**
     * Opens the media picker for photo/video, falling back to the generic content picker
     * with a MIME filter matching the selected category.
     */
    fun pickFile() {
        val category = categories[categoryIndex]
        val mimeType = when (category) {
            "photo" -> "image/*"
            "sound" -> "audio/*"
            "video" -> "video/*"
            else -> "*/*"
        }
        val mediaType = when (category) {
            "photo" -> "image"
            "video" -> "video"
            else -> null
        }
        // Photo and video first try the gallery intent. If launching it throws, control falls
        // through to the generic picker with the category's MIME type. Sound and the unfiltered
        // tab go straight to the generic picker.
        if (mediaType != null) {
            try {
                pickVisual.launch(AppHelpers.createGalleryIntent(this, mediaType, 0, 24, false))
                return
            } catch (_: Exception) {
            }
        }
        try {
            // A launch failure is swallowed, so the tap simply has no effect.
            filePicker.launch(mimeType)
        } catch (_: Exception) {
        }
    }

    /** Shows a notice and uploads [uri] on a background thread. */
    private fun uploadFile(uri: Uri) {
        // The notice appears before the token check, so without a token the user sees it but no
        // upload starts.
        MessageBanner.showWithDefaults(this, getString(2131961752), null, 0L, 12)
        val token = session.getAuthToken() ?: return
        // The upload runs off the main thread and receives the URI and the token taken just above.
        Thread(UiTaskRunnable2(this, uri, token, 0)).start()
    }

    /**
     * Ignored once the activity is finishing or destroyed. A null result leaves the old items in
     * place but still stops the spinner, updates hasMore and redraws.
     */
    fun onItemsLoaded(hasMore: Boolean, parsed: ArrayList<Any>?) {
        val value = items
        if (isFinishing || isDestroyed) return
        swipe.isRefreshing = false
        filter.hasMore = hasMore
        parsed?.let {
            value.clear()
            value.addAll(it)
            // Sorted right after the list is replaced, so the adapter never draws the unsorted
            // server order.
            sortItems()
        }
        adapter.notifyDataSetChanged()
    }

    /** Puts the list back in its sort order before the adapter redraws (the adapter holds this list). */
    fun rebuildItems() = sortItems()

    /** The pool's settings: the vault, as the toolbar item 5041 opens it. */
    fun openPoolSettings() {
        startActivity(Intent(this, VaultActivity::class.java))
    }

    /** A dialog with the pool's figures from the last stats load: file count and bytes used. */
    fun showPoolInfo() {
        // Stops a dialog from being attached to a window that is going away.
        if (isFinishing || isDestroyed) return
        com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setTitle(R.string.storage_pool_info_title)
            .setMessage(getString(R.string.storage_pool_info_message, filter.totalFiles, app.ui.AppUtils2.formatFileSize(filter.totalSizeBytes)))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * filter.sortAscending picks the comparator. Lists with zero or one item are left as they are.
     */
    private fun sortItems() {
        if (filter.sortAscending) {
            if (items.size > 1) items.sortWith(SortingComparator(19))
        } else {
            if (items.size > 1) items.sortWith(SortingComparator(20))
        }
    }

    companion object {

        /** Zero constant that the Java helpers of this screen read. */
        const val ZERO_INT = 0
        const val STABILITY = 0

        /**
         * Deletes everything in [dir] except top-level entries whose names are in [protect];
         * subdirectories are emptied recursively before being deleted.
         */
        @JvmStatic fun deleteExcept(dir: File?, protect: Set<String>) {
            // A null argument, a missing path or a plain file all return without deleting
            // anything.
            if (dir == null || !dir.isDirectory) return
            try {
                // listFiles returns null on an I/O error, and then nothing is deleted.
                val children = dir.listFiles() ?: return
                for (child in children) {
                    // The protect set applies only at the top level. The recursion passes an empty
                    // set, so with protect {"a"}, dir/a is kept but dir/b/a is deleted.
                    if (child.name in protect) continue
                    // The subdirectory is emptied first because File.delete fails on a directory
                    // that still has contents.
                    if (child.isDirectory) deleteExcept(child, emptySet())
                    try {
                        // A false return from delete is ignored, so any entry that cannot be
                        // removed just stays.
                        child.delete()
                    } catch (_: Throwable) { /* best-effort */
                    }
                }
            } catch (_: Throwable) {
            }
        }

        /**
         * Adds up file lengths recursively. Directories add nothing themselves, and a missing
         * path, an unlistable directory or any exception counts as 0 for that subtree.
         */
        private fun sizeOf(f: File?): Long {
            if (f == null || !f.exists()) return 0L
            try {
                if (f.isFile) return f.length()
                val listed = f.listFiles() ?: return 0L
                var total = 0L
                for (inner in listed) total += sizeOf(inner)
                return total
            } catch (_: Throwable) { return 0L }
        }
    }
}
