/*
 * Lists recommendation requests for the signed-in user and lets them answer one. onCreate builds a
 * PageScaffold and wires the adapter and dialog actions. It then calls loadRecommendations, which
 * sends the list request with the session token and lets RecommendationsCallback take the reply. items
 * holds the loaded entries and decides between a full loading state and a refresh indicator.
 * showRecommendationDialog builds an answer form, shows it, and then requests the item's detail,
 * passing the answer area and text field to that reply's handler; submitting goes through
 * DispatchLambda6 with code 5.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.format.DateUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton

import app.core.ActionHost
import app.core.ApiRequests
import app.core.ClickDispatcher5
import app.core.DialogFactory
import app.core.DispatchLambda6
import app.ui.FtUtils
import app.core.LinkCallback
import app.core.PageScaffold
import app.core.QuestionRequest
import app.core.RecommendationsAdapter
import app.core.RecommendationsDialogAction
import app.core.RecommendationsCallback
import app.core.SessionStore
import app.core.StringHolder

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

class RecommendationsActivity : ActionHost() {
    lateinit var session: SessionStore
    lateinit var ui: PageScaffold
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionStore(this)
        ui = PageScaffold(24, this, getString(R.string.rec_title), getString(R.string.rec_subtitle_default))
        setContentView(ui.root)
        ui.setAdapter(itemListener)
        ui.callback = RecommendationsDialogAction(this, 0)
        ui.addButton(getString(R.string.rec_add), RecommendationsDialogAction(this, 3))
        loadRecommendations()
    }

    public override fun onDestroy() {
        // ui is lateinit, so the check avoids an access error if the activity is destroyed before
        // onCreate assigned it.
        if (this::ui.isInitialized) {
            ui.cancelPendingTask()
        }
        super.onDestroy()
    }

    fun showConfirmDialog(request: QuestionRequest) {
        // Shows the request's question with answer and snooze choices, which LinkCallback handles
        // with code 1.
        FtUtils.showOptionsDialog(this, getString(R.string.rec_confirm), request.question, getString(R.string.rec_answer), getString(R.string.rec_snooze), null, false, false, null, LinkCallback(this, request, 1), 416)
    }

    fun loadRecommendations() {
        val authToken: String? = this.session.getAuthToken()
        // A null and a blank token both end in the no-access message, and no request is sent.
        if (authToken != null && !authToken.isBlank()) {
            // On the first load, the whole page shows a loading state; when entries are already
            // shown, they stay visible under a refresh indicator.
            if (this.items.isEmpty()) {
                this.ui.showContent(3, true)
            } else {
                this.ui.setRefreshing(true)
            }
            ApiRequests.enqueueRequest(this, RecommendationsCallback(this, 0), authToken, "/ajax/api_recommendations.php?action=list", null, false)
            return
        }
        this.ui.showNoAccess(getString(R.string.error_no_session))
    }

    /**
     * Builds a text field capped at maxLen characters. When maxLines is above 1, it shows between
     * 2 and maxLines lines; otherwise it is single-line. The answer dialog uses 500 characters and
     * 3 lines.
     */
    fun createInputField(maxLen: Int, maxLines: Int, hint: String): EditText {
        return EditText(this).apply {
            this.hint = hint
            this.filters = arrayOf(InputFilter.LengthFilter(maxLen))
            if (maxLines > 1) {
                this.minLines = 2
                this.maxLines = maxLines
            } else {
                setSingleLine(true)
            }
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
        /** Read by the shared callbacks (RecommendationsCallback). */
        const val mode: Int = DEFAULT_MODE

        @JvmStatic
        fun formatRelativeTime(raw: String): String {
            return try {
                // Reads the server timestamp as Berlin local time and returns a relative span
                // string for the device locale. If parsing gives null or throws, the raw text is
                // returned unchanged.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
                    timeZone = TimeZone.getTimeZone("Europe/Berlin")
                }
                sdf.parse(raw)?.let { DateUtils.getRelativeTimeSpanString(it.time).toString() } ?: raw
            } catch (_: Throwable) {
                raw
            }
        }

        @JvmStatic
        fun showRecommendationDialog(activity: RecommendationsActivity, request: QuestionRequest) {
            // Without a session token no dialog is shown at all.
            val authToken: String = activity.session.getAuthToken() ?: return
            val uiHost: PageScaffold = activity.ui
            val outerPaddingH: Int = uiHost.dp(20)
            val innerLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                val paddingTopBottom = uiHost.dp(6)
                val innerPad = uiHost.dp(4)
                setPadding(outerPaddingH, paddingTopBottom, outerPaddingH, innerPad)
            }
            val txtQuestion = TextView(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_TitleMedium)
                // A non-blank place is added on its own line after a marker symbol; otherwise the
                // question stands alone.
                val place = if (!request.place.isNullOrBlank()) "\n\uD83D\uDCCD ${request.place}" else ""
                text = "${request.question}$place"
                setTextColor(uiHost.textColor())
                setTypeface(typeface, Typeface.BOLD)
            }
            val txtLabel = TextView(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodySmall)
                text = activity.getString(R.string.rec_from_label, request.label)
                setTextColor(uiHost.hintColor())
                val topPad = uiHost.dp(2)
                setPadding(0, topPad, 0, uiHost.dp(10))
            }
            val answerContainer = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(activity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodySmall)
                    text = activity.getString(R.string.rec_choose_answer)
                    setTextColor(uiHost.hintColor())
                })
            }
            val etChoice = activity.createInputField(500, 3, activity.getString(R.string.rec_your_answer))

            listOf(txtQuestion, txtLabel, answerContainer, etChoice).forEach(innerLayout::addView)

            val scrollView = ScrollView(activity).apply {
                addView(innerLayout)
            }

            // Filled with the dialog once it exists, so the button's handler can reach it.
            val dialogRef = StringHolder()

            // Named requests get an extra answer button. Its listener is created before the dialog
            // exists, so it receives dialogRef and not the dialog.
            if (request.named) {
                val btnNamed = MaterialButton(activity, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                    text = activity.getString(R.string.rec_answer)
                    minimumHeight = (48f * activity.resources.displayMetrics.density + 0.5f).toInt()
                    setOnClickListener(ClickDispatcher5(dialogRef, activity, request, 22))
                }
                // Full width and content height, with an 8dp gap above the button.
                innerLayout.addView(btnNamed, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (8f * activity.resources.displayMetrics.density + 0.5f).toInt()
                })
            }

            val dialog = DialogFactory.showDialog(
                activity,
                activity.getString(R.string.rec_answer_title),
                scrollView,
                null,
                activity.getString(R.string.rec_submit),
                activity.getString(R.string.rec_cancel),
                null,
                false,
                null,
                DispatchLambda6(etChoice, activity, authToken, request, 5),
                968
            )
            // Set only now, so dialogRef stays empty until this line; a click handler reading it
            // earlier would find no dialog.
            dialogRef.value = dialog

            // The detail request is sent only when a dialog was actually shown, so its reply
            // always has a dialog to update.
            if (dialog != null) {
                val detailUrl = "/ajax/api_recommendations.php?action=show&id=" + request.id
                ApiRequests.enqueueRequest(activity, DispatchLambda6(activity, dialog, answerContainer, etChoice, 6), authToken, detailUrl, null, false)
            }
        }
    }

    /**
     * Loaded requests; whether it is empty decides how loadRecommendations shows loading.
     */
    @JvmField
    val items: ArrayList<QuestionRequest> = ArrayList<QuestionRequest>()
    @JvmField
    val itemListener: RecommendationsAdapter = RecommendationsAdapter(this)
}
