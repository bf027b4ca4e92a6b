/*
 * Draws a scaled-down profile card entirely in onDraw, back to front: a background chosen by the
 * profile's bgType, an avatar with optional glow and border, the name and bio, and two stat rows
 * pinned to the bottom. The host sets profile, themeProvider, the two bitmaps and the text fields.
 * The bitmap setters call invalidate; the plain properties do not, so a caller that changes them
 * must invalidate itself. All drawing reuses a fixed set of paints, rects and one path.
 * buildShapePath and fitBitmapSource return their results through clipPath and sourceRect, so each
 * result must be used before the next call overwrites it.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.core.AppUtils6
import app.core.Design
import app.core.Gradient
import app.core.StyleOptions
import app.core.Typefaces
import app.core.UiUtils

/**
 * Live preview canvas for the Linktree editor:
 *   - solid / gradient / theme / pride / image background
 *   - avatar in one of several shapes (circle, square, rounded, squircle, hexagon, star) + glow + border style + width
 *   - a bitmap avatar is center-cropped and clipped to the selected avatar shape
 *   - without an avatar bitmap an initial badge is drawn instead
 *   - display name (bold 17sp), bio (12sp)
 *   - 2 stat cards with accent dots
 */
class LinktreePreviewView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * Source of every style value read in onDraw. When it is null, the hard-coded defaults apply:
     * solid background, circle avatar, 3 percent border and glass cards.
     */
    var profile: Design? = null

    /**
     * Theme and gradient registry used to resolve theme presets, pride
     * gradients and gradient borders. Null is OK, the preview then uses
     * its built-in defaults.
     */
    var themeProvider: StyleOptions? = null

    /** Already-decoded avatar bitmap, set by the host activity. Null draws an initial badge. */
    fun setAvatarBitmap(bitmap: Bitmap?) {
        avatarBitmap = bitmap
        invalidate()
    }

    /**
     * This is checked with isRecycled before each draw, so a recycled bitmap falls back to the
     * initial badge instead of being drawn.
     */
    private var avatarBitmap: Bitmap? = null

    /** Already-decoded supplemental background image, set by the host activity. */
    fun setBackgroundBitmap(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        invalidate()
    }

    /**
     * Drawn only when bgType is "image", bgImageUrl is non-blank and the bitmap is not recycled;
     * otherwise the solid custom color is used.
     */
    private var backgroundBitmap: Bitmap? = null

    /** Optional preview values. */
    var displayName: String = ""
    var bio: String = ""
    /**
     * Only the first two entries are read, one per stat row; a missing entry leaves that row
     * without text.
     */
    var statLabels: List<String> = emptyList()

    /** Shared density. */
    private val density: Float = resources.displayMetrics.density

    /** Shared paints (one per intent to avoid churn on hot draw path). */
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by avatar borders and card outlines; its color and width are set right before each
     * use.
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * Filtering smooths bitmaps that are scaled down or up into the avatar and background rects.
     */
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Its align, typeface, size and color are reassigned before each text draw, because
     * drawAvatarShape, ellipsizeText and onDraw all share it; ellipsizeText measures with whatever
     * size and font are currently set.
     */
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /** Cached paths / rects (avoid per-draw allocations). */
    private val clipPath: Path = Path()
    /**
     * avatarRect holds the outer avatar bounds for the whole frame. scratchRect is reused for the
     * inset avatar, the card shadow and the stat dot, so its contents only last until the next of
     * those uses.
     */
    private val avatarRect: RectF = RectF()
    private val scratchRect: RectF = RectF()
    private val backgroundRect: RectF = RectF()
    private val statRect: RectF = RectF()
    /**
     * Written by fitBitmapSource and read by drawBitmap immediately afterwards.
     */
    private val sourceRect: Rect = Rect()

    /**
     * Computes a center crop: the largest centered region of the bitmap that has the destination's
     * aspect ratio. Example: a 400x200 bitmap into a 100x100 dest has sourceRatio 2 above
     * targetRatio 1, so visibleWidth is 200 and left is 100, giving 100,0,300,200. An empty bitmap
     * or dest yields an empty rect, which draws nothing.
     */
    private fun fitBitmapSource(bitmap: Bitmap, dest: RectF) {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val source = sourceRect
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || dest.width() <= 0f || dest.height() <= 0f) {
            source.set(0, 0, 0, 0)
            return
        }
        val targetRatio = dest.width() / dest.height()
        val sourceRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
        if (sourceRatio > targetRatio) {
            // coerceIn keeps the crop at least one pixel wide and inside the bitmap despite
            // float-to-int rounding.
            val visibleWidth = (bitmapHeight * targetRatio).toInt().coerceIn(1, bitmapWidth)
            val left = (bitmapWidth - visibleWidth) / 2
            source.set(left, 0, left + visibleWidth, bitmapHeight)
        } else {
            val visibleHeight = (bitmapWidth / targetRatio).toInt().coerceIn(1, bitmapHeight)
            val top = (bitmapHeight - visibleHeight) / 2
            source.set(0, top, bitmapWidth, top + visibleHeight)
        }
    }

    /**
     * Paints the shape at targetRect with either the center-cropped avatar bitmap clipped to the
     * shape, or a dark fill plus the first character of displayName. It rebuilds clipPath, so any
     * path the caller built earlier is lost.
     */
    private fun drawAvatarShape(canvas: Canvas, shape: String, targetRect: RectF) {
        if (targetRect.width() <= 0f || targetRect.height() <= 0f) return
        val path = buildShapePath(shape, targetRect)
        val bitmap = avatarBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            // Save and restore keep the shape clip from affecting everything drawn after the
            // avatar.
            val saveCount = canvas.save()
            canvas.clipPath(path)
            fitBitmapSource(bitmap, targetRect)
            canvas.drawBitmap(bitmap, sourceRect, targetRect, bitmapPaint)
            canvas.restoreToCount(saveCount)
            return
        }

        // fillPaint is shared, so a leftover gradient shader is cleared before the flat badge
        // fill.
        fillPaint.shader = null
        fillPaint.color = 0xFF2A3440.toInt()
        canvas.drawPath(path, fillPaint)

        // Takes the first code point: two chars when the trimmed name starts with a high surrogate
        // (an emoji, for example), otherwise one. A blank name leaves just the filled shape.
        val initial = displayName.trim().takeIf { it.isNotEmpty() }?.let { value ->
            if (value.length > 1 && value[0].isHighSurrogate()) value.substring(0, 2) else value.substring(0, 1)
        } ?: return
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typefaces.boldTypeface
        // The letter size scales with the shape, e.g. 0.42 x 204 px gives about 86 px.
        textPaint.textSize = targetRect.height() * 0.42f
        textPaint.color = 0xFFE6EDF3.toInt()
        // drawText positions by baseline, so shifting by half of ascent plus descent centers the
        // glyphs vertically on the rect.
        val yCenter = targetRect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f
        canvas.drawText(initial, targetRect.centerX(), yCenter, textPaint)
    }

    companion object {
        /**
         * Six x/y pairs in percent of the bounding rect, read by buildPolygonPath. The top and
         * bottom corners sit at 5 and 95, so the hexagon does not touch those edges.
         */
        @JvmField val HEXAGON_POINTS = floatArrayOf(
            25f, 5f,
            75f, 5f,
            100f, 50f,
            75f, 95f,
            25f, 95f,
            0f, 50f,
        )

        /**
         * Ten x/y pairs that alternate outer tips and inner corners of a five-point star, starting
         * at the top center.
         */
        private val STAR_POINTS = floatArrayOf(
            50f, 0f,
            61f, 35f,
            98f, 35f,
            68f, 57f,
            79f, 91f,
            50f, 70f,
            21f, 91f,
            32f, 57f,
            2f, 35f,
            39f, 35f,
        )
    }

    /** Appends a closed polygon to the shape path; [points] are x/y pairs in percent of [rect]. */
    private fun buildPolygonPath(rect: RectF, points: FloatArray) {
        // Appends to clipPath without resetting it; buildShapePath resets it before calling here.
        val path = clipPath
        var i = 0
        // The loop stops at the last complete pair, so an odd trailing value is ignored.
        while (i + 1 < points.size) {
            val x = rect.left + rect.width() * points[i] / 100f
            val y = rect.top + rect.height() * points[i + 1] / 100f
            // The first pair starts the subpath and every later pair adds an edge; close joins the
            // last point back to the first.
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            i += 2
        }
        path.close()
    }

    /**
     * Rebuilds the shared clipPath for the named shape and returns it; unknown names, including
     * "circle", fall back to an oval. Corner radii are fractions of the rect, e.g. on a 204 px
     * avatar "rounded" gives about 33 px (0.16 x 204) and "squircle" about 65 px.
     */
    private fun buildShapePath(shape: String, rect: RectF): Path {
        val path = clipPath
        path.reset()
        when (shape) {
            "square" -> path.addRect(rect, Path.Direction.CW)
            "squircle" -> path.addRoundRect(
                rect,
                rect.width() * 0.32f,
                rect.height() * 0.32f,
                Path.Direction.CW,
            )
            "rounded" -> path.addRoundRect(
                rect,
                rect.width() * 0.16f,
                rect.height() * 0.16f,
                Path.Direction.CW,
            )
            "hexagon" -> {
                buildPolygonPath(rect, HEXAGON_POINTS)
                return path
            }
            "star" -> {
                buildPolygonPath(rect, STAR_POINTS)
                return path
            }
            else -> path.addOval(rect, Path.Direction.CW)
        }
        return path
    }

    /**
     * Flattens newlines so the text stays on one drawn line, then truncates it with an ellipsis to
     * fit width at textPaint's current size and typeface.
     */
    private fun ellipsizeText(text: String, width: Float): String =
        TextUtils.ellipsize(text.replace('\n', ' '), textPaint, width, TextUtils.TruncateAt.END).toString()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = profile
        val s = themeProvider
        val w = width.toFloat()
        val h = height.toFloat()
        // A zero-size view draws nothing; this also keeps the width-based ratios below from
        // dividing by zero.
        if (w <= 0f || h <= 0f) return

        // Both colors fall back to defaults when the profile is null or the string does not parse;
        // custom1 is also the plain solid fill.
        val custom1 = UiUtils.parseColorOrDefault(0xFF0D1117.toInt(), p?.bgColor1)
        val custom2 = UiUtils.parseColorOrDefault(0xFF161B22.toInt(), p?.bgColor2)
        val bgTypeStr = p?.bgType ?: "solid"
        val themeIdStr = p?.bgThemeId?.trim().orEmpty()
        // A pride gradient is looked up only for bgType "pride" with a provider, and an empty id
        // uses "pride-rainbow". If the lookup finds nothing, the background falls through to the
        // solid custom1 fill.
        val pride: Gradient? =
            if (bgTypeStr == "pride" && s != null) s.findGradient(themeIdStr.ifEmpty { "pride-rainbow" }) else null

        // Defaults that the theme and pride branches may override. They set the name and bio
        // color, the stat accent and the glass card fill.
        var textColor: Int = 0xFFE6EDF3.toInt()
        var accentColor: Int = 0xFF00A0C6.toInt()
        var cardColor: Int = 0x0FFFFFFF
        var useBitmap = false
        val bgImage = backgroundBitmap

        // 1. Background — type-aware fill.
        backgroundRect.set(0f, 0f, w, h)
        fillPaint.shader = null
        // Base fill kept when the theme branch sets nothing, e.g. an unknown theme id or a theme
        // without a background gradient.
        fillPaint.color = 0xFF0D1117.toInt()
        // The first matching case wins, so order matters: a "theme" bgType with an empty id skips
        // to the later cases and ends in the solid fill.
        when {
            bgTypeStr == "theme" && themeIdStr.isNotEmpty() -> {
                val theme = s?.findTheme(themeIdStr)
                if (theme != null) {
                    textColor = theme.textColor
                    accentColor = theme.accentColor
                    // A theme's own cardColor takes priority. Otherwise the theme id selects a
                    // fixed fallback color, and unknown ids get the default translucent card.
                    cardColor = theme.cardColor ?: when (themeIdStr) {
                        "sunset" -> 0x2EFFFFFF
                        "aurora" -> 0x2EFFFFFF
                        "midnight" -> 0x14FFFFFF
                        "forest" -> 0x14FFFFFF
                        "cyber" -> 0x59000000
                        "pride" -> 0x73000000
                        "pastel" -> 0x99FFFFFF.toInt()
                        "mono" -> 0xFFFFFFFF.toInt()
                        else -> 0x0FFFFFFF
                    }
                    val tsGrad = theme.background
                    if (tsGrad != null) {
                        // The theme gradient spans the whole view.
                        fillPaint.shader = AppUtils6.gradientFromStops(
                            tsGrad, 0f, 0f, w, h
                        )
                    }
                }
            }
            bgTypeStr == "gradient" -> {
                // Two-color gradient from custom1 to custom2 across the full view.
                fillPaint.shader = AppUtils6.linearGradient(
                    135,
                    intArrayOf(custom1, custom2),
                    null, 0f, 0f, w, h,
                )
            }
            pride != null -> {
                fillPaint.shader = AppUtils6.gradientFromStops(pride, 0f, 0f, w, h)
                textColor = Color.WHITE
                cardColor = 0x73000000
            }
            // All of these conditions must hold; a missing or recycled bitmap falls through to the
            // solid custom1 fill.
            bgTypeStr == "image" && p != null && p.bgImageUrl.isNotBlank() && bgImage != null && !bgImage.isRecycled -> useBitmap = true
            else -> fillPaint.color = custom1
        }
        if (useBitmap && bgImage != null) {
            fitBitmapSource(bgImage, backgroundRect)
            canvas.drawBitmap(bgImage, sourceRect, backgroundRect, bitmapPaint)
            // Overlay alpha comes from a percent clamped to 0..80, e.g. the default 40 gives
            // 40*255/100 = 102 after integer division.
            val overlayOpacity = (p?.bgOverlayOpacity ?: 40).coerceIn(0, 80)
            fillPaint.color = Color.argb(overlayOpacity * 255 / 100, 0, 0, 0)
            canvas.drawRect(backgroundRect, fillPaint)
        } else {
            canvas.drawRect(backgroundRect, fillPaint)
        }
        // Clears the background shader so later fills start flat.
        fillPaint.shader = null

        // 2. Avatar, centered horizontally at top.
        val padding = 14f * density
        val avatarSize = 68f * density
        val centerX = w / 2f
        val avatarTop = padding
        val statsRowHeight = 38f * density
        val statsRowGap = 8f * density
        // The stat rows are anchored to the bottom: two 38dp rows and an 8dp gap above 14dp
        // padding. For example, at density 1 in a 300 px view, statsTop = 300-14-76-8 = 202. The
        // name and bio are skipped when they would cross this line.
        val statsTop = h - padding - statsRowHeight * 2 - statsRowGap
        val avatarRadius = avatarSize / 2f
        avatarRect.set(
            centerX - avatarRadius,
            avatarTop,
            centerX + avatarRadius,
            avatarTop + avatarSize,
        )

        // Avatar shape: one of circle/square/rounded/squircle/hexagon/star.
        val rawShape = p?.avatarShape ?: "circle"
        // The border width is a percent of the avatar width, clamped to 0..20; the default 3 on a
        // 204 px avatar gives 6.12 px.
        val borderWidthPct = (p?.avatarBorderWidth ?: 3).coerceIn(0, 20)

        if (avatarRect.width() > 0f) {
            val borderStyle = p?.avatarBorderStyle ?: "solid"
            val borderWidth = (avatarRect.width() * borderWidthPct) / 100f
            // Non-null when borderStyle names a gradient the provider knows; it is looked up only
            // when there is a border to draw.
            val hasGradientBorder: Gradient? =
                if (borderWidth > 0f && s != null) s.findGradient(borderStyle) else null
            val borderColor = UiUtils.parseColorOrDefault(0xFF00A0C6.toInt(), p?.avatarBorderColor)
            val borderColor2 = UiUtils.parseColorOrDefault(0xFF5865F2.toInt(), p?.avatarBorderColor2)

            // Soft glow halo behind the avatar.
            if (p?.avatarGlow == true) {
                val glowColor = UiUtils.parseColorOrDefault(borderColor, p.avatarGlowColor)
                // The halo reaches 28 percent of the avatar width past its edge, e.g. 102 + 57.12
                // = 159.12 px for a 204 px avatar.
                val glowRadius = avatarRect.width() / 2f + avatarRect.width() * 0.28f
                val glowSteps = intArrayOf(
                    AppUtils6.withAlpha(glowColor, 0xD0),
                    AppUtils6.withAlpha(glowColor, 0x90),
                    AppUtils6.withAlpha(glowColor, 0x00),
                )
                // The middle stop sits at the avatar edge (102/159.12, about 0.64), so the
                // strongest part lies under the avatar and the visible ring fades from 0x90 alpha
                // to transparent.
                fillPaint.shader = RadialGradient(
                    avatarRect.centerX(),
                    avatarRect.centerY(),
                    glowRadius,
                    glowSteps,
                    floatArrayOf(
                        0f,
                        (avatarRect.width() / 2f) / glowRadius,
                        1f,
                    ),
                    Shader.TileMode.CLAMP,
                )
                canvas.drawCircle(
                    avatarRect.centerX(),
                    avatarRect.centerY(),
                    glowRadius,
                    fillPaint,
                )
                fillPaint.shader = null
            }

            // There are three border modes: a provider gradient; a two-color gradient when
            // borderStyle is "gradient" but not found; or a solid stroke otherwise, which draws
            // nothing at zero width.
            val usesPresetBorder = borderWidth > 0f && hasGradientBorder != null
            val usesLinearBorder = borderWidth > 0f && hasGradientBorder == null && borderStyle == "gradient"

            // For the solid mode, the avatar fills the full rect and the stroke goes on top.
            // Strokes straddle their path, so insetting by half the width keeps the stroke inside
            // avatarRect.
            if (!usesPresetBorder && !usesLinearBorder) {
                drawAvatarShape(canvas, rawShape, avatarRect)
                if (borderWidth > 0f) {
                    scratchRect.set(avatarRect)
                    val inset = borderWidth / 2f
                    scratchRect.inset(inset, inset)
                    // drawAvatarShape has just reused clipPath, so the path is rebuilt here for
                    // the inset rect before stroking.
                    buildShapePath(rawShape, scratchRect)
                    strokePaint.color = borderColor
                    strokePaint.strokeWidth = borderWidth
                    canvas.drawPath(clipPath, strokePaint)
                }
            } else {
                // Gradient borders are the shape filled at full size, with the avatar drawn on top
                // and inset by the whole border width so a ring shows around it; e.g. a 6 px
                // border leaves a 192 px avatar inside 204 px.
                buildShapePath(rawShape, avatarRect)
                fillPaint.shader = if (hasGradientBorder != null) {
                    AppUtils6.gradientFromStops(
                        hasGradientBorder,
                        avatarRect.left,
                        avatarRect.top,
                        avatarRect.right,
                        avatarRect.bottom,
                    )
                } else {
                    AppUtils6.linearGradient(
                        135,
                        intArrayOf(borderColor, borderColor2),
                        null,
                        avatarRect.left,
                        avatarRect.top,
                        avatarRect.right,
                        avatarRect.bottom,
                    )
                }
                canvas.drawPath(clipPath, fillPaint)
                fillPaint.shader = null
                scratchRect.set(avatarRect)
                scratchRect.inset(borderWidth, borderWidth)
                // This call rebuilds clipPath, which is why the ring fill above must be drawn
                // first.
                drawAvatarShape(canvas, rawShape, scratchRect)
            }
        }

        // 3. Display name + bio.
        val nameFont: Typeface = when (p?.fontFamily) {
            "serif" -> Typeface.SERIF
            "mono" -> Typefaces.monospaceTypeface
            else -> Typefaces.sansTypeface
        }
        // The bio weight is bold only for the "rounded" and "display" families and normal
        // otherwise.
        val boldFont = if (p?.fontFamily == "rounded" || p?.fontFamily == "display") Typeface.BOLD else Typeface.NORMAL

        val availableWidth = w - padding * 2
        var cursorY = avatarRect.bottom + 7f * density

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = textColor
        textPaint.typeface = Typeface.create(nameFont, Typeface.BOLD)
        textPaint.textSize = 17f * density
        // The name is drawn only if its whole line height fits above statsTop. ascent is negative,
        // so subtracting it puts the top of the glyphs at cursorY.
        if (displayName.isNotBlank() && cursorY + (textPaint.descent() - textPaint.ascent()) <= statsTop) {
            val baseline = cursorY - textPaint.ascent()
            val ellipsized = ellipsizeText(displayName, availableWidth)
            canvas.drawText(ellipsized, centerX, baseline, textPaint)
            // The cursor moves only when the name is drawn, so the bio moves up into its place
            // when there is no name.
            cursorY = baseline + textPaint.descent() + 2f * density
        }

        textPaint.typeface = Typeface.create(nameFont, boldFont)
        textPaint.textSize = 12f * density
        // The bio uses the text color at 0xC8 alpha, slightly dimmer than the name.
        textPaint.color = AppUtils6.withAlpha(textColor, 0xC8)
        if (bio.isNotBlank() && cursorY + (textPaint.descent() - textPaint.ascent()) <= statsTop) {
            val baseline = cursorY - textPaint.ascent()
            val ellipsized = ellipsizeText(bio, availableWidth)
            canvas.drawText(ellipsized, centerX, baseline, textPaint)
        }

        // 4. Stats — two rectangular cards.
        val statsWidth = minOf(w - 40f * density, 340f * density)
        // Stops here when the view is too narrow or too short for the rows.
        if (statsWidth <= 0f || statsTop < 0f) return
        val rectBg = p?.cardStyle ?: "glass"
        val cardRadius = (p?.cardRadius ?: 14).coerceIn(0, 40)
        // The profile radius is scaled from a 76-unit reference to the 38dp row and capped at half
        // the row height. For example, the default 14 gives 14*38/76 = 7dp, while 40 would give
        // 20dp but is capped at 19dp.
        val rowRadius = minOf(cardRadius * statsRowHeight / 76f, statsRowHeight / 2f)

        repeat(2) { index ->
            val rowTop = statsTop + index * (statsRowHeight + statsRowGap)
            statRect.set(
                centerX - statsWidth / 2f,
                rowTop,
                centerX + statsWidth / 2f,
                rowTop + statsRowHeight,
            )
            // Labels use textColor, except the shadow style, which switches to dark text over its
            // near-white card.
            var label = textColor
            fillPaint.shader = null
            // Unknown styles, including the default "glass", use the theme cardColor with a faint
            // outline.
            when (rectBg) {
                "solid" -> {
                    fillPaint.color = 0x14FFFFFF
                    canvas.drawRoundRect(statRect, rowRadius, rowRadius, fillPaint)
                }
                "outline" -> {
                    strokePaint.color = accentColor
                    strokePaint.strokeWidth = 1.5f * density
                    canvas.drawRoundRect(statRect, rowRadius, rowRadius, strokePaint)
                }
                "shadow" -> {
                    // An offset copy is drawn first so the darker shape peeks out below the card.
                    scratchRect.set(statRect)
                    scratchRect.offset(0f, 3f * density)
                    fillPaint.color = 0x40000000
                    canvas.drawRoundRect(scratchRect, rowRadius, rowRadius, fillPaint)
                    fillPaint.color = 0xF2FFFFFF.toInt()
                    canvas.drawRoundRect(statRect, rowRadius, rowRadius, fillPaint)
                    label = 0xFF111111.toInt()
                }
                else -> {
                    fillPaint.color = cardColor
                    canvas.drawRoundRect(statRect, rowRadius, rowRadius, fillPaint)
                    strokePaint.color = 0x1AFFFFFF
                    strokePaint.strokeWidth = 1f * density
                    canvas.drawRoundRect(statRect, rowRadius, rowRadius, strokePaint)
                }
            }

            // A 20dp rounded square, 12dp in from the left, vertically centered and tinted with
            // the accent at 0x55 alpha.
            val dotSize = 20f * density
            val dotLeft = statRect.left + 12f * density
            scratchRect.set(
                dotLeft,
                statRect.centerY() - dotSize / 2f,
                dotLeft + dotSize,
                statRect.centerY() + dotSize / 2f,
            )
            fillPaint.color = AppUtils6.withAlpha(accentColor, 0x55)
            canvas.drawRoundRect(scratchRect, 5f * density, 5f * density, fillPaint)

            // A missing label leaves just the card and dot.
            val statText = statLabels.getOrNull(index).orEmpty()
            if (statText.isNotEmpty()) {
                textPaint.textAlign = Paint.Align.LEFT
                textPaint.typeface = Typeface.create(nameFont, Typeface.BOLD)
                textPaint.textSize = 12.5f * density
                textPaint.color = label
                val textLeft = scratchRect.right + 10f * density
                // Text runs from 10dp after the dot to 12dp before the card edge; if that span is
                // not positive, the text is skipped.
                val availableText = statRect.right - 12f * density - textLeft
                if (availableText > 0f) {
                    // Same baseline centering as the avatar initial.
                    val baseline = statRect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f
                    canvas.drawText(ellipsizeText(statText, availableText), textLeft, baseline, textPaint)
                }
            }
        }
    }
}
