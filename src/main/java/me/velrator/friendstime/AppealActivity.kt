/*
 * Builds an appeal screen in code and fills it from the appeal list endpoint. onCreate assembles a
 * header bar, a pull-to-refresh scroll list and a centered empty-state view stacked over it, reads
 * the decision id extra, then calls loadAppeals(). That method sends an authorized request through
 * the shared OkHttp client and hands the response to AppealCallback. listCall holds the one
 * request in flight, so a new load or onDestroy cancels it. The create helpers build the headers,
 * groups, rows and text for list content; showAppealDialog collects the appeal text, and
 * showLoadError reports failures as a banner or as the empty state.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.Action
import app.core.ActionLambda
import app.core.AppealAction
import app.core.AppealCallback
import app.core.DialogFactory
import app.core.HeaderBar
import app.core.HttpClients
import app.core.MessageBanner
import app.core.RowClickListener
import app.core.SessionStore
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import me.velrator.ftui.FtuiSectionHeader
import okhttp3.Call
import okhttp3.Request
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class AppealActivity : ThemedActivity() {

    /**
     * Read from the "appeal_decision_id" extra; it is NO_DECISION_ID (0) when the extra or the
     * intent itself is missing.
     */
    @JvmField var decisionId: Int = NO_DECISION_ID
    lateinit var topBar: HeaderBar
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var contentLayout: LinearLayout
    lateinit var stateView: FtuiEmptyState
    /**
     * The list request currently in flight; it is replaced on every load and cancelled before a
     * new one starts and in onDestroy.
     */
    var listCall: Call? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, me.velrator.ftui.R.color.ftui_surface_bubble))
            fitsSystemWindows = true
        }
        decisionId = intent?.getIntExtra("appeal_decision_id", NO_DECISION_ID) ?: NO_DECISION_ID

        topBar = HeaderBar(this).apply {
            setBackAction(getString(R.string.common_back), AppealAction(this@AppealActivity, 0))
            setTitle(getString(R.string.appeal_title))
            setSubtitle(getString(R.string.appeal_subtitle))
        }
        rootLayout.addView(topBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val contentFrame = FrameLayout(this)

        contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(4), 0, dpToPx(32))
        }

        val scrollView = ScrollView(this).apply {
            // isFillViewport stretches the content to at least the visible height, and
            // clipToPadding false lets rows scroll through the padding areas instead of being cut
            // off at them.
            isFillViewport = true
            clipToPadding = false
            addView(contentLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        swipeLayout = SwipeRefreshLayout(this).apply {
            this.addView(scrollView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            SwipeRefreshHelper.applyColorScheme(this)
            SwipeRefreshHelper.setRefreshCallback(this, AppealAction(this@AppealActivity, 1))
        }
        contentFrame.addView(
            swipeLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )

        // Added after the refresh layout, the empty state draws above the list when showLoadError
        // makes it visible, centered and only as tall as its content.
        stateView = FtuiEmptyState(this).apply {
            visibility = View.GONE
        }
        contentFrame.addView(
            stateView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )

        // Height 0 with weight 1 gives the content frame all the vertical space left below the
        // header.
        rootLayout.addView(contentFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(rootLayout)

        loadAppeals()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancellation runs after super.onDestroy(); runCatching keeps a failing cancel from
        // escaping.
        runCatching { listCall?.cancel() }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 4dp at density 2.625 gives 10.5 +
     * 0.5 = 11px instead of 10.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun loadAppeals() {
        // Any exception from SessionStore counts as no token, and a missing or blank token closes
        // the screen without sending a request.
        val token = runCatching { SessionStore(this).authToken }.getOrNull()
        if (token.isNullOrBlank()) {
            finish()
            return
        }

        // The refresh spinner is shown before the request is built and sent.
        swipeLayout.isRefreshing = true

        val request = Request.Builder()
            .url("https://portal.example/ajax/api_appeal.php?action=list")
            .addHeader("Authorization", "Bearer $token")
            .build()

        // The earlier call is cancelled before the new one is stored, so at most one request is
        // active; OkHttp reports a cancelled call to its callback as a failure.
        runCatching { listCall?.cancel() }
        val call = HttpClients.instance.getDefaultClient(applicationContext).newCall(request)
        listCall = call
        // enqueue runs the request on OkHttp's dispatcher thread; all response handling lives in
        // AppealCallback.
        call.enqueue(AppealCallback(this, 0))
    }

    fun createSectionHeader(title: String): FtuiSectionHeader {
        return FtuiSectionHeader(this).apply {
            setHeaderStyle(1)
            setTitle(title)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(12)
            }
        }
    }

    fun createListGroup(): FtuiListGroup {
        return FtuiListGroup(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(4))
            }
        }
    }

    fun createListRow(
        title: String,
        subtitle: String,
        tone: Severity,
        onClick: Action?,
    ): FtuiListRow {
        return FtuiListRow(this).apply {
            setTitle(title)
            // A blank subtitle is passed as null rather than as an empty string.
            setSubtitle(if (subtitle.isBlank()) null else subtitle)
            setTone(tone)
            // Rows with an action show a chevron and get a click listener; rows without one are
            // made non-clickable.
            setChevron(onClick != null)
            if (onClick != null) {
                setOnClickListener(RowClickListener(3, onClick))
            } else {
                isClickable = false
            }
        }
    }

    fun createSecondaryText(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            TextViewCompat.setTextAppearance(this, me.velrator.ftui.R.style.FtuiTextAppearance_TitleSmall)
            val typedValue = TypedValue()
            // With resolveRefs true, a theme attribute that points to a color resource leaves its
            // id in resourceId; otherwise the raw color value sits in data, and both cases are
            // handled below.
            theme.resolveAttribute(android.R.attr.textColorSecondary, typedValue, true)
            setTextColor(
                if (typedValue.resourceId != 0) {
                    ContextCompat.getColor(this@AppealActivity, typedValue.resourceId)
                } else {
                    typedValue.data
                },
            )
            setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(4))
        }
    }

    /**
     * Shows appealText as the dialog message above a multi-line input. caseId and decisionTitle
     * are not displayed; they are handed to the ActionLambda callback together with the input
     * field.
     */
    fun showAppealDialog(caseId: String, decisionTitle: String, appealText: String) {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(8), 0, 0)
        }
        val inputField = EditText(this).apply {
            hint = getString(R.string.appeal_input_hint)
            contentDescription = getString(R.string.appeal_input_cd)
            // Sentence capitalization and multi-line entry; the box spans 4 to 10 lines, with text
            // starting at the top start corner.
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 4
            maxLines = 10
            gravity = Gravity.TOP or Gravity.START
        }
        container.addView(
            inputField,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )

        DialogFactory.showDialog(
            this,
            getString(R.string.appeal_dialog_title),
            container,
            appealText,
            getString(R.string.appeal_dialog_send),
            getString(R.string.common_cancel),
            null,
            false,
            null,
            ActionLambda(inputField, this, caseId, decisionTitle, 7),
            0
        )
    }

    companion object {
        /**
         * Default for decisionId when the intent carries no decision id.
         */
        const val NO_DECISION_ID = 0

        /** Formatiert "yyyy-MM-dd HH:mm:ss" als Datum; bei Parse-Fehler bleibt der Text unverändert. */
        @JvmStatic fun formatDate(s: String): String? {
            // Blank input yields null rather than an empty string.
            if (s.isBlank()) return null
            return try {
                // Locale.ROOT makes parsing of the digits independent of the device locale. The
                // output uses the default locale's medium date style and drops the time part.
                val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                // take(19) keeps exactly the pattern's length, so trailing fractional seconds or
                // zone text are cut before parsing; input that does not match throws and is
                // returned as it was.
                val date = parser.parse(s.take(19))
                if (date != null) {
                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
                } else {
                    s
                }
            } catch (_: Throwable) {
                s
            }
        }

        @JvmStatic fun AppealActivity.showLoadError(message: String) {
            // The reload action is added to the header on every load error, whether or not content
            // is shown.
            topBar.setAction(
                1,
                R.drawable.ic_refresh,
                AppealAction(this, 2),
                getString(R.string.appeal_reload),
            )
            // Rows that are already rendered stay visible and the error goes to a banner. Only an
            // empty list shows the full-screen state, with the message as its title and a retry
            // action.
            val isEmpty = contentLayout.childCount == 0
            if (!isEmpty) {
                MessageBanner.showError(this, message)
                return
            }
            stateView.setTitle(message)
            stateView.setText(null)
            stateView.setAction(getString(R.string.common_retry), AppealAction(this, 3))
            stateView.visibility = View.VISIBLE
        }
    }

}
