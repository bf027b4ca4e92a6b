/*
 * Full-screen pager over the pictures of a post or chat. Opened with urls (String[]),
 * start_index, and optionally post_id plus image_ids (int[], one per url): then each picture has
 * its own comments, whose count shows in a pill (imageCounts, filled by ShowResultRunnable) that
 * opens CommentsActivity for that picture. PhotoPageAdapter shows the pages and
 * PhotoPageListener keeps the "n / m" indicator, currentIndex, pill and caption in step.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.ActionHost
import app.core.PhotoPageAdapter
import app.core.PhotoPageListener

class PhotoViewerActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val STABILITY = 0
        const val ZERO = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var urls: Array<String> = emptyArray()
    @JvmField var imageIds: IntArray? = null
    @JvmField var postId = 0
    @JvmField var currentIndex = 0
    @JvmField var index = 0
    /** Comment count per picture id; used only while countsEnabled. */
    @JvmField val imageCounts = java.util.HashMap<Any?, Any?>()
    @JvmField var countsEnabled = false
    @JvmField var countPill: View? = null
    @JvmField var pager: ViewPager2? = null
    @JvmField var indicator: TextView? = null
    @JvmField var caption: TextView? = null

    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urls = intent.getStringArrayExtra("urls") ?: emptyArray()
        if (urls.isEmpty()) {
            finish()
            return
        }
        postId = intent.getIntExtra("post_id", 0)
        imageIds = intent.getIntArrayExtra("image_ids")
        currentIndex = intent.getIntExtra("start_index", 0).coerceIn(0, urls.size - 1)
        index = currentIndex

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val vp = ViewPager2(this)
        vp.adapter = PhotoPageAdapter(this, urls)
        root.addView(vp, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pager = vp

        val close = TextView(this)
        close.text = "\u2715"
        close.setTextColor(Color.WHITE)
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        close.gravity = Gravity.CENTER
        close.minWidth = dp(48)
        close.minHeight = dp(48)
        close.contentDescription = getString(android.R.string.cancel)
        close.setOnClickListener { finish() }
        root.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START).apply { topMargin = dp(16); leftMargin = dp(8) })

        val ind = TextView(this)
        ind.setTextColor(Color.WHITE)
        root.addView(ind, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = dp(28) })
        indicator = ind
        ind.visibility = if (urls.size > 1) View.VISIBLE else View.GONE

        val cap = TextView(this)
        cap.setTextColor(Color.WHITE)
        cap.setPadding(dp(16), dp(8), dp(16), dp(24))
        root.addView(cap, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        caption = cap

        val pill = TextView(this)
        pill.setTextColor(Color.WHITE)
        pill.setPadding(dp(14), dp(8), dp(14), dp(8))
        val bg = GradientDrawable()
        bg.cornerRadius = dp(18).toFloat()
        bg.setColor(0x66000000)
        pill.background = bg
        pill.visibility = View.GONE
        pill.setOnClickListener { openComments() }
        root.addView(pill, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END).apply { bottomMargin = dp(24); rightMargin = dp(16) })
        countPill = pill
        setContentView(root)

        vp.registerOnPageChangeCallback(PhotoPageListener(ind, urls, this))
        vp.setCurrentItem(currentIndex, false)
        ind.text = (currentIndex + 1).toString() + " / " + urls.size
        updateCountPill()
        updateCaption()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun currentImageId(): Int {
        val ids = imageIds ?: return 0
        return if (currentIndex in ids.indices) ids[currentIndex] else 0
    }

    /** Shows the comment count of the current picture (only when counts are known). */
    fun updateCountPill() {
        val pill = countPill as? TextView ?: return
        val id = currentImageId()
        if (!countsEnabled || postId <= 0 || id <= 0) {
            pill.visibility = View.GONE
            return
        }
        val count = (imageCounts[id] as? Number)?.toInt() ?: 0
        pill.text = "\ud83d\udcac " + count
        pill.visibility = View.VISIBLE
    }

    fun updateCaption() {
        caption?.visibility = View.GONE
    }

    private fun openComments() {
        val id = currentImageId()
        if (postId <= 0 || id <= 0) return
        startActivity(Intent(this, CommentsActivity::class.java).putExtra("post_id", postId).putExtra("post_image_id", id))
    }
}
