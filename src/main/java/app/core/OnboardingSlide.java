/*
 * Immutable onboarding slide made of emoji, title and body text, compared and hashed by all three
 * strings.
 */
package app.core;

public final class OnboardingSlide {
    public final String body;
    public final String emoji;
    public final String title;

    public OnboardingSlide(String emoji, String title, String body) {
        this.emoji = emoji;
        this.title = title;
        this.body = body;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnboardingSlide)) {
            return false;
        }
        OnboardingSlide onboardingSlide = (OnboardingSlide) obj;
        // All three fields are dereferenced, so a null field throws here and in hashCode.
        return this.emoji.equals(onboardingSlide.emoji) && this.title.equals(onboardingSlide.title) && this.body.equals(onboardingSlide.body);
    }

    public final int hashCode() {
        // Folds emoji, then title, then body through helpers using 31, over the same fields that
        // equals compares.
        return this.body.hashCode() + HashUtils.mixString(this.emoji.hashCode() * 31, 31, this.title);
    }

    public final String toString() {
        // The text form begins with "Slide(" rather than the class name.
        StringBuilder beginFields = HashUtils.beginFields("Slide(emoji=", this.emoji, ", title=", this.title, ", body=");
        return ViewUtils.appendStringTail(beginFields, this.body, ")");
    }
}
