/*
 * Builds a scrolling diagnostics screen for live location sharing from permission checks, detected
 * problems and the run counters in LiveLocationStats. onCreate reads the intent extras, restores
 * diagNo and creates the single content column. Every onResume clears that column and
 * refreshContent fills it again, so the screen reflects the current state. collectIssues is the
 * one source of problem entries, shared by the advice section and buildStateJson, which also adds
 * permission flags and location status to the diagnostics JSON. diagNo decides the last block:
 * while it is null a generate button with a spinner is shown, otherwise the number with copy, mail
 * and send buttons, and onSaveInstanceState keeps it across recreation.
 */
package me.velrator.friendstime

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import app.core.ActionClickListener13
import ft.DialogHelper
import app.core.DispatchClickListener
import app.core.ExceptionWithCode
import app.core.LiveLocationStats
import app.core.LocationMapHelper
import app.core.Pair2
import app.core.PermissionKind
import app.core.ThemedActivity
import app.core.ViewUtils
import app.core.WhenBranches

import java.util.HashSet
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Live-Standort-Diagnose.
 *
 * Zeigt den Status der Berechtigungen, erkannte Hinweise, die lokale Laufzeit-Statistik und
 * (sofern vorhanden) die Diagnosenummer mit Aktionen zum Kopieren, Mailen und Senden.
 */
class LiveLocationDiagActivity : ThemedActivity() {

    /**
     * Column inside the ScrollView that refreshContent empties and refills. It is assigned in
     * onCreate, so refreshContent and addSectionHeader must not run before that.
     */
    lateinit var content: LinearLayout
    /**
     * Read from the share_id and is_sender extras in onCreate; absent extras leave 0 and false.
     */
    @JvmField var shareId: Int = 0
    @JvmField var isSender: Boolean = false
    /**
     * While null, refreshContent shows the generate button instead of the number box; it is
     * restored only from saved state, never from the intent.
     */
    @JvmField var diagNo: String? = null   // Diagnosenummer, bleibt über Konfigurationswechsel erhalten
    /**
     * Applied only when refreshContent creates the spinner and button, as their initial visibility
     * and enabled state.
     */
    @JvmField var loading = false          // steuert Ladeanzeige und Aktivierung des Erstellen-Buttons

    /**
     * Read anew on every access, so dp conversions follow the current display metrics.
     */
    private val density: Float get() = resources.displayMetrics.density
    /**
     * Full-width, wrap-height params with a top margin converted from dp and rounded by adding 0.5
     * before truncation; at density 2.625, 12 dp gives 31.5 + 0.5 = 32 px.
     */
    fun topMarginParams(dp: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also { it.topMargin = (dp * density + 0.5f).toInt() }

    /**
     * Appends one selectable body-text line with 16 dp horizontal and 8 dp vertical padding to the
     * given container, which may be any section layout, not only content.
     */
    fun addInfoLine(container: LinearLayout, text: String) {
        val t = DialogHelper.createStyledText(this, text, R.style.TextAppearance_VelratorTime_BodyMedium)
        t.setTextColor(ContextCompat.getColor(this, R.color.on_surface)); t.setTextIsSelectable(true)
        t.setPadding(
            DialogHelper.dpToPxRounded(16, this),
            DialogHelper.dpToPxRounded(8, this),
            DialogHelper.dpToPxRounded(16, this),
            DialogHelper.dpToPxRounded(8, this)
        )
        container.addView(t)
    }

    // ---- Zustandsbaum dieses Geräts aufbauen ----
    fun buildStateJson(): JSONObject {
        // Starts from the collected diagnostics; if building them throws, an empty object is used
        // so the following keys can still be added.
        val root = try {
            LiveLocationStats.buildDiagnostics(this)
        } catch (_: Throwable) { JSONObject() }
        // Empfehlungen — dieselbe Quelle wie die Hinweiszeilen (collectIssues).
        try {
            // Only the key of each issue pair goes into the array, such as saver or missing: plus
            // a permission name, not the localized text.
            val arr = JSONArray()
            collectIssues().forEach { arr.put(it.first) }
            root.put("empfehlungen", arr)
        } catch (_: Throwable) {}
        // Aktuelle Berechtigungen.
        try {
            // Maps the name of each available permission kind to its granted flag; unavailable
            // kinds are left out rather than stored as false.
            val p = JSONObject()
            for (pk in PermissionKind.values()) {
                if (!LiveLocationSetupActivity.isAvailable(this, pk)) continue
                p.put(pk.name, LiveLocationSetupActivity.isGranted(this, pk))
            }
            root.put("setup", p)
        } catch (_: Throwable) {}
        // Each key is added in its own try, so a failure in one leaves the others in place.
        try { root.put("st", LocationMapHelper.getLocationStatus(this)) } catch (_: Throwable) {}
        return root
    }

    /**
     * Builds ordered key and text pairs: battery saver, disabled step counting, location off, long
     * idle, then every other missing permission. missingFeatures records the kinds already
     * reported by the first two checks so the final loop skips them; with SAVER not granted, the
     * list holds saver once and no missing:SAVER entry. Each check sits in its own try, so one
     * failing check drops only its own entries.
     */
    fun collectIssues(): ArrayList<Pair2<String, String>> {
        val issues = ArrayList<Pair2<String, String>>()
        val missingFeatures = HashSet<PermissionKind>()
        try {
            // Checked without isAvailable, unlike the other permission checks here.
            if (!LiveLocationSetupActivity.isGranted(this, PermissionKind.SAVER)) {
                issues.add(Pair2("saver", getString(R.string.diag_issue_background)))
                missingFeatures.add(PermissionKind.SAVER)
            }
        } catch (_: Throwable) {}
        try {
            if (LiveLocationSetupActivity.isAvailable(this, PermissionKind.ACTIVITY)) {
                // The step setting defaults to true, so a missing preference is not reported.
                val sp = applicationContext.getSharedPreferences("ft_liveloc_share", Context.MODE_PRIVATE)
                if (!sp.getBoolean("use_steps", true)) {
                    // Schrittzähler ist abgeschaltet.
                    issues.add(Pair2("nosteps", getString(R.string.diag_issue_no_steps)))
                    // ACTIVITY is marked even when its permission is granted, which keeps the
                    // final loop from also listing it as missing.
                    missingFeatures.add(PermissionKind.ACTIVITY)
                }
            }
        } catch (_: Throwable) {}
        // Standorterkennung aktuell abgeschaltet.
        try {
            // A null service skips the check rather than reporting location as off.
            val lm = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (lm != null && !LocationManagerCompat.isLocationEnabled(lm))
                issues.add(Pair2("locoff", getString(R.string.diag_issue_location_off)))
        } catch (_: Throwable) {}
        // Länger als 3 Minuten im Ruhezustand.
        try {
            // More than 180000 ms idle while watching, i.e. over three minutes; exactly 180000 is
            // not reported.
            if (LiveLocationStats.idleWhileWatchingMs.get() > 180000L)
                issues.add(Pair2("doze", getString(R.string.diag_issue_doze)))
        } catch (_: Throwable) {}
        // Übrige fehlende Berechtigungen einzeln aufführen; oben bereits gemeldete nicht doppelt.
        try {
            // Only kinds that are both available and not granted qualify.
            for (pk in PermissionKind.values().filter {
                LiveLocationSetupActivity.isAvailable(this, it) && !LiveLocationSetupActivity.isGranted(this, it)
            }) {
                if (!missingFeatures.contains(pk)) {
                    // Ordinals 0 to 6 select a label; any other ordinal throws, and the
                    // surrounding catch then ends this loop, so later kinds are not listed.
                    issues.add(Pair2("missing:${pk.name}", getString(when (pk.ordinal) {
                        0 -> R.string.diag_perm_fine
                        1 -> R.string.diag_perm_back
                        2 -> R.string.diag_perm_activity
                        3 -> R.string.diag_perm_show
                        4 -> R.string.diag_perm_saver
                        5 -> R.string.diag_perm_battery
                        6 -> R.string.diag_perm_maps
                        else -> throw ExceptionWithCode(false)
                    })))
                }
            }
        } catch (_: Throwable) {}
        return issues
    }

    /**
     * Adds a subheader to content with 20 dp above and 8 dp below, marked as an accessibility
     * heading so screen readers can jump between sections.
     */
    fun addSectionHeader(resId: Int) {
        val header = DialogHelper.createSubheader(this, getString(resId))
        header.setPadding(0, DialogHelper.dpToPxRounded(20, this), 0, DialogHelper.dpToPxRounded(8, this))
        ViewCompat.setAccessibilityHeading(header, true)
        content.addView(header)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or missing extras give 0 and false.
        shareId = intent?.getIntExtra("share_id", 0) ?: 0
        isSender = intent?.getBooleanExtra("is_sender", false) ?: false
        // Null on a fresh start; set only when the system recreates the activity with saved state.
        diagNo = savedInstanceState?.getString("diag_no")
        // 16 dp side padding, rounded the same way as topMarginParams; 24 dp is used top and
        // bottom.
        val pad = (16 * density + 0.5f).toInt()
        val scroll = ScrollView(this)
        // setFillViewport lets the column fill the screen height even when its content is short.
        scroll.setBackgroundColor(ContextCompat.getColor(this, R.color.surface)); scroll.setFillViewport(true)
        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, (24 * density + 0.5f).toInt(), pad, (24 * density + 0.5f).toInt())
        }
        content = col
        scroll.addView(col, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Only the layout skeleton is built here; the sections appear in onResume through
        // refreshContent.
        setContentView(scroll)
        title = getString(R.string.diag_title)
    }

    /**
     * Rebuilding on every resume shows permission or setting changes made while the activity was
     * in the background.
     */
    override fun onResume() { super.onResume(); refreshContent() }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores diagNo, possibly null, under the key that onCreate reads back.
        super.onSaveInstanceState(outState); outState.putString("diag_no", diagNo)
    }

    fun refreshContent() {
        // Clears everything first, because this runs on every resume and would otherwise append
        // duplicate sections.
        content.removeAllViews()
        val titleView = TextView(this)
        TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_VelratorTime_HeadlineMedium)
        titleView.text = getString(R.string.diag_title)
        titleView.setTextColor(ContextCompat.getColor(this, R.color.on_surface))
        ViewCompat.setAccessibilityHeading(titleView, true)
        content.addView(titleView)

        // Section order: setup rows, advice, runtime statistics when a run exists, then the
        // diagnosis number block.
        addSectionHeader(R.string.diag_sec_setup)
        val setup = newSectionLayout()
        // Einträge werden durch Trennlinien getrennt, eingerückt ab dem Textinhalt.
        var firstPermClass = true
        // Jede verfügbare Berechtigung einzeln mit Status; Tap auf eine fehlende = Schnellaktion.
        PermissionKind.values().filter { LiveLocationSetupActivity.isAvailable(this, it) }.forEach { perm ->
            if (!firstPermClass) setup.addView(View(this).apply {
                // A 1 dp divider goes before every row except the first, inset 18 dp from the
                // start edge.
                setBackgroundColor(ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.outline_variant))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DialogHelper.dpToPxRounded(1, this@LiveLocationDiagActivity)).also {
                    it.marginStart = DialogHelper.dpToPxRounded(18, this@LiveLocationDiagActivity) }
            })
            firstPermClass = false
            val granted = LiveLocationSetupActivity.isGranted(this, perm)
            // Same ordinal-to-label mapping as in collectIssues; an unknown ordinal calls
            // WhenBranches.fail and returns from refreshContent, leaving the remaining rows and
            // sections unbuilt.
            val lblRes = when (perm.ordinal) {
                0 -> R.string.diag_perm_fine
                1 -> R.string.diag_perm_back
                2 -> R.string.diag_perm_activity
                3 -> R.string.diag_perm_show
                4 -> R.string.diag_perm_saver
                5 -> R.string.diag_perm_battery
                6 -> R.string.diag_perm_maps
                else -> { WhenBranches.fail(); return }
            }
            val lbl = getString(lblRes)
            val stat = getString(if (granted) R.string.diag_perm_yes else R.string.diag_perm_no)
            // 2-Spalten-Zeile: links der Name (flexibel), rechts der Status rechtsbündig.
            val row = DialogHelper.createRow(this).apply {
                minimumHeight = DialogHelper.dpToPxRounded(56, this@LiveLocationDiagActivity)
                val v = DialogHelper.dpToPxRounded(8, this@LiveLocationDiagActivity)
                setPadding(DialogHelper.dpToPxRounded(16, this@LiveLocationDiagActivity), v, DialogHelper.dpToPxRounded(16, this@LiveLocationDiagActivity), v)
            }
            val label = DialogHelper.createStyledText(this, lbl, R.style.TextAppearance_VelratorTime_BodyMedium).apply {
                setTextColor(ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.on_surface))
            }
            // The label gets zero width and weight 1, so it takes the free space and the status
            // keeps its natural width at the end.
            ViewUtils.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, row, label)
            // The status text is prefixed with a check mark or a warning sign and colored as
            // success or error.
            val state = DialogHelper.createStyledText(this, (if (granted) "✓ " else "⚠ ") + stat, R.style.TextAppearance_VelratorTime_LabelLarge).apply {
                setTextColor(if (granted) ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.accent_success_text)
                             else ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.error))
                gravity = Gravity.END
            }
            row.addView(state, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = DialogHelper.dpToPxRounded(12, this@LiveLocationDiagActivity) })
            // Screen readers read name and status together, as label, colon, status text.
            row.contentDescription = "$lbl: $stat"
            // Fehlende Berechtigung = tippbar (erteilte Zeilen sind statisch).
            if (!granted) {
                // Berührungs-Rückmeldung über selectableItemBackground.
                try {
                    val tv = TypedValue()
                    // Resolves the theme's touch-feedback drawable; if the attribute does not
                    // resolve, the row keeps no background but stays clickable.
                    if (theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true))
                        row.setBackgroundResource(tv.resourceId)
                } catch (_: Throwable) {}
                row.isClickable = true
                row.isFocusable = true
                // Only rows for missing permissions get a listener, which is given the activity,
                // the permission kind and 4.
                row.setOnClickListener(DispatchClickListener(this, perm, 4))
            }
            setup.addView(row)
        }
        content.addView(setup)

        // Hinweise — jede erkannte Ursache einzeln, oder «keine Hinweise».
        addSectionHeader(R.string.diag_sec_advice)
        val nf = newSectionLayout()
        // Computed again here, apart from buildStateJson, so each reflects the state at its own
        // call.
        val issues = collectIssues()
        // An empty list shows the single no-hints line; otherwise there is one bulleted line per
        // issue text.
        if (issues.isEmpty()) addInfoLine(nf, getString(R.string.diag_no_hints))
        else issues.forEach { addInfoLine(nf, "• " + it.second) }
        content.addView(nf)

        // Lokale Laufzeit-Statistik.
        // Counters of the current or last run (LiveLocationStats); no run, no section.
        val durMs = try { LiveLocationStats.sharingDurationMs() } catch (_: Throwable) { 0L }
        // A zero duration, or a lookup that throws, hides the whole statistics section.
        if (durMs > 0) {
            addSectionHeader(R.string.diag_sec_network)
            val rf = newSectionLayout()
            // These counters are read outside any try, unlike the duration.
            val outCount = LiveLocationStats.pointCount.get()
            // Mean seconds between sent points; -1 while none was sent.
            val avgIntervalSec = if (outCount > 0) durMs / 1000f / outCount else -1f
            // Whole minutes by integer division, so 150000 ms shows as 2.
            addInfoLine(rf, getString(R.string.diag_rate_active, durMs / 60000))
            addInfoLine(rf, getString(R.string.diag_rate_fixes, outCount))
            addInfoLine(rf, getString(R.string.diag_rate_heartbeats, LiveLocationStats.aliveCount.get()))
            addInfoLine(rf, getString(R.string.diag_rate_alarms, LiveLocationStats.alarmCount.get()))
            // Example: 600000 ms and 40 points give 600000 / 1000 / 40 = 15.0 s; with no points
            // the value stays -1 and this line is skipped.
            if (avgIntervalSec >= 0f)
                addInfoLine(rf, getString(R.string.diag_rate_avg_interval,
                    String.format(Locale.getDefault(), "%.1f", avgIntervalSec)))
            content.addView(rf)
        }

        // Diagnosenummer: ohne Nummer der Erstellen-Button, sonst Kasten mit Nummer und Aktionen.
        val no = diagNo
        // Without a number the block shows a hint text, a generate button and a spinner whose
        // visibility and enabled state come from loading.
        if (no == null) {
            content.addView(DialogHelper.createStyledText(this,
                getString(R.string.diag_generating), R.style.TextAppearance_VelratorTime_BodyMedium).apply {
                setTextColor(ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.on_surface_variant))
                setPadding(0, DialogHelper.dpToPxRounded(20, this@LiveLocationDiagActivity), 0, 0)
            })
            val spinner = ProgressBar(this).apply {
                isIndeterminate = true; visibility = if (loading) View.VISIBLE else View.GONE
                contentDescription = getString(R.string.diag_preparing)
            }
            val genBtn = DialogHelper.createOutlinedButton(this, getString(R.string.diag_preparing)).apply {
                minimumHeight = DialogHelper.dpToPxRounded(48, this@LiveLocationDiagActivity); isEnabled = !loading
            }
            // The listener receives the button and the spinner themselves.
            genBtn.setOnClickListener(ActionClickListener13(this, genBtn, spinner))
            content.addView(genBtn, topMarginParams(12))
            content.addView(spinner, LinearLayout.LayoutParams(
                DialogHelper.dpToPxRounded(32, this), DialogHelper.dpToPxRounded(32, this)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = DialogHelper.dpToPxRounded(12, this@LiveLocationDiagActivity)
            })
        } else {
            // Kasten wird als Live-Region angesagt.
            val box = newSectionLayout().apply {
                val bp = DialogHelper.dpToPxRounded(16, this@LiveLocationDiagActivity)
                setPadding(bp, bp, bp, bp)
                // Polite live region, so screen readers announce the box when it appears after a
                // rebuild.
                ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
            }
            box.addView(DialogHelper.createStyledText(this,
                getString(R.string.diag_fixed), R.style.TextAppearance_VelratorTime_TitleSmall).apply {
                setTextColor(ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.on_surface))
                ViewCompat.setAccessibilityHeading(this, true)
            })
            box.addView(DialogHelper.createStyledText(this,
                getString(R.string.diag_number_label, no), R.style.TextAppearance_VelratorTime_BodyMedium).apply {
                setTextColor(ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.on_surface_variant))
                setPadding(0, DialogHelper.dpToPxRounded(8, this@LiveLocationDiagActivity), 0, 0)
            })
            // Die Nummer selbst, groß und auswählbar.
            val numberView = DialogHelper.createStyledText(this, no,
                R.style.TextAppearance_VelratorTime_HeadlineMedium).apply {
                setTextColor(ContextCompat.getColor(this@LiveLocationDiagActivity, R.color.primary))
                // The description joins the characters with spaces, so a number 4711 is read as 4
                // 7 1 1.
                setTextIsSelectable(true); gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, DialogHelper.dpToPxRounded(12, this@LiveLocationDiagActivity),
                    0, DialogHelper.dpToPxRounded(8, this@LiveLocationDiagActivity))
                // Barrierefrei: Nummer Zeichen für Zeichen vorlesen.
                contentDescription = no.toCharArray().joinToString(" ")
            }
            box.addView(numberView)
            val copyBtn = DialogHelper.createOutlinedButton(this, getString(R.string.diag_copy_number)).apply {
                minimumHeight = DialogHelper.dpToPxRounded(48, this@LiveLocationDiagActivity)
                // The copy, mail and send buttons all pass the same number no to their listeners,
                // so each acts on the number shown in the box.
                setOnClickListener(ActionClickListener13(this@LiveLocationDiagActivity, this@LiveLocationDiagActivity, no, 25))
            }
            box.addView(copyBtn, topMarginParams(8))
            val mailBtn = DialogHelper.createSecondaryButton(this, getString(R.string.diag_create_mail)).apply {
                minimumHeight = DialogHelper.dpToPxRounded(48, this@LiveLocationDiagActivity)
                setOnClickListener(DispatchClickListener(no, this@LiveLocationDiagActivity, 5))
            }
            box.addView(mailBtn, topMarginParams(8))

            val sendBtn = DialogHelper.createPrimaryButton(this, getString(R.string.diag_and_send)).apply {
                minimumHeight = DialogHelper.dpToPxRounded(48, this@LiveLocationDiagActivity)
                setOnClickListener(ActionClickListener13(this@LiveLocationDiagActivity, no, this, 26))
            }
            box.addView(sendBtn, topMarginParams(8))
            // The box is added with a 20 dp top margin, a larger gap than the 8 dp between its
            // buttons.
            content.addView(box, topMarginParams(20))
        }
    }

    /**
     * Vertical card used for every section and for the number box, with 8 dp padding top and
     * bottom; the box replaces this padding with 16 dp on all sides.
     */
    fun newSectionLayout(): LinearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        background = DialogHelper.createCardBackground(this@LiveLocationDiagActivity, 16, 0, 12)
        val v = DialogHelper.dpToPxRounded(8, this@LiveLocationDiagActivity)
        setPadding(0, v, 0, v)
    }

    companion object {
        // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
        const val NONE = 0
    }
}
