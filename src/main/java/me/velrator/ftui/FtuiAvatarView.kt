/*
 * Draws a circular avatar that shows a photo when one is set and letter initials on a
 * tone-coloured disc otherwise. The children are stacked in a FrameLayout: the initials text
 * first, the circle-clipped image above it, and an optional ring view that is added lazily on top.
 * The tone setter and init both run applyToneColors, which takes the disc and text colours from
 * the Severity. Measuring falls back to a dimension default and forces the children to the
 * resolved size, and onSizeChanged scales the initials font to match.
 */
package me.velrator.ftui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import app.ui.AppUtils
import app.core.AvatarImageView
import app.core.ColorHelper
import app.core.RingProgressView
import app.core.Severity
import app.core.ViewBoundOutlineProvider
import java.util.Locale

/**
 * FTUI Avatar — universeller Avatar der in jedem App-Bereich funktioniert.
 *
 * Features:
 * - Initialen-Fallback wenn kein Bild gesetzt
 * - Runde Form per outlineProvider (kein Custom-Canvas noetig)
 * - Optionaler Ring-Progress (z.B. Story-Viewed-Indikator)
 * - Severity-Toenung fuer konsistente Akzentfarben
 */
class FtuiAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val imageView: ImageView
    @JvmField val initialsView: AppCompatTextView
    /**
     * Created only on the first setRingColors call that passes two or more colours, then reused.
     */
    private var ringView: RingProgressView? = null

    /**
     * The initializer writes the backing field directly, so init calls applyToneColors itself to
     * apply the default.
     */
    var tone: Severity = Severity.NEUTRAL
        set(value) {
            field = value
            applyToneColors()
        }

    init {
        // Initialen-View (sichtbar wenn kein Bild)
        initialsView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setIncludeFontPadding(false)
            maxLines = 1
            // Dekorative Initialen — nicht eigenstaendig announciert,
            // der Halter uebernimmt ueber contentDescription.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        addView(
            initialsView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        // Bild-View (sichtbar wenn ein Drawable/Bitmap gesetzt wurde)
        imageView = AvatarImageView(this, context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            outlineProvider = CIRCLE_OUTLINE
            clipToOutline = true
            // Decorative: Die Bedeutung wird durch den Text daneben oder
            // contentDescription des Halters transportiert.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Keine Tint vom Theme aufs Foto legen
            ImageViewCompat.setImageTintList(this, null)
        }
        addView(
            imageView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        // Ohne contentDescription fuer Screen-Reader ausblenden
        if (importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO &&
            contentDescription.isNullOrEmpty()
        ) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // Default-State: NEUTRAL
        applyToneColors()

        // Initial-Visibility setzen
        initialsView.visibility = if (imageView.drawable == null) View.VISIBLE else View.INVISIBLE
    }

    private fun applyToneColors() {
        val ctx = context
        // The blended colour fills the oval disc and the accent colour is used for the letters,
        // both taken from the current tone.
        val baseColor = AppUtils.getBlendedColor(tone, ctx)
        val textColor = AppUtils.getAccentColor(tone, ctx)
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(baseColor)
        }
        initialsView.background = bg
        initialsView.setTextColor(textColor)
    }

    fun setInitials(name: CharSequence?) {
        // Takes the first code point of the first and last whitespace-separated words and
        // uppercases them in the default locale: "anna maria schmidt" gives "AS", "anna" gives
        // "A", and null or blank input gives an empty string. codePointAt together with toChars
        // keeps surrogate pairs whole.
        val initials = name
            ?.takeIf { !it.isNullOrBlank() }
            ?.trim()
            ?.split(Regex("\\s+"))
            ?.filter { it.isNotEmpty() }
            ?.let { parts ->
                if (parts.isEmpty()) {
                    ""
                } else {
                    buildString {
                        append(String(Character.toChars(parts[0].codePointAt(0))))
                        if (parts.size > 1) {
                            append(String(Character.toChars(parts.last().codePointAt(0))))
                        }
                    }.uppercase(Locale.getDefault())
                }
            }
            ?: ""
        initialsView.text = initials
    }

    fun setImageRes(@DrawableRes resId: Int) {
        // Resource id 0 means no image, so the drawable is cleared.
        if (resId == 0) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(resId)
        }
    }

    fun setImage(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    /** Liefert true wenn aktuell ein Bild angezeigt wird (nicht Initialen). */
    val hasImage: Boolean
        get() = imageView.drawable != null

    /**
     * Mehrfarbiger Ring. Null oder weniger als zwei Farben verstecken
     * den Ring wieder.
     */
    fun setRingColors(colors: IntArray?) {
        // Hiding keeps the ring view attached for later reuse; if no ring view exists yet, the
        // null-checked calls do nothing.
        if (colors == null || colors.size < 2) {
            ringView?.setColors(null)
            ringView?.visibility = View.GONE
            return
        }
        // The ring is created invisible and added last, so it sits above the image and the
        // initials; the lines below make it visible once colours are set.
        val rv = ringView ?: RingProgressView(context).also { created ->
            created.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            created.visibility = View.GONE
            addView(
                created,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
            ringView = created
        }
        rv.setColors(colors)
        rv.visibility = View.VISIBLE
    }

    /** Komfort-Wrapper: parst ein CSV-Hex-String ("#FF0000,#00FF00") und gibt direkt ab. */
    fun setRingColorsCsv(csvHex: String?) {
        // The result of ColorHelper.parseHexColors is passed straight through, so a null or
        // one-colour result hides the ring.
        setRingColors(ColorHelper.parseHexColors(csvHex))
    }

    fun setRingColor(color: Int) {
        // A single colour is doubled to meet the two-colour minimum, which gives a uniform ring.
        setRingColors(intArrayOf(color, color))
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        // The avatar is announced only while it has a description; clearing the description hides
        // it from screen readers again.
        importantForAccessibility = if (contentDescription.isNullOrEmpty()) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Default-Groesse, sofern das Layout keine vorgibt
        val defaultSize = resources.getDimensionPixelSize(R.dimen.ftui_avatar_size_default)
        // resolveSize uses the default only as far as the spec allows: with a default of 120 px,
        // EXACTLY 200 gives 200, AT_MOST 80 gives 80 and UNSPECIFIED gives 120.
        val width = View.resolveSize(defaultSize, widthMeasureSpec)
        val height = View.resolveSize(defaultSize, heightMeasureSpec)
        // Measuring again with EXACTLY specs makes every MATCH_PARENT child take the same size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Initialen-Schriftgroesse proportional zur View-Groesse
        val shortSide = minOf(w, h)
        if (shortSide > 0) {
            // Letters are 38 percent of the shorter side, for example 38 px in a 100 by 120 px
            // view.
            initialsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shortSide * 0.38f)
        }
    }

    companion object {
        /**
         * One outline provider instance is shared by every avatar.
         */
        val CIRCLE_OUTLINE = ViewBoundOutlineProvider(1)
    }
}
