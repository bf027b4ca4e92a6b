/*
 * The mini player bar ("Leiste") under the sound library (LibraryActivity): title of what
 * MusikDienst plays, play/pause, stop, and a tap opens NowPlayingActivity. LibraryActivity
 * attaches the shared MediaController (MediaControllerHolder -> MiniPlayerCallback kind 9 ->
 * ResponseHandler4 kind 9 sets controller and registers playerListener); MiniPlayerListener calls
 * refresh() on every player change, MiniPlayerClickListener runs the buttons.
 */
package me.velrator.friendstime

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.session.MediaController
import app.core.MiniPlayerClickListener
import app.core.MiniPlayerListener

class MiniPlayerLeiste @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The controller connected to MusikDienst while the screen is visible. */
    @JvmField var controller: MediaController? = null
    /** The controller the buttons act on (the same as controller once attached). */
    @JvmField var mediaController: MediaController? = null
    @JvmField val playerListener: MiniPlayerListener = MiniPlayerListener(this)
    @JvmField val listener: MiniPlayerListener = playerListener

    private val titleView: TextView
    private val playPause: ImageButton

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        titleView = TextView(context)
        titleView.setSingleLine(true)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        playPause = ImageButton(context)
        playPause.background = null
        playPause.setOnClickListener(MiniPlayerClickListener(this, 0))
        addView(playPause)
        val stop = ImageButton(context)
        stop.background = null
        stop.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        stop.setOnClickListener(MiniPlayerClickListener(this, 1))
        addView(stop)
        setOnClickListener(MiniPlayerClickListener(this, 2))
        visibility = GONE
    }

    /** Shows the bar while something is loaded in the player, with its title and play state. */
    fun refresh() {
        mediaController = controller
        val c = controller
        if (c == null || c.mediaItemCount == 0) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        titleView.text = c.mediaMetadata.title ?: c.currentMediaItem?.mediaMetadata?.title ?: ""
        playPause.setImageResource(if (c.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }
}
