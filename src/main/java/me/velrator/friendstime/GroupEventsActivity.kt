/*
 * Shows a group's events in a list loaded over authenticated HTTP, and offers a floating button
 * that opens a create-event dialog. onCreate checks the session token and group id, builds the
 * header, adds a skeleton placeholder and the button on top of the list's FrameLayout parent, then
 * shows the skeleton. onResume calls loadEvents, which queues the request with an ApiCallback
 * holding this activity. The skeleton, the empty state and the recycler are switched through
 * setViewVisible, which fades them unless reduced motion is on. The dialog gathers title, start
 * time, description and location, and hands those views and one shared Calendar to
 * CallbackDispatcher12.
 */
package me.velrator.friendstime

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.core.ApiCallback
import app.core.CallbackDispatcher12
import app.core.DialogFactory
import app.core.DrawableFactory
import app.core.GroupEventsAdapter
import app.core.HttpClientProvider2
import app.core.MotionUtils
import app.core.SessionManager
import app.core.ThemedActivity

import java.util.Calendar

import okhttp3.Request

/**
 * Lists a group's events and lets the user create new ones.
 */
class GroupEventsActivity : ThemedActivity() {

    /**
     * Read from the "group_id" extra; 0 means the extra was absent, and onCreate finishes on any
     * value of 0 or less.
     */
    var groupId: Int = 0
    /**
     * loadEvents shows the skeleton only while this is empty, so a refresh with rows already
     * present keeps the list on screen.
     */
    val items = ArrayList<Any>()
    lateinit var adapter: GroupEventsAdapter
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var skeleton: LinearLayout
    var selectedPosition = -1
    @JvmField val handler = Handler(Looper.getMainLooper())
    lateinit var session: SessionManager
    lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)
        session = SessionManager(this)
        val token = session.authToken
        // Both checks call finish and return before any lateinit view is assigned, so nothing
        // after this runs without a session and a positive group id.
        if (token == null || token.isBlank()) {
            finish(); return
        }
        groupId = intent.getIntExtra("group_id", 0)
        if (groupId <= 0) { finish(); return }
        val groupName = intent.getStringExtra("group_name") ?: getString(R.string.group_events_unnamed_group)

        val header = findViewById<View>(R.id.muted_header)
        header.findViewById<ImageButton>(R.id.header_back).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.header_title_text).text = "\uD83D\uDCC5"
        header.findViewById<TextView>(R.id.header_subtitle).text = getString(R.string.group_events_title)
        titleView = header.findViewById(R.id.header_username)
        titleView.text = groupName

        recycler = findViewById(R.id.muted_list)
        loader = findViewById(R.id.muted_loader)
        empty = findViewById(R.id.muted_empty)
        loader.visibility = View.GONE

        // The skeleton and the button are overlaid inside the recycler's parent, so this cast
        // throws if that layout stops being a FrameLayout.
        val parent = recycler.parent as FrameLayout
        skeleton = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            // Top padding of 8dp in pixels, truncated; at density 2.75 this is 22px.
            setPadding(0, (8 * this@GroupEventsActivity.resources.displayMetrics.density).toInt(), 0, 0)
            val inflater = LayoutInflater.from(this@GroupEventsActivity)
            // Four placeholder rows; each is inflated with attachToRoot false so it keeps its own
            // layout params when added.
            repeat(4) { addView(inflater.inflate(R.layout.item_skeleton_notif, this, false)) }
        }
        parent.addView(skeleton, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        adapter = GroupEventsAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        val density = resources.displayMetrics.density
        // Create-event FAB
        val fab = FloatingActionButton(this, null).apply {
            setImageResource(R.drawable.ic_add_24)
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.ft_text_on_accent))
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.ft_accent))
            contentDescription = getString(R.string.group_events_create)
            val p = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.BOTTOM
            ).apply { val m = (16 * density).toInt(); setMargins(m, m, m, m) }
            layoutParams = p
            setOnClickListener { showCreateDialog() }
        }
        (recycler.parent as FrameLayout).addView(fab)
        // The bottom padding of at least 88dp lets the last rows scroll clear of the button in the
        // bottom corner, and turning off clipToPadding lets rows draw into that padding while
        // scrolling; at density 3 it is 264px.
        recycler.clipToPadding = false
        recycler.setPadding(recycler.paddingLeft, recycler.paddingTop,
            recycler.paddingRight, maxOf(recycler.paddingBottom, (88 * density).toInt()))

        showSkeleton()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen refetches the list.
        loadEvents()
    }

    fun loadEvents() {
        if (items.isEmpty()) showSkeleton()
        // A null token ends the load silently; a blank one is not rechecked here.
        val token = session.authToken ?: return
        val request = Request.Builder()
            .url("https://service.example/ajax/api_group.php?action=events_list&group_id=" + groupId)
            .header("Authorization", "Bearer $token")
            .build()
        // The call is asynchronous; the list is not filled inside this method.
        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(ApiCallback(4, this))
    }

    fun showList() {
        setViewVisible(skeleton, false)
        setViewVisible(empty, false)
        setViewVisible(recycler, true)
    }

    fun showSkeleton() {
        setViewVisible(empty, false)
        setViewVisible(recycler, false)
        setViewVisible(skeleton, true)
    }

    fun showNoGroupState() {
        showEmptyState(R.drawable.ic_person_24, getString(R.string.group_no_group_title),
            getString(R.string.group_no_group_hint),
            getString(R.string.group_no_group_action)) { finish() }
    }

    fun showEmptyState(icon: Int, title: String, subtitle: String, actionLabel: String?, onAction: () -> Unit) {
        // Captured before EmptyStateView.show replaces the contents, so an already visible empty
        // state is faded back in from alpha 0 to show the new content, while a hidden one goes
        // through setViewVisible.
        val wasVisible = empty.visibility == View.VISIBLE
        EmptyStateView.show(empty, icon, title, subtitle, actionLabel, onAction)
        setViewVisible(skeleton, false)
        setViewVisible(recycler, false)
        if (wasVisible && !MotionUtils.isReducedMotion(this)) {
            empty.alpha = 0f
            empty.animate().alpha(1f).setDuration(180).start()
        } else {
            setViewVisible(empty, true)
        }
    }

    /**
     * Any running fade is cancelled first, so the GONE end action of an earlier hide cannot undo a
     * later show. With reduced motion the change is immediate and alpha is reset to 1.
     */
    fun setViewVisible(view: View, visible: Boolean) {
        if (MotionUtils.isReducedMotion(this)) {
            view.animate().cancel(); view.alpha = 1f
            view.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        view.animate().cancel()
        if (visible) {
            // A hide leaves alpha at 0 while the view is GONE, so alpha is checked as well; a view
            // already fully shown is left alone.
            if (view.visibility != View.VISIBLE || view.alpha != 1f) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
                view.animate().alpha(1f).setDuration(180).start()
            }
        } else if (view.visibility == View.VISIBLE) {
            // Fades out over 140ms and only then sets GONE; a view that is not visible is not
            // touched.
            view.animate().alpha(0f).setDuration(140)
                .withEndAction { view.visibility = View.GONE }.start()
        }
    }

    // ── Create-event dialog (title + date/time picker + description + location) ──

    fun showCreateDialog() {
        val density = resources.displayMetrics.density
        val pad = (20 * density).toInt()
        val gap = (12 * density).toInt()
        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; setPadding(pad, (8 * density).toInt(), pad, 0)
        }
        val title = EditText(this).apply { hint = getString(R.string.group_events_field_title); maxLines = 1 }
        val descr = EditText(this).apply { hint = getString(R.string.group_events_field_description); minLines = 2; maxLines = 5; gravity = Gravity.TOP or Gravity.START }
        val location = EditText(this).apply { hint = getString(R.string.group_events_field_location); maxLines = 1 }
        // The three text fields share the card background, 16dp by 14dp padding, body text style
        // and a 48dp minimum height.
        listOf(title, descr, location).forEach {
            val fieldDensity = resources.displayMetrics.density
            it.background = createCardBackground(this)
            val ph = (16 * fieldDensity).toInt()
            val pv = (14 * fieldDensity).toInt()
            it.setPadding(ph, pv, ph, pv)
            TextViewCompat.setTextAppearance(it, R.style.TextAppearance_Ft_BodyLarge)
            it.setTextColor(getColor(R.color.ft_text_primary))
            it.setHintTextColor(getColor(R.color.ft_text_hint))
            // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.625, 126 plus
            // 0.5 gives 126.
            it.minimumHeight = (resources.displayMetrics.density * 48 + 0.5f).toInt()
        }
        addWithTopMargin(gap, col, title)
        // Starts exactly seven days from now, keeping the current time of day.
        val chosen = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) } // default: in a week
        val whenBtn = TextView(this).apply {
            background = createCardBackground(this@GroupEventsActivity)
            val ph = (16 * density).toInt()
            val pv = (14 * density).toInt()
            setPadding(ph, pv, ph, pv)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_BodyLarge)
            setTextColor(ContextCompat.getColor(context, R.color.ft_accent))
            setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER_VERTICAL
            minimumHeight = (48 * context.resources.displayMetrics.density + 0.5f).toInt()
            setDateText(this, chosen)   // default start, updates on pick
            isClickable = true
            setOnClickListener {
                // The pick is copied into the same Calendar by millis rather than replacing it.
                // That instance is the one handed to CallbackDispatcher12 below.
                DateTimePickerHelper(this@GroupEventsActivity).show(chosen) { c ->
                    chosen.timeInMillis = c.timeInMillis
                    setDateText(this, chosen)
                }
            }
        }
        addWithTopMargin(gap, col, whenBtn)
        addWithTopMargin(gap, col, descr)
        addWithTopMargin(gap, col, location)
        // The column sits in a ScrollView so the dialog can still be scrolled when the form is
        // taller than the space available.
        val scroll = ScrollView(this).apply { addView(col) }
        DialogFactory.buildInputDialog(this, getString(R.string.group_events_create), scroll, null,
            getString(R.string.action_create), getString(R.string.action_cancel), null, false, null,
            CallbackDispatcher12(title, this, descr, chosen, location))
    }

    /** Shows the chosen start in the locale's date/time format, with a fixed pattern as fallback. */
    fun setDateText(view: TextView, chosen: Calendar) {
        // Formats in the default locale with a medium date and short time. If formatting throws, a
        // fixed year-month-day and hour:minute pattern is used instead, where Calendar's
        // zero-based month is raised by one, so index 2 prints as 03.
        val pretty = try {
            java.text.DateFormat.getDateTimeInstance(
                java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(chosen.time)
        } catch (_: Throwable) {
            String.format(java.util.Locale.GERMANY, "%04d-%02d-%02dT%02d:%02d",
                chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH) + 1,
                chosen.get(Calendar.DAY_OF_MONTH), chosen.get(Calendar.HOUR_OF_DAY),
                chosen.get(Calendar.MINUTE))
        }
        view.text = "\uD83D\uDCC5  $pretty"
    }

    /**
     * Adds the view at full width and natural height, with the given gap above it; the dialog
     * passes 12dp.
     */
    fun addWithTopMargin(topMargin: Int, layout: LinearLayout, view: TextView) {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        layout.addView(view, params)
    }

    /**
     * Maps the status strings "going", "maybe" and "not_going" to their labels; null or any other
     * value falls to the no-answer label.
     */
    fun getRsvpLabel(activity: GroupEventsActivity, status: String?): String {
        val resId = when (status) {
            "going" -> R.string.group_events_rsvp_going
            "maybe" -> R.string.group_events_rsvp_maybe
            "not_going" -> R.string.group_events_rsvp_not_going
            else -> R.string.group_events_rsvp_none
        }
        return activity.getString(resId)
    }

    /**
     * A rounded card shape with an 18dp corner radius and a stroke of 1dp rounded to whole pixels:
     * density 1 gives 1.5, truncated to 1px, and density 1.5 gives 2px.
     */
    fun createCardBackground(activity: GroupEventsActivity): GradientDrawable {
        val fill = ContextCompat.getColor(activity, R.color.ft_bg_card)
        val stroke = ContextCompat.getColor(activity, R.color.ft_border)
        return DrawableFactory.createShape(GradientDrawable.RECTANGLE).apply {
            cornerRadius = 18 * activity.resources.displayMetrics.density
            setColor(fill)
            setStroke((1 * activity.resources.displayMetrics.density + 0.5f).toInt(), stroke)
        }
    }
}
