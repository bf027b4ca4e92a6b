/*
 * Holds a profile's design choices as an immutable value of twenty-one fields: strings for shapes,
 * colors, styles and effects, ints for border width, overlay opacity and card radius, and booleans
 * for glow, confetti and greeting. copy builds a changed instance, using a bitmask to choose per
 * field between the old value and a given one, and rejects null for every string except
 * bgImageUrl. equals and hashCode use all twenty-one fields, while toSettingsMap writes twenty of
 * them as strings.
 */
package app.core;

import java.util.LinkedHashMap;

/**
 * Profile design settings. {@link #toSettingsMap()} flattens them to string
 * values keyed by setting name.
 */
public final class Design {
    public final String avatarShape;
    public final String avatarBorderStyle;
    public final String avatarBorderColor;
    public final String avatarBorderColor2;
    /**
     * Like the other ints, written to the settings map with String.valueOf, so 3 becomes "3"; no
     * range is checked here.
     */
    public final int avatarBorderWidth;
    /**
     * Booleans are written to the settings map as "1" for true and "0" for false.
     */
    public final boolean avatarGlow;
    public final String avatarGlowColor;
    public final String bgType;
    public final String bgColor1;
    public final String bgColor2;
    /**
     * The only string field that copy lets through as null, and the only field that toSettingsMap
     * leaves out.
     */
    public final String bgImageUrl;
    public final int bgOverlayOpacity;
    public final String bgThemeId;
    public final String cardStyle;
    public final int cardRadius;
    public final String fontFamily;
    public final String bioAnimation;
    public final String bioRotating;
    public final String linkHoverEffect;
    public final boolean confettiOnPin;
    public final boolean showGreeting;

    public Design(String avatarShape, String avatarBorderStyle, String avatarBorderColor, String avatarBorderColor2, int avatarBorderWidth, boolean avatarGlow, String avatarGlowColor, String bgType, String bgColor1, String bgColor2, String bgImageUrl, int bgOverlayOpacity, String bgThemeId, String cardStyle, int cardRadius, String fontFamily, String bioAnimation, String bioRotating, String linkHoverEffect, boolean confettiOnPin, boolean showGreeting) {
        this.avatarShape = avatarShape;
        this.avatarBorderStyle = avatarBorderStyle;
        this.avatarBorderColor = avatarBorderColor;
        this.avatarBorderColor2 = avatarBorderColor2;
        this.avatarBorderWidth = avatarBorderWidth;
        this.avatarGlow = avatarGlow;
        this.avatarGlowColor = avatarGlowColor;
        this.bgType = bgType;
        this.bgColor1 = bgColor1;
        this.bgColor2 = bgColor2;
        this.bgImageUrl = bgImageUrl;
        this.bgOverlayOpacity = bgOverlayOpacity;
        this.bgThemeId = bgThemeId;
        this.cardStyle = cardStyle;
        this.cardRadius = cardRadius;
        this.fontFamily = fontFamily;
        this.bioAnimation = bioAnimation;
        this.bioRotating = bioRotating;
        this.linkHoverEffect = linkHoverEffect;
        this.confettiOnPin = confettiOnPin;
        this.showGreeting = showGreeting;
    }

    /**
     * Bit positions follow field order, from 1 for avatarShape up to 1048576 for showGreeting; a
     * set bit keeps design's value and a clear bit takes the matching argument. For example, to
     * change only bgColor1, pass all 21 bits except 256, that is 2097151 minus 256, or 2096895;
     * the other new values are then ignored.
     */
    public static Design copy(Design design, String newAvatarShape, String newAvatarBorderStyle, String newAvatarBorderColor, String newAvatarBorderColor2, int newAvatarBorderWidth, boolean newAvatarGlow, String newAvatarGlowColor, String newBgType, String newBgColor1, String newBgColor2, String newBgImageUrl, int newBgOverlayOpacity, String newBgThemeId, String newCardStyle, int newCardRadius, String newFontFamily, String newBioAnimation, String newBioRotating, String newLinkHoverEffect, boolean newConfettiOnPin, boolean newShowGreeting, int mask) {
        String avatarShape = (mask & 1) != 0 ? design.avatarShape : newAvatarShape;
        String avatarBorderStyle = (mask & 2) != 0 ? design.avatarBorderStyle : newAvatarBorderStyle;
        String avatarBorderColor = (mask & 4) != 0 ? design.avatarBorderColor : newAvatarBorderColor;
        String avatarBorderColor2 = (mask & 8) != 0 ? design.avatarBorderColor2 : newAvatarBorderColor2;
        int avatarBorderWidth = (mask & 16) != 0 ? design.avatarBorderWidth : newAvatarBorderWidth;
        boolean avatarGlow = (mask & 32) != 0 ? design.avatarGlow : newAvatarGlow;
        String avatarGlowColor = (mask & 64) != 0 ? design.avatarGlowColor : newAvatarGlowColor;
        String bgType = (mask & 128) != 0 ? design.bgType : newBgType;
        String bgColor1 = (mask & 256) != 0 ? design.bgColor1 : newBgColor1;
        String bgColor2 = (mask & 512) != 0 ? design.bgColor2 : newBgColor2;
        String bgImageUrl = (mask & 1024) != 0 ? design.bgImageUrl : newBgImageUrl;
        int bgOverlayOpacity = (mask & 2048) != 0 ? design.bgOverlayOpacity : newBgOverlayOpacity;
        String bgThemeId = (mask & 4096) != 0 ? design.bgThemeId : newBgThemeId;
        String cardStyle = (mask & 8192) != 0 ? design.cardStyle : newCardStyle;
        int cardRadius = (mask & 16384) != 0 ? design.cardRadius : newCardRadius;
        String fontFamily = (mask & 32768) != 0 ? design.fontFamily : newFontFamily;
        String bioAnimation = (65536 & mask) != 0 ? design.bioAnimation : newBioAnimation;
        String bioRotating = (131072 & mask) != 0 ? design.bioRotating : newBioRotating;
        String linkHoverEffect = (262144 & mask) != 0 ? design.linkHoverEffect : newLinkHoverEffect;
        boolean confettiOnPin = (524288 & mask) != 0 ? design.confettiOnPin : newConfettiOnPin;
        boolean showGreeting = (mask & 1048576) != 0 ? design.showGreeting : newShowGreeting;
        // Each getClass call throws NullPointerException on null, so design and the fourteen
        // chosen strings listed here must be non-null; bgImageUrl is not among them.
        design.getClass();
        avatarShape.getClass();
        avatarBorderStyle.getClass();
        avatarBorderColor.getClass();
        avatarBorderColor2.getClass();
        avatarGlowColor.getClass();
        bgType.getClass();
        bgColor1.getClass();
        bgColor2.getClass();
        bgThemeId.getClass();
        cardStyle.getClass();
        fontFamily.getClass();
        bioAnimation.getClass();
        bioRotating.getClass();
        linkHoverEffect.getClass();
        // Strings and primitives are immutable, so sharing the kept values with design needs no
        // deeper copy.
        return new Design(avatarShape, avatarBorderStyle, avatarBorderColor, avatarBorderColor2, avatarBorderWidth, avatarGlow, avatarGlowColor, bgType, bgColor1, bgColor2, bgImageUrl, bgOverlayOpacity, bgThemeId, cardStyle, cardRadius, fontFamily, bioAnimation, bioRotating, linkHoverEffect, confettiOnPin, showGreeting);
    }

    /**
     * Keys are snake_case forms of the field names in declaration order. Ints go through
     * String.valueOf and booleans become "1" or "0", so a design with glow on and width 2 yields
     * avatar_glow "1" and avatar_border_width "2". bgImageUrl has no entry, which leaves twenty
     * pairs.
     */
    public final LinkedHashMap toSettingsMap() {
        return MapUtils.toLinkedMap(new Pair2("avatar_shape", this.avatarShape), new Pair2("avatar_border_style", this.avatarBorderStyle), new Pair2("avatar_border_color", this.avatarBorderColor), new Pair2("avatar_border_color2", this.avatarBorderColor2), new Pair2("avatar_border_width", String.valueOf(this.avatarBorderWidth)), new Pair2("avatar_glow", this.avatarGlow ? "1" : "0"), new Pair2("avatar_glow_color", this.avatarGlowColor), new Pair2("bg_type", this.bgType), new Pair2("bg_color_1", this.bgColor1), new Pair2("bg_color_2", this.bgColor2), new Pair2("bg_overlay_opacity", String.valueOf(this.bgOverlayOpacity)), new Pair2("bg_theme_id", this.bgThemeId), new Pair2("card_style", this.cardStyle), new Pair2("card_radius", String.valueOf(this.cardRadius)), new Pair2("font_family", this.fontFamily), new Pair2("bio_animation", this.bioAnimation), new Pair2("bio_rotating", this.bioRotating), new Pair2("link_hover_effect", this.linkHoverEffect), new Pair2("confetti_on_pin", this.confettiOnPin ? "1" : "0"), new Pair2("show_greeting", this.showGreeting ? "1" : "0"));
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // An identical reference skips the comparison; otherwise a single differing field makes
        // the result false, with strings compared by equals and primitives by value.
        if (this != obj) {
            if (!(obj instanceof Design)) {
                return false;
            }
            Design design = (Design) obj;
            if (!this.avatarShape.equals(design.avatarShape) || !this.avatarBorderStyle.equals(design.avatarBorderStyle) || !this.avatarBorderColor.equals(design.avatarBorderColor) || !this.avatarBorderColor2.equals(design.avatarBorderColor2) || this.avatarBorderWidth != design.avatarBorderWidth || this.avatarGlow != design.avatarGlow || !this.avatarGlowColor.equals(design.avatarGlowColor) || !this.bgType.equals(design.bgType) || !this.bgColor1.equals(design.bgColor1) || !this.bgColor2.equals(design.bgColor2) || !this.bgImageUrl.equals(design.bgImageUrl) || this.bgOverlayOpacity != design.bgOverlayOpacity || !this.bgThemeId.equals(design.bgThemeId) || !this.cardStyle.equals(design.cardStyle) || this.cardRadius != design.cardRadius || !this.fontFamily.equals(design.fontFamily) || !this.bioAnimation.equals(design.bioAnimation) || !this.bioRotating.equals(design.bioRotating) || !this.linkHoverEffect.equals(design.linkHoverEffect) || this.confettiOnPin != design.confettiOnPin || this.showGreeting != design.showGreeting) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; the four partial hashes are
        // only stages of one chain. showGreeting's hash is added last without a further multiply,
        // and because every field equals compares is included, equal designs hash alike.
        int avatarHash = HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(this.avatarShape.hashCode() * 31, 31, this.avatarBorderStyle), 31, this.avatarBorderColor), 31, this.avatarBorderColor2);
        int backgroundHash = HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(CommonUtils.hashBoolean(HashUtils.combineInt(this.avatarBorderWidth, avatarHash, 31), 31, this.avatarGlow), 31, this.avatarGlowColor), 31, this.bgType), 31, this.bgColor1), 31, this.bgColor2), 31, this.bgImageUrl);
        int cardHash = HashUtils.combineString(HashUtils.combineString(HashUtils.combineInt(this.bgOverlayOpacity, backgroundHash, 31), 31, this.bgThemeId), 31, this.cardStyle);
        int textHash = CommonUtils.hashBoolean(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineInt(this.cardRadius, cardHash, 31), 31, this.fontFamily), 31, this.bioAnimation), 31, this.bioRotating), 31, this.linkHoverEffect), 31, this.confettiOnPin);
        return Boolean.hashCode(this.showGreeting) + textHash;
    }

    @Override // java.lang.Object
    public String toString() {
        // Produces "Design(avatarShape=..., showGreeting=...)", listing all twenty-one fields in
        // declaration order, bgImageUrl included.
        StringBuilder builder = HashUtils.startBuilder("Design(avatarShape=", this.avatarShape, ", avatarBorderStyle=", this.avatarBorderStyle, ", avatarBorderColor=");
        AppHelpers5.appendAll4(builder, this.avatarBorderColor, ", avatarBorderColor2=", this.avatarBorderColor2, ", avatarBorderWidth=");
        HashUtils.appendIntBool(this.avatarBorderWidth, ", avatarGlow=", ", avatarGlowColor=", builder, this.avatarGlow);
        AppHelpers5.appendAll4(builder, this.avatarGlowColor, ", bgType=", this.bgType, ", bgColor1=");
        AppHelpers5.appendAll4(builder, this.bgColor1, ", bgColor2=", this.bgColor2, ", bgImageUrl=");
        AppHelpers5.appendMixed(this.bgOverlayOpacity, this.bgImageUrl, ", bgOverlayOpacity=", ", bgThemeId=", builder);
        AppHelpers5.appendAll4(builder, this.bgThemeId, ", cardStyle=", this.cardStyle, ", cardRadius=");
        DrawableFactory.appendMixed(this.cardRadius, ", fontFamily=", this.fontFamily, ", bioAnimation=", builder);
        AppHelpers5.appendAll4(builder, this.bioAnimation, ", bioRotating=", this.bioRotating, ", linkHoverEffect=");
        DrawableFactory.appendStringBool(builder, this.linkHoverEffect, ", confettiOnPin=", this.confettiOnPin, ", showGreeting=");
        return Strings.finishBool(builder, this.showGreeting, ")");
    }
}
