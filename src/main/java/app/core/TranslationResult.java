/*
 * Carries one translation reply: the translated text, an optional source language, the target
 * language and whether it came from a cache. All fields are final, and equals, hashCode and
 * toString cover all four.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TranslationResult {
    public final boolean cached;
    public final String sourceLang;
    public final String targetLang;
    public final String translation;

    public TranslationResult(String translation, String sourceLang, String targetLang, boolean cached) {
        // getClass on null throws NullPointerException, so translation and targetLang must be
        // non-null; sourceLang may be null.
        translation.getClass();
        targetLang.getClass();
        this.translation = translation;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        this.cached = cached;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranslationResult)) {
            return false;
        }
        TranslationResult result = (TranslationResult) obj;
        if (!Intrinsics.areEqual(this.translation, result.translation) || !Intrinsics.areEqual(this.sourceLang, result.sourceLang) || !Intrinsics.areEqual(this.targetLang, result.targetLang) || this.cached != result.cached) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hash = this.translation.hashCode() * 31;
        String sourceLang = this.sourceLang;
        // A null sourceLang adds 0; the cached flag's Boolean.hashCode is added last, without a
        // multiply.
        return Boolean.hashCode(this.cached) + DataHelpers.hashString((hash + (sourceLang == null ? 0 : sourceLang.hashCode())) * 31, 31, this.targetLang);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as "Result(translation=..., sourceLang=..., targetLang=..., cached=...)".
        return TextHelpers.finishWithStringAndBoolean(DataHelpers.builderOf("Result(translation=", this.translation, ", sourceLang=", this.sourceLang, ", targetLang="), this.targetLang, ", cached=", this.cached, ")");
    }
}
