/*
 * Immutable value for one slide, holding an emoji, a title and a body, compared, hashed and
 * printed by all three fields.
 */
package app.ui;
import app.core.HashUtils;

public final class Slide {
    public final String emoji;
    public final String title;
    public final String body;

    public Slide(String emoji, String title, String body) {
        this.emoji = emoji;
        this.title = title;
        this.body = body;
    }

    @Override
    public final boolean equals(Object o) {
        // All three fields must be non-null; a null field throws NullPointerException here and in
        // hashCode.
        if (this != o) {
            if (o instanceof Slide) {
                Slide slide = (Slide) o;
                if (this.emoji.equals(slide.emoji) &&
                    this.title.equals(slide.title) &&
                    this.body.equals(slide.body)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String emoji = this.emoji;
        int hash0 = emoji.hashCode();
        int multiplied = hash0 * 31;

        String title = this.title;
        // The emoji hash times 31 and the title go to HashUtils.mixHash, and the body's hash is
        // then added without a further multiply.
        int hash1 = HashUtils.mixHash(multiplied, 31, title);

        String body = this.body;
        int hash2 = body.hashCode();

        return hash1 + hash2;
    }

    @Override
    public final String toString() {
        String prefix = "Slide(emoji=";
        String separator1 = ", title=";
        String separator2 = ", body=";

        // The pieces are joined in the order Slide(emoji=..., title=..., body=...).
        String combined = HashUtils.concatFive(prefix, this.emoji, separator1, this.title, separator2);
        String suffix = ")";

        return AppUtils2.concat(combined, this.body, suffix);
    }
}
