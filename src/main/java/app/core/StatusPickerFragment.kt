/*
 * Bottom sheet for setting or clearing the user's status. onViewCreated turns the arguments into
 * initialStatus, binds the views, pre-fills the emoji, text and visibility, restores a saved
 * emoji, and requests presets over OkHttp with the bearer token. The save button is enabled only
 * while statusEmoji is non-blank. The save and clear buttons share one listener class, told apart
 * by 0 and 1. deliverResult hands the outcome either to the onSelected callback or to the parent
 * fragment manager as a fragment result.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import me.velrator.friendstime.R
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Bottom sheet per impostare lo stato utente.
 */
class StatusPickerFragment : BaseDialogFragment() {

    /**
     * When set, deliverResult calls this instead of posting a fragment result, so the caller must
     * assign it before a result is delivered.
     */
    @JvmField var onSelected    : ((UserStatus?) -> Unit)? = null
    @JvmField var initialStatus  : UserStatus?    = null
    lateinit var client: StatusApi

    // Views
    lateinit var container    : LinearLayout
    lateinit var textInput    : TextInputEditText
    lateinit var durationGroup: MaterialButtonToggleGroup
    lateinit var visGroup     : RadioGroup
    lateinit var saveBtn      : MaterialButton
    lateinit var clearBtn     : MaterialButton

    // Emoji selezionata corrente
    var statusEmoji    = "💬"

    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottomsheet_status_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewEffects.addDragHandle(view as? ViewGroup)

        // A missing token falls back to an empty string, so the sheet still opens and its requests
        // carry an empty bearer value.
        client = StatusApi(
            SessionStore(requireContext()).getAuthToken() ?: ""
        )

        // Leggo args
        val args = arguments
        if (args != null) {
            val e = args.getString("emoji") ?: ""
            val t = args.getString("text") ?: ""
            // When both emoji and text are blank there is no status: emoji "" with text " " gives
            // null.
            if (e.isBlank() && t.isBlank()) {
                initialStatus = null
            } else {
                val ts  = args.getLong("until_ts", 0L)
                val ulb = args.getString("until_label")
                val v   = args.getString("visibility") ?: "public"
                // An until_ts of 0 or a missing one becomes null, and a missing visibility becomes
                // "public".
                initialStatus = UserStatus(e, t, if (ts > 0) ts else null, ulb, false, v)
            }
        } else {
            initialStatus = null
        }

        // Bind views
        container   = view.findViewById(R.id.statusPresetsContainer)
        val customEmoji = view.findViewById<TextInputLayout>(R.id.customEmojiInputLayout)
        textInput     = view.findViewById(R.id.customEmojiInput)
        durationGroup = view.findViewById(R.id.promptStatus0)
        val durationStatus = view.findViewById<MaterialButton>(R.id.promptStatus1)
        val durationMessage  = view.findViewById<MaterialButton>(R.id.promptStatus2)
        val noExpire    = view.findViewById<MaterialButton>(R.id.promptStatus3)
        val durationExtra = view.findViewById<MaterialButton>(2131365350)
        visGroup      = view.findViewById(R.id.statusVisRadioGroup)
        saveBtn       = view.findViewById(R.id.statusSaveBtn)
        clearBtn      = view.findViewById(R.id.statusClearBtn)

        // Pre-riempimento
        if (initialStatus != null) {
            statusEmoji = initialStatus!!.emoji
            textInput.setText(initialStatus!!.text)
            // "friends" selects friends, four private-style values select only-me, and any other
            // value, including the "public" default, selects everyone; with no status the group
            // starts on friends.
            when (initialStatus!!.visibility) {
                "friends"              -> visGroup.check(R.id.statusVisFriends)
                "only_me", "nobody", "private", "none" -> visGroup.check(R.id.statusVisOnlyMe)
                else -> visGroup.check(R.id.statusVisEveryone)
            }
        } else {
            visGroup.check(R.id.statusVisFriends)
        }

        // Ripristina emoji dopo rotazione/process death
        if (savedInstanceState != null) {
            // This runs after the pre-fill, so a saved non-blank emoji overrides the one from the
            // arguments.
            val savedEmoji = savedInstanceState.getString(KEY_EMOJI_PICKED)
            if (!savedEmoji.isNullOrBlank()) statusEmoji = savedEmoji
        }

        // Durata predefinita
        durationGroup.check(R.id.promptStatus2)

        // Aggiorna save button in base a contenuto
        updateSaveButton()
        textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateSaveButton() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Carica presets
        val onPresets = JsonCallback(23, this)
        val builder = Request.Builder().url("https://social.example/ajax/api_user_status.php?action=presets")
        // client.client is read as a Lazy whose value is the OkHttpClient, and the response goes
        // through ApiResponseHandler3 to onPresets.
        val request = builder.header("Authorization", "Bearer " + client.token).build()
        ((client.client as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(ApiResponseHandler3(16, onPresets))

        // Pulsante "Rimuovi stato" visible only if there is a state
        if (initialStatus == null) {
            // The clear button stays visible only when the sheet opened with an existing status.
            clearBtn.visibility = View.GONE
        }

        // Salva
        saveBtn.setOnClickListener(StatusPickerClickListener(this, 0))

        // Rimuovi stato
        clearBtn.setOnClickListener(StatusPickerClickListener(this, 1))
    }

    // ─── Save button state ────────────────────────────────────────────────────

    fun updateSaveButton() {
        // The default "💬" gives enabled at alpha 1, while "  " gives disabled at alpha 0.5.
        val hasContent = !statusEmoji.isBlank()

        saveBtn.isEnabled = hasContent
        saveBtn.alpha     = if (hasContent) 1f else 0.5f
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Salva l'emoji per ripristinarla dopo rotazione/process death
        outState.putString(KEY_EMOJI_PICKED, statusEmoji)
    }

    // ─── Deliver result ───────────────────────────────────────────────────────

    fun deliverResult(status: UserStatus?) {
        // The callback is read once into a local so the null check and the call use the same
        // value.
        val cb = onSelected
        if (cb != null) {
            // Il chiamante ha passato un listener — usalo direttamente
            cb(status)
        } else {
            // Nessun listener — comunica al caller via FragmentResult.
            runCatching {
                // The bundle carries only whether a status was set, so null gives set=false;
                // runCatching drops any failure from reaching parentFragmentManager.
                parentFragmentManager.setFragmentResult(RESULT_KEY, Bundle().apply {
                    putBoolean(RESULT_SET, status != null)
                })
            }
        }
    }

    companion object {
        /**
         * Listeners without onSelected read the outcome under this key and the RESULT_SET boolean.
         */
        const val RESULT_KEY = "status_picker_result"
        const val RESULT_SET = "set"
        private const val KEY_EMOJI_PICKED = "w76_status_picked"
    }
}
