/*
 * Value holder for a flag's key, label resource id and color list, with equality, hashing and a
 * text form built from all three fields.
 */
package app.core;

import java.util.Arrays;

public final class FlagStyle {
    public final String key;
    public final int labelRes;
    public final int[] colors;

    public FlagStyle(String key, int labelRes, int[] colors) {
        this.key = key;
        this.labelRes = labelRes;
        this.colors = colors;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FlagStyle) {
                FlagStyle flag = (FlagStyle) other;
                // The color arrays are compared by reference.
                if (!this.key.equals(flag.key) || this.labelRes != flag.labelRes || !this.colors.equals(flag.colors)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over key, labelRes and the color contents; e.g. key hash 10
        // and labelRes 2 give (10*31+2)*31 = 9672, plus Arrays.hashCode(colors).
        return (this.key.hashCode() * 31 + this.labelRes) * 31 + Arrays.hashCode(this.colors);
    }

    @Override
    public String toString() {
        String colorList = Arrays.toString(this.colors);
        return "Flag(key=" + this.key + ", labelRes=" + this.labelRes + ", colors=" + colorList + ")";
    }
}
