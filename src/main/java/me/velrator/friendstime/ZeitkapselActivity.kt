/*
 * Runs the time-capsule screen: it loads the user's capsules over HTTP into a list, offers a
 * button for creating one, and shows a single capsule in a custom dialog. Every request carries
 * the session's bearer token, and the screen closes at once if there is none. Tapping a capsule
 * that is unlocked but not yet opened also tells the server to open it. The shared openingIds set,
 * changed only on the main thread, keeps that request from being sent twice while one is pending
 * or has succeeded. The companion's date helpers turn server time strings and picker calendars
 * into display text.
 */
package me.velrator.friendstime

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.core.BlockedUsersAdapter2 as CapsuleAdapter
import app.core.Cap as Capsule
import app.core.DialogDismissListener
import app.ui.FtUtils
import app.core.HttpClientProvider
import app.core.MaxHeightScrollView
import app.ui.ApiResponseCallback
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.UiUtils
import app.core.UrlValidator
import app.core.ZeitkapselClickListener

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import coil.Coil
import coil.request.ImageRequest

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class ZeitkapselActivity : ThemedActivity() {
    /**
     * Main-thread handler; OkHttp callbacks use it to post changes to openingIds back to the UI
     * thread, so the set is only touched from one thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    lateinit var session: SessionStore
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var skeleton: View
    lateinit var adapter: CapsuleAdapter
    @JvmField var subtitle: TextView? = null

    /**
     * Capsule ids whose open request is running or has succeeded. add() returns false for an id
     * already present, and that is what blocks a second request. A failed request removes the id
     * again.
     */
    @JvmField val openingIds = HashSet<Int>()
    /**
     * While this list is empty, loadCapsules shows the skeleton placeholder, so only the first
     * load, or a load with nothing yet shown, shows it.
     */
    @JvmField val capsules = ArrayList<Capsule>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)

        session = SessionStore(this)
        // Without a token the activity finishes before any view or adapter is set up, so the
        // lateinit fields stay unset. The return keeps the rest of onCreate from touching them.
        if (session.authToken.isNullOrBlank()) {
            finish()
            return
        }

        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.backBtn).setOnClickListener(ZeitkapselClickListener(this, 0))
        header.findViewById<TextView>(R.id.headerIcon).text = "\uD83D\uDD12"
        header.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.zeitkapsel_title)
        subtitle = header.findViewById<TextView>(R.id.headerSubtitle).apply {
            text = getString(R.string.zeitkapsel_subtitle)
        }

        recycler = findViewById(R.id.mutedRecycler)
        loader = findViewById(R.id.mutedLoader)
        empty = findViewById(R.id.mutedEmpty)
        skeleton = findViewById(R.id.mutedSkeleton)
        // The progress bar is never used here; the skeleton view stands in as the loading state.
        loader.visibility = View.GONE

        adapter = CapsuleAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Must run after recycler is assigned, because the button is added to recycler's parent.
        addCreateButton()
        loadCapsules()
    }

    /** FAB unten rechts zum Anlegen einer Kapsel. */
    private fun addCreateButton() {
        val density = resources.displayMetrics.density
        val fab = FloatingActionButton(this, null)
        fab.setImageResource(R.drawable.ic_add)
        fab.contentDescription = getString(R.string.zeitkapsel_create)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.BOTTOM
        )
        // A 16 dp margin in pixels; at density 2.75 that is 44 px on each side.
        val m = (16 * density).toInt()
        lp.setMargins(m, m, m, m)
        fab.layoutParams = lp
        fab.setOnClickListener(ZeitkapselClickListener(this, 1))
        (recycler.parent as FrameLayout).addView(fab)
    }

    fun configureViews() {
        // Shows the network-error state in the empty view, with a retry action that calls
        // loadCapsules again.
        ft.ColorUtils2.showNetworkError(empty) { loadCapsules() }
        ft.ColorUtils2.relayViews(empty, skeleton, recycler)
    }

    fun loadCapsules() {
        if (capsules.isEmpty()) UiUtils.switchViews(skeleton, recycler, empty)
        // With no token the call just returns, and the skeleton switched on above stays visible.
        val token = session.authToken ?: return
        val loadRequest = Request.Builder()
            .get()
            .url("https://app.example/ajax/api_time_capsule.php?action=list")
            .header("Authorization", "Bearer $token")
            .build()
        // The request is queued on OkHttp's thread pool, and the answer comes back asynchronously
        // through ApiResponseCallback with this activity.
        HttpClientProvider.getDefaultClient(this).newCall(loadRequest).enqueue(ApiResponseCallback(26, this))
    }

    /** Lädt die Liste neu (nach dem Anlegen einer Kapsel oder einem Fehler). */
    fun reload() = loadCapsules()

    companion object {
        const val defaultMode = 0

        @JvmStatic
        fun formatCapsuleDate(activity: ZeitkapselActivity, value: String): String = formatDate(activity, value)

        @JvmStatic
        fun updateDateLabel(view: TextView, activity: ZeitkapselActivity, calendar: Calendar) = setDateText(view, activity, calendar)

        /** Liefert den Wert oder null, wenn er fehlt, leer ist oder "null" lautet. */
        @JvmStatic
        fun optStringOrNull(obj: JSONObject, key: String): String? {
            // isNull is true both for a missing key and for a JSON null. The text check also
            // rejects blank values and the literal text null, so {"k":"  "} gives null.
            if (!obj.isNull(key)) {
                val value = obj.optString(key, "")
                if (!value.isBlank() && value != "null") {
                    return value
                }
            }
            return null
        }

        @JvmStatic
        fun setDateText(view: TextView, activity: ZeitkapselActivity, calendar: Calendar) {
            // Calendar.MONTH counts from zero, hence the +1. For 5 March 2025, 14:07, the result
            // is "2025-03-05T14:07", which is then filled into the zeitkapsel_date string. A fixed
            // locale keeps the digits the same on any device.
            view.text = activity.getString(
                R.string.zeitkapsel_date,
                String.format(
                    Locale.GERMANY, "%04d-%02d-%02dT%02d:%02d",
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
                )
            )
        }

        /** Server-Zeit (Europe/Berlin) lokal formatieren; sonst "TT.MM.JJJJ HH:mm" oder der Rohwert. */
        @JvmStatic
        fun formatDate(activity: ZeitkapselActivity, value: String): String {
            // First pass: a "yyyy-MM-dd HH:mm:ss" value is read as Berlin time and shown in the
            // device's locale and time zone. A value with a 'T' separator fails this parse and
            // falls through to the second pass.
            var result = value
            try {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                format.timeZone = TimeZone.getTimeZone("Europe/Berlin")
                val date = format.parse(value)
                if (date != null) {
                    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(date)
                }
            } catch (_: Throwable) {
            }
            try {
                // Second pass: takes fixed positions, so "2025-03-05T14:07" becomes "05.03.2025
                // 14:07". A value shorter than 16 characters throws here, and the raw value is
                // returned unchanged.
                val parts = value.substring(0, 10).split("-")
                val time = value.substring(11, 16)
                result = parts[2] + "." + parts[1] + "." + parts[0] + " " + time
            } catch (_: Throwable) {
            }
            return result
        }

        @JvmStatic
        fun showCapsuleDialog(obj: Capsule, activity: ZeitkapselActivity) {
            val id = obj.id
            val imageUrl = obj.imageUrl
            val isMine = obj.isMine
            // Freigegebene, noch ungeöffnete Kapsel einmalig beim Server öffnen
            if (id > 0 && obj.unlocked && !obj.opened && (!isMine || obj.recipientId == 0)) {
                val tok = activity.session.authToken
                // If add() returns false, an open for this id is already running or has succeeded,
                // and no request is sent.
                if (tok != null && activity.openingIds.add(id)) {
                    val req = Request.Builder()
                        .url("https://app.example/ajax/api_time_capsule.php?action=open")
                        .header("Authorization", "Bearer $tok")
                        .post(FormBody.Builder().add("capsule_id", id.toString()).build())
                        .build()
                    // OkHttp runs these callbacks on a background thread, so the set is never
                    // changed here directly.
                    HttpClientProvider.getDefaultClient(activity).newCall(req).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // A failed open drops the id again, so a later tap can retry.
                            activity.handler.post { activity.openingIds.remove(id) }
                        }

                        // An open counts as successful only on a 2xx status whose JSON body has
                        // success true. Any other status, body or parse error counts as a failure
                        // and frees the id for another try.
                        override fun onResponse(call: Call, response: Response) {
                            val ok = try {
                                val body = response.body?.string()
                                response.isSuccessful && body != null && JSONObject(body).optBoolean("success")
                            } catch (_: Throwable) {
                                false
                            } finally {
                                // The response is closed on every path, including when reading or
                                // parsing the body throws.
                                response.close()
                            }
                            if (!ok) activity.handler.post { activity.openingIds.remove(id) }
                        }
                    })
                }
            }
            // Blank content is treated as missing. If there is an image, content stays null and
            // only the image is shown; otherwise a placeholder text is shown.
            var shownContent: String? = obj.content
            if (shownContent == null || shownContent.isBlank()) shownContent = null
            if (shownContent == null) {
                shownContent = if (imageUrl != null && !imageUrl.isBlank()) null
                    else activity.getString(R.string.zeitkapsel_empty)
            }
            // The user's own capsules are titled with the recipient's name, all others with the
            // author's name.
            val shownTitle = if (isMine) activity.getString(R.string.zeitkapsel_for, obj.recipientName)
                else activity.getString(R.string.zeitkapsel_from, obj.authorName)
            // No dialog is built for an activity that is finishing or destroyed, because a dialog
            // cannot be attached to its window.
            if (activity.isFinishing || activity.isDestroyed) return
            // Any exception while building or showing the dialog is swallowed, and then no dialog
            // appears.
            try {
                val d = activity.resources.displayMetrics.density
                val colorAccent = ContextCompat.getColor(activity, R.color.md_theme_primary)
                val card = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    val p = (24 * d).toInt(); setPadding(p, (26 * d).toInt(), p, (18 * d).toInt())
                    background = FtUtils.createCardBackground(activity, 24, 0, 12)
                }
                // Schloss-Icon im Kreis
                val icon = TextView(activity).apply {
                    text = "\uD83D\uDD13"; textSize = 26f; gravity = Gravity.CENTER
                    val s = (56 * d).toInt()
                    layoutParams = LinearLayout.LayoutParams(s, s).apply {
                        gravity = Gravity.CENTER_HORIZONTAL; bottomMargin = (14 * d).toInt()
                    }
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        // Keeps the accent's RGB and replaces its alpha with 0x22. For example
                        // 0xFF6750A4 becomes 0x226750A4, a faint tint behind the icon with a
                        // full-strength outline.
                        setColor(colorAccent and 0x00FFFFFF or 0x22000000)
                        setStroke((2 * d).toInt(), colorAccent)
                    }
                }
                card.addView(icon)
                card.addView(FtUtils.createStyledText(activity, shownTitle, R.style.TextAppearance_VelratorMe_TitleMedium).apply {
                    gravity = Gravity.CENTER
                })

                // Inhalt: optionales Bild, darunter der Text
                val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
                if (imageUrl != null && !imageUrl.isBlank()) {
                    val image = ImageView(activity).apply {
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        contentDescription = activity.getString(2131966860)
                        // -1/-2 is MATCH_PARENT width and WRAP_CONTENT height, so the image spans
                        // the card and scales with adjustViewBounds.
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = (12 * d).toInt() }
                    }
                    content.addView(image)
                    val token = activity.session.authToken
                    val imageLoader = Coil.imageLoader(activity)
                    // The size limit bounds how large the image is decoded; the load runs
                    // asynchronously into the view once it has been queued.
                    val builder = ImageRequest.Builder(activity)
                        .data(imageUrl)
                        .target(image)
                        .crossfade(120)
                        .size(1080, 1080)
                    // Token nur an vertrauenswürdige Bild-Hosts mitschicken
                    if (token != null && !token.isBlank() && UrlValidator.isTrusted(imageUrl)) {
                        builder.addHeader("Authorization", "Bearer $token")
                    }
                    imageLoader.enqueue(builder.build())
                }
                if (shownContent != null && !shownContent.isBlank()) {
                    content.addView(FtUtils.createStyledText(activity, shownContent, 2132017819).apply {
                        setTextColor(ContextCompat.getColor(activity, 2131099699))
                        gravity = Gravity.START
                        setLineSpacing((3 * d).toInt().toFloat(), 1f)
                    })
                }
                val inset = (22 * d).toInt()
                val scroll = MaxHeightScrollView(activity).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = (10 * d).toInt(); bottomMargin = inset
                    }
                }
                scroll.addView(content)
                card.addView(scroll)

                // The dialog is created before the close button because the button's click
                // listener needs the dialog to dismiss.
                val dialog = Dialog(activity)
                // Schließen-Button mit Farbverlauf
                val closeBtn = TextView(activity).apply {
                    TextViewCompat.setTextAppearance(this, 2132017825)
                    text = activity.getString(2131966850); gravity = Gravity.CENTER
                    val p = (12 * d).toInt()
                    setPadding(p, (13 * d).toInt(), p, (13 * d).toInt())
                    // A minimum height of 48 dp keeps the button a comfortable touch size even
                    // with short text.
                    minimumHeight = FtUtils.dpToPxRounded(48, activity)
                    isClickable = true; isFocusable = true
                    setTextColor(-1)
                    background = GradientDrawable().apply {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf(-14694184, -16743773)
                        cornerRadius = (16 * d).toInt().toFloat()
                    }
                    layoutParams = LinearLayout.LayoutParams(-1, -2)
                    setOnClickListener(DialogDismissListener(dialog, 18))
                }
                card.addView(closeBtn)

                // requestWindowFeature has to be called before setContentView, or Android throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(FrameLayout(activity).apply {
                    setPadding(inset, 0, inset, 0)
                    addView(card, FrameLayout.LayoutParams(-1, -2).apply { gravity = Gravity.CENTER })
                })
                dialog.setCancelable(true)
                // Transparenter Fensterhintergrund, damit die runden Kartenecken sichtbar bleiben
                dialog.window?.setBackgroundDrawable(GradientDrawable().apply { setColor(0) })
                // The window takes the full width and wraps its height; the inset padding on the
                // wrapper keeps 22 dp free at each side of the card.
                dialog.window?.setLayout(-1, -2)
                dialog.show()
            } catch (_: Throwable) {
            }
        }
    }
}
