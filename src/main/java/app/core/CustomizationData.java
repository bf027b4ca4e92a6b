/*
 * Bundles the lists of profile customization options: avatar shapes, border styles, background
 * types, card styles, fonts, bio animations, hover effects, gradients and themes. findGradient and
 * findTheme search the gradients and themes lists in order for an entry with a matching id.
 * equals, hashCode and toString cover all nine lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CustomizationData {
    public final List avatarShapes;
    public final List borderStyles;
    public final List bgTypes;
    public final List cardStyles;
    public final List fonts;
    public final List bioAnimations;
    public final List hoverEffects;
    public final ArrayList gradients;
    public final ArrayList themes;

    public CustomizationData(List avatarShapes, List borderStyles, List bgTypes, List cardStyles, List fonts, List bioAnimations, List hoverEffects, ArrayList gradients, ArrayList themes) {
        this.avatarShapes = avatarShapes;
        this.borderStyles = borderStyles;
        this.bgTypes = bgTypes;
        this.cardStyles = cardStyles;
        this.fonts = fonts;
        this.bioAnimations = bioAnimations;
        this.hoverEffects = hoverEffects;
        this.gradients = gradients;
        this.themes = themes;
    }

    /**
     * Scans the list linearly and returns the first Gradient whose gradientId equals the argument,
     * or null when none does; with duplicate ids the earliest entry wins.
     */
    public final Gradient findGradient(String gradientId) {
        // Throws NullPointerException on a null id before any element is examined.
        gradientId.getClass();
        ArrayList arrayList = this.gradients;
        int size = arrayList.size();
        int i = 0;
        Object candidate;
        while (true) {
            if (i >= size) {
                candidate = null;
                break;
            }
            candidate = arrayList.get(i);
            i++;
            // Each element is cast to Gradient, so the list must hold only Gradient objects or the
            // scan throws ClassCastException.
            if (((Gradient) candidate).gradientId.equals(gradientId)) {
                break;
            }
        }
        return (Gradient) candidate;
    }

    /**
     * Uses the same first-match scan as findGradient, returning null when no theme matches, but a
     * null themeId is not rejected up front.
     */
    public final ThemeStyle findTheme(String themeId) {
        ArrayList arrayList = this.themes;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            Object candidate = null;
            if (i >= size) {
                return null;
            }
            candidate = arrayList.get(i);
            i++;
            if (((ThemeStyle) candidate).themeId.equals(themeId)) {
                return (ThemeStyle) candidate;
            }
        }
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof CustomizationData)) {
                return false;
            }
            CustomizationData that = (CustomizationData) o;
            if (!this.avatarShapes.equals(that.avatarShapes) || !this.borderStyles.equals(that.borderStyles) || !this.bgTypes.equals(that.bgTypes) || !this.cardStyles.equals(that.cardStyles) || !this.fonts.equals(that.fonts) || !this.bioAnimations.equals(that.bioAnimations) || !this.hoverEffects.equals(that.hoverEffects) || !this.gradients.equals(that.gradients) || !this.themes.equals(that.themes)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Chains the first seven lists through combineHash in field order with a multiplier of 31,
        // then folds in gradients and adds the themes hash last.
        int hash = ModelHelpers.combineHash(ModelHelpers.combineHash(ModelHelpers.combineHash(ModelHelpers.combineHash(ModelHelpers.combineHash(ModelHelpers.combineHash(this.avatarShapes.hashCode() * 31, 31, this.borderStyles), 31, this.bgTypes), 31, this.cardStyles), 31, this.fonts), 31, this.bioAnimations), 31, this.hoverEffects);
        return this.themes.hashCode() + DataClassHelpers.hashListTimes(this.gradients, hash, 31);
    }

    public final String toString() {
        // The printed name is Options, not CustomizationData.
        return "Options(avatarShapes=" + this.avatarShapes + ", borderStyles=" + this.borderStyles + ", bgTypes=" + this.bgTypes + ", cardStyles=" + this.cardStyles + ", fonts=" + this.fonts + ", bioAnimations=" + this.bioAnimations + ", hoverEffects=" + this.hoverEffects + ", gradients=" + this.gradients + ", themes=" + this.themes + ")";
    }
}
