package app.ui;

import java.util.Arrays;

/**
 * One gradient accent of GradientAccentActivity (built by ActionTask5 6): its title, the subtitle
 * under it and its two or three colour stops, left to right.
 */
public final class SectionItem {
    public final String title;
    public final String subtitle;
    public final int[] colors;

    public SectionItem(String title, String subtitle, int[] colors) {
        this.title = title;
        this.subtitle = subtitle;
        this.colors = colors;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SectionItem)) {
            return false;
        }
        SectionItem other = (SectionItem) obj;
        return title.equals(other.title) && subtitle.equals(other.subtitle) && Arrays.equals(colors, other.colors);
    }

    @Override
    public int hashCode() {
        return (title.hashCode() * 31 + subtitle.hashCode()) * 31 + Arrays.hashCode(colors);
    }

    @Override
    public String toString() {
        return "SectionItem(title=" + title + ", subtitle=" + subtitle + ", colors=" + Arrays.toString(colors) + ")";
    }
}
