/*
 * Builds, in code, a screen for choosing the avatar frame colours, and keeps two pieces of state
 * in step with it: the previewed colour array and a selection key. onCreate takes that state from
 * the saved Bundle after recreation, or otherwise from AvatarUtils storage. It then builds the
 * view tree and only afterwards calls updateSelection and updatePreview. Preset tiles made by
 * buildPresetGrid and the custom ColorPaletteView each change the state and then call those same
 * two methods, which restyle the tiles and redraw both avatar previews. A preset tap writes its
 * colours to storage at once, while editor changes are written only when the keep button is
 * pressed with the custom key selected.
 */
package me.velrator.friendstime

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import app.core.Analytics
import app.ui.AppUtils
import app.core.AvatarUtils
import app.core.CardBinding
import app.core.ColorPaletteView
import app.core.ColorPalettes
import app.core.DrawableFactory
import app.core.PaletteLabels
import app.core.ColorPreset as PaletteOption
import app.core.PresetProvider
import app.core.SessionStore
import app.core.ThemedActivity
import me.velrator.ftui.FtuiIconButton
import me.velrator.ftui.FtuiPill

/**
 * The avatar frame studio.
 *
 * Lets the user pick the colours of the avatar frame from two sections of
 * preset swatches or from a custom colour editor, with a live preview of
 * the current selection.
 */
class AvatarFrameStudioActivity : ThemedActivity() {

    /** Preset options shown in the second preset section. */
    private val primaryPresets: List<PaletteOption> by lazy {
        (PresetProvider(this, 0).invoke() as List<*>).filterIsInstance<PaletteOption>()
    }

    /** Preset options shown in the first preset section. */
    private val secondaryPresets: List<PaletteOption> by lazy {
        (PresetProvider(this, 1).invoke() as List<*>).filterIsInstance<PaletteOption>()
    }

    /**
     * These views are assigned only while onCreate builds the layout. updatePreview,
     * updateSelection and onSaveInstanceState therefore depend on onCreate having reached that
     * point, and reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var previewAvatar: ShapeableImageView
    private lateinit var previewName: TextView
    private lateinit var previewNote: TextView
    private lateinit var customCard: MaterialCardView
    lateinit var customEditor: ColorPaletteView
    private lateinit var customAvatar: ShapeableImageView
    lateinit var actionPill: FtuiPill

    /** The frame colours currently previewed. */
    @JvmField var prideColors: IntArray = AvatarUtils.DEFAULT_COLORS

    /** Selection key: "preset:<key>" or "custom". Restored across rotation. */
    @JvmField var selectedKey: String = KEY_BUILT_IN

    /** Selected stop in the custom editor, restored across rotation. */
    private var pickerStop: Int = 0

    /** Option tiles by selection key, for matching them to the selection. */
    private val optionViews = LinkedHashMap<String, CardBinding>()

    /**
     * Returns the dimension resource as whole pixels through getDimensionPixelSize, which rounds
     * the scaled value.
     */
    private fun dimenPx(@DimenRes id: Int) = resources.getDimensionPixelSize(id)
    /**
     * Truncates instead of rounding: dp(2) at density 2.625 gives 5.25, so 5 px, and dp(1) at
     * density 0.75 gives 0.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Shared by both previews, so the large preview and the custom card show the same picture
     * under their frames.
     */
    private fun loadAvatar(view: ShapeableImageView) {
        // Any Throwable while reading the session store is swallowed here, so the screen still
        // builds and the default drawable is shown.
        val url = try {
            SessionStore(this).profilePicUrl
        } catch (_: Throwable) {
            // The URL could not be read: show the default avatar.
            ""
        }
        // A blank URL and the literal text "null" are both treated as no picture.
        if (url.isBlank() || url == "null") {
            view.setImageResource(R.drawable.default_man)
        } else {
            ft.ImageLoader.loadAvatar(view, url)
        }
    }

    /** Applies the current selection's colours to both previews and the status hint. */
    fun updatePreview() {
        // The hex list is built once and applied to both avatars, so the two previews always show
        // identical frame colours.
        val csv = ColorPalettes.boxedHexList(prideColors)
        Analytics.applyAvatarFrame(previewAvatar, csv)
        Analytics.applyAvatarFrame(customAvatar, csv)
        // Uses the selected tile's label when the key has a tile. Otherwise "custom" gets the
        // custom string and any other key without a tile gets the built-in string.
        val label = optionViews[selectedKey]?.text
            ?: getString(if (selectedKey == KEY_CUSTOM) R.string.mk_option_custom else R.string.mk_option_built_in)
        // The mk_selected string is formatted with that label, so the heading names the current
        // choice.
        previewName.text = getString(R.string.mk_selected, label)
        // The note shows only for the built-in default.
        previewNote.isVisible = selectedKey == KEY_BUILT_IN
    }

    /** Reflects the selection in the tile states. */
    fun updateSelection() {
        // Resolved on every call, so the colours follow the current resources each time the
        // selection changes.
        val primary = ContextCompat.getColor(this, R.color.mk_primary)
        val surface = ContextCompat.getColor(this, R.color.mk_surface)
        // Primary at alpha 28 of 255, about 11 percent, is composited over the surface colour,
        // which yields an opaque light tint of primary for the selected fill.
        val selectedFill = ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(primary, 28), surface
        )
        // Option tiles.
        for ((key, binding) in optionViews) {
            // Exactly one tile matches when selectedKey is a preset key present in the map, and
            // none match for "custom" or for a key without a tile.
            val selected = key == selectedKey
            val card: MaterialCardView = binding.card
            // The selected tile gets a 2 dp primary stroke and all others a 1 dp outline stroke,
            // the same rule used for the custom card below, so every choice looks alike when
            // selected.
            card.strokeColor = if (selected) primary else ContextCompat.getColor(this,
                R.color.mk_outline)
            card.strokeWidth = if (selected) dp(2) else dp(1)
            card.setCardBackgroundColor(if (selected) selectedFill else surface)
            card.isSelected = selected
            // A selected tile announces the mk_option_selected text built around its label, and an
            // unselected one announces the plain label. This replaces the description that
            // buildPresetGrid set.
            card.contentDescription = if (selected) {
                getString(R.string.mk_option_selected, binding.text)
            } else {
                binding.text
            }
            // Tints the visible tile name as well, since the name view is hidden from
            // accessibility and only its colour marks the selection.
            binding.label.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (selected) R.color.mk_primary else R.color.mk_text
                )
            )
        }
        // Custom state.
        val customSelected = selectedKey == KEY_CUSTOM
        // The custom card follows the same stroke and fill rules as the tiles but keeps its
        // description unchanged.
        customCard.strokeColor =
            if (customSelected) {
                primary
            } else {
                ContextCompat.getColor(this, R.color.mk_outline)
            }
        customCard.strokeWidth = if (customSelected) {
            dp(2)
        } else {
            dp(1)
        }
        customCard.setCardBackgroundColor(if (customSelected) selectedFill else surface)
    }

    /** Builds a rounded, outlined card. */
    private fun createCard(radius: Float, elevation: Float) = MaterialCardView(this, null).apply {
        // Baseline look for every card. updateSelection later overrides the stroke and fill of the
        // preset tiles and of the custom card.
        this.radius = radius
        cardElevation = elevation
        setCardBackgroundColor(ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_surface))
        strokeColor = ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_outline)
        strokeWidth = dp(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rotation restores our own selection; only the entry path seeds it
        // from storage.
        val restoredKey = savedInstanceState?.getString(STATE_KEY)
        val restoredColors = savedInstanceState?.getIntArray(STATE_COLORS)
        // Restoring needs both the key and the colour array, and the array must hold at least two
        // colours. A missing key, a missing array or a one-colour array falls back to storage.
        if (restoredKey != null && restoredColors != null && restoredColors.size >= 2) {
            prideColors = restoredColors
            selectedKey = restoredKey
            // The editor stop is restored only on this path, and the storage path leaves it at 0.
            pickerStop = savedInstanceState?.getInt(STATE_PICKER_STOP, 0) ?: 0
        } else {
            // The colours are taken from storage even when nothing is stored, and the key is then
            // worked out from those colours.
            val stored = AvatarUtils.getColors(this)
            prideColors = stored
            selectedKey = when {
                // With nothing stored the key is the built-in default. Otherwise the primary list
                // is searched before the secondary one, so a colour array found in both takes the
                // primary option's key, and a match in neither gives "custom".
                !AvatarUtils.hasStoredColors(this) -> KEY_BUILT_IN
                else -> primaryPresets.plus(secondaryPresets)
                    .firstOrNull { it.colors.contentEquals(stored) }?.key ?: KEY_CUSTOM
            }
        }

        // The root stacks the app bar, the scrolling content and the action bar from top to
        // bottom.
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_bg))
        }

        // App bar: a back button and the screen title.
        root.addView(
            LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    dimenPx(R.dimen.spacing_5), dimenPx(R.dimen.spacing_5),
                    dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_5)
                )
                // The back button finishes without setting a result and without saving editor
                // colours, but preset taps have already been written to storage by then.
                addView(
                    FtuiIconButton(this@AvatarFrameStudioActivity).apply {
                        val tint = ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_text)
                        setImageResource(R.drawable.ic_arrow_back_white)
                        contentDescription = getString(R.string.back)
                        setIconTintColor(tint)
                        setOnClickListener { finish() }
                        contentDescription = getString(R.string.mk_back_desc)
                    }
                )
                addView(
                    TextView(this@AvatarFrameStudioActivity).apply {
                        // Marked as an accessibility heading so screen readers can jump to the
                        // title.
                        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_HeadlineSmall)
                        text = getString(R.string.mk_title)
                        ViewCompat.setAccessibilityHeading(this, true)
                    },
                    LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { marginStart = dimenPx(R.dimen.spacing_3) }
                )
            }
        )

        // Live preview of the current selection.
        val contentScroll = ScrollView(this).apply {
            clipToPadding = false
        }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_5),
                dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_6)
            )
        }

        // The preview card gets elevation_sm, while the custom card below uses zero elevation.
        val previewCard = createCard(
            resources.getDimension(R.dimen.corner_radius_lg),
            resources.getDimension(R.dimen.elevation_sm)
        ).apply {
            addView(
                LinearLayout(this@AvatarFrameStudioActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(
                        dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_6),
                        dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_4)
                    )
                    // All corners are set to PILL on a square 112 by 112 dp view, which makes the
                    // avatar a circle.
                    previewAvatar = ShapeableImageView(this@AvatarFrameStudioActivity).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(ShapeAppearanceModel.PILL)
                            .build()
                        contentDescription = getString(R.string.mk_preview_desc)
                    }
                    // Only the picture is loaded here, and the frame colours are applied later by
                    // updatePreview.
                    loadAvatar(previewAvatar)
                    addView(previewAvatar, LinearLayout.LayoutParams(dp(112), dp(112)))
                    previewName = TextView(this@AvatarFrameStudioActivity).apply {
                        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_TitleMedium)
                        gravity = Gravity.CENTER
                    }
                    addView(
                        previewName,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = dimenPx(R.dimen.spacing_4) }
                    )
                    // Starts hidden, and updatePreview decides whether it shows.
                    previewNote = TextView(this@AvatarFrameStudioActivity).apply {
                        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_BodyMedium)
                        gravity = Gravity.CENTER
                        text = getString(R.string.mk_preview_note)
                        isVisible = false
                    }
                    addView(
                        previewNote,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = dimenPx(R.dimen.spacing_3) }
                    )
                }
            )
        }
        content.addView(previewCard)

        content.addView(
            TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_BodyMedium)
                text = getString(R.string.mk_how_body)
                gravity = Gravity.CENTER
                setPadding(
                    dimenPx(R.dimen.spacing_5), dimenPx(R.dimen.spacing_2),
                    dimenPx(R.dimen.spacing_5), 0
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
        )

        // Section 1 — rainbow presets, displayed first.
        content.addView(
            buildSection(
                R.string.mk_section_rainbow_title, R.string.mk_section_rainbow_body,
                showRainbowBar = true
            )
        )
        // optionViews is filled in build order, so the secondary tiles come before the primary
        // ones in the LinkedHashMap that updateSelection iterates.
        content.addView(buildPresetGrid(secondaryPresets))

        // Section 2 — accessible presets, displayed below.
        content.addView(buildSection(R.string.mk_section_accessible_title, R.string.mk_section_body, showRainbowBar = false))
        content.addView(buildPresetGrid(primaryPresets))

        // Custom section stays last, below the preset sections.
        content.addView(buildSection(R.string.mk_section_custom_title, R.string.mk_section_custom_body, showRainbowBar = false))

        // Custom: a colour editor; any change in it selects the custom state.
        customCard = createCard(
            resources.getDimension(R.dimen.corner_radius_lg),
            0f
        ).apply {
            // The small avatar in this card is redrawn with the same colours as the large preview
            // on every updatePreview call.
            addView(
                LinearLayout(this@AvatarFrameStudioActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(
                        dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_4),
                        dimenPx(R.dimen.spacing_4), dimenPx(R.dimen.spacing_4)
                    )
                    customAvatar = ShapeableImageView(this@AvatarFrameStudioActivity).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(ShapeAppearanceModel.PILL)
                            .build()
                        contentDescription = getString(R.string.mk_custom_preview_desc)
                    }
                    loadAvatar(customAvatar)
                    addView(customAvatar, LinearLayout.LayoutParams(dp(72), dp(72)))
                    // The label strings are passed to PaletteLabels positionally, so their order
                    // must match that constructor's parameter order.
                    customEditor = ColorPaletteView(this@AvatarFrameStudioActivity).apply {
                        labels = PaletteLabels(
                            getString(R.string.mk_slot_ring),
                            getString(R.string.bcs_angle_label),
                            getString(R.string.mk_hue_prefix),
                            getString(R.string.mk_hue_suffix),
                            getString(R.string.mk_editor_preview),
                            getString(R.string.name_prefix),
                            getString(R.string.name_suffix),
                            getString(R.string.slot_prefix),
                            getString(R.string.slot_suffix),
                            getString(R.string.rgb_dialog),
                            getString(R.string.red_of),
                            getString(R.string.green_of),
                        )
                        // Seeds the editor with the current colours, whether those were restored,
                        // read from storage or left at the defaults.
                        setColors(prideColors)
                        // Restores the stop that onSaveInstanceState read from the editor before
                        // recreation.
                        selectedIndex = pickerStop
                        // Editor changes update only the in-memory state and previews. In this
                        // class, preset taps and the keep button write colours to storage.
                        onChanged = { colors ->
                            prideColors = colors
                            selectedKey = KEY_CUSTOM
                            updatePreview()
                            updateSelection()
                        }
                    }
                    addView(
                        customEditor,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = dimenPx(R.dimen.spacing_2) }
                    )
                }
            )
        }
        // The custom card is added after both preset grids, so it stays the last item in the
        // scroll content.
        content.addView(customCard)
        contentScroll.addView(
            content,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The zero height with weight 1 lets the scroll view fill whatever space the app bar and
        // action bar leave, which keeps the action bar pinned at the bottom.
        root.addView(
            contentScroll,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
            )
        )

        // Action bar with the keep button.
        val actionBar = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_surface))
            elevation = resources.getDimension(R.dimen.elevation_sm)
        }
        // A 1 dp outline-coloured strip forms the top edge of the action bar.
        actionBar.addView(
            View(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_outline))
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(1)
            )
        )
        val actionLabel = getString(R.string.mk_keep)
        actionPill = FtuiPill(this).apply {
            text = actionLabel
            pillStyle = 0
            pillSize = 2
            accentColor = ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_primary)
            // Only the custom selection is written here. Preset colours were already saved when
            // their tile was tapped, and the built-in key writes nothing.
            setOnClickListener {
                if (selectedKey == KEY_CUSTOM) {
                    AvatarUtils.saveColors(this@AvatarFrameStudioActivity, prideColors)
                }
                // RESULT_OK is returned whichever selection is active, including the built-in one.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        val hPad = dimenPx(R.dimen.spacing_4)
        val vPad = dimenPx(R.dimen.spacing_2)
        actionBar.addView(
            actionPill,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(hPad, vPad, hPad, vPad)
            }
        )
        root.addView(actionBar)

        // The update calls come last because they read previewAvatar, previewName, customCard and
        // the option tiles, all assigned above. Running them earlier would throw
        // UninitializedPropertyAccessException.
        setContentView(root)
        updateSelection()
        updatePreview()
    }

    /**
     * The key and colours written here are the values the restore check in onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_KEY, selectedKey)
        outState.putIntArray(STATE_COLORS, prideColors)
        // The editor's current selectedIndex is read rather than pickerStop, so a stop chosen
        // after creation also survives recreation.
        outState.putInt(STATE_PICKER_STOP, customEditor.selectedIndex)
    }

    /** Lays the presets out three per row, tile order following the option list. */
    private fun buildPresetGrid(options: List<PaletteOption>) =
        LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                0, dimenPx(R.dimen.spacing_5), 0, 0
            )
            // Neighbouring cells each add this gap on their facing sides, so two tiles are
            // separated by twice the gap.
            val gap = dimenPx(R.dimen.spacing_3)
            // chunked(3) splits seven options into rows of 3, 3 and 1. withIndex supplies the row
            // number used for the top margin.
            for ((rowIndex, row) in options.chunked(3).withIndex()) {
                addView(
                    LinearLayout(this@AvatarFrameStudioActivity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        for (column in 0 until 3) {
                            val cellParams = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.MATCH_PARENT, 1f
                            ).apply {
                                // Column 0 has no start margin and column 2 no end margin, so the
                                // outer tiles sit flush with the grid edges while the middle tile
                                // gets the gap on both sides.
                                marginStart = if (column == 0) 0 else gap
                                marginEnd = if (column == 2) {
                                    0
                                } else {
                                    gap
                                }
                            }
                            // getOrNull returns null past the end of a short row. For the 1-option
                            // trailing row, columns 1 and 2 become blank fillers.
                            val cell = row.getOrNull(column)
                            if (cell == null) {
                                // Blank filler keeps the trailing row's columns the
                                // same width as a full row.
                                addView(View(this@AvatarFrameStudioActivity), cellParams)
                            } else {
                                // The name view is kept in the binding, so updateSelection can
                                // recolour it later.
                                val name = TextView(this@AvatarFrameStudioActivity).apply {
                                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_BodyMedium)
                                    setTextColor(
                                        ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_text)
                                    )
                                    text = cell.label
                                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    // Every name is fixed at exactly two lines, so tiles in a row
                                    // keep the same height. Longer labels are cut with an ellipsis
                                    // at the end.
                                    setLines(2)
                                    ellipsize = TextUtils.TruncateAt.END
                                    // The name is hidden from accessibility because the tile's
                                    // content description already carries the label, so it is not
                                    // read twice.
                                    importantForAccessibility =
                                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                }
                                val tile = createCard(
                                    resources.getDimension(R.dimen.corner_radius_md), 0f
                                ).apply {
                                    // The card itself takes the click and focus, so the whole tile
                                    // is one touch and accessibility target.
                                    isClickable = true
                                    isFocusable = true
                                    rippleColor = ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            this@AvatarFrameStudioActivity, R.color.mk_ripple
                                        )
                                    )
                                    // A tap makes this option the selection, moves the editor to
                                    // its colours and writes them to storage straight away, so
                                    // pressing back afterwards still keeps the preset.
                                    setOnClickListener {
                                        selectedKey = cell.key
                                        prideColors = cell.colors
                                        customEditor.setColors(cell.colors)
                                        AvatarUtils.saveColors(this@AvatarFrameStudioActivity, cell.colors)
                                        updatePreview()
                                        updateSelection()
                                    }
                                    addView(
                                        LinearLayout(this@AvatarFrameStudioActivity).apply {
                                            orientation = LinearLayout.VERTICAL
                                            gravity = Gravity.CENTER_HORIZONTAL
                                            setPadding(
                                                dimenPx(R.dimen.spacing_5), dimenPx(R.dimen.spacing_2),
                                                dimenPx(R.dimen.spacing_5), dimenPx(R.dimen.spacing_2)
                                            )
                                            // Round swatch showing the option's colours.
                                            val swatch = ImageView(this@AvatarFrameStudioActivity).apply {
                                                // The oval is filled with mk_swatch_fill first, and
                                                // the option's colours are then applied around it as
                                                // a frame, the same way as on the avatar previews.
                                                val swatchDrawable =
                                                    DrawableFactory.createShape(GradientDrawable.OVAL)
                                                swatchDrawable.setColor(ContextCompat.getColor(this@AvatarFrameStudioActivity, R.color.mk_swatch_fill))
                                                setImageDrawable(swatchDrawable)
                                                importantForAccessibility =
                                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                            }
                                            // Each swatch gets the same frame treatment as the
                                            // avatar, so a tile shows how that preset will look.
                                            Analytics.applyAvatarFrame(swatch, ColorPalettes.boxedHexList(cell.colors))
                                            addView(swatch, LinearLayout.LayoutParams(dp(52), dp(52)))
                                            addView(
                                                name,
                                                LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                                ).apply {
                                                    topMargin = dimenPx(R.dimen.spacing_5)
                                                }
                                            )
                                        }
                                    )
                                    // This is only the starting description, and updateSelection
                                    // overwrites it on every selection change.
                                    contentDescription = cell.label
                                }
                                // updateSelection reads the card, the label view and the text from
                                // this binding. Options sharing a key overwrite one another here,
                                // so only the last tile built with that key gets selection
                                // styling.
                                optionViews[cell.key] = CardBinding(tile, name, cell.label)
                                addView(tile, cellParams)
                            }
                        }
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { if (rowIndex > 0) topMargin = dimenPx(R.dimen.spacing_5) }
                )
            }
        }

    /** Section heading: a heading, an optional rainbow bar, and a body line. */
    private fun buildSection(@StringRes title: Int, @StringRes body: Int, showRainbowBar: Boolean) =
        LinearLayout(this).apply {
            // Top padding spaces the heading away from the content above it, and bottom padding
            // spaces it from the grid or card that follows.
            orientation = LinearLayout.VERTICAL
            setPadding(
                0, dimenPx(R.dimen.spacing_6), 0, dimenPx(R.dimen.spacing_3)
            )
            addView(
                TextView(this@AvatarFrameStudioActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_TitleMedium)
                    text = getString(title)
                    ViewCompat.setAccessibilityHeading(this, true)
                }
            )
            // Only the first section passes true, so only it shows the bar.
            if (showRainbowBar) {
                // Shows the rainbow palette's colours, falling back to the default colours if it isn't present.
                val colors = ColorPalettes.findRainbow()?.colors ?: AvatarUtils.DEFAULT_COLORS
                addView(
                    View(this@AvatarFrameStudioActivity).apply {
                        // A left-to-right gradient through the colours forms a 56 by 3 dp bar with
                        // 2 dp rounded corners.
                        background = GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, colors
                        ).apply {
                            cornerRadius = dp(2).toFloat()
                        }
                        importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    },
                    LinearLayout.LayoutParams(dp(56), dp(3)).apply {
                        topMargin = dimenPx(R.dimen.spacing_3)
                    }
                )
            }
            // The body text sits below the heading, or below the bar when the bar is shown.
            addView(
                TextView(this@AvatarFrameStudioActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_BodyMedium)
                    text = getString(body)
                    setPadding(
                        0, dimenPx(R.dimen.spacing_3), 0, 0
                    )
                }
            )
        }

    /**
     * The KEY_ values are the selection keys compared against selectedKey, and the STATE_ values
     * are the Bundle keys shared by onSaveInstanceState and onCreate.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val classMarker = 0
        /**
         * Chosen when no colours are stored, and the only selection under which updatePreview
         * shows the preview note.
         */
        private const val KEY_BUILT_IN = "preset:default"
        private const val KEY_CUSTOM = "custom"
        /**
         * These three names must stay the same in onSaveInstanceState and onCreate, or restoring
         * falls back to the storage path.
         */
        private const val STATE_KEY = "mk_pride_key"
        private const val STATE_COLORS = "mk_pride_colors"
        private const val STATE_PICKER_STOP = "mk2_picker_stop"
    }
}
