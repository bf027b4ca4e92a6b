package app.core

/**
 * The link page's customisation choices from the server: avatar shapes, border styles,
 * background types, card styles, fonts, bio animations, hover effects, gradients and themes.
 */
data class StyleOptions(
    @JvmField val avatarShapes: List<String>,
    @JvmField val borderStyles: List<String>,
    @JvmField val bgTypes: List<String>,
    @JvmField val cardStyles: List<String>,
    @JvmField val fonts: List<String>,
    @JvmField val bioAnims: List<String>,
    @JvmField val hoverEffects: List<String>,
    @JvmField val gradients: List<Gradient>,
    @JvmField val themes: List<ThemeStyle>
) {
    /** The first gradient with this id, or null. */
    fun findGradient(gradientId: String): Gradient? = gradients.firstOrNull { it.gradientId == gradientId }

    /** The first theme with this id, or null. */
    fun findTheme(themeId: String?): ThemeStyle? = themes.firstOrNull { it.themeId == themeId }
}
