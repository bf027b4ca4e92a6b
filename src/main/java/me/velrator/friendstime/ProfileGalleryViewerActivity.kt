/*
 * Shows a swipeable gallery of profile items in a ViewPager2, with a counter and post, share and
 * delete buttons. The opener hands the items and the delete permission over through the companion
 * fields, which must be set before the activity starts; an empty list makes it finish at once. The
 * start page comes from saved state or the intent and is clamped to the list. GalleryPageListener
 * receives the page changes, and updateControls refreshes the counter and buttons for the current
 * item. ProfileGalleryClickListener handles button clicks with codes 1 to 3.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import app.core.GalleryItem
import app.core.GalleryPageListener
import app.core.ProfileGalleryAdapter
import app.core.ProfileGalleryClickListener

import java.util.Locale

class ProfileGalleryViewerActivity : AppCompatActivity() {
    lateinit var pager: ViewPager2
    lateinit var counter: TextView
    lateinit var btnPost: View
    lateinit var btnShare: View
    lateinit var btnDelete: View
    lateinit var adapter: ProfileGalleryAdapter
    @JvmField var items: List<GalleryItem> = emptyList()
    @JvmField var canDelete = false
    @JvmField var pagerReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation. If the process is recreated, the companion list is back to empty
        // and the activity finishes.
        val galleryItems = pendingItems
        items = galleryItems
        canDelete = pendingCanDelete
        if (galleryItems.isEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_profil_galerie)
        pager = findViewById(R.id.pgPager)
        counter = findViewById(R.id.pgCounter)
        btnPost = findViewById(R.id.pgBtnPost)
        btnShare = findViewById(R.id.pgBtnShare)
        btnDelete = findViewById(R.id.pgBtnDelete)
        findViewById<View>(R.id.pgBtnClose).setOnClickListener { finish() }
        adapter = ProfileGalleryAdapter(this)
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
        // A saved index wins over the intent extra, so the page survives rotation.
        val initialIndex = savedInstanceState?.getInt(STATE_INDEX)
            ?: intent.getIntExtra(EXTRA_INDEX, 0)
        // Clamps to valid pages: index 7 with 5 items gives 4, and -1 gives 0.
        pager.setCurrentItem(initialIndex.coerceIn(0, galleryItems.size - 1), false)
        pager.registerOnPageChangeCallback(GalleryPageListener(this))
        btnPost.setOnClickListener(ProfileGalleryClickListener(this, 1))
        btnShare.setOnClickListener(ProfileGalleryClickListener(this, 2))
        btnDelete.setOnClickListener(ProfileGalleryClickListener(this, 3))
        updateControls()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because onCreate returns before setting pager when the list is empty.
        if (::pager.isInitialized) outState.putInt(STATE_INDEX, pager.currentItem)
    }

    fun updateControls() {
        // Returns early if the pager position has no item.
        val item = currentItem() ?: return
        val postId = item.postId
        counter.text = String.format(
            Locale.getDefault(),
            getString(R.string.counter_x_of_y),
            pager.currentItem + 1,
            items.size,
        )
        // The counter is hidden when there is a single item.
        counter.visibility = if (items.size > 1) View.VISIBLE else View.GONE
        // All three buttons need a positive postId; share also needs canShare, and delete also
        // needs canDelete.
        btnPost.visibility = if (postId > 0) View.VISIBLE else View.GONE
        btnShare.visibility = if (item.canShare && postId > 0) View.VISIBLE else View.GONE
        btnDelete.visibility = if (canDelete && postId > 0) View.VISIBLE else View.GONE
    }

    fun currentItem(): GalleryItem? =
        items.getOrNull(pager.currentItem)

    companion object {
        const val EXTRA_INDEX = "index"
        private const val STATE_INDEX = "pg_index"
        // Gallery handed over by the opener; read in onCreate.
        @JvmField var pendingItems: List<GalleryItem> = emptyList()
        @JvmField var pendingCanDelete = false
        @JvmField @Volatile
        var isOpening = false
    }
}
