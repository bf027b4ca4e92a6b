package app.core;

/**
 * Text styles: the story text presets (offered in the order of TextStyles.styles, stored by
 * name()) and the inline span styles that HtmlToText reads from mail HTML.
 */
public enum TextStyle {
    CLASSIC,
    MODERN,
    NEON,
    MARKER,
    TYPEWRITER,
    THREE_D,
    BUBBLE,
    GRADIENT,
    ELEGANT,
    SCRIPT,
    CASUAL,
    CONDENSED,
    THIN,
    BOLD,
    ITALIC,
    CODE,
    LINK
}
