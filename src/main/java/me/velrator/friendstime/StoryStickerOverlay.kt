/*
 * Renders story stickers as child views of a frame: emoji, styled text, question, poll, hashtag,
 * mention, location, or raw JSON for any other type. When editable, the user can drag,
 * pinch-scale, twist-rotate and tap them. Each sticker is a PlacedSticker record that holds its
 * view and its position as percentages of the overlay size. bindSticker turns those percentages
 * into pixels once layout has run, and the touch handler writes them back as the view moves. One
 * trash bubble is built the first time a drag starts and is reused; releasing a sticker over it
 * removes both the view and its record.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.core.PlacedSticker
import app.core.StorySticker
import app.core.TextStyle
import app.core.TextStyles

import kotlin.math.atan2

import org.json.JSONObject

class StoryStickerOverlay(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Read only inside bindSticker, so it must be set before stickers are bound; changing it later
     * does not rewire stickers that are already bound.
     */
    var editable: Boolean = false
    /**
     * Fired by a confirmed single tap in editable mode, or by a plain click otherwise.
     */
    @JvmField var onStickerTap: ((PlacedSticker) -> Unit)? = null

    /**
     * Null until the first drag starts, then shared by every sticker.
     */
    var trashView: TextView? = null

    /**
     * Holds the records added by addSticker rather than bare views; dropping a sticker on the
     * trash removes its entry here as well as its view.
     */
    @JvmField val stickerViews = ArrayList<PlacedSticker>()

    fun addSticker(stickerObj: JSONObject, type: String) {
        // No StorySticker is passed, so a new poll shows no highlighted response.
        val stickerView = createStickerView(type, stickerObj, null)
        // New stickers start centred at 50% / 50%, unrotated, at scale 1.
        val st = PlacedSticker(type, stickerObj, stickerView, 50f, 50f, 0f, 1f, 0)
        bindSticker(st)
        stickerViews.add(st)
    }

    fun bindSticker(st: PlacedSticker) {
        val v = st.view
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        v.layoutParams = lp
        v.scaleX = st.scale
        v.scaleY = st.scale
        v.rotation = st.rotationDeg

        addView(v)

        // set initial position after layout
        post {
            // Runs after layout so the overlay and child sizes are known; coerceAtLeast(1) keeps a
            // zero-size overlay from producing zero positions. Example: overlay 1080 px wide,
            // posXPct 50, sticker 200 px wide gives x = 540 - 100 = 440, which centres the sticker
            // on the stored point.
            val w = width.coerceAtLeast(1)
            val h = height.coerceAtLeast(1)
            val cx = (w * (st.posXPct / 100f)) - (v.width / 2f)
            val cy = (h * (st.posYPct / 100f)) - (v.height / 2f)
            v.x = cx
            v.y = cy
        }

        if (editable) {
            // Each scale event multiplies the running scale, so the factors compound: 1.0 followed
            // by two factors of 1.1 gives 1.21.
            val scaleDetector = android.view.ScaleGestureDetector(context, object : android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // The spans are measured in the view's own frame, which the factor applied on the
                // previous event has already scaled, so that factor is multiplied back in.
                var lastFactor = 1f

                override fun onScaleBegin(detector: android.view.ScaleGestureDetector): Boolean {
                    lastFactor = 1f
                    return true
                }

                override fun onScale(detector: android.view.ScaleGestureDetector): Boolean {
                    lastFactor *= detector.scaleFactor
                    st.scale = st.scale * lastFactor
                    v.scaleX = st.scale
                    v.scaleY = st.scale
                    return true
                }
            })

            // Long press is disabled, so only confirmed single taps reach onStickerTap.
            val gestureDetector = android.view.GestureDetector(context, object : android.view.GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    onStickerTap?.invoke(st)
                    return true
                }
            }).apply {
                setIsLongpressEnabled(false)
            }

            // Per-sticker drag state captured on ACTION_DOWN; a null lastAngle means there is no
            // earlier two-finger angle to diff against.
            var startRawX = 0f
            var startRawY = 0f
            var startX = 0f
            var startY = 0f
            var lastAngle: Float? = null

            // Both detectors see every event before the manual handling, so pinch and tap
            // detection run alongside dragging and rotating.
            v.setOnTouchListener { _, event ->
                scaleDetector.onTouchEvent(event)
                gestureDetector.onTouchEvent(event)

                // With two or more fingers the event is consumed here, and the drag branch below
                // never runs.
                if (event.pointerCount >= 2) {
                    // Calculate rotation based on the angle between fingers
                    val dxFinger = event.getX(1) - event.getX(0)
                    val dyFinger = event.getY(1) - event.getY(0)
                    // atan2 gives the direction of the line from the first finger to the second,
                    // from -180 to 180 degrees. The coordinates are in the view's own rotated
                    // frame, so its rotation is added to get the direction on screen.
                    val angle = Math.toDegrees(atan2(dyFinger.toDouble(), dxFinger.toDouble())).toFloat() + v.rotation
                    
                    if (lastAngle != null) {
                        // Example: lastAngle 170 and angle -175 give -345, which is corrected to
                        // +15. Crossing the ±180 seam therefore turns the sticker by 15 degrees
                        // instead of nearly a full turn.
                        var diff = angle - lastAngle!!
                        // Handle angle wrapping
                        if (diff > 180f) diff -= 360f
                        if (diff < -180f) diff += 360f
                        // The modulo keeps the stored angle between -360 and 360.
                        st.rotationDeg = (st.rotationDeg + diff) % 360f
                        v.rotation = st.rotationDeg
                    }
                    lastAngle = angle
                    return@setOnTouchListener true
                }
                // Reset whenever fewer than two fingers are down, so the next rotation starts from
                // its own first angle. The first such event after a pinch also restarts the drag
                // from the finger still down and the sticker's present place, because the finger
                // the drag started from may be the one that was lifted.
                if (lastAngle != null) {
                    startRawX = event.rawX
                    startRawY = event.rawY
                    startX = v.x
                    startY = v.y
                }
                lastAngle = null

                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Raw screen coordinates are used because the view itself moves, scales
                        // and rotates, which would skew coordinates taken relative to the view.
                        startRawX = event.rawX
                        startRawY = event.rawY
                        startX = v.x
                        startY = v.y
                        // Show trash can on drag start
                        if (trashView == null) {
                            val t = TextView(context).apply {
                                text = "🗑"
                                textSize = 24f
                                gravity = Gravity.CENTER
                                includeFontPadding = false
                                background = GradientDrawable().apply {
                                    shape = GradientDrawable.OVAL
                                    setColor(0x99000000.toInt())
                                    setStroke(dpToPx(2), Color.WHITE)
                                }
                                elevation = dpToPx(24).toFloat()
                                visibility = View.GONE
                            }
                            val lp = LayoutParams(dpToPx(58), dpToPx(58)).apply {
                                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                bottomMargin = dpToPx(32)
                            }
                            t.layoutParams = lp
                            addView(t)
                            trashView = t
                        }
                        // bringToFront keeps the bubble above any stickers added after it.
                        trashView?.let {
                            it.visibility = View.VISIBLE
                            it.bringToFront()
                        }
                        setTrashHot(false)
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging pauses while a pinch is in progress so the two gestures don't
                        // fight over the view.
                        if (!scaleDetector.isInProgress) {
                            // Example: finger down at raw x 300 with the view at 440; when the
                            // finger reaches 350, x = 350 - 300 + 440 = 490.
                            v.x = event.rawX - startRawX + startX
                            v.y = event.rawY - startRawY + startY
                            val w = width.coerceAtLeast(1)
                            val h = height.coerceAtLeast(1)
                            // Converts the view centre back to clamped percentages, the inverse of
                            // the post block. A centre of 590 on a 1080 px overlay gives about
                            // 54.6.
                            st.posXPct = ((v.x + v.width / 2f) / w * 100f).coerceIn(0f, 100f)
                            st.posYPct = ((v.y + v.height / 2f) / h * 100f).coerceIn(0f, 100f)
                            val hot = isOverTrash(event.rawX, event.rawY)
                            setTrashHot(hot)
                            // Visual cue: fade a bit while over trash
                            v.alpha = if (hot) 0.45f else 1f
                        }
                        true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // The hit test must run before the trash is hidden, because isOverTrash
                        // returns false for a hidden trash.
                        val overTrash = isOverTrash(event.rawX, event.rawY)
                        // ACTION_CANCEL takes the same path, so a cancelled gesture that ends over
                        // the trash also removes the sticker.
                        trashView?.visibility = View.GONE
                        setTrashHot(false)
                        if (overTrash) {
                            v.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
                            removeView(v)
                            stickerViews.remove(st)
                        } else {
                            v.alpha = 1f
                        }
                        true
                    }
                    else -> false
                }
            }
        } else {
            // Stickers that aren't editable only report clicks; they cannot be moved or scaled.
            v.setOnClickListener { onStickerTap?.invoke(st) }
        }
    }

    /**
     * Compares screen coordinates with the trash bounds widened by 28dp on every side. Example at
     * density 2.75: a bubble at x 460 and 159 px wide gets 77 px of slop, so x from 383 to 696
     * counts. Returns false when the trash doesn't exist yet or is hidden.
     */
    fun isOverTrash(x: Float, y: Float): Boolean {
        val t = trashView ?: return false
        if (t.visibility != View.VISIBLE) return false
        val loc = IntArray(2); t.getLocationOnScreen(loc)
        val slopPx = dpToPx(28)
        return x >= loc[0] - slopPx && x <= loc[0] + t.width + slopPx &&
               y >= loc[1] - slopPx && y <= loc[1] + t.height + slopPx
    }

    /**
     * When hot, the bubble grows 1.35 times and its fill colour changes; a non-GradientDrawable
     * background is left as it is.
     */
    private fun setTrashHot(hot: Boolean) {
        trashView?.let { tv ->
            tv.scaleX = if (hot) 1.35f else 1f
            tv.scaleY = if (hot) 1.35f else 1f
            (tv.background as? GradientDrawable)?.setColor(if (hot) 0xCCE53935.toInt() else 0x99000000.toInt())
        }
    }

    /**
     * Truncates rather than rounds: 58dp at density 2.75 is 159.5 and becomes 159.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Uses LinearLayout params so a caller can cast them to set margins, as the poll branch does
     * for the second button.
     */
    fun createOptionView(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
            setPaddingRelative(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(14).toFloat()
                setColor(0xFFE91E63.toInt())
            }
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Fields missing from the JSON fall back to defaults. An unrecognised type shows the JSON text
     * itself in a grey pill.
     */
    fun createStickerView(type: String, stickerObj: JSONObject, storySticker: StorySticker?): View {
        when (type) {
            

            "emoji" -> {
                val emoji = stickerObj.optString("emoji", "😀")
                return TextView(context).apply {
                    text = emoji
                    textSize = 52f
                    includeFontPadding = false
                    setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
                    setShadowLayer(6f, 0f, 2f, 0x66000000)
                    elevation = dpToPx(4).toFloat()
                }
            }

            "text" -> {
                val text = stickerObj.optString("text", "")
                val styleStr = stickerObj.optString("style", TextStyle.CLASSIC.name)
                // A style name that isn't a TextStyle constant falls back to CLASSIC instead of
                // throwing.
                val style = try { TextStyle.valueOf(styleStr) } catch (e: Exception) { TextStyle.CLASSIC }
                return TextStyles.createStyledTextView(context, text, style)
            }


            "question" -> {
                return LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPaddingRelative(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
                    background = GradientDrawable().apply {
                        cornerRadius = dpToPx(16).toFloat()
                        colors = intArrayOf(0xFF00C9FF.toInt(), 0xFF92FE9D.toInt())
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    }
                    elevation = dpToPx(4).toFloat()
                    val title = TextView(context).apply {
                        text = context.getString(R.string.ask_a_question)
                        setTextColor(0xFFFFFFFF.toInt())
                        textSize = 11f
                    }
                    addView(title)
                    val q = TextView(context).apply {
                        text = stickerObj.optString("q", context.getString(R.string.your_question))
                        setTextColor(0xFFFFFFFF.toInt())
                        textSize = 15f
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    addView(q)
                }
            }

            "poll" -> {
                val linear = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPaddingRelative(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10))
                    background = GradientDrawable().apply {
                        cornerRadius = dpToPx(16).toFloat()
                        setColor(0xCC1A1A2E.toInt())
                    }
                    elevation = dpToPx(4).toFloat()
                }
                val question = TextView(context).apply {
                    text = stickerObj.optString("q", context.getString(R.string.question_title))
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 14f
                    setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER
                }
                linear.addView(question)

                val optionsContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = dpToPx(8)
                    }
                }
                val btnA = createOptionView(stickerObj.optString("a", "Option A"))
                val btnB = createOptionView(stickerObj.optString("b", "Option B"))
                (btnB.layoutParams as LinearLayout.LayoutParams).marginStart = dpToPx(8)

                // The tags mark which option each button represents.
                btnA.tag = "a"
                btnB.tag = "b"

                optionsContainer.addView(btnA)
                optionsContainer.addView(btnB)
                linear.addView(optionsContainer)

                // Only an existing sticker with a recorded response gets highlighting: the chosen
                // option stays opaque and the other drops to 0.55. With no response, both stay
                // opaque.
                if (storySticker != null) {
                    val myResponse = storySticker.myResponse
                    if (myResponse != null) {
                        btnA.alpha = if (myResponse == "a") 1f else 0.55f
                        btnB.alpha = if (myResponse == "b") 1f else 0.55f
                    }
                }

                return linear
            }
            "hashtag" -> {
                val tag = stickerObj.optString("tag", "tag")
                return createPillView(0xFFFFC400.toInt(), "#$tag")
            }
            "mention" -> {
                // Without a username, the label is "u" followed by user_id, which defaults to 0.
                val user = stickerObj.optString("username", "u${stickerObj.optInt("user_id", 0)}")
                return createPillView(0xFF7B5CFF.toInt(), "@$user")
            }
            "location" -> {
                val loc = stickerObj.optString("name", context.getString(R.string.location))
                return createPillView(0xFF34D399.toInt(), "📍 $loc")
            }
            else -> {
                return createPillView(0xFF888888.toInt(), stickerObj.toString())
            }
        }
    }

    /**
     * Shared builder for the hashtag, mention, location and fallback pills; only the colour and
     * text vary.
     */
    fun createPillView(bg: Int, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setPaddingRelative(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(18).toFloat()
                setColor(bg)
            }
            elevation = dpToPx(4).toFloat()
        }
    }
}
