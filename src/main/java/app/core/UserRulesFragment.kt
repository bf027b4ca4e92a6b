/*
 * A dialog builds its user-rules form entirely in code. The form has a title, a source link, an
 * age choice, a visibility choice, a license, an attribution, an agreement checkbox, and save and
 * upload buttons. Once the view exists, it sends a bearer-authenticated request for the current
 * rules and hands the reply to JsonResponseCallback in mode 0. The form's views are kept in public
 * fields so that helper classes given this fragment can reach them. These helpers are
 * MediaUploadClickListener in modes 0 and 1 and ListenerRouter in mode 1. The runOn method and
 * handler let asynchronous work return to the main thread. Anything still queued when the view is
 * destroyed is dropped.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import me.velrator.friendstime.R
import ft.DialogHelper

class UserRulesFragment : DialogFragment() {

    @JvmField var rulesUri: Uri? = null

    /**
     * Bound to the main looper, so blocks posted through runOn run on the UI thread. Its queue is
     * cleared in onDestroyView.
     */
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    var viewModel: JsonResponseHandler3? = null

    var statusView: TextView? = null
    var footerView: TextView? = null
    var titleField: EditText? = null
    var linkField: EditText? = null
    var creditField: EditText? = null
    /**
     * Maps each age value (0, 12, 16 or 18) to its radio button, so a button can be found from a
     * stored age without scanning the group.
     */
    val ageButtons = mutableMapOf<Int, RadioButton>()
    /**
     * These are assigned only in onCreateView. Reading ages or vis before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ages: RadioGroup
    lateinit var vis: RadioGroup
    var licenseSpinner: Spinner? = null
    var agreeCheckBox: CheckBox? = null
    var saveButton: Button? = null

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed. AndroidX requires a result launcher to be registered before the fragment
     * reaches STARTED. The picked Uri, or null if the picker was cancelled, is routed through
     * ListenerRouter mode 1.
     */
    val documentPicker: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
        ListenerRouter(1, this).let { router -> ActivityResultCallback<Uri?> { router.onActivityResult(it) } },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px, which means labels get 16 px
        // above them and 8 px below.
        val pad = (16 * resources.displayMetrics.density).toInt()

        val root = StringBuilders.createLinearLayout(1, ctx)
        root.setPadding(pad, pad, pad, pad)

        root.addView(TextView(ctx).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Large)
            setText(R.string.user_rules_heading)
        })

        root.addView(Button(ctx).apply {
            setText(R.string.user_rules_upload_button)
            // One listener class serves both buttons. 0 here picks the file and 1 uploads it.
            setOnClickListener(MediaUploadClickListener(this@UserRulesFragment, 0))
        })

        statusView = DialogHelper.createStyledText(ctx, null, R.style.TextAppearance_AppCompat_Caption).apply {
            setText(R.string.user_rules_status_loading)
        }
        root.addView(statusView)

        root.addView(createLabel(ctx, pad, R.string.user_rules_title_label))
        titleField = EditText(ctx).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            maxLines = 1
        }
        root.addView(titleField)

        root.addView(createLabel(ctx, pad, R.string.user_rules_source_label))
        linkField = EditText(ctx).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            maxLines = 1
        }
        root.addView(linkField)

        root.addView(createLabel(ctx, pad, R.string.user_rules_age_label))
        // Each button's tag holds its Int age, with 0 standing for the "all ages" choice. Reading
        // the checked button's tag therefore gives the numeric value directly.
        ages = RadioGroup(ctx)
        listOf(
            0 to R.string.user_rules_age_all,
            12 to R.string.user_rules_age_12,
            16 to R.string.user_rules_age_16,
            18 to R.string.user_rules_age_18,
        ).forEach { (age, labelRes) ->
            ages.addView(RadioButton(ctx).apply {
                // A unique id per button lets the group's checked id identify exactly one button.
                id = View.generateViewId()
                setText(labelRes)
                tag = age
                ageButtons[age] = this
            })
        }
        root.addView(ages)

        root.addView(DialogHelper.createStyledText(ctx, null, R.style.TextAppearance_AppCompat_Caption).apply {
            setText(R.string.user_rules_age_hint)
        })

        root.addView(createLabel(ctx, pad, R.string.user_rules_visibility_label))
        // Here the tags are the strings "private", "friends" and "public", not the localized
        // labels shown to the user.
        vis = RadioGroup(ctx)
        listOf(
            "private" to R.string.user_rules_visibility_private,
            "friends" to R.string.user_rules_visibility_friends,
            "public" to R.string.user_rules_visibility_public,
        ).forEach { (value, labelRes) ->
            vis.addView(RadioButton(ctx).apply {
                id = View.generateViewId()
                setText(labelRes)
                tag = value
            })
        }
        root.addView(vis)

        root.addView(createLabel(ctx, pad, R.string.user_rules_license_label))
        licenseSpinner = Spinner(ctx).apply {
            // Position 0 is the localized default label. Positions 1 and 2 are fixed license names
            // that are not translated.
            adapter = ArrayAdapter(
                ctx,
                android.R.layout.simple_spinner_dropdown_item,
                listOf(getString(R.string.user_rules_license_default), "CC0", "CC BY 4.0"),
            )
        }
        root.addView(licenseSpinner)

        root.addView(createLabel(ctx, pad, R.string.user_rules_attribution_label))
        creditField = EditText(ctx).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            maxLines = 1
        }
        root.addView(creditField)

        root.addView(DialogHelper.createStyledText(ctx, null, R.style.TextAppearance_AppCompat_Caption).apply {
            setText(R.string.user_rules_confirmation)
        })
        agreeCheckBox = CheckBox(ctx).apply {
            setText(R.string.user_rules_confirmation_agree)
        }
        root.addView(agreeCheckBox)

        saveButton = Button(ctx).apply {
            setText(R.string.user_rules_save_button)
            // Mode 1 of the same listener class used by the upload button at mode 0.
            setOnClickListener(MediaUploadClickListener(this@UserRulesFragment, 1))
        }
        root.addView(saveButton)

        footerView = TextView(ctx).apply {
            setPadding(0, pad / 2, 0, pad)
        }
        root.addView(footerView)

        // A ScrollView takes only one direct child, so the whole form is nested in root and the
        // screen scrolls when the form is taller than the dialog.
        return ScrollView(ctx).apply {
            addView(root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is no longer attached to a context, no request is sent.
        val ctx = context ?: return
        val builder = StringBuilders.newRequestBuilder("https://app.example/ajax/api_gif_user.php?action=rules")
        val token = SessionStore.getAuthToken(ctx)
        // When there is no stored token, the header is still sent, with "Bearer " followed by an
        // empty string.
        val request = RequestHelpers.buildWithHeader("Bearer ", token ?: "", builder, "Authorization")
        // Uses the application context so the client is not tied to this fragment's context. The
        // response arrives asynchronously in JsonResponseCallback mode 0.
        HttpClientProvider.getClient(ctx.applicationContext).newCall(request).enqueue(JsonResponseCallback(this, 0))
    }

    /** Runs block on the main thread while the fragment is still added (for network replies). */
    fun runOn(block: (UserRulesFragment) -> Unit) {
        // isAdded is checked when the block runs, not when it is posted, because the fragment may
        // be removed between network reply and execution.
        handler.post { if (isAdded) block(this) }
    }

    override fun onDestroyView() {
        // A null token matches every pending callback and message, so all blocks queued by runOn
        // are discarded before the view goes away.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun createLabel(
        ctx: Context,
        pad: Int,
        textRes: Int,
    ): TextView =
        TextView(ctx).apply {
            // Section labels use the medium text style, with half the padding above them and a
            // quarter below, which separates groups more than it separates a label from its field.
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Medium)
            setText(textRes)
            setPadding(0, pad / 2, 0, pad / 4)
        }
}
