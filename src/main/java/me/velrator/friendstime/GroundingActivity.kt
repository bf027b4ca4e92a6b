package me.velrator.friendstime

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.core.ActionHost
import app.core.ClickAction2
import app.core.ContextSupplier
import app.core.GroundingItem
import app.core.PagerClickListener

/**
 * The 5-4-3-2-1 grounding exercise: five steps (see, hear, touch, smell, taste), each with as
 * many circles to tick as things to name. The steps come from ContextSupplier kind 11; "next"
 * and "close" are PagerClickListener 0 and 1, a circle toggles through ClickAction2 kind 4.
 */
class GroundingActivity : ActionHost() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField val groundingItems: Lazy<List<GroundingItem>> = lazy {
        (ContextSupplier(11, this).invoke() as List<GroundingItem>)
    }
    @JvmField var currentIndex = DEFAULT_INDEX
    @JvmField val checkedSet: MutableSet<Int> = HashSet()

    lateinit var stepLabel: TextView
    lateinit var emojiView: TextView
    lateinit var titleView: TextView
    lateinit var hintView: TextView
    lateinit var circles: LinearLayout
    lateinit var nextButton: Button

    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) currentIndex = savedInstanceState.getInt("index", DEFAULT_INDEX)

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_bg))
        root.setPadding(dp(24), dp(8), dp(24), dp(24))

        val bar = LinearLayout(this)
        bar.gravity = Gravity.CENTER_VERTICAL
        val close = ImageButton(this)
        close.setImageResource(R.drawable.ic_arrow_back)
        close.setBackgroundColor(0)
        close.setOnClickListener(PagerClickListener(this, 1))
        bar.addView(close, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.grounding_title)
        title.textSize = 20f
        title.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        bar.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(bar, LinearLayout.LayoutParams(-1, -2))

        stepLabel = text(14f, R.color.ft_text_secondary)
        root.addView(stepLabel, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(32) })
        emojiView = text(64f, R.color.ft_text_primary)
        root.addView(emojiView, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(16) })
        titleView = text(22f, R.color.ft_text_primary)
        titleView.gravity = Gravity.CENTER
        root.addView(titleView, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(8) })
        hintView = text(15f, R.color.ft_text_secondary)
        hintView.gravity = Gravity.CENTER
        root.addView(hintView, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })
        circles = LinearLayout(this)
        circles.gravity = Gravity.CENTER
        root.addView(circles, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(28) })
        root.addView(View(this), LinearLayout.LayoutParams(1, 0, 1f))
        nextButton = Button(this)
        nextButton.setOnClickListener(PagerClickListener(this, 0))
        root.addView(nextButton, LinearLayout.LayoutParams(-1, -2))

        setContentView(root)
        showCurrentStep(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("index", currentIndex)
    }

    /** Shows the step at [currentIndex] with fresh circles; [animate] fades the card in. */
    fun showCurrentStep(animate: Boolean) {
        val items = groundingItems.value
        if (items.isEmpty()) { showFinished(); return }
        currentIndex = currentIndex.coerceIn(0, items.size - 1)
        val item = items[currentIndex]
        checkedSet.clear()
        stepLabel.text = getString(R.string.grounding_step, currentIndex + 1, items.size)
        emojiView.text = item.emoji
        titleView.text = item.title
        hintView.text = item.hint
        circles.removeAllViews()
        val size = dp(44)
        for (i in 0 until item.count) {
            val v = View(this)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(ContextCompat.getColor(this, R.color.ftui_bg_input))
            shape.setStroke(dp(2), ContextCompat.getColor(this, R.color.ft_accent))
            v.background = shape
            v.isClickable = true
            ViewCompat.setStateDescription(v, getString(R.string.grounding_item_open))
            v.setOnClickListener(ClickAction2(this, shape, v, i, 4))
            circles.addView(v, LinearLayout.LayoutParams(size, size).apply { marginStart = dp(6); marginEnd = dp(6) })
        }
        nextButton.text = getString(if (currentIndex >= items.size - 1) R.string.grounding_finish else R.string.grounding_next)
        if (animate) {
            for (v in listOf(emojiView, titleView, hintView, circles)) {
                v.alpha = 0f
                v.animate().alpha(1f).setDuration(250).start()
            }
        }
    }

    /** The closing card; the button then leaves the screen. */
    fun showFinished() {
        stepLabel.text = ""
        emojiView.text = "\uD83C\uDF3F"
        titleView.text = getString(R.string.grounding_done_title)
        hintView.text = getString(R.string.grounding_done_text)
        circles.removeAllViews()
        nextButton.text = getString(R.string.grounding_finish)
        nextButton.setOnClickListener(PagerClickListener(this, 1))
    }

    fun text(sizeSp: Float, colorRes: Int): TextView {
        val tv = TextView(this)
        tv.textSize = sizeSp
        tv.setTextColor(ContextCompat.getColor(this, colorRes))
        return tv
    }
}
