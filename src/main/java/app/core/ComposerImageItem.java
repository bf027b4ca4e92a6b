/*
 * Holds one image picked in the composer, with its caption and alt text. Both start as empty
 * strings. The class gives the item value-based equality, hashing and a readable string form.
 */
package app.core;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerImageItem {
    public final File file;
    public String caption;
    public String altText;

    public ComposerImageItem(File file) {
        this.file = file;
        this.caption = "";
        this.altText = "";
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComposerImageItem)) {
            return false;
        }
        ComposerImageItem composerImageItem = (ComposerImageItem) other;
        // Equality compares file, caption and alt text. Caption and alt text are mutable, so
        // editing them changes both equality and hash code. Don't edit an item while it sits in a
        // hash-based set or map.
        return this.file.equals(composerImageItem.file) && this.caption.equals(composerImageItem.caption) && Intrinsics.areEqual(this.altText, composerImageItem.altText);
    }

    public final int hashCode() {
        return this.altText.hashCode() + HashUtils.combineHash(this.file.hashCode() * 31, 31, this.caption);
    }

    public final String toString() {
        String str = this.caption;
        String str2 = this.altText;
        StringBuilder sb = new StringBuilder("ComposerImageItem(file=");
        sb.append(this.file);
        sb.append(", caption=");
        sb.append(str);
        sb.append(", altText=");
        return ViewUtils.finishBuilder(sb, str2, ")");
    }
}
