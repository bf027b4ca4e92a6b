/*
 * Holds a mutable bundle of badge appearance settings and flattens it into a Parcel so it can
 * travel between Android components. writeToParcel emits the fields in one fixed sequence, so
 * whatever reads the parcel back must consume them in exactly that sequence. Adding, removing or
 * reordering a write without matching the reader shifts and corrupts every later field.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class BadgeConfig implements Parcelable {
    /**
     * Parcel uses this creator to rebuild instances, so its reading order has to mirror
     * writeToParcel.
     */
    public static final Parcelable.Creator<BadgeConfig> CREATOR = new ParcelCreator(0);
    public int alpha;
    /**
     * Boxed fields let null stand for a value that is not set, and writeSerializable carries that
     * null through the parcel.
     */
    public Integer elevation;
    public Boolean enabled;
    public String fontFamily;
    public int height;
    public Locale locale;
    public int padding;
    public Integer radius;
    public Integer shadow;
    public Integer tint;
    public Boolean visible;
    public int width;
    public int style;
    public Integer primaryColor = null;
    public Integer secondaryColor = null;
    public Integer accentColor = null;
    public Integer backgroundColor = null;
    public Integer borderColor = null;
    public Integer textColor = null;
    public Integer strokeColor = null;
    public CharSequence label = null;
    public CharSequence hint = null;
    public int gravity = 0;
    public int reserved;
    public Integer marginStart = null;
    public Integer marginEnd = null;
    public Integer marginTop = null;
    public Integer marginBottom = null;
    public Integer maxLines = null;
    public Integer minLines = null;
    public Integer shadowColor = null;

    /**
     * Sets alpha to 255, the top of the 0–255 range, enabled to true, and width, height and
     * padding to -2. Every other field keeps its Java default of null or 0.
     */
    public BadgeConfig() {
        this.alpha = 255;
        this.width = -2;
        this.height = -2;
        this.padding = -2;
        this.enabled = true;
    }

    /**
     * Applies none of those defaults: alpha, width, height and padding stay 0 and enabled stays
     * null, so the two constructors give different objects.
     */
    public BadgeConfig(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.style);
        parcel.writeSerializable(this.primaryColor);
        parcel.writeSerializable(this.secondaryColor);
        parcel.writeSerializable(this.accentColor);
        parcel.writeSerializable(this.backgroundColor);
        parcel.writeSerializable(this.borderColor);
        parcel.writeSerializable(this.textColor);
        parcel.writeSerializable(this.strokeColor);
        parcel.writeInt(this.alpha);
        parcel.writeString(this.fontFamily);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.padding);
        CharSequence charSequence = this.label;
        // Only the plain text of label and hint is written, so any spans on a styled CharSequence
        // are dropped; null stays null.
        parcel.writeString(charSequence != null ? charSequence.toString() : null);
        CharSequence charSequence2 = this.hint;
        parcel.writeString(charSequence2 != null ? charSequence2.toString() : null);
        parcel.writeInt(this.gravity);
        parcel.writeSerializable(this.marginStart);
        parcel.writeSerializable(this.marginEnd);
        parcel.writeSerializable(this.marginTop);
        parcel.writeSerializable(this.marginBottom);
        parcel.writeSerializable(this.maxLines);
        parcel.writeSerializable(this.minLines);
        parcel.writeSerializable(this.elevation);
        parcel.writeSerializable(this.shadowColor);
        parcel.writeSerializable(this.radius);
        parcel.writeSerializable(this.shadow);
        parcel.writeSerializable(this.enabled);
        parcel.writeSerializable(this.locale);
        parcel.writeSerializable(this.visible);
        parcel.writeSerializable(this.tint);
    }
}
