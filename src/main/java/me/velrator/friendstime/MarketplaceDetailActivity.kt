/*
 * Shows one marketplace item. onCreate needs a session token and a positive item id, wires the
 * header and action buttons, and inserts a loading skeleton and an empty-state view above the
 * existing content before calling loadItem. loadItem hides the recorded content children, fades
 * the skeleton in until the item has loaded, and sends an authenticated request whose response
 * goes to a MarketplaceCallback. groupChildren and originalVisibilities keep the content views and
 * the visibility each had in the layout. setVisibleAnimated fades the skeleton and empty state in
 * and out, and mainHandler's queued work is dropped on destroy.
 */
package me.velrator.friendstime

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import app.core.AuthRequests
import app.ui.FtUtils
import app.core.MarketplaceBundle
import app.core.MarketplaceCallback
import app.core.MarketplaceClickListener3
import app.core.MarketplaceDetailAction
import app.core.MarketplaceTarget
import app.core.MotionUtils
import app.core.RoutePlanner
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.ViewAnimationTask4
import app.core.ViewUtils

import ft.ApiState
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiEmptyState

/**
 * Holds the detail screen's views and load state; buttons and the refresh gesture are routed
 * through listener and action objects that receive this activity and an index.
 */
class MarketplaceDetailActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var apiClient: MarketplaceTarget
    /**
     * Comes from the "item_id" intent extra; a missing extra reads as 0, which makes onCreate
     * finish.
     */
    @JvmField var itemId = 0
    @JvmField var pendingRequest: MarketplaceBundle? = null

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var favButton: ImageButton
    lateinit var contactButton: MaterialButton
    lateinit var buyButton: MaterialButton
    @JvmField var footer: RoutePlanner? = null
    @JvmField var skeletonLayout: LinearLayout? = null
    @JvmField var emptyState: FtuiEmptyState? = null
    @JvmField val groupChildren = ArrayList<View>()
    /**
     * Maps each content child to the visibility it had before loadItem hid it; LinkedHashMap keeps
     * the children in layout order.
     */
    @JvmField val originalVisibilities = LinkedHashMap<View, Int>()
    /**
     * While false, loadItem hides the content and shows the skeleton; once true, a later load
     * leaves the content in place.
     */
    @JvmField var loaded = false
    /**
     * Bound to the main looper; work still queued when the activity is destroyed is removed in
     * onDestroy.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace_detail)

        session = SessionManager(this)
        // With no auth token the activity finishes and returns before apiClient or any view is set
        // up.
        val token = session.authToken ?: run { finish(); return }
        apiClient = MarketplaceTarget(token, this)
        itemId = intent.getIntExtra("item_id", 0)
        // Rejects zero and negative ids, including the default from a missing extra.
        if (itemId <= 0) { finish(); return }

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(MarketplaceClickListener3(this, 0))
        swipeRefresh = findViewById(R.id.detail_swipe_refresh)
        favButton = findViewById(R.id.btn_favorite)
        contactButton = findViewById(R.id.btn_contact)
        buyButton = findViewById(R.id.btn_buy)
        // If the RoutePlanner constructor throws, the screen still opens with footer left null.
        footer = try {
            RoutePlanner(this, listOf("foot"), R.string.marketplace_out_of_stock)
        } catch (_: Throwable) {
            null
        }
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, MarketplaceDetailAction(this, 4))
        favButton.setOnClickListener(MarketplaceClickListener3(this, 1))
        contactButton.setOnClickListener(MarketplaceClickListener3(this, 2))
        buyButton.setOnClickListener(MarketplaceClickListener3(this, 3))
        findViewById<ImageButton>(R.id.btn_report).setOnClickListener(MarketplaceClickListener3(this, 4))
        findViewById<ImageButton>(R.id.btn_share).setOnClickListener(MarketplaceClickListener3(this, 5))

        // Walks up from the title: its parent is the content column and that column's parent is
        // the main container. If either is not a LinearLayout, the skeleton and empty state are
        // never created and stay null.
        val contentLayout = findViewById<TextView>(R.id.item_detail_title).parent as? LinearLayout
        val mainContainer = contentLayout?.parent as? LinearLayout
        if (contentLayout != null && mainContainer != null) {
            // Children are recorded before the skeleton and empty state are added, so those two
            // never end up in groupChildren.
            for (i in 0 until mainContainer.childCount) {
                val child = mainContainer.getChildAt(i)
                groupChildren.add(child)
                originalVisibilities[child] = child.visibility
            }

            // Loading skeleton shown in place of the content until the item has loaded
            val skeleton = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL

                addView(ft.DialogHelper.createSizedView(context, 0, 240).apply {
                    setCornerRadius(0f)
                })

                val infoPadding = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20))

                    addView(ft.DialogHelper.createSizedView(context, 140, 32))
                    addView(ft.DialogHelper.createSizedView(context, 0, 22, 12))
                    addView(ft.DialogHelper.createSizedView(context, 120, 12, 10))
                    addView(FtuiCard(context).apply {
                        setFlat(true)
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dpToPx(20) }
                        val inner = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.CENTER_VERTICAL
                            setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
                            addView(FtUtils.createCircleView(48, context))
                            addView(ft.DialogHelper.createSizedView(context, 140, 16, 0, 12))
                        }
                        addView(inner)
                    })
                    // Three placeholder lines: i=0 gives (0, 13, 20), i=1 gives (0, 13, 9) and i=2
                    // gives (180, 13, 9).
                    for (i in 0..2) {
                        addView(ft.DialogHelper.createSizedView(context, if (i == 2) 180 else 0, 13, if (i == 0) 20 else 9))
                    }
                    addView(ft.DialogHelper.createSizedView(context, 0, 52, 24))
                }
                addView(infoPadding)
            }
            skeleton.visibility = View.GONE
            // Index 0 puts the skeleton above all recorded children, and the empty state at index
            // 1 follows directly after it.
            mainContainer.addView(skeleton, 0)
            skeletonLayout = skeleton

            val state = FtuiEmptyState(this).apply {
                visibility = View.GONE
            }
            mainContainer.addView(state, 1)
            emptyState = state
        }

        loadItem()
    }

    fun loadItem() {
        // On first load the content is hidden and the skeleton faded in; a call after loading
        // keeps the current content visible during the request.
        if (!loaded) {
            for (child in groupChildren) {
                child.visibility = View.GONE
            }
            setVisibleAnimated(emptyState, false)
            setVisibleAnimated(skeletonLayout, true)
        }
        // The response goes to a MarketplaceCallback given this activity and index 3. The request
        // carries itemId in its query, plus the client's activity and title.
        val callback = MarketplaceCallback(this, 3)
        AuthRequests.getAuthenticated(
            apiClient.activity,
            "https://app.example/ajax/api_marketplace.php?action=show&item_id=$itemId",
            apiClient.title,
            ApiState(17, callback)
        )
    }

    // Fades the view in or out; switches instantly when reduced motion is on.
    fun setVisibleAnimated(view: View?, visible: Boolean) {
        if (view == null) return
        val reducedMotion = MotionUtils.isReducedMotion(this)
        if (visible) {
            // Skips the work when the view is already fully shown, so repeated calls do not
            // restart the fade.
            if (view.visibility != View.VISIBLE || view.alpha != 1f) {
                // Cancelling first stops a running fade-out, so its end action does not act on a
                // view that is being shown again.
                view.animate().cancel()
                view.visibility = View.VISIBLE
                if (reducedMotion) {
                    view.alpha = 1f
                    view.translationY = 0f
                    return
                }
                // Starts transparent and 10dp low, then slides up to rest while fading in over 200
                // ms.
                view.alpha = 0f
                view.translationY = dpToPx(10).toFloat()
                ViewUtils.startAnimator(view.animate().alpha(1f).translationY(0f).setDuration(200L))
            }
        } else if (view.visibility == View.VISIBLE) {
            view.animate().cancel()
            if (reducedMotion) {
                // With reduced motion the view is hidden at once and its alpha and offset are
                // reset, so the next show starts from a clean state.
                view.visibility = View.GONE
                view.alpha = 1f
                view.translationY = 0f
                return
            }
            // Fades out over 150 ms, then runs a ViewAnimationTask4 built with this view and index
            // 1.
            view.animate().alpha(0f).setDuration(150L).withEndAction(ViewAnimationTask4(view, 1)).start()
        }
    }

    /**
     * True until the activity starts finishing or is destroyed.
     */
    fun isActive(): Boolean = !isFinishing && !isDestroyed

    /**
     * Truncates toward zero: at density 2.75, 10 dp gives 27.5 and returns 27.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /** Read by the shared callbacks as class-init markers; they carry no state. */
        const val INITIAL_VALUE = 0
        const val requestCode = 0

        // Builds a styled input field for multi-line, numeric or single-line text.
        @JvmStatic
        fun createEditText(
            context: MarketplaceDetailActivity,
            inputBg: Int,
            stroke: Int,
            dialog: MarketplaceDetailActivity,
            hint: String,
            initial: String,
            multi: Boolean,
            number: Boolean,
        ): EditText {
            // Uses context for resources and dialog only for dp conversion. inputBg sets the hint
            // colour and stroke the text colour, while the fill and border come from the
            // input_bg_new and input_stroke_new colour resources.
            return EditText(context).also { field ->
                field.hint = hint
                field.setText(initial)
                TextViewCompat.setTextAppearance(field, 2132017819)
                field.setHintTextColor(inputBg)
                field.setTextColor(stroke)
                field.setPadding(dialog.dpToPx(16), dialog.dpToPx(13), dialog.dpToPx(16), dialog.dpToPx(13))
                field.background = GradientDrawable().apply { setColor(ContextCompat.getColor(context, R.color.input_bg_new)); cornerRadius = dialog.dpToPx(16).toFloat(); setStroke(dialog.dpToPx(1), ContextCompat.getColor(context, R.color.input_stroke_new)) }
                when {
                    // multi is checked first, so a field with both multi and number set gets the
                    // multi-line text type and number is ignored.
                    multi -> {
                        field.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        // Shows 3 to 5 lines, with text anchored to the top-start corner.
                        field.setMinLines(3)
                        field.maxLines = 5
                        field.gravity = Gravity.TOP or Gravity.START
                    }
                    // Accepts decimal numbers on a single line.
                    number -> { field.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL; field.maxLines = 1 }
                    else -> { field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES; field.maxLines = 1 }
                }
                // Full width (-1) and wrap-content height (-2), with a 10dp gap above each field.
                field.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dialog.dpToPx(10) }
            }
        }
    }
}
