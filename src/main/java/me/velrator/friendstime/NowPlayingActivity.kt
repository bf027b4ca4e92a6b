/*
 * Builds a now-playing screen entirely in code and keeps it in step with a media3 MediaController.
 * onCreate lays out, top to bottom, a back button, title and artist, a seek bar, a position and
 * duration row, previous/play/next buttons, repeat and shuffle toggles and a scrolling queue list.
 * onStart asks MediaControllerHolder for a controller through a response handler, and onStop
 * cancels the progress task, detaches controllerListener and drops the controller. updateUi
 * redraws everything from the controller and then calls updateProgress; both do nothing until
 * controller is set, and both expect onCreate to have created the views.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import app.core.Action
import app.core.ChipClickListener
import app.core.ClickAction4
import app.core.FileTransferUtils
import ft.ImageLoader
import app.core.MediaControllerHolder
import app.core.NowPlayingClickListener
import app.core.NowPlayingPlayerListener
import app.core.PeriodicTask2
import app.core.PlayerControlAction
import app.core.ResponseHandler4
import app.core.SeekBarListener2
import app.core.ViewUtils

class NowPlayingActivity : AppCompatActivity() {

    @JvmField var controller: MediaController? = null
    /**
     * The same instance has to be passed to removeListener in onStop, so it is created once per
     * activity rather than per call.
     */
    val controllerListener = NowPlayingPlayerListener(this)

    lateinit var titleView: TextView
    lateinit var artistView: TextView
    lateinit var seekBar: SeekBar
    lateinit var positionView: TextView
    lateinit var durationView: TextView
    lateinit var playButton: ImageButton
    lateinit var repeatButton: TextView
    lateinit var shuffleButton: TextView
    lateinit var queueLayout: LinearLayout

    /**
     * While true, updateProgress leaves the position text and seek bar alone so a drag in progress
     * is not overwritten; the duration text is still refreshed.
     */
    @JvmField var seeking = false
    /**
     * Bound to the main looper so the posted progress task runs on the UI thread, where the views
     * may be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by updateUi only while playing, and removed in both updateUi and onStop so at most
     * one copy stays queued.
     */
    val progressRunnable = PeriodicTask2(18, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Multiplies dp sizes into pixels, e.g. 20 dp at density 2.0 gives 40 px padding.
        val dp = resources.displayMetrics.density
        val white = ContextCompat.getColor(this, R.color.white90dp)
        val gray = ContextCompat.getColor(this, R.color.gray70dp)
        val bg = ContextCompat.getColor(this, R.color.nearBlack)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(bg)
            fitsSystemWindows = true
            setPadding((20 * dp).toInt(), (12 * dp).toInt(), (20 * dp).toInt(), (12 * dp).toInt())
        }

        root.addView(ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            setBackgroundResource(android.R.color.transparent)
            setColorFilter(white)
            contentDescription = getString(R.string.stream_player_seek_back)
            setOnClickListener(NowPlayingClickListener(this@NowPlayingActivity, ZERO_FLAG))
        }, LinearLayout.LayoutParams((48 * dp).toInt(), (48 * dp).toInt()))

        titleView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_TitleMedium)
            setTextColor(white)
            gravity = Gravity.CENTER
        }
        artistView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyLarge)
            setTextColor(gray)
            gravity = Gravity.CENTER
        }
        root.addView(titleView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (24 * dp).toInt()
        })
        root.addView(artistView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        seekBar = SeekBar(this).apply {
            // With max 1000 the progress is a per-mille of the duration, which updateProgress
            // computes.
            max = 1000
            contentDescription = getString(R.string.now_playing_seek_bar_description)
        }
        root.addView(seekBar, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (24 * dp).toInt()
        })

        val timeRow = LinearLayout(this)
        positionView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(gray)
        }
        durationView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(gray)
            gravity = Gravity.END
        }
        // Both children get width 0 and weight 1, so they split the row into equal halves and the
        // duration text sits flush right.
        ViewUtils.addWithWeight(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, timeRow, positionView)
        ViewUtils.addWithWeight(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, timeRow, durationView)
        root.addView(timeRow)

        val controlsRow = LinearLayout(this).apply { gravity = Gravity.CENTER }
        // The integers 0, 1 and 2 given to PlayerControlAction are what distinguish previous, play
        // and next.
        controlsRow.addIconButton(this, white, dp, android.R.drawable.ic_media_previous, R.string.now_playing_previous, 56, PlayerControlAction(this, 0))
        // The play button is kept in a field because updateUi swaps its icon and description
        // between play and pause.
        playButton = controlsRow.addIconButton(
            this, white, dp, android.R.drawable.ic_media_play, R.string.now_playing_play, 72,
            PlayerControlAction(this, 1)
        )
        controlsRow.addIconButton(this, white, dp, android.R.drawable.ic_media_next, R.string.now_playing_next, 56, PlayerControlAction(this, 2))
        root.addView(controlsRow, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * dp).toInt()
        })

        val modesRow = LinearLayout(this).apply { gravity = Gravity.CENTER }
        val hPad = (16 * dp).toInt()
        val vPad = (10 * dp).toInt()
        repeatButton = TextView(this).apply {
            setPadding(hPad, vPad, hPad, vPad)
            // Adds 0.5 before truncating so 48 dp rounds to the nearest pixel, e.g. density 2.625
            // gives 126.5, stored as 126.
            minimumHeight = (48 * resources.displayMetrics.density + 0.5f).toInt()
            gravity = Gravity.CENTER
            setOnClickListener(NowPlayingClickListener(this@NowPlayingActivity, 1))
        }
        shuffleButton = TextView(this).apply {
            setPadding(hPad, vPad, hPad, vPad)
            minimumHeight = (48 * resources.displayMetrics.density + 0.5f).toInt()
            gravity = Gravity.CENTER
            setOnClickListener(NowPlayingClickListener(this@NowPlayingActivity, 2))
        }
        modesRow.addView(repeatButton)
        modesRow.addView(shuffleButton)
        root.addView(modesRow)

        root.addView(TextView(this).apply {
            text = getString(R.string.now_playing_queue_header)
            setTextColor(gray)
            setPadding(0, hPad, 0, (4 * dp).toInt())
        })

        queueLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val queueScroll = ScrollView(this)
        queueScroll.addView(queueLayout)
        // Height 0 with weight 1 makes the queue take whatever vertical space the rows above
        // leave.
        root.addView(queueScroll, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

        setContentView(root)

        seekBar.setOnSeekBarChangeListener(SeekBarListener2(this, 0))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start because onStop drops the controller; the result comes back through
        // ResponseHandler4.
        MediaControllerHolder.withController(this, ResponseHandler4(19, this))
    }

    override fun onStop() {
        super.onStop()
        // The pending task is cancelled before the controller is cleared, so nothing queued keeps
        // running after the activity is stopped.
        handler.removeCallbacks(progressRunnable)
        controller?.removeListener(controllerListener)
        controller = null
    }

    fun updateUi() {
        val mc = controller ?: return
        // Missing metadata is shown as empty text instead of leaving the previous track's value.
        titleView.text = mc.mediaMetadata.title ?: ""
        artistView.text = mc.mediaMetadata.artist ?: ""

        playButton.setImageResource(
            if (mc.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        playButton.contentDescription = getString(
            if (mc.isPlaying) R.string.now_playing_pause else R.string.now_playing_play
        )

        val accent = ContextCompat.getColor(this, R.color.accent)
        val gray = ContextCompat.getColor(this, R.color.gray70dp)

        repeatButton.text = getString(when (mc.repeatMode) {
            Player.REPEAT_MODE_ONE -> R.string.player_repeat_one
            Player.REPEAT_MODE_ALL -> R.string.player_repeat_all
            else -> R.string.player_repeat_off
        })
        // Repeat shows the accent color for both one and all, and gray only when off.
        repeatButton.setTextColor(if (mc.repeatMode == Player.REPEAT_MODE_OFF) gray else accent)

        shuffleButton.text = getString(
            if (mc.shuffleModeEnabled) R.string.now_playing_shuffle_on
            else R.string.now_playing_shuffle_off
        )
        shuffleButton.setTextColor(if (mc.shuffleModeEnabled) accent else gray)

        // The whole queue is rebuilt on each call, so labels and their stored indices always match
        // the controller's current order.
        queueLayout.removeAllViews()
        val dp = resources.displayMetrics.density
        // The queue list shows at most 200 entries.
        val maxItems = minOf(mc.mediaItemCount, 200)
        // A queue of 350 items, for example, yields maxItems 200, so items 200 to 349 get no
        // label.
        for (i in 0 until maxItems) {
            val item = mc.getMediaItemAt(i)
            val isCurrent = i == mc.currentMediaItemIndex
            val label = TextView(this).apply {
                val prefix = if (isCurrent) "▶ " else ""
                text = prefix + (item.mediaMetadata.title ?: "")
                setTextColor(if (isCurrent) accent else ContextCompat.getColor(this@NowPlayingActivity, R.color.white90dp))
                setPadding(0, (10 * dp).toInt(), 0, (10 * dp).toInt())
                // The label's queue index is handed to the listener, so a tap refers to that
                // position in the controller's list.
                setOnClickListener(ChipClickListener(this@NowPlayingActivity, i, 14))
            }
            queueLayout.addView(label)
        }

        updateProgress()
        // Refresh the position periodically only while playing.
        handler.removeCallbacks(progressRunnable)
        if (mc.isPlaying) {
            // The first refresh comes 500 ms later; when playback is paused no task is posted and
            // the position stays fixed.
            handler.postDelayed(progressRunnable, 500L)
        }
    }

    fun updateProgress() {
        val mc = controller ?: return
        val dur = mc.duration
        val position = mc.currentPosition
        // A duration of zero or less (media3 reports an unknown duration as a negative constant)
        // shows a placeholder instead of a time.
        durationView.text = if (dur > 0) FileTransferUtils.formatDuration(dur) else "–:––"
        if (!seeking) {
            positionView.text = FileTransferUtils.formatDuration(position)
            // Position times 1000 is computed as a Long before dividing, e.g. 90 000 ms of 240 000
            // ms gives 375; an unknown duration leaves the bar at 0.
            seekBar.progress = if (dur > 0) {
                ImageLoader.coerceInt(
                    (position * 1000L / dur).toInt(),
                    0,
                    1000
                )
            } else 0
        }
    }

    private companion object {
        /**
         * Sent to the back button's click listener, while the repeat and shuffle listeners get 1
         * and 2.
         */
        const val ZERO_FLAG = 0

        /**
         * Makes a square, transparent, tinted ImageButton, wraps onClick in ClickAction4, adds it
         * to the receiver row and returns it for callers that need to update it later.
         */
        fun LinearLayout.addIconButton(
            activity: NowPlayingActivity,
            color: Int,
            dp: Float,
            iconRes: Int,
            descRes: Int,
            sizeDp: Int,
            onClick: Action
        ): ImageButton {
            val button = ImageButton(activity).apply {
                setImageResource(iconRes)
                setBackgroundResource(android.R.color.transparent)
                setColorFilter(color)
                contentDescription = activity.getString(descRes)
                setOnClickListener(ClickAction4(22, onClick))
            }
            // Square in pixels, e.g. 72 dp at density 3.0 gives 216 px per side.
            val sizePx = (sizeDp * dp).toInt()
            addView(button, LinearLayout.LayoutParams(sizePx, sizePx))
            return button
        }
    }
}
