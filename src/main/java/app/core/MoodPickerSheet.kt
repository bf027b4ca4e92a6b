package app.core

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import me.velrator.friendstime.R

/**
 * MoodPickerSheet — a bottom sheet for picking a mood.
 *
 * The sheet renders `moods` as a 5-column grid of tappable emoji chips.
 * Each chip shows a selected/unselected visual state. The sheet also has a
 * text field and Save and Clear buttons; Save is enabled only while a mood
 * is selected. The picked mood survives configuration changes.
 */
class MoodPickerSheet : BaseDialogFragment() {

    /** The screen that shows the mood (the profile): it takes the picked mood and reloads. */
    interface Host {
        fun setCurrentMood(mood: String)
        fun refresh()
    }

    /** The host when the sheet is not shown from a Host fragment (set by the profile screen). */
    @JvmField var repository: Host? = null
    private lateinit var moodStore: UserPreferences
    private lateinit var grid: GridLayout
    lateinit var textInput: TextInputEditText
    lateinit var saveBtn: MaterialButton
    lateinit var clearBtn: MaterialButton
    val handler = Handler(Looper.getMainLooper())
    @JvmField var selectedMood = ""

    /**
     * Available mood options. Each entry is an `(emojiString, label)` pair.
     * The emoji string is shown on the chip and used as the mood value.
     */
    private val moods = listOf(
        "😊" to "happy",
        "🙏" to "blessed",
        "❤️" to "loved",
        "😢" to "sad",
        "😠" to "angry",
        "🎉" to "excited",
        "😌" to "relaxed",
        "🙌" to "thankful",
        "💪" to "motivated",
        "🎨" to "creative",
        "🤔" to "thoughtful",
        "🥳" to "celebrating",
        "✈️" to "traveling",
        "💼" to "working",
        "📚" to "studying",
        "🎵" to "music",
        "🎬" to "movie",
        "🎮" to "gaming",
        "🍽️" to "eating",
        "☕" to "coffee",
        "😴" to "sleepy",
        "🤒" to "sick",
        "🥵" to "hot",
        "🥶" to "cold",
        "😎" to "cool",
        "🤩" to "starry",
        "🤯" to "mindblown",
        "🥰" to "inlove",
        "😇" to "angelic",
        "🤘" to "rocking"
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_mood_picker, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Blank selections are not written, so a restore after clearing starts with no mood
        // picked.
        if (!selectedMood.isNullOrBlank()) {
            outState.putString("w76_mood_picked", selectedMood)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.let { ViewEffects.addDragHandle(it) }
        moodStore = UserPreferences(requireContext())
        val savedMood = savedInstanceState?.getString("w76_mood_picked")
        // Only a saved value that matches a chip is restored. Anything else leaves the selection
        // empty, which keeps Save disabled.
        if (savedMood != null && moods.any { it.first == savedMood }) {
            selectedMood = savedMood
        }
        grid = view.findViewById(R.id.w76_mood_grid)
        val moreWrap = view.findViewById<TextInputLayout>(R.id.w76_mood_more_wrap)
        textInput = view.findViewById(R.id.w76_mood_more_input)
        saveBtn = view.findViewById(R.id.w76_mood_save)
        clearBtn = view.findViewById(R.id.w76_mood_clear)
        val ctx = requireContext()
        val density = resources.displayMetrics.density
        // Clears any existing children so each mood gets exactly one chip.
        grid.removeAllViews()
        moods.forEachIndexed { index, pair ->
            val emoji = pair.first
            val chip = TextView(ctx).apply {
                text = emoji
                textSize = 30f
                // 48 dp minimum touch height, rounded to the nearest pixel. For example, at
                // density 2.5 this gives 120.5, which truncates to 120.
                minimumHeight = (48f * ctx.resources.displayMetrics.density + 0.5f).toInt()
                gravity = Gravity.CENTER
                isClickable = true
                isFocusable = true
                setPadding((4 * density).toInt(), (10 * density).toInt(), (4 * density).toInt(), (10 * density).toInt())
                background = createChipBackground(false)
            }
            val params = GridLayout.LayoutParams().apply {
                // Width 0 with column weight 1 makes the five columns share the row equally. The
                // 30 moods fill 6 rows; index 12 lands in column 2, row 2.
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(index % 5, 1, 1f)
                rowSpec = GridLayout.spec(index / 5, 1)
                val margin = (3 * density).toInt()
                setMargins(margin, margin, margin, margin)
            }
            chip.layoutParams = params
            chip.setOnClickListener {
                selectedMood = emoji
                refreshSelection()
                updateSaveButton()
            }
            grid.addView(chip)
        }
        refreshSelection()
        updateSaveButton()
        textInput.addTextChangedListener(TextChangeDispatcher(21, this))
        saveBtn.setOnClickListener {
            val moreText = textInput.text.toString().trim()
            // Typed text takes precedence over the chip. Whitespace-only input falls back to the
            // selected emoji.
            val finalMood = if (moreText.isNotBlank()) moreText else selectedMood
            applyMood(finalMood)
        }
        clearBtn.setOnClickListener {
            applyMood("")
        }
    }

    /**
     * Constructs a `GradientDrawable` for a mood chip background.
     * The chip has a 14 dp corner radius and shows a highlighted fill with a 2 dp border
     * when [selected] is `true`, or a surface fill with a subtle outline otherwise.
     *
     * @param selected Whether the chip represents the currently chosen mood.
     * @return A fully configured `GradientDrawable` ready to be set as a background.
     */
    private fun createChipBackground(selected: Boolean): GradientDrawable {
        val drawable = GradientDrawable().apply {
            cornerRadius = 14f * resources.displayMetrics.density
            if (selected) {
                var fillColor = AppUtils4.colorRes(R.color.app_primary_soft)
                // If this lookup throws, the colour resolved through AppUtils4 above stays in use.
                try {
                    fillColor = requireContext().getColor(2131099792)
                } catch (e: Exception) {
                    // keep the fallback colour
                }
                setColor(fillColor)
                val strokeWidth = (2f * resources.displayMetrics.density).toInt()
                var strokeColor = AppUtils4.colorRes(R.color.app_primary)
                try {
                    // Same fallback as the fill: on failure the stroke keeps the AppUtils4 colour.
                    strokeColor = requireContext().getColor(2131099793)
                } catch (e: Exception) {
                    // keep the fallback colour
                }
                setStroke(strokeWidth, strokeColor)
            } else {
                val context = requireContext()
                setColor(ContextCompat.getColor(context, R.color.app_surface))
                setStroke((1f * context.resources.displayMetrics.density + 0.5f).toInt(), ContextCompat.getColor(context, R.color.app_outline))
            }
        }
        return drawable
    }

    fun refreshSelection() {
        for (i in 0 until grid.childCount) {
            val child = grid.getChildAt(i) as? TextView ?: continue
            // Chips are matched by their text, so the emoji string is the mood value. A typed mood
            // never highlights a chip.
            val isSelected = child.text.toString() == selectedMood
            child.background = createChipBackground(isSelected)
            child.isSelected = isSelected
            ViewCompat.setStateDescription(
                child,
                if (isSelected) {
                    getString(R.string.friendstime_status_selected)
                } else {
                    // Null clears the description so a previously selected chip no longer
                    // announces itself as selected.
                    null
                }
            )
        }
    }

    fun updateSaveButton() {
        // Only the chip selection decides this; text typed in the field does not enable Save.
        val disabled = selectedMood.isBlank()
        saveBtn.isEnabled = !disabled
        saveBtn.alpha = if (!disabled) 1.0f else 0.5f
    }

    fun applyMood(mood: String) {
        (parentFragment as? Host ?: repository)?.apply {
            setCurrentMood(mood)
            refresh()
        }
        // Written whether or not a host was found. Clear stores an empty string here.
        moodStore.currentMood = mood
        dismiss()
    }
}
