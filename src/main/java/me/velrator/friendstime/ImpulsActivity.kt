package me.velrator.friendstime

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.ActionHost
import app.core.ActivityActionTask
import app.core.ClickAction6

/**
 * One thought-provoking quote at a time ("Impuls"): the thirty quotes come from
 * ActivityActionTask 0, "next" jumps a few ahead (ActivityActionTask 1) and "share" sends the
 * current one (ActivityActionTask 2); both buttons go through ClickAction6 kind 28.
 */
class ImpulsActivity : ActionHost() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField var quoteIndex = DEFAULT_INDEX
    val quotes: List<String> by lazy {
        (ActivityActionTask(this, 0).invoke() as List<*>).map { it.toString() }
    }
    lateinit var quoteView: TextView

    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new visit starts at the quote of the day, a turned screen keeps its quote.
        quoteIndex = savedInstanceState?.getInt("quote_index")
            ?: Math.floorMod((System.currentTimeMillis() / 86_400_000L).toInt(), quotes.size)

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_bg))
        root.setPadding(dp(24), dp(8), dp(24), dp(24))
        val bar = LinearLayout(this)
        bar.gravity = Gravity.CENTER_VERTICAL
        val back = ImageButton(this)
        back.setImageResource(R.drawable.ic_arrow_back)
        back.setBackgroundColor(0)
        back.setOnClickListener { finish() }
        bar.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.impuls_title)
        title.textSize = 20f
        title.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        bar.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(bar, LinearLayout.LayoutParams(-1, -2))

        quoteView = TextView(this)
        quoteView.textSize = 22f
        quoteView.gravity = Gravity.CENTER
        quoteView.setLineSpacing(0f, 1.2f)
        quoteView.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        root.addView(quoteView, LinearLayout.LayoutParams(-1, 0, 1f))

        val next = Button(this)
        next.text = getString(R.string.impuls_next)
        next.setOnClickListener(ClickAction6(28, ActivityActionTask(this, 1)))
        root.addView(next, LinearLayout.LayoutParams(-1, -2))
        val share = Button(this)
        share.text = getString(R.string.impuls_share)
        share.setOnClickListener(ClickAction6(28, ActivityActionTask(this, 2)))
        root.addView(share, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })

        setContentView(root)
        refreshQuote()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("quote_index", quoteIndex)
    }

    /** Shows the quote at [quoteIndex], fading it in. */
    fun refreshQuote() {
        if (quotes.isEmpty()) return
        quoteView.text = quotes[Math.floorMod(quoteIndex, quotes.size)]
        quoteView.alpha = 0f
        quoteView.animate().alpha(1f).setDuration(300L).start()
    }
}
