/*
 * Immutable holder for three strings. All three are passed to AppHelpers5.requireNonNull3 before
 * being stored.
 */
package app.core;

public final class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String str, String str2, String str3) {
        AppHelpers5.requireNonNull3(str, str2, str3);
        this.first = str;
        this.second = str2;
        this.third = str3;
    }
}
