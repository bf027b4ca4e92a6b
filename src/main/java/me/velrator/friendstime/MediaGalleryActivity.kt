/*
 * The in-app picker for the device's photos and videos. Opened through createGalleryIntent with
 * ft_gallery_mode ("image", "video" or anything else for both), ft_gallery_multi (several
 * items) and ft_gallery_max (most items). It asks for the media read permission, reads
 * MediaStore on a background thread and shows a grid (MediaGalleryAdapter) with album chips. The
 * result (RESULT_OK) carries the chosen content URIs as the string list ft_gallery_uris and the
 * first one as the intent data, which AppHelpers.firstGalleryUri reads.
 */
package me.velrator.friendstime

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.DeviceGalleryItem
import app.core.MediaGalleryAdapter
import app.core.MediaGalleryClickListener
import app.core.PermissionClickListener
import me.velrator.ftui.FtuiChipGroup

/**
 * Builds its whole layout in code, then either loads media at once or first waits for the
 * permission result, and both paths end in loadMedia. loadMedia runs queryMedia on a worker thread
 * and posts the list back to onMediaLoaded on the main thread. onMediaLoaded replaces allItems,
 * trims the selection to ids that still exist, rebuilds the album chips and calls applyFilter.
 * applyFilter copies the chosen album into filteredItems, switches between grid and state box, and
 * refreshes the done button. Many fields are second names for one object or list, so a change
 * through one name shows through the other.
 */
class MediaGalleryActivity : ActionHost() {

    companion object {
        /** Payload of a selection-only rebind of the grid (MediaGalleryAdapter checks for it). */
        @JvmField val SELECTION_PAYLOAD = Any()
        /**
         * lock, LOCK, companion and placeholder hold the very same object as SELECTION_PAYLOAD, so
         * an identity check against any of them matches the same payload.
         */
        @JvmField val lock = SELECTION_PAYLOAD
        @JvmField val LOCK = SELECTION_PAYLOAD
        @JvmField val companion = SELECTION_PAYLOAD
        @JvmField val placeholder = SELECTION_PAYLOAD

        /**
         * onRequestPermissionsResult ignores any result whose request code differs from this one.
         */
        const val PERMISSION_REQUEST = 7412

        /**
         * For example, defaultsMask 9 gives 9 and 8 = 8, so the limit is 10 whatever maxCount is,
         * while defaultsMask 4 with maxCount 3 keeps 3. maxCount is not clamped here; onCreate
         * raises it to at least 1 and ignores it in single mode.
         */
        @JvmStatic
        fun createGalleryIntent(context: Context, mode: String, maxCount: Int, defaultsMask: Int, multiSelect: Boolean): Intent =
            // As AppHelpers.createGalleryIntent: bit 8 of defaultsMask means the limit of 10.
            Intent(context, MediaGalleryActivity::class.java)
                .putExtra("ft_gallery_mode", mode)
                .putExtra("ft_gallery_multi", multiSelect)
                .putExtra("ft_gallery_max", if ((defaultsMask and 8) != 0) 10 else maxCount)
    }

    /**
     * Bound to the main looper, so the worker thread in loadMedia can hand its result back to the
     * thread that owns the views and lists.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var adapter: MediaGalleryAdapter? = null
    @JvmField var mediaMode: String? = null
    @JvmField var multiSelect = false
    @JvmField var maxSelection = 1

    /**
     * items is the same list as allItems: the full, unfiltered query result, replaced as a whole
     * in onMediaLoaded.
     */
    @JvmField val allItems = java.util.ArrayList<DeviceGalleryItem>()
    @JvmField val items = allItems
    /**
     * visibleItems is the same list; applyFilter rebuilds it from allItems before each
     * notifyDataSetChanged.
     */
    @JvmField val filteredItems = java.util.ArrayList<DeviceGalleryItem>()
    @JvmField val visibleItems = filteredItems
    /**
     * Ids of chosen items, also reachable as selectedIds. onMediaLoaded drops ids that are missing
     * from a fresh load.
     */
    @JvmField val selectedItems = java.util.ArrayList<Long>()
    @JvmField val selectedIds = selectedItems
    /**
     * Maps selected ids to their items, also reachable as selectionDetails; onMediaLoaded keeps
     * only ids still loaded and stores the fresh item for each selected id.
     */
    @JvmField val itemMap = java.util.HashMap<Long, DeviceGalleryItem>()
    @JvmField val selectionDetails = itemMap
    /**
     * The album chips set albumFilter and selectedAlbum together, and null means all albums.
     * applyFilter reads albumFilter and sourceLabel reads selectedAlbum.
     */
    @JvmField var albumFilter: String? = null
    @JvmField var selectedAlbum: String? = null

    /**
     * loading stops loadMedia from starting a second query while one runs; loaded becomes true
     * once any result, even a failed one, arrives.
     */
    @JvmField var loading = false
    @JvmField var loaded = false
    @JvmField var awaitingPermission = false
    @JvmField var permissionDenied = false
    @JvmField var permissionRequested = false

    /**
     * These stay null until onCreate builds the layout, and the state methods use safe calls on
     * them. stateBtn and stateButton point to one view, as do albumChips and filterChips.
     */
    @JvmField var grid: RecyclerView? = null
    @JvmField var stateBox: View? = null
    @JvmField var spinner: View? = null
    @JvmField var stateText: TextView? = null
    @JvmField var stateBtn: TextView? = null
    @JvmField var stateButton: TextView? = null
    @JvmField var albumScroll: View? = null
    @JvmField var albumChips: FtuiChipGroup? = null
    @JvmField var filterChips: FtuiChipGroup? = null
    @JvmField var doneButton: TextView? = null

    /**
     * toInt truncates, so 8dp at density 2.75 gives 22, and at density 1.33 gives 10.64, which
     * becomes 10.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing mode extra gives "image", so the picker shows both kinds only when some other
        // string is passed.
        mediaMode = intent.getStringExtra("ft_gallery_mode") ?: "image"
        multiSelect = intent.getBooleanExtra("ft_gallery_multi", false)
        // Single mode always allows 1 item. In multi mode a missing extra gives 10, and 0 or a
        // negative value becomes 1 through maxOf.
        maxSelection = if (multiSelect) maxOf(1, intent.getIntExtra("ft_gallery_max", 10)) else 1

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
        val close = TextView(this)
        close.text = "\u2715"
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        close.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
        close.contentDescription = getString(android.R.string.cancel)
        close.setOnClickListener(MediaGalleryClickListener(this, 0))
        bar.addView(close)
        val title = TextView(this)
        title.text = getModeLabel()
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // Width 0 with weight 1 gives the title all the spare width, which pushes the done button
        // to the right edge.
        bar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val done = TextView(this)
        done.text = getString(android.R.string.ok)
        done.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
        done.setOnClickListener(MediaGalleryClickListener(this, 1))
        doneButton = done
        bar.addView(done)
        root.addView(bar)

        val chipsScroll = HorizontalScrollView(this)
        chipsScroll.isHorizontalScrollBarEnabled = false
        // One chip group serves as both albumChips and filterChips; its scroll view stays hidden
        // until buildAlbumChips finds more than one album.
        val chips = FtuiChipGroup(this)
        chipsScroll.addView(chips)
        albumChips = chips
        filterChips = chips
        albumScroll = chipsScroll
        chipsScroll.visibility = View.GONE
        root.addView(chipsScroll)

        val frame = FrameLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = GridLayoutManager(this, 3)
        val a = MediaGalleryAdapter(this)
        rv.adapter = a
        adapter = a
        grid = rv
        frame.addView(rv)

        // Spinner, message and button sit over the grid in the same FrameLayout and fill it; the
        // show methods toggle between this box and the grid.
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        val progress = ProgressBar(this)
        box.addView(progress)
        val text = TextView(this)
        text.gravity = Gravity.CENTER
        text.setPadding(dpToPx(24), dpToPx(12), dpToPx(24), dpToPx(12))
        box.addView(text)
        val btn = TextView(this)
        btn.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10))
        btn.visibility = View.GONE
        box.addView(btn)
        frame.addView(box, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        stateBox = box
        spinner = progress
        stateText = text
        stateBtn = btn
        stateButton = btn
        // Height 0 with weight 1 makes the frame fill whatever space the bar and the chip row
        // leave.
        root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // Nothing is selected yet, so this starts the done button disabled and dimmed.
        updateDoneButton()
        // With permission already granted, loading starts at once; otherwise the answer arrives
        // later in onRequestPermissionsResult.
        if (hasPermission()) {
            loadMedia()
        } else {
            permissionRequested = true
            ActivityCompat.requestPermissions(this, getPermissions(), PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST) return
        // This checks the current grant state again rather than reading grantResults, so every
        // permission in getPermissions must be granted.
        if (hasPermission()) {
            permissionDenied = false
            loadMedia()
        } else {
            permissionDenied = true
            showPermissionState()
        }
    }

    /** The read permissions the mode needs on this Android version. */
    fun getPermissions(): Array<String> = when {
        // From API 33 the mode picks the permissions: "video" needs only video, while "image"
        // needs only images. Any other value, null included, needs both. Older versions ask for
        // external storage in every mode.
        Build.VERSION.SDK_INT >= 33 -> when (mediaMode) {
            "image" -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            "video" -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            else -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun requiredPermissions(): Array<String> = getPermissions()

    /**
     * All permissions must be granted, so in both-kinds mode granting only images still counts as
     * missing.
     */
    private fun hasPermission(): Boolean =
        getPermissions().all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Used both after a denial and when the media query fails (onMediaLoaded gets null). The
     * button listener receives the negation of permissionDenied.
     */
    private fun showPermissionState() {
        grid?.visibility = View.GONE
        stateBox?.visibility = View.VISIBLE
        spinner?.visibility = View.GONE
        stateText?.text = getModeLabel()
        val btn = stateBtn ?: return
        btn.visibility = View.VISIBLE
        btn.text = getString(android.R.string.ok)
        btn.setOnClickListener(PermissionClickListener(!permissionDenied, this))
    }

    /**
     * Only "image" gets the photos label; "video" and every other mode share the media label.
     */
    fun getModeLabel(): String = when (mediaMode) {
        "image" -> getString(R.string.menu_photos)
        else -> getString(R.string.dm_info_section_media)
    }

    fun sourceLabel(): String = selectedAlbum ?: getModeLabel()

    /** Reads the device's media in the background, newest first. */
    fun loadMedia() {
        if (loading) return
        loading = true
        grid?.visibility = View.GONE
        stateBox?.visibility = View.VISIBLE
        spinner?.visibility = View.VISIBLE
        // The message is cleared so that only the spinner shows while the query runs.
        stateText?.text = ""
        stateBtn?.visibility = View.GONE
        // The mode is read into a local before the thread starts, so the query uses the mode
        // current at the time of this call.
        val mode = mediaMode
        Thread {
            // Any exception, such as a refused read, becomes null, which onMediaLoaded shows as
            // the permission state.
            val result = try { queryMedia(mode) } catch (e: Exception) { null }
            mainHandler.post { onMediaLoaded(result) }
        }.start()
    }

    /**
     * "image" reads only images, "video" reads only videos, and anything else, null included,
     * reads both. The stable descending sort merges the two lists, so an image dated 100 follows a
     * video dated 200, and on equal dates images stay ahead.
     */
    fun queryMedia(mode: String?): List<DeviceGalleryItem> {
        val out = java.util.ArrayList<DeviceGalleryItem>()
        if (mode != "video") out.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false))
        if (mode != "image") out.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true))
        out.sortByDescending { it.dateModified }
        return out
    }

    private fun query(base: Uri, video: Boolean): List<DeviceGalleryItem> {
        val out = java.util.ArrayList<DeviceGalleryItem>()
        // Column indices in the loop follow this order: 0 id, 1 bucket, 2 date, and 3 duration,
        // which is read only for videos.
        val projection = if (video) arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION)
        else arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED)
        // A null cursor yields an empty list, and use closes the cursor even if a row throws.
        contentResolver.query(base, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                // The item URI is the base collection URI with the id appended. A null bucket
                // becomes "", which keeps the item out of the album chips.
                out.add(DeviceGalleryItem(id, ContentUris.withAppendedId(base, id), c.getString(1) ?: "", c.getLong(2), video, if (video) c.getLong(3) else 0L))
            }
        }
        return out
    }

    private fun onMediaLoaded(list: List<DeviceGalleryItem>?) {
        // A result that arrives after the activity started closing is dropped.
        if (isFinishing || isDestroyed) return
        loading = false
        loaded = true
        if (list == null) {
            showPermissionState()
            return
        }
        allItems.clear()
        allItems.addAll(list)
        val ids = list.map { it.id }.toHashSet()
        // For example, with [5, 9] selected and a reload holding ids {5, 7}, only 5 stays
        // selected, and its map entry is refreshed with the new item.
        selectedItems.retainAll { it in ids }
        itemMap.keys.retainAll(ids)
        for (item in list) if (item.id in selectedItems) itemMap[item.id] = item
        buildAlbumChips()
        applyFilter()
    }

    private fun buildAlbumChips() {
        val chips = albumChips?.container ?: return
        chips.removeAllViews()
        // Non-empty buckets are kept in newest-first order without repeats, so "Camera", "",
        // "Camera", "Shots" gives two albums and shows the chip row.
        val albums = allItems.map { it.bucket }.filter { it.isNotEmpty() }.distinct()
        albumScroll?.visibility = if (albums.size > 1) View.VISIBLE else View.GONE
        val all = TextView(this)
        all.text = getModeLabel()
        all.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
        // The first chip clears both album fields, which brings back every item.
        all.setOnClickListener { albumFilter = null; selectedAlbum = null; applyFilter() }
        chips.addView(all)
        for (album in albums) {
            val chip = TextView(this)
            chip.text = album
            chip.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
            chip.setOnClickListener { albumFilter = album; selectedAlbum = album; applyFilter() }
            chips.addView(chip)
        }
    }

    /** Shows the items of the chosen album (all when none is chosen). */
    fun applyFilter() {
        val album = albumFilter
        filteredItems.clear()
        // albumFilter survives reloads, so an album that vanished from the new data leaves the
        // list empty and shows the empty state.
        filteredItems.addAll(if (album == null) allItems else allItems.filter { it.bucket == album })
        adapter?.notifyDataSetChanged()
        if (filteredItems.isEmpty()) showEmptyState() else showGrid()
        updateSelectionBar()
    }

    fun showEmptyState() {
        grid?.visibility = View.GONE
        stateBox?.visibility = View.VISIBLE
        spinner?.visibility = View.GONE
        // Both-kinds mode uses the no-photos text too; only "video" gets the no-videos text.
        stateText?.text = getString(if (mediaMode == "video") R.string.page_detail_no_videos else R.string.page_detail_no_photos)
        stateBtn?.visibility = View.GONE
    }

    fun showGrid() {
        stateBox?.visibility = View.GONE
        grid?.visibility = View.VISIBLE
    }

    fun updateSelectionBar() = updateDoneButton()

    /**
     * With no selection the button is disabled and set to 0.4 alpha. In multi mode with 3 chosen,
     * it shows the ok text followed by " (3)".
     */
    fun updateDoneButton() {
        val done = doneButton ?: return
        done.isEnabled = selectedItems.isNotEmpty()
        done.alpha = if (selectedItems.isNotEmpty()) 1f else 0.4f
        done.text = if (multiSelect && selectedItems.isNotEmpty()) getString(android.R.string.ok) + " (" + selectedItems.size + ")" else getString(android.R.string.ok)
    }

    fun deliver(list: List<*>) = finishWithUris(list)

    /** Returns the chosen items to the caller and closes. */
    fun finishWithUris(list: List<*>) {
        // DeviceGalleryItem and Uri entries become strings in list order, and any other element is
        // skipped.
        val uris = java.util.ArrayList<String>()
        for (item in list) {
            when (item) {
                is DeviceGalleryItem -> uris.add(item.uri.toString())
                is Uri -> uris.add(item.toString())
            }
        }
        // If nothing usable remains, no result is set and the activity stays open.
        if (uris.isEmpty()) return
        val data = Intent()
        data.putStringArrayListExtra("ft_gallery_uris", uris)
        data.data = Uri.parse(uris[0])
        // The read-grant flag lets the caller open the returned content URIs.
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setResult(RESULT_OK, data)
        finish()
    }
}
