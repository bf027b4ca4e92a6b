/*
 * Lets the user create a voice channel in a group, or edit or delete an existing one. onCreate
 * reads the session token and the ids from the intent, and leaves at once if the token or a
 * positive group id is missing. It then wires the controls and picks the mode: a positive channel
 * id means edit, which fetches the channel in loadDetail and fills the form in populate. save and
 * confirmDelete send form data or a bare request through the same GroupVoiceApi client.
 * jsonCallback sorts each answer on OkHttp's thread, so UI changes are posted to mainHandler.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import app.core.GroupVoiceApi
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.ValueTransform
import app.ui.ToastHelper
import okhttp3.FormBody
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONObject

/**
 * Voice channel settings: creates a new voice channel or edits an existing one.
 *
 * Mode is determined by intent extras:
 *   - channel_id > 0  → edit existing channel
 *   - group_id only   → create new channel inside that group
 *   - mode_create     → always create, channel_id is ignored
 */
class GroupVoiceSettingsActivity : ThemedActivity() {

    lateinit var client: GroupVoiceApi
    /**
     * UNSET_ID (0) means "no id". Only values above it count as real ids, so 0 and negatives are
     * treated alike.
     */
    @JvmField var groupId: Int = UNSET_ID
    /**
     * Decides the mode for the rest of the screen. Above UNSET_ID, the header, the delete button,
     * loadDetail and the update URL all follow the edit path; otherwise the screen creates.
     */
    @JvmField var channelId: Int = UNSET_ID

    lateinit var nameInput: TextInputEditText
    lateinit var descInput: TextInputEditText
    /**
     * The channel password field, when the screen shows one; the "open channel" switch
     * (CheckedChangeHandler kind 1) disables and clears it. Null while no password field is shown.
     */
    @JvmField var passwordInput: android.widget.EditText? = null
    lateinit var emojiBtn: MaterialButton
    lateinit var maxUsersSlider: Slider
    lateinit var maxUsersLabel: TextView
    private lateinit var allowJoinSwitch: MaterialSwitch
    private lateinit var muteSwitch: MaterialSwitch
    lateinit var roleSpinner: Spinner
    private lateinit var topicInput: TextInputEditText
    private lateinit var recordSwitch: MaterialSwitch
    lateinit var saveBtn: MaterialButton
    private lateinit var deleteBtn: MaterialButton

    /**
     * Sent as "emoji" on save. It is changed by the picker sheet, or by populate from the loaded
     * channel.
     */
    @JvmField var selectedEmoji: String = "🔊"

    /**
     * Sixteen choices in an 8-column grid, so the picker shows two rows.
     */
    @JvmField val emojis = listOf(
        "🔊", "🎤", "🎧", "🎶", "💬", "📣", "🔔", "🎮",
        "🎬", "📚", "💻", "🎲", "⚽", "🎨", "🍕", "☕"
    )

    /**
     * Index-aligned with roleNames. The spinner shows these labels in this order, and its selected
     * position picks the wire value from roleNames: position 2 shows the admin label and sends
     * "admin". A new role must go into both lists at the same index.
     */
    private val roleLabels = listOf(
        R.string.group_voice_role_member,
        R.string.group_voice_role_mod,
        R.string.group_voice_role_admin,
        R.string.group_voice_role_owner
    )
    @JvmField val roleNames = listOf("member", "mod", "admin", "owner")

    /**
     * Network callbacks arrive on OkHttp's thread, so all view changes go through this main-thread
     * handler.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_voice_settings)

        // Without a token the screen closes before any view or client is set up. The return keeps
        // the rest of onCreate from touching the unset lateinit client.
        val token = SessionStore(this).authToken ?: run { finish(); return }
        client = GroupVoiceApi(this, token)

        groupId = intent.getIntExtra("group_id", UNSET_ID)
        channelId = intent.getIntExtra("channel_id", UNSET_ID)

        val isCreate = intent.getBooleanExtra("mode_create", false)
        // mode_create wins over any channel id, so an intent with channel_id=5 and
        // mode_create=true still creates a new channel.
        if (isCreate) channelId = UNSET_ID

        // Checked after the mode is fixed. A group id is required in both modes, although only the
        // create URL uses it.
        if (groupId <= UNSET_ID) {
            finish()
            return
        }

        findViewById<ImageButton>(R.id.voiceSettingsBackBtn).setOnClickListener { finish() }
        emojiBtn = findViewById(R.id.voiceEmojiBtn)
        nameInput = findViewById(R.id.voiceNameInput)
        descInput = findViewById(R.id.voiceDescInput)
        maxUsersSlider = findViewById(R.id.maxUsersSlider)
        maxUsersLabel = findViewById(R.id.maxUsersLabel)
        allowJoinSwitch = findViewById(R.id.allowJoinSwitch)
        muteSwitch = findViewById(R.id.muteJoinSwitch)
        roleSpinner = findViewById(R.id.requiredRoleSpinner)
        topicInput = findViewById(R.id.topicInput)
        recordSwitch = findViewById(R.id.recordSwitch)
        // While recording is on, the topic is disabled and emptied, so save then sends an empty
        // topic. This listener also runs when populate sets the switch.
        recordSwitch.setOnCheckedChangeListener { _, checked ->
            topicInput.isEnabled = !checked
            if (checked) topicInput.setText("")
        }
        saveBtn = findViewById(R.id.saveBtn)
        deleteBtn = findViewById(R.id.deleteBtn)

        // Positions in this adapter follow the order of roleLabels, which save relies on to index
        // roleNames.
        roleSpinner.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item,
            roleLabels.map { getString(it) }
        )

        // Emoji picker
        emojiBtn.setOnClickListener {
            // Eight columns. Each cell below gets width 0 with weight 1, so the columns split the
            // sheet width equally.
            val grid = GridLayout(this).apply {
                columnCount = 8
                setPadding(32, 16, 32, 8)
            }
            // Created before the cells so that each cell's click handler can dismiss it.
            val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(this)
            emojis.forEach { e ->
                grid.addView(TextView(this).apply {
                    text = e
                    textSize = 28f
                    setPadding(8, 8, 8, 8)
                    val lp = GridLayout.LayoutParams().apply {
                        width = 0
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                        height = GridLayout.LayoutParams.WRAP_CONTENT
                    }
                    layoutParams = lp
                    // Only selectedEmoji is sent on save; the button text just mirrors it.
                    setOnClickListener { selectedEmoji = e; emojiBtn.text = e; sheet.dismiss() }
                })
            }
            sheet.setContentView(grid)
            sheet.show()
        }

        // Max users slider label
        maxUsersSlider.addOnChangeListener { _, value, _ ->
            val v = value.toInt()
            maxUsersLabel.text = if (v == 0) getString(R.string.group_voice_settings_max_users_unlimited)
                                  else v.toString()
        }

        // Header title depends on mode
        val headerTitle = findViewById<TextView>(R.id.voiceSettingsTitle)
        // Only edit mode shows the delete button, so confirmDelete can only run with a real
        // channel id.
        if (channelId > UNSET_ID) {
            headerTitle.text = getString(R.string.group_voice_settings_title_edit)
            deleteBtn.visibility = View.VISIBLE
            loadDetail()
        } else {
            headerTitle.text = getString(R.string.group_voice_settings_title_create)
            deleteBtn.visibility = View.GONE
        }

        saveBtn.setOnClickListener { save() }
        deleteBtn.setOnClickListener { confirmDelete() }
    }

    /**
     * A success answer without a "channel" object changes nothing and shows no error, which leaves
     * the form blank.
     */
    private fun loadDetail() {
        // 6: a GET of the channel detail.
        GroupVoiceApi.send(client, "https://app.example/ajax/api_group_voice.php?action=detail&channel_id=$channelId", jsonCallback(
            onSuccess = { data ->
                data.optJSONObject("channel")?.let { ch ->
                    mainHandler.post { populate(ch) }
                }
            },
            onError = {
                mainHandler.post { showToast(getString(R.string.group_voice_settings_error)) }
            }
        ), 6)
    }

    /**
     * The answer of a GroupVoiceApi request (its JSON, null on failure): onSuccess gets it when
     * "success" is true, onError runs otherwise. Both run on OkHttp's thread.
     */
    private fun jsonCallback(onSuccess: (JSONObject) -> Unit, onError: () -> Unit) = ValueTransform { result ->
        val json = result as? JSONObject
        if (json != null && json.optBoolean("success")) onSuccess(json) else onError()
    }

    private fun showToast(text: String) = ToastHelper.show(this, text)

    /**
     * Runs on the main thread via mainHandler. Missing keys fall back to the defaults given here:
     * no "emoji" gives 🔊, no "max_participants" gives 0 (unlimited), and no "required_role" gives
     * member.
     */
    private fun populate(ch: JSONObject) {
        selectedEmoji = ch.optString("emoji", "🔊")
        emojiBtn.text = selectedEmoji
        nameInput.setText(ch.optString("name", ""))
        descInput.setText(ch.optString("description", ""))
        maxUsersSlider.value = ch.optInt("max_participants", 0).toFloat()
        val maxUsers = ch.optInt("max_participants", 0)
        // The label is written from the same number here, not left to the slider's change
        // listener.
        maxUsersLabel.text = if (maxUsers == 0) getString(R.string.group_voice_settings_max_users_unlimited)
                              else maxUsers.toString()
        allowJoinSwitch.isChecked = ch.optBoolean("allow_join", true)
        muteSwitch.isChecked = ch.optBoolean("mute_on_join", false)
        topicInput.setText(ch.optString("topic", ""))
        // The topic is set first and this switch second. So a channel with record_sessions true
        // fires the record listener and ends with an empty, disabled topic, even if the server
        // sent one.
        recordSwitch.isChecked = ch.optBoolean("record_sessions", false)
        topicInput.isEnabled = !recordSwitch.isChecked

        val role = ch.optString("required_role", "member")
        // A role string not in roleNames, such as "guest", gives indexOf -1 and falls back to
        // index 0, which is member.
        val roleIndex = roleNames.indexOf(role).takeIf { it >= 0 } ?: 0
        roleSpinner.setSelection(roleIndex)
    }

    private fun save() {
        // The name is trimmed first, so a name of only spaces counts as empty: the field shows the
        // error and no request is sent.
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            nameInput.error = getString(R.string.group_voice_settings_error)
            return
        }
        // Switches are sent as "1" or "0".
        val body = FormBody.Builder()
            .add("name", name)
            .add("emoji", selectedEmoji)
            .add("description", descInput.text.toString().trim())
            .add("max_participants", maxUsersSlider.value.toInt().toString())
            .add("allow_join", if (allowJoinSwitch.isChecked) "1" else "0")
            .add("mute_on_join", if (muteSwitch.isChecked) "1" else "0")
            .add("required_role", roleNames[roleSpinner.selectedItemPosition])
            .add("topic", topicInput.text.toString().trim())
            .add("record_sessions", if (recordSwitch.isChecked) "1" else "0")
            .build()
        // Success reports RESULT_OK to the caller and closes the screen. On error only a toast
        // shows, and the form stays open for another try.
        val callback = jsonCallback(
            onSuccess = {
                mainHandler.post {
                    showToast(getString(R.string.group_voice_settings_saved))
                    setResult(RESULT_OK)
                    finish()
                }
            },
            onError = {
                mainHandler.post { showToast(getString(R.string.group_voice_settings_error)) }
            }
        )
        // The same body serves both paths; only the action and the id in the URL differ.
        if (channelId > UNSET_ID) {
            client.execute("https://app.example/ajax/api_group_voice.php?action=update&channel_id=$channelId", "POST", body, callback)
        } else {
            client.execute("https://app.example/ajax/api_group_voice.php?action=create&group_id=$groupId", "POST", body, callback)
        }
    }

    /**
     * Nothing is sent until the user confirms with OK; cancel just closes the dialog.
     */
    private fun confirmDelete() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setTitle(R.string.group_voice_settings_delete)
            .setMessage(R.string.group_voice_settings_delete_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // 4: a POST without a body.
                GroupVoiceApi.send(client, "https://app.example/ajax/api_group_voice.php?action=delete&channel_id=$channelId", jsonCallback(
                    onSuccess = {
                        mainHandler.post {
                            showToast(getString(R.string.group_voice_settings_deleted))
                            // A successful delete returns RESULT_CANCELED, the same code the
                            // caller gets from the back button, not RESULT_OK.
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    },
                    onError = {
                        mainHandler.post { showToast(getString(R.string.group_voice_settings_error)) }
                    }
                ), 4)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Zero is also the getIntExtra default, so a missing extra reads as unset.
         */
        const val UNSET_ID = 0
    }
}
