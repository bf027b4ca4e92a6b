/*
 * An immutable value that bundles an icon, an ImageRequest, a LoadSource, an optional ExtrasKey,
 * optional text and two flags, selected and enabled, as one Outcome. getIcon and getStyle return
 * the icon and the ImageRequest. equals and hashCode cover all seven fields, so two items built
 * from equal parts compare equal.
 */
package app.core;

import android.graphics.drawable.Drawable;
import app.ui.Outcome;

public final class BadgeItem extends Outcome {
    public final Drawable icon;
    public final ImageRequest style;
    public final LoadSource shape;
    public final ExtrasKey badge;
    public final String text;
    public final boolean selected;
    public final boolean enabled;

    public BadgeItem(Drawable drawable, ImageRequest imageRequest, LoadSource loadSource, ExtrasKey extrasKey, String str, boolean z, boolean z2) {
        this.icon = drawable;
        this.style = imageRequest;
        this.shape = loadSource;
        this.badge = extrasKey;
        this.text = str;
        this.selected = z;
        this.enabled = z2;
    }

    @Override // app.core.Outcome
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override // app.core.Outcome
    public final ImageRequest getStyle() {
        return this.style;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BadgeItem)) return false;
        BadgeItem badgeItem = (BadgeItem) other;
        // The icon, style, badge and text fields go through Intrinsics.areEqual. shape must be the
        // very same object. The two flags are compared as primitives.
        return Intrinsics.areEqual(this.icon, badgeItem.icon) && Intrinsics.areEqual(this.style, badgeItem.style) && this.shape == badgeItem.shape && Intrinsics.areEqual(this.badge, badgeItem.badge) && Intrinsics.areEqual(this.text, badgeItem.text) && this.selected == badgeItem.selected && this.enabled == badgeItem.enabled;
    }

    @Override
    public final int hashCode() {
        // hashCode is called directly on icon, style and shape, so hashing needs them non-null.
        // badge and text may be null and then count as 0.
        int hashCode = ((((this.icon.hashCode() * 31) + this.style.hashCode()) * 31) + this.shape.hashCode()) * 31;
        ExtrasKey extrasKey = this.badge;
        String text = this.text;
        // Each step multiplies the running hash by 31. CommonUtils.hashBoolean then folds in
        // selected, and Boolean.hashCode(enabled) is added last.
        return Boolean.hashCode(this.enabled) + CommonUtils.hashBoolean((((hashCode + (extrasKey == null ? 0 : extrasKey.hashCode())) * 31) + (text != null ? text.hashCode() : 0)) * 31, 31, this.selected);
    }
}
