/*
 * The expert application: the user's expert status (ajax/api_expert.php, parsed by
 * ResponseHandler 2 into ExpertMyStatus and drawn by UiTaskRunnable3 3 into content: status
 * summary, category chips, title / organization / motivation inputs, certificates, security
 * section), the application (action=apply, TaskRunnable8 3), certificate upload
 * (action=upload_certificate) and withdrawal (action=withdraw, WithdrawAction). Opened from the
 * profile and the expert entries; it builds its view in code.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ApiClient7
import app.core.DispatchLambda5
import app.core.ExpertMyStatus
import app.core.ResponseHandler
import app.core.SessionManager
import com.google.android.material.button.MaterialButton
import android.net.Uri
import app.core.AttachmentData
import app.core.AttachmentLoader
import app.core.ImagePickerLauncher
import app.core.MessageBanner
import app.core.ResultCallback4
import app.core.UnitValue
import app.core.ValueTransform
import me.velrator.ftui.FtuiChipGroup
import okhttp3.Call

class ExpertApplyActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val ENABLED = true

        /** Set once an application was sent in this process. */
        @JvmField var sActive = false

        /** Removes the view from its parent so that it can be added again. */
        @JvmStatic
        fun detachFromParent(view: View?) {
            (view?.parent as? ViewGroup)?.removeView(view)
        }

        /** Full width, side margins 16 dp and top margin topDp. */
        @JvmStatic
        fun marginParams(activity: ExpertApplyActivity, topDp: Int): LinearLayout.LayoutParams {
            val lp = LinearLayout.LayoutParams(-1, -2)
            lp.setMargins(activity.dp(16), activity.dp(topDp), activity.dp(16), 0)
            return lp
        }
    }

    @JvmField var apiClient: ApiClient7? = null
    @JvmField var client: ApiClient7? = null
    @JvmField var userToken: String = ""

    lateinit var content: LinearLayout
    @JvmField var loadGeneration = 0
    @JvmField var myStatus: ExpertMyStatus? = null
    @JvmField var formPrefilled = false
    @JvmField var categoryChips: FtuiChipGroup? = null
    @JvmField var specialtyChips: FtuiChipGroup? = null
    @JvmField var titleInput: EditText? = null
    @JvmField var organizationInput: EditText? = null
    @JvmField var motivationInput: EditText? = null
    @JvmField var lengthCounter: TextView? = null
    @JvmField var securitySection: LinearLayout? = null
    @JvmField var securityPhoneInput: EditText? = null
    @JvmField var securityEmailInput: EditText? = null
    @JvmField var sendCodeButton: MaterialButton? = null
    @JvmField var verifyButton: MaterialButton? = null
    @JvmField var codeInput: View? = null
    @JvmField var submitButton: MaterialButton? = null
    @JvmField var cancelButton: TextView? = null
    @JvmField var statusText: TextView? = null
    @JvmField var statusView: TextView? = null
    /** Progress of the certificate upload, when the form shows one. */
    @JvmField var formWatcher: android.widget.ProgressBar? = null
    @JvmField var mediaResult: app.ui.MediaResult? = null
    @JvmField var pendingForm: AttachmentData? = null
    /**
     * The certificate picker (ExpertApplyClickListener2 action 0). The picked image is read by
     * AttachmentLoader (ActionTask2 2, answered on the main thread) and becomes pendingForm, which
     * action 1 uploads; a read error is shown instead.
     */
    @JvmField val scrollHelper = ImagePickerLauncher(this, ValueTransform { uri ->
        AttachmentLoader.loadAsync(this, uri as Uri, AttachmentLoader.IMAGE_RULE, ResultCallback4 { file, error ->
            if (!isFinishing && !isDestroyed) {
                pendingForm = file as AttachmentData?
                if (file != null) statusText?.text = getString(2131961807)
                else MessageBanner.showError(this, error as String? ?: getString(2131961799))
            }
            UnitValue.INSTANCE
        })
        UnitValue.INSTANCE
    })
    @JvmField var pendingCall: Call? = null
    @JvmField var bioField: EditText? = null
    @JvmField var input: EditText? = null
    @JvmField var nameInput: EditText? = null
    @JvmField var emailInput: EditText? = null
    @JvmField var cityInput: EditText? = null

    @JvmField var loaded = false
    @JvmField var loading = false
    @JvmField var submitting = false
    @JvmField var verified = false
    @JvmField var editable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userToken = SessionManager(this).getAuthToken() ?: ""
        val api = ApiClient7(userToken)
        apiClient = api
        client = api
        val scroll = ScrollView(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(0, dp(8), 0, dp(24))
        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setPadding(dp(16), dp(8), dp(16), dp(8))
        back.setOnClickListener { finish() }
        root.addView(back)
        val status = TextView(this)
        status.setPadding(dp(16), 0, dp(16), 0)
        statusView = status
        statusText = status
        root.addView(status)
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        content = box
        root.addView(box)
        scroll.addView(root)
        setContentView(scroll)
        loadStatus()
    }

    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** A text input limited to maxLength characters; multiline for the motivation. */
    fun createInput(maxLength: Int, hint: String, multiline: Boolean): EditText {
        val et = EditText(this)
        et.hint = hint
        et.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        if (multiline) {
            et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            et.minLines = 3
            et.maxLines = 8
        } else {
            et.inputType = InputType.TYPE_CLASS_TEXT
            et.setSingleLine(true)
        }
        return et
    }

    /** A label / value row for the status summary. */
    fun infoRow(label: String, value: String?): View {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(dp(16), dp(8), dp(16), dp(8))
        val l = TextView(this)
        l.text = label
        row.addView(l, LinearLayout.LayoutParams(0, -2, 1f))
        val v = TextView(this)
        v.text = value ?: ""
        row.addView(v)
        return row
    }

    /** GET the own expert status; only the newest answer is drawn (UiTaskRunnable3 3). */
    fun loadStatus() {
        val api = apiClient ?: return
        val generation = ++loadGeneration
        api.getAuthorized(ResponseHandler(DispatchLambda5(this, generation, 2), api, 2),
            "https://app.example/ajax/api_expert.php?action=my_status")
    }
}
