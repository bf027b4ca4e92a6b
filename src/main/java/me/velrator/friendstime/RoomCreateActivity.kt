/*
 * Builds a room-creation form and keeps the user's choices in plain fields. onCreate requires a
 * stored auth token and finishes without binding anything if there is none. It fills two toggle
 * groups with buttons generated from fixed emoji and color lists, fills a chip group from
 * CategoryLabels, and sets a default visibility. Each picker gets its listener only after its
 * default is checked. The submit button starts disabled and is re-evaluated by updateSubmitEnabled
 * after every edit of the name.
 */
package me.velrator.friendstime

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import androidx.core.content.ContextCompat
import app.core.ActivityClickListener
import app.core.CategoryLabels
import app.core.ChipModel
import app.core.RoomApi
import app.core.RoomCreateSelectionListener
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.ValueTransform
import me.velrator.ftui.FtuiChipGroup

class RoomCreateActivity : ThemedActivity() {

    /**
     * All of these are assigned in onCreate. If onCreate finished early because no token was
     * stored, reading any of them throws UninitializedPropertyAccessException.
     */
    lateinit var client: RoomApi
    lateinit var nameInput: TextInputEditText
    lateinit var descriptionInput: TextInputEditText
    lateinit var submitBtn: MaterialButton
    lateinit var progressBar: ProgressBar
    lateinit var emojiPicker: MaterialButtonToggleGroup
    lateinit var colorPicker: MaterialButtonToggleGroup
    lateinit var categoryPicker: FtuiChipGroup
    lateinit var visibilityPicker: MaterialButtonToggleGroup

    /**
     * While true, updateSubmitEnabled keeps the button disabled whatever the name holds.
     */
    var submitting = false
    val uiHandler = Handler(Looper.getMainLooper())

    /**
     * The first entry equals the initial selectedEmoji, so the button checked at DEFAULT_INDEX
     * agrees with the field; the same holds for the first color.
     */
    val emojis = listOf("🎙", "🎮", "🎵", "💬", "📚", "🎨", "⚽", "🍕", "💻", "🌟", "🚀", "🌈")
    val colors = listOf("#5865F2", "#43B581", "#FAA61A", "#F04747", "#9B59B6", "#1ABC9C", "#E91E63", "#F39C12")
    /**
     * Each element is cast to String, so a non-String entry in CategoryLabels.categories throws
     * ClassCastException while the activity is constructed.
     */
    val categories: List<String> = CategoryLabels.categories.map { it as String }

    @JvmField var selectedEmoji: String = "🎙"
    @JvmField var selectedColor: String = "#5865F2"
    /**
     * This literal fallback is the same one the chip listener uses when the group reports no
     * usable selection.
     */
    @JvmField var selectedCategory: String = categories.firstOrNull() ?: "Allgemein"
    @JvmField var isPublic: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_create)

        // The Elvis branch finishes the activity and returns from onCreate, so no views are bound
        // and no listeners are attached.
        client = RoomApi(this, SessionManager(this).getAuthToken() ?: run { finish(); return })

        findViewById<View>(R.id.btnClose)?.setOnClickListener { finish() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { finish() }
        })

        nameInput = findViewById(R.id.roomCreateName)
        descriptionInput = findViewById(R.id.roomCreateDescription)
        submitBtn = findViewById(R.id.btnSubmit)
        progressBar = findViewById(R.id.createProgress)
        emojiPicker = findViewById(R.id.emojiPicker)
        colorPicker = findViewById(R.id.colorPicker)
        categoryPicker = findViewById(R.id.categoryPicker)
        visibilityPicker = findViewById(R.id.visibilityPicker)

        // Removes any children declared in the layout, so only the generated buttons remain in the
        // group.
        emojiPicker.removeAllViews()
        emojis.forEachIndexed { index, emoji ->
            val btn = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                id = View.generateViewId()
                text = emoji
                textSize = 20f
                minWidth = 0
                minimumWidth = 0
                minHeight = 0
                minimumHeight = 0
                setPadding(8, 8, 8, 8)
                // Converts 48 dp to pixels with rounding: at density 2.75, 48*2.75+0.5 = 132.5,
                // which truncates to 132 px.
                val size = (48 * resources.displayMetrics.density + 0.5f).toInt()
                layoutParams = LinearLayout.LayoutParams(size, size)
                tag = emoji
                cornerRadius = 12
            }
            emojiPicker.addView(btn)
            // The selection listener is added after the loop, so this initial check does not reach
            // it.
            if (index == DEFAULT_INDEX) {
                emojiPicker.check(btn.id)
            }
        }
        emojiPicker.addOnButtonCheckedListener(RoomCreateSelectionListener(this, 2))

        colorPicker.removeAllViews()
        colors.forEachIndexed { index, colorHex ->
            val btn = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                id = View.generateViewId()
                text = ""
                // Color.parseColor throws IllegalArgumentException on a malformed hex string.
                setBackgroundColor(Color.parseColor(colorHex))
                minWidth = 0
                minimumWidth = 0
                minHeight = 0
                minimumHeight = 0
                val size = (48 * resources.displayMetrics.density + 0.5f).toInt()
                layoutParams = LinearLayout.LayoutParams(size, size)
                tag = colorHex
                cornerRadius = 999
                // Color buttons have no text, so the description gives their 1-based position; the
                // third color gets 3.
                contentDescription = getString(R.string.voice_rooms_create_color_select, index + 1)
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                iconPadding = 0
                iconSize = (20 * resources.displayMetrics.density).toInt()
                setPadding(0, 0, 0, 0)
                // A white tint makes the check icon set by refreshColorChecks visible on each
                // fill.
                iconTint = ColorStateList.valueOf(0xFFFFFFFF.toInt())
            }
            colorPicker.addView(btn)
            if (index == DEFAULT_INDEX) {
                colorPicker.check(btn.id)
            }
        }
        // Runs once after the default check, so the first color shows its icon before any user
        // input.
        refreshColorChecks()
        colorPicker.addOnButtonCheckedListener(RoomCreateSelectionListener(this, 0))

        val categoryItems = categories.map { cat ->
            ChipModel(cat, CategoryLabels.categoryLabel(this, cat), 0, null)
        }
        categoryPicker.setSelectionMode(0)
        // Preselects the chip whose key equals the initial selectedCategory.
        categoryPicker.populateChips(categoryItems, setOf(selectedCategory))
        // The group reports the set of selected chip keys.
        categoryPicker.onSelectionChanged = ValueTransform { selections ->
            selectedCategory = (selections as? Set<*>)?.firstOrNull() as? String ?: categories.firstOrNull() ?: "Allgemein"
            Unit
        }

        visibilityPicker.check(R.id.visibilityPublic)
        // Set explicitly to match the checked button, because the listener added next does not see
        // this initial check.
        isPublic = true
        visibilityPicker.addOnButtonCheckedListener(RoomCreateSelectionListener(this, 1))

        nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateSubmitEnabled() }
        })

        // Disabled at half alpha until a name edit makes updateSubmitEnabled pass.
        submitBtn.isEnabled = false
        submitBtn.alpha = 0.5f
        submitBtn.setOnClickListener(ActivityClickListener(27, this))
    }

    // Shows the check icon only on the selected color button.
    fun refreshColorChecks() {
        // checkedButtonId is View.NO_ID when nothing is checked, and then every icon is cleared.
        val checkedId = colorPicker.checkedButtonId
        for (i in 0 until colorPicker.childCount) {
            val btn = colorPicker.getChildAt(i) as? MaterialButton ?: continue
            btn.icon = if (btn.id == checkedId) {
                ContextCompat.getDrawable(this, R.drawable.ic_mark_email_read_24px)
            } else {
                null
            }
        }
    }

    fun updateSubmitEnabled() {
        val name = nameInput.text?.toString()?.trim().orEmpty()
        // The name is trimmed before it is measured, so whitespace-only input counts as empty. "
        // Chess  " gives 5 characters and is valid; an 81-character name is not.
        val valid = name.length in 1..80
        submitBtn.isEnabled = !submitting && valid
        submitBtn.alpha = if (submitBtn.isEnabled) 1f else 0.5f
    }

    companion object {
        /**
         * The index checked in both generated pickers; it must stay within both lists and match
         * the initial selectedEmoji and selectedColor.
         */
        const val DEFAULT_INDEX = 0
    }
}
